package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.DLabelArea;
import jp.co.velralio.dsdk.framework.panel.LabelAreaHandler;
import jp.co.velralio.dsdk.framework.panel.PatternHandler;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.WindowContainer;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * The scan setup window of a wide panel. The left pane shows the density and holds the buttons of
 * WideLeftWindowControl; its reading condition button opens the density choice (WideImageDensity)
 * in a window of its own at the right, which OK closes.
 */
public class WideScanSetupWindow extends WindowContainer {
	private static final String FINISH_TEXT = "scansetupwindow.finish.button";
	private static final String OK_TEXT = "rightwindowcontrol.button.ok";
	/**
	 * Indexed by getAutoBtnType: 0 shows no text, 1 shows the auto label.
	 */
	private static final String[] AUTO_DENSITY_TEXT = { "", "imagedensity.button.auto" };

	/**
	 * Indexed by density, 1 to 7. Index 0 repeats the icon of index 4, so a density of 0 still
	 * finds an icon.
	 */
	private ImageIcon[] densityIcon = { new ImageIcon(ImageIcon.Builtin.C0019NN4),
			new ImageIcon(ImageIcon.Builtin.C0016NN1), new ImageIcon(ImageIcon.Builtin.C0017NN2),
			new ImageIcon(ImageIcon.Builtin.C0018NN3), new ImageIcon(ImageIcon.Builtin.C0019NN4),
			new ImageIcon(ImageIcon.Builtin.C001ANN5), new ImageIcon(ImageIcon.Builtin.C001BNN6),
			new ImageIcon(ImageIcon.Builtin.C001CNN7) };
	private WideScanData wideScanData;
	private LabelAreaHandler imageDensityLabelParts;
	private ButtonHandler imgButtonParts;
	private Window rightWindow;
	private WideLeftWindowControl leftWindowControl;
	private WideImageDensity imageDensity;

	/**
	 * @param listener hears the finish button; without one the window has none
	 */
	public WideScanSetupWindow(Window parent, WideScanData wideScanData, ActionListener listener) {
		super(parent);
		// Drops whatever the base constructor added before these parts are laid out.
		super.removeAll();
		super.setFont(super.getFontLocale());
		this.wideScanData = wideScanData;
		if (listener != null) {
			add(new ButtonHandler(FINISH_TEXT, new Rect(495, 5, 100, 25), listener));
		}
		imageDensityLabelParts = new LabelAreaHandler();
		imageDensityLabelParts.setRect(new Rect(4, 57, 122, 16));
		imageDensityLabelParts.setAttribute(LabelArea.Box.Decoration.NONE);
		// The label and the icon show the settings as they are now; showConfig(2) refreshes them
		// later.
		imageDensityLabelParts.setComponentInfo(new ComponentInfo(AUTO_DENSITY_TEXT[wideScanData.getAutoBtnType()], 3));
		add(imageDensityLabelParts);
		imgButtonParts = new ButtonHandler();
		imgButtonParts.setRect(new Rect(6, 75, 118, 25));
		imgButtonParts.setImageIcon(densityIcon[wideScanData.getImageDensity()]);
		imgButtonParts.setBtnShape(Button.Shape.NONE);
		imgButtonParts.setComponentInfo(new ComponentInfo("", 3));
		add(imgButtonParts);
		add(new PatternHandler(130, 0, 1, 226, Pattern.Type.ALL1)); // vertical divider
		setFontComponent();

		// The right pane starts at x 135, past the divider at x 130, and ends at x 600.
		rightWindow = new Window(parent, 465, 226);
		rightWindow.setBounds(135, 0, 465, 226);
		leftWindowControl = new WideLeftWindowControl(this, wideScanData);
		// This is the inner RightWindowControl below, not the scan package's class of that name.
		// Through it the density pane reaches this window, its settings and rightWindow.
		imageDensity = new WideImageDensity(new RightWindowControl());
		WindowContainer okPane = new WindowContainer(rightWindow);
		okPane.add(new ButtonHandler(OK_TEXT, new Rect(355, 190, 100, 25), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rightWindow.dispose();
				leftWindowControl.readingConditionRefresh();
			}
		}));
		okPane.create();
		// Disposed right after its OK button is made; showRightWindow calls show() on it again.
		rightWindow.dispose();
	}

	/** Shows the density pane, whose parts are made hidden. */
	protected void showRightWindow() {
		rightWindow.show();
		// The window is shown first, then the density parts inside it are made visible.
		imageDensity.setComponentVisible(true);
	}

	/** Shows the setting again in the left pane: 2 is the density, the only one shown here. */
	protected void showConfig(int setFlg) {
		// Other setting numbers are ignored, since this window shows only the density.
		if (setFlg == 2) {
			((DLabelArea) imageDensityLabelParts.getComponent()).update(new Text(AUTO_DENSITY_TEXT[wideScanData.getAutoBtnType()]), 0);
			DButton imgButton = (DButton) imgButtonParts.getComponent();
			imgButton.setIcon(null);
			// densityIcon holds indexes 0 to 7 only.
			imgButton.setIcon(densityIcon[wideScanData.getImageDensity()]);
			imgButton.setVisible(true);
			imgButton.repaint();
		}
	}

	public void destroyWindow() {
		leftWindowControl.deleteWindow();
		// The left pane first, then the density pane, then this window itself.
		imageDensity.destroyWindow();
		super.destroyWindow();
	}

	/** The density pane's window and settings. */
	private class RightWindowControl implements WideScanWindowControl {
		public WideScanSetupWindow getWideParentContainer() {
			return WideScanSetupWindow.this;
		}

		public WideScanData getWideScanerData() {
			return wideScanData;
		}

		public Window getParentWindow() {
			return rightWindow;
		}

		public void dispose() {
			rightWindow.dispose();
		}
	}
}
