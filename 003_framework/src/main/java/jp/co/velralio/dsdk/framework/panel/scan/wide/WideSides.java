package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * The side the originals are set from (0 left, 1 top), in a window of its own at the right of the
 * wide scan setup window: a press chooses a side and shows it reversed; OK calls the given
 * listener.
 */
public class WideSides extends WindowContainer implements ActionListener {
	private static final String[] SIDE_TEXT = { "sourcemode.direct.left", "sourcemode.direct.top" };
	private static final String OK_TEXT = "rightwindowcontrol.button.ok";

	private WideScanData wideScanData;
	private ButtonHandler[] sideButtons = new ButtonHandler[SIDE_TEXT.length];

	public WideSides(WideScanWindowControl windowCtrl, ActionListener okListener) {
		// A window of its own on the given pane's window, placed at x 135.
		super(new Window(windowCtrl.getParentWindow(), 465, 226));
		setBoundsWindow(new Rect(135, 0, 465, 226));
		super.setFont(super.getFontLocale());
		wideScanData = windowCtrl.getWideScanerData();
		for (int i = 0; i < SIDE_TEXT.length; i++) {
			sideButtons[i] = new ButtonHandler(SIDE_TEXT[i], new Rect(10 + i * 230, 10, 220, 25), this);
			// The side already saved starts reversed.
			if (wideScanData.getSourceSet() == i) {
				sideButtons[i].setAttribute(AttributeType.INVERSE);
			}
			add(sideButtons[i]);
		}
		add(new ButtonHandler(OK_TEXT, new Rect(355, 190, 100, 25), okListener));
		setFontComponent();
		create();
		getParent().dispose();
	}

	public void actionPerformed(ActionEvent ae) {
		// Relies on exactly two buttons, so that 1 - i is always the other one.
		for (int i = 0; i < sideButtons.length; i++) {
			if (ae.getSource() == sideButtons[i].getComponent()) {
				// Stored at once. OK does not write the choice; it only calls okListener.
				wideScanData.setSourceSet(i);
				((DButton) sideButtons[i].getComponent()).reverse();
				((DButton) sideButtons[1 - i].getComponent()).normal();
			}
		}
	}
}
