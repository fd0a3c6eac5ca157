package jp.co.velralio.dsdk.framework.panel.scan;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * The settings pane at the right of the scan setup window, in a window of its own. A button per
 * setting steps it to its next choice, writes the choice into the ScanData and refreshes that
 * setting in the left pane; OK hands the pane back to the setup window.
 */
public class RightWindowControl extends WindowContainer implements ScanWindowControl, ActionListener {
	/** The setting buttons' texts, by the showConfig number of their setting. */
	private static final String[] SETTING_TEXT = { "orgtype.title", "resolution.title", "imagedensity.button.darker",
			"mediasize.title", "sourcemode.title", "twosides.title" };
	private static final String AUTO_TEXT = "imagedensity.button.auto";
	private static final String OK_TEXT = "rightwindowcontrol.button.ok";

	private ScanSetupWindow parentWindowContainer;
	private ScanData scanData;
	private ButtonHandler[] settingButtons = new ButtonHandler[SETTING_TEXT.length];
	private ButtonHandler autoButton;

	public RightWindowControl(ScanSetupWindow parentWindow, ScanData scanData, ActionListener okListener) {
		// The pane gets a window of its own on the setup window's parent, 465 by 226, placed at x
		// 135 beside the left pane.
		super(new Window(parentWindow.getParent(), 465, 226));
		setBoundsWindow(new Rect(135, 0, 465, 226));
		super.setFont(super.getFontLocale());
		this.parentWindowContainer = parentWindow;
		this.scanData = scanData;
		// The number of choices of each setting, in SETTING_TEXT order; density has a fixed 7 and
		// two-sided a fixed 3. A count of 0 leaves that setting without a button.
		int[] choices = { scanData.getOrgTypeInfo().getCreateButtonCnt(), scanData.getResolutionInfo().getCreateButtonCnt(), 7,
				scanData.getMediaSidesInfo().getCreateButtonCnt(), scanData.getSourceModeInfo().getCreateButtonCnt(), 3 };
		for (int i = 0; i < SETTING_TEXT.length; i++) {
			if (choices[i] != 0) {
				// Two columns 230 dots apart and a row every 35 dots: setting 3 sits at (240, 45).
				settingButtons[i] = new ButtonHandler(SETTING_TEXT[i], new Rect(10 + i % 2 * 230, 10 + i / 2 * 35, 220, 25), this);
				add(settingButtons[i]);
			}
		}
		if (scanData.getImageDensityInfo().isAutoButton()) {
			// The auto button goes at y 115, the row under settings 4 and 5 (y 80).
			autoButton = new ButtonHandler(AUTO_TEXT, new Rect(10, 115, 220, 25), this);
			add(autoButton);
		}
		add(new ButtonHandler(OK_TEXT, new Rect(355, 190, 100, 25), okListener));
		setFontComponent();
		create();
		getParent().dispose();
	}

	public void actionPerformed(ActionEvent ae) {
		if (autoButton != null && ae.getSource() == autoButton.getComponent()) {
			// Toggles between 0 and 1; the left pane then redraws the density, which is setting 2.
			scanData.setAutoBtnType(1 - scanData.getAutoBtnType());
			parentWindowContainer.showConfig(2);
			return;
		}
		for (int i = 0; i < settingButtons.length; i++) {
			if (settingButtons[i] != null && ae.getSource() == settingButtons[i].getComponent()) {
				step(i);
				parentWindowContainer.showConfig(i);
			}
		}
	}

	/** The next choice of a setting, after the last the first; the density goes from 1 to 7. */
	private void step(int setting) {
		switch (setting) {
		case 0:
			// % wraps the last choice back to 0. A count of 0 makes no button, so no division by
			// zero is reached from here.
			scanData.setOrgType((scanData.getOrgType() + 1) % scanData.getOrgTypeInfo().getCreateButtonCnt());
			break;
		case 1:
			scanData.setResolution((scanData.getResolution() + 1) % scanData.getResolutionInfo().getCreateButtonCnt());
			break;
		case 2:
			// Density runs 1 to 7: 7 % 7 + 1 gives 1, and 0 steps to 1 as well.
			scanData.setImageDensity(scanData.getImageDensity() % 7 + 1);
			break;
		case 3:
			scanData.setMediaSize((scanData.getMediaSize() + 1) % scanData.getMediaSidesInfo().getCreateButtonCnt());
			break;
		case 4:
			scanData.setSourceMode((scanData.getSourceMode() + 1) % scanData.getSourceModeInfo().getCreateButtonCnt());
			break;
		default:
			// Two-sided cycles 0, 1, 2.
			scanData.setTwoSize((scanData.getTwoSize() + 1) % 3);
		}
	}

	public void dispose() {
		getParent().dispose();
	}

	protected void deleteWindow() {
		super.destroyWindow();
	}
}
