/*
 * Builds a dialog with a title label, a one-pixel pattern under it, and Cancel and OK buttons
 * along the bottom edge, all placed from the size given to the constructor. The constructor only
 * works out the rectangles, the pattern and the font; the label and buttons are created and added
 * when initialize() is called, so the init*Text setters must run before it. Button clicks reach
 * SubmitButtonActionListener, which forwards them to the one OK or Cancel callback stored by the
 * add...ActionListener methods. The show, dispose and destroyDialog methods also set the owner
 * window's enabled state, and destroyDialog removes the dialog from its owner before clear() nulls
 * every field.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import jp.co.velralio.dsdk.framework.panel.BuzzerManager;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.DDialog;
import jp.co.velralio.dsdk.framework.panel.DLabel;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.Size;
import jp.co.velralio.dsdk.framework.util.AppConfig;
import jp.co.velralio.dsdk.panel.Button.Shape;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Pattern.Type;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

public class CommonEditDialog extends DDialog {
	
	/**
	 * These sizes are not final, so reassigning them changes the size of every dialog built
	 * afterwards with the one-argument constructor.
	 */
	protected static int DEFAULT_DIALOG_WIDTH = 338;
	protected static int DEFAULT_DIALOG_HIGHT = 180;

	private final static int TITLE_LABEL_X = 7;
	private final static int TITLE_LABEL_Y = 5;
	private final static int TITLE_LABEL_H = 24;
	/**
	 * The margin is used twice: it is the pattern's x and is subtracted from both sides for its
	 * width.
	 */
	private final static int TITLE_PATTERN_M = 5;
	protected static int SUBMIT_BUTTON_W = 60;
	protected static int SUBMIT_BUTTON_H = 25;
	protected static int SUBMIT_BUTTON_MARGIN_W = 20;
	protected static int SUBMIT_BUTTON_MARGIN_H = 8;

	/**
	 * These strings go into Text objects when the buttons are built; they are defaults that
	 * initOkButtonText and initCancelButtonText can replace.
	 */
	protected static String OK_BUTTON_TEXT = "common.editdialog.ok.button.label.name";
	
	protected static String CANCEL_BUTTON_TEXT = "common.editdialog.cancel.button.label.name";
	
	protected String titleText = "";

	protected String okDButtonText = OK_BUTTON_TEXT;
	
	protected String cancelDButtonText = CANCEL_BUTTON_TEXT;
	
	protected DLabel titleLabel = null;
	
	protected DButton okDButton = null;
	
	protected DButton cancelDButton = null;
	
	protected Rect titleRect = null;
	
	protected Rect okDButtonRect = null;
	
	protected Rect cancelDButtonRect = null;
	
	protected Font font = Font.F12;
	
	protected Pattern titlePattern = null;
	
	/**
	 * Holds this dialog from the end of the constructor until clear(); show, dispose and
	 * destroyDialog skip the owner step once it is null.
	 */
	private CommonEditDialog commonDialog = null;
	
	private ActionListener callBackOkActionListener = null;
	
	private ActionListener callBackCancelActionListener = null;
	
	protected SubmitButtonActionListener submitButtonActListener = null;

	public CommonEditDialog(Window owner)
	{
		this(owner, new Size(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HIGHT));
	}
	
	public CommonEditDialog(Window owner, Size size) {
		super(owner, size);
		// With the default 338 x 180 size: the title is (7, 5, 324, 24), the pattern is 328 wide
		// at y 25, the Cancel button is at (99, 147) and the OK button is at (179, 147), each 60 x
		// 25.
		titleRect = new Rect(TITLE_LABEL_X, TITLE_LABEL_Y, rectTitleWidth(size), TITLE_LABEL_H);
		titlePattern = new Pattern(TITLE_PATTERN_M, 25, titlePatternWidth(size), 1, Pattern.Type.P1_0);
		cancelDButtonRect = new Rect(cancelDButtonX(size), submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W, SUBMIT_BUTTON_H);
		okDButtonRect = new Rect(okDButtonX(size), submitDButtonY(size.getHeight()), SUBMIT_BUTTON_W, SUBMIT_BUTTON_H);
		// The font stays F12 unless the configured language is "en", in which case initFont
		// switches it to HCL12.
		initFont();

		submitButtonActListener = new SubmitButtonActionListener();
		commonDialog = this;
	}

	private int rectTitleWidth(Size size) {
		int width = size.getWidth() - TITLE_LABEL_X * 2;
		return width;
	}
	
	private int titlePatternWidth(Size size) {
		int width = size.getWidth() - TITLE_PATTERN_M * 2;
		return width;
	}

	private int cancelDButtonX(Size size) {
		// Centers the pair of buttons plus the 20-pixel gap, with Cancel on the left. Integer
		// division drops any odd pixel: for a width of 339, (339 - 140) / 2 = 99.
		int x = (size.getWidth() - (SUBMIT_BUTTON_W * 2 + SUBMIT_BUTTON_MARGIN_W)) / 2;
		return x;
	}

	private int okDButtonX(Size size) {
		// OK is one button width plus the gap to the right of Cancel: 99 + 80 = 179 for the
		// default width.
		int x = (size.getWidth() - (SUBMIT_BUTTON_W * 2 + SUBMIT_BUTTON_MARGIN_W)) / 2 + (SUBMIT_BUTTON_W + SUBMIT_BUTTON_MARGIN_W);
		return x;
	}
	
	private int submitDButtonY(int dialogHeight) {
		// Leaves an 8-pixel margin under the buttons: 180 - (8 + 25) = 147.
		int y = dialogHeight - (SUBMIT_BUTTON_MARGIN_H + SUBMIT_BUTTON_H);
		return y;
	}

	/**
	 * A null argument keeps the current text. The value only takes effect if this is called before
	 * initialize(), which reads the field.
	 */
	protected void initOkButtonText(String okButtonText) {
		if (okButtonText != null) {
			this.okDButtonText =okButtonText;
		}
	}

	protected void initCancelButtonText(String cancelButtonText) {
		if (cancelButtonText != null) {
			this.cancelDButtonText =cancelButtonText;
		}
	}

	private void initFont() {
		if (AppConfig.getLocalelanguage().equals("en")) {
			this.font = Font.HCL12;
		}
	}

	protected void initTitleText(String title) {
		if (title != null) {
			this.titleText =title;
		}
	}

	/**
	 * Each call creates and adds a new label, new buttons and new listeners, and adds the same
	 * pattern again, so call it once. Each button gets its own listener; the listener tells the
	 * buttons apart by comparing the event source with okDButton.
	 */
	protected void initialize() {
		titleLabel = new DLabel(new Text(titleText), titleRect);
		titleLabel.setFont(font);
		add(titleLabel);
		
		add(titlePattern);
		
		cancelDButton = new DButton(new Text(cancelDButtonText), cancelDButtonRect);
		cancelDButton.setShape(Shape.NMLB2);
		cancelDButton.setFont(font);
		cancelDButton.addActionListener(new SubmitButtonActionListener());
		add(cancelDButton);
		
		okDButton = new DButton(new Text(okDButtonText), okDButtonRect);
		okDButton.setShape(Shape.NMLB2);
		okDButton.setFont(font);
		okDButton.addActionListener(new SubmitButtonActionListener());
		add(okDButton);
	}
	
	public DLabel getTitleLabel() {
		return titleLabel;
	}
	
	public DButton getOkDButton() {
		return okDButton;
	}
	
	public DButton getCancelDButton() {
		return cancelDButton;
	}
	
	public Pattern getTitlePattern() {
		return titlePattern;
	}
	
	public Font currentFont() {
		return font;
	}
	
	public void updateTitleLabelVisible(boolean visible, boolean repaint) {
		if (titleLabel != null) {
			titleLabel.setVisible(visible);
		}
		updateTitleLabelRepaint(repaint);
	}
	
	/**
	 * The label is set from a Text, its string is read back and set again. Before initialize() the
	 * whole call is ignored, and titleText is not stored, so use initTitleText for early values.
	 */
	public void updateTitleText(String text, boolean repaint) {
		if (text == null) return;
		if (titleLabel != null) {
			titleLabel.setText(new Text(text));
			String localeStr = titleLabel.getText();
			titleLabel.setText(localeStr);
			this.titleText = text;
		}
		updateTitleLabelRepaint(repaint);
	}
	
	public void updateTitleLabelRepaint(boolean repaint) {
		if (titleLabel != null && repaint) {
			titleLabel.repaint();
		}
	}
	
	public void updateTitlePatternVisible(boolean visible, boolean repaint) {
		if (titlePattern != null) {
			titlePattern.setVisible(visible);
		}
		updateTitlePatternRepaint(repaint);
	}
	
	public void updateTitlePatternType(Type type, boolean repaint) {
		if (type == null) return;
		if (titlePattern != null) {
			titlePattern.setType(type);
		}
		updateTitlePatternRepaint(repaint);
	}
	
	public void updateTitlePatternRepaint(boolean repaint) {
		if (titlePattern != null && repaint) {
			titlePattern.repaint();
		}
	}

	public void updateOkButtonEnabled(boolean enabled, boolean repaint) {
		if (okDButton != null) {
			okDButton.setEnabled(enabled);
		}
		updateOkButtonRepaint(repaint);
	}
	
	public void updateOkButtonVisible(boolean visible, boolean repaint) {
		if (okDButton != null) {
			okDButton.setVisible(visible);
		}
		updateOkButtonRepaint(repaint);
	}
	
	/**
	 * As with the title, text passed before initialize() is dropped rather than kept for later.
	 */
	public void updateOkButtonText(String text, boolean repaint) {
		if (text == null) return;
		if (okDButton != null) {
			okDButton.setLabel(new Text(text));
			this.okDButtonText = text;
		}
		updateOkButtonRepaint(repaint);
	}

	/**
	 * A null rect leaves the bounds unchanged, but a repaint still happens if one is requested.
	 */
	public void updateOkButtonBounds(Rect rect, boolean repaint) {
		if (okDButton != null && rect != null) {
			okDButton.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			this.okDButtonRect = rect;
		}
		updateOkButtonRepaint(repaint);
	}
	
	public void updateOkButtonRepaint(boolean repaint) {
		if (okDButton != null && repaint) {
			okDButton.repaint();
		}
	}
	
	public void updateCancelButtonEnabled(boolean enabled, boolean repaint) {
		if (cancelDButton != null) {
			cancelDButton.setEnabled(enabled);
		}
		updateCancelButtonRepaint(repaint);
	}
	
	public void updateCancelButtonVisible(boolean visible, boolean repaint) {
		if (cancelDButton != null) {
			cancelDButton.setVisible(visible);
		}
		updateCancelButtonRepaint(repaint);
	}
	
	public void updateCancelButtonText(String text, boolean repaint) {
		if (text == null) return;
		if (cancelDButton != null) {
			cancelDButton.setLabel(new Text(text));
			this.cancelDButtonText = text;
		}
		updateCancelButtonRepaint(repaint);
	}

	public void updateCancelButtonBounds(Rect rect, boolean repaint) {
		if (cancelDButton != null && rect != null) {
			cancelDButton.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			this.cancelDButtonRect = rect;
		}
		updateCancelButtonRepaint(repaint);
	}
	
	public void updateCancelButtonRepaint(boolean repaint) {
		if (cancelDButton != null && repaint) {
			cancelDButton.repaint();
		}
	}

	/**
	 * Hides the button without a repaint, moves it to the horizontal center, then shows it and
	 * repaints. The width, the height and the bottom-margin y formula are kept, and the current
	 * dialog height is used. A 60-pixel button in a 338-wide dialog lands at x 139. Centering both
	 * buttons gives them the same position.
	 */
	public void updateOkButtonCenterAlignment(boolean center) {
		if (!center) return;
		if (okDButton != null) {
			updateOkButtonVisible(false, false);
			okDButton.setBounds(getCenterPosition(okDButton.getWidth()), submitDButtonY(super.getHeight()), okDButton.getWidth(), okDButton.getHeight());
			this.okDButtonRect = new Rect(getCenterPosition(okDButton.getWidth()), submitDButtonY(super.getHeight()), okDButton.getWidth(), okDButton.getHeight());
			updateOkButtonVisible(true, true);
		}
	}
	
	public void updateCancelButtonCenterAlignment(boolean center) {
		if (!center) return;
		if (cancelDButton != null) {
			updateCancelButtonVisible(false, false);
			cancelDButton.setBounds(getCenterPosition(cancelDButton.getWidth()), submitDButtonY(super.getHeight()), cancelDButton.getWidth(), cancelDButton.getHeight());
			this.cancelDButtonRect = new Rect(getCenterPosition(cancelDButton.getWidth()), submitDButtonY(super.getHeight()), cancelDButton.getWidth(), cancelDButton.getHeight());
			updateCancelButtonVisible(true, true);
		}
	}
	
	/**
	 * Uses the dialog's current width, not the size passed to the constructor.
	 */
	private int getCenterPosition(int buttonWidth) {
		return (super.getWidth() - buttonWidth) / 2;
	}
	
	/**
	 * The owner is set to the given enabled state before showing, so passing false blocks the
	 * owner while the dialog is open.
	 */
	public void show(boolean enable) {
		if (commonDialog != null) {
			commonDialog.getOwner().setEnabled(enable);
		}
		super.show();

	}

	public void show(int buzzerType) {
		// Only buzzer types 0 to 6 sound; values such as -1 or 7 show the dialog silently.
		if (buzzerType >= 0 && buzzerType <= 6) {
			beep(buzzerType);
		}
		super.show();
	}

	public void show(boolean enable, int buzzerType) {
		if (commonDialog != null) {
			commonDialog.getOwner().setEnabled(enable);
		}
		if (buzzerType >= 0 && buzzerType <= 6) {
			beep(buzzerType);
		}
		super.show();
	}
	
	/**
	 * No range check is done here; any value goes straight to BuzzerManager.
	 */
	public void beep(int buzzerType) {
		BuzzerManager.play(this, buzzerType);
	}
	
	/**
	 * Sets the owner's enabled state before disposing; pass true to restore an owner that
	 * show(false) disabled.
	 */
	public void dispose(boolean enable) {
		if (commonDialog != null) {
			commonDialog.getOwner().setEnabled(enable);
		}
		super.dispose();
	}
	
	/**
	 * After this, the getters return null, the update methods do nothing, clicks reach no
	 * callback, and the owner steps in show and dispose are skipped.
	 */
	protected void clear() {
		titleLabel = null;
		okDButton = null;
		cancelDButton = null;
		titleRect = null;
		okDButtonRect = null;
		cancelDButtonRect = null;
		font = null;
		titlePattern = null;
		commonDialog = null;
		callBackOkActionListener = null;
		callBackCancelActionListener = null;
		submitButtonActListener = null;
	}
	
	/**
	 * Always re-enables the owner and removes the dialog from it. A second call skips that step
	 * because commonDialog is already null.
	 */
	public void destroyDialog() {
		if (commonDialog != null) {
			commonDialog.getOwner().setEnabled(true);
			commonDialog.getOwner().remove(commonDialog);
		}
		clear();
	}
	
	/**
	 * Replaces any earlier callback instead of adding one; only one is kept, and null removes it.
	 */
	public void addOKButtonActionListener(ActionListener actionListener) {
		this.callBackOkActionListener = actionListener;
	}
	
	public void addCancelButtonActionListener(ActionListener actionListener) {
		this.callBackCancelActionListener = actionListener;
	}
	
	protected class SubmitButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			DButton selectedDButton = (DButton)actionEvent.getSource();
			// Any source other than the current OK button, including the Cancel button, is treated
			// as Cancel. The callback gets a new event whose source is the stored button.
			if (selectedDButton == okDButton) {
				if (callBackOkActionListener != null) {
					callBackOkActionListener.actionPerformed(new ActionEvent(okDButton));
				}
			} else {
				if (callBackCancelActionListener != null) {
					callBackCancelActionListener.actionPerformed(new ActionEvent(cancelDButton));
				}
			}
		}

		/**
		 * Any key event, whatever key it carries, is forwarded as an OK action.
		 */
		public void actionPerformed(KeyEvent e) {
			if (callBackOkActionListener != null) {
				callBackOkActionListener.actionPerformed(new ActionEvent(okDButton));
			}
		}
	}
}
