package jp.co.velralio.dsdk.framework.panel.scan;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * The left pane's reading condition button, on the scan setup window's own window: a press opens
 * the settings pane and disables the button until the pane is closed.
 */
public class LeftWindowControl extends WindowContainer implements ScanWindowControl, ActionListener {
	private static final String SD_READING_CONDITION = "leftwindowcontrol.button.condition";

	private ScanSetupWindow parentWindowContainer;
	private ButtonHandler readConditionButton;

	public LeftWindowControl(ScanSetupWindow parentWindow, ScanData scanData) {
		// Built on the setup window's own window, not inside the setup window.
		super(parentWindow.getParent());
		super.setFont(super.getFontLocale());
		this.parentWindowContainer = parentWindow;
		// between the density icon (to y 100) and the separator at y 129
		readConditionButton = new ButtonHandler(SD_READING_CONDITION, new Rect(4, 102, 122, 25), this);
		add(readConditionButton);
		setFontComponent();
		create();
	}

	public void actionPerformed(ActionEvent ae) {
		// Only the reading condition button is listened to here.
		if (ae.getSource() == readConditionButton.getComponent()) {
			((DButton) readConditionButton.getComponent()).setEnabled(false);
			parentWindowContainer.showRightWindow();
		}
	}

	/** The settings pane was closed: the button can be pressed again. */
	protected void readingConditionRefresh() {
		((DButton) readConditionButton.getComponent()).enable();
	}

	/**
	 * Sets the enabled state and the look together. Repaints only when asked, so several changes
	 * can share one redraw.
	 */
	protected void setReadConditionButtonEnabled(boolean isEnable, boolean repaint, AttributeType type) {
		DButton button = (DButton) readConditionButton.getComponent();
		button.setEnabled(isEnable);
		button.setAttributeType(type);
		if (repaint) {
			button.repaint();
		}
	}

	protected void setAllButtonEnabled(boolean isEnable) {
		((DButton) readConditionButton.getComponent()).setEnabled(isEnable);
	}

	public void dispose() {
		// Disposes the window given to super, the one the setup window itself sits on.
		getParent().dispose();
	}

	protected void deleteWindow() {
		super.destroyWindow();
	}
}
