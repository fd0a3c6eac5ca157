package jp.co.velralio.dsdk.framework.panel.window;

import jp.co.velralio.dsdk.framework.panel.ButtonHandler;
import jp.co.velralio.dsdk.framework.panel.CommonWindowContainer;
import jp.co.velralio.dsdk.framework.panel.ComponentInfo;
import jp.co.velralio.dsdk.framework.panel.DButton;
import jp.co.velralio.dsdk.framework.panel.PinConsts;
import jp.co.velralio.dsdk.framework.panel.PinData;
import jp.co.velralio.dsdk.framework.panel.PinInputSet;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.framework.panel.dialog.ErrorMessageDialog;
import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button.Shape;
import jp.co.velralio.dsdk.panel.LabelArea.Box;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * This class is a special window class for changing the PIN.
 * 
 */
public class PinChangeWindow extends CommonWindowContainer implements PinConsts {

	/** Title of Pin change window */
	protected static String PIN_CHANGE_WINDOW_TITLE = "pinchange.window.title.label.text";

	/** Text of current PIN button */
	protected static String PIN_CHANGE_WINDOW_CURRENT_PIN_BTN_NAME = "pinchange.window.current.pin.button.text";

	/** Text of new PIN button */
	protected static String PIN_CHANGE_WINDOW_NEW_PIN_BTN_NAME = "pinchange.window.new.pin.button.text";

	/** Text of new PIN check button */
	protected static String PIN_CHANGE_WINDOW_NEW_PIN_CHECK_BTN_NAME = "pinchange.window.new.pin.check.button.text";

	/** Text of OK button */
	protected static String PIN_CHANGE_WINDOW_OK_BTN_NAME = "pinchange.window.ok.button.text";

	/** Text of cancel button */
	protected static String PIN_CHANGE_WINDOW_CANCEL_BTN_NAME = "pinchange.window.cancel.button.text";

	/**
	 * Warning message text(warning dialog is displayed if current PIN number is
	 * not proper) of Pin change window
	 */
	protected static String PIN_CHANGE_WINDOW_CURRENT_PIN_WARNING_MESSAGE = "pinchange.window.current.pin.warning.message";

	/**
	 * Warning message text(warning dialog is displayed if new PIN number and new
	 * check PIN number are not same) of Pin change window.
	 */
	protected static String PIN_CHANGE_WINDOW_NEW_PIN_WARNING_MESSAGE = "pinchange.window.new.pin.warning.message";

	/**
	 * Warning message for setting new password which is not length of the first
	 * half
	 */
	protected static String PIN_CHANGE_WINDOW_NEW_PIN_LENGTH_WARNING_MESSAGE0 = "pinchange.window.new.pin.length.warning.message0";

	/**
	 * Warning message for setting new password which is not length of the latter
	 * half
	 */
	protected static String PIN_CHANGE_WINDOW_NEW_PIN_LENGTH_WARNING_MESSAGE1 = "pinchange.window.new.pin.length.warning.message1";

	/** Define "NUMBER1" */
	private static final String REPLACE_NUMBER1 = "NUMBER1";

	/** Define "NUMBER2" */
	private static final String REPLACE_NUMBER2 = "NUMBER2";

	protected static int BUTTON_COMPONENT_POS_X = 30;

	protected static int COMPONENT_POS_Y = 67;

	protected static int BUTTON_COMPONENT_WIDTH = 150;

	protected static int COMPONENT_HEIGHT = 25;

	protected static int COMPONENT_HGAP = 10;

	/**
	 * The label column starts right of the buttons: 30 + 150 + 10 = 190.
	 */
	protected static int LABELAREA_COMPONENT_POS_X = BUTTON_COMPONENT_POS_X
			+ BUTTON_COMPONENT_WIDTH + COMPONENT_HGAP;

	protected static int LABELAREA_COMPONENT_WIDTH = 220;

	protected static int COMPONENT_VGAP = 4;

	protected static int CANCEL_BTN_POS_X = 450;

	protected static int SUBMIT_BTN_POS_Y = 194;

	protected static int SUBMIT_BTN_WIDTH = 60;

	protected static int SUBMIT_BTN_HEIGHT = 25;

	protected static int SUBMIT_BTN_HGAP = 10;

	/**
	 * OK sits right of Cancel: 450 + 60 + 10 = 520.
	 */
	protected static int OK_BTN_XPOS = CANCEL_BTN_POS_X + SUBMIT_BTN_WIDTH
			+ SUBMIT_BTN_HGAP;

	private boolean spaceCheckFlag = true;

	private int inputFormType = 0;

	// minimum of digit
	private int minPassword = 0;

	// maximum of digit
	private int maxPassword = 10;

	private PinData pinData = null;

	// Current password
	private PinInputSet currentPinInputSet = null;

	// New password
	private PinInputSet newPinInputSet = null;

	// Retype password for checking
	private PinInputSet newPinCheckInputSet = null;

	private ButtonHandler cancelDButton = null;

	private ButtonHandler okDButton = null;

	private ActionListener callBackOkActionListener = null;

	private ActionListener callBackCancelActionListener = null;

	private ErrorMessageDialog warningMessageDialog = null;

	/**
	 * Create constructor by default parameter.
	 * 
	 * @param parent
	 *            The parent of this window.
	 * @param pinData
	 *            PinData class
	 */
	public PinChangeWindow(final Window parent, final PinData pinData) {
		// invoke the full constructor with default values
		this(parent, pinData, true, 0, 10, 0);
	}

	/**
	 * Create constructor with the default input form.
	 * 
	 * @param parent
	 *            The parent of this window.
	 * @param pinData
	 *            PinData class
	 * @param spaceCheck
	 *            Password enter the space
	 * @param minWord
	 *            Password minimum
	 * @param maxWord
	 *            Password maximum
	 */
	public PinChangeWindow(final Window parent, final PinData pinData,
			final boolean spaceCheck, final int minWord, final int maxWord) {
		// invoke the full constructor with the default input form
		this(parent, pinData, spaceCheck, minWord, maxWord, 0);
	}

	/**
	 * Create constructor. If the minimum is less than the maximum, the minimum
	 * must be in the range of 0 to 9 and the maximum in the range of 1 to 10.
	 * If both are equal, they must be greater than 0. Otherwise the minimum is
	 * treated as 0 and the maximum as 10. The input form is 0 or 1; any other
	 * value keeps the default input form 0.
	 * 
	 * @param parent
	 *            The parent of this window.
	 * @param pinData
	 *            PinData class
	 * @param spaceCheck
	 *            Password enter the space
	 * @param minWord
	 *            Password minimum
	 * @param maxWord
	 *            Password maximum
	 * @param inputForm
	 *            Input mode of password button input
	 */
	public PinChangeWindow(final Window parent, final PinData pinData,
			final boolean spaceCheck, final int minWord, final int maxWord,
			final int inputForm) {
		// invoke super constructor
		super(parent);

		// set the window bound.
		this.setBoundsWindow(new Rect(0, 0, 600, 226));

		// set the pop-up appearance
		this
				.setAppearanceType(jp.co.velralio.dsdk.panel.Window.Appearance.POP);

		// Applied before the components are created.
		setFont(getFontLocale());

		// keep the PinData
		this.pinData = pinData;

		// When true, OK stays disabled while any field is empty.
		spaceCheckFlag = spaceCheck;

		initInputForm(inputForm);

		// Must run before initialize(), because createDetailParts() passes maxPassword to every
		// input set. Likewise inputFormType (set just above) and spaceCheckFlag must be set before
		// the components are built.
		validateDigit(minWord, maxWord);

		// initialize the components.
		initialize();
	}

	/**
	 * Set the minimum and maximum password length.
	 * 
	 * @param minWord
	 *            Minimum password
	 * @param maxWord
	 *            Maximum password
	 */
	private void validateDigit(final int minWord, final int maxWord) {

		// Falls back to 0..10 whenever the pair is not usable. For example, (3, 8) is kept, (0,
		// 12) and (-1, 5) become 0..10, and (8, 3) becomes 0..10.
		if (minWord < maxWord) {
			if (minWord >= 0 && minWord <= 9 && maxWord >= 1 && maxWord <= 10) {
				minPassword = minWord;
				maxPassword = maxWord;
			} else {
				minPassword = 0;
				maxPassword = 10;
			}
		} else if (minWord == maxWord) {

			// Equal values mean an exact length, so (4, 4) allows only 4 characters. The 0..10
			// range check is not applied here, so (12, 12) is kept as given, but (0, 0) becomes
			// 0..10.
			if (maxWord > 0) {
				minPassword = minWord;
				maxPassword = maxWord;
			} else {
				minPassword = 0;
				maxPassword = 10;
			}
		} else {
			minPassword = 0;
			maxPassword = 10;
		}
	}

	/**
	 * Set input form of password button
	 * 
	 * @param inputform
	 *            Input mode of number and string
	 */
	private void initInputForm(final int inputform) {
		// Any other value leaves inputFormType at its initial 0.
		if (inputform == 0
				|| inputform == 1) {
			inputFormType = inputform;
		}
	}

	/**
	 * initialize method.
	 */
	protected void initialize() {
		super.initialize();

		// The title is set after super.initialize(), which presumably creates laTitle.
		laTitle.setText(PIN_CHANGE_WINDOW_TITLE);

		createDetailParts();

		createFooterButton();

		// Runs last so that the font reaches the components created above.
		setFontComponent();
	}

	/**
	 * Create the detail parts.
	 */
	protected void createDetailParts() {
		int btnPosX = BUTTON_COMPONENT_POS_X;
		int laberPosX = LABELAREA_COMPONENT_POS_X;
		int comPosY = COMPONENT_POS_Y;

		// current password
		currentPinInputSet = new PinInputSet(this, new Rect(btnPosX, comPosY,
				BUTTON_COMPONENT_WIDTH, COMPONENT_HEIGHT), new Rect(laberPosX,
				comPosY, LABELAREA_COMPONENT_WIDTH, COMPONENT_HEIGHT),
				PIN_CHANGE_WINDOW_CURRENT_PIN_BTN_NAME, "",
				3, Box.Decoration.SQUARE);

		// set max
		currentPinInputSet.setMaxWord(maxPassword);

		// set input form
		currentPinInputSet.setInputForm(inputFormType);

		// Every input set gets its own listener, so editing any of the three fields re-evaluates
		// the OK button.
		currentPinInputSet.addActionListener(new PinInputListener());
		add(currentPinInputSet);

		// Rows step by height plus gap, 25 + 4 = 29, so the three rows start at y = 67, 96 and
		// 125.
		comPosY = comPosY + COMPONENT_HEIGHT + COMPONENT_VGAP;

		// new password
		newPinInputSet = new PinInputSet(this, new Rect(btnPosX, comPosY,
				BUTTON_COMPONENT_WIDTH, COMPONENT_HEIGHT), new Rect(laberPosX,
				comPosY, LABELAREA_COMPONENT_WIDTH, COMPONENT_HEIGHT),
				PIN_CHANGE_WINDOW_NEW_PIN_BTN_NAME, "",
				3, Box.Decoration.SQUARE);

		// set max
		newPinInputSet.setMaxWord(maxPassword);

		// set input form
		newPinInputSet.setInputForm(inputFormType);

		newPinInputSet.addActionListener(new PinInputListener());
		add(newPinInputSet);

		comPosY = comPosY + COMPONENT_HEIGHT + COMPONENT_VGAP;

		// retype password
		newPinCheckInputSet = new PinInputSet(this, new Rect(btnPosX, comPosY,
				BUTTON_COMPONENT_WIDTH, COMPONENT_HEIGHT), new Rect(laberPosX,
				comPosY, LABELAREA_COMPONENT_WIDTH, COMPONENT_HEIGHT),
				PIN_CHANGE_WINDOW_NEW_PIN_CHECK_BTN_NAME, "",
				3, Box.Decoration.SQUARE);

		// set max
		newPinCheckInputSet.setMaxWord(maxPassword);

		// set input form
		newPinCheckInputSet.setInputForm(inputFormType);

		newPinCheckInputSet.addActionListener(new PinInputListener());
		add(newPinCheckInputSet);
	}

	/**
	 * Create the footer button.
	 */
	protected void createFooterButton() {

		// cancel button
		cancelDButton = new ButtonHandler();
		cancelDButton.setRect(new Rect(CANCEL_BTN_POS_X, SUBMIT_BTN_POS_Y,
				SUBMIT_BTN_WIDTH, SUBMIT_BTN_HEIGHT));
		cancelDButton.setBtnShape(Shape.NMLB2);
		cancelDButton.setComponentInfo(new ComponentInfo(
				PIN_CHANGE_WINDOW_CANCEL_BTN_NAME,
				1));
		cancelDButton.setActionListener(new SubmitButtonListener());
		add(cancelDButton);

		// ok button
		okDButton = new ButtonHandler();
		okDButton.setRect(new Rect(OK_BTN_XPOS, SUBMIT_BTN_POS_Y,
				SUBMIT_BTN_WIDTH, SUBMIT_BTN_HEIGHT));
		okDButton.setBtnShape(Shape.NMLB2);
		// With the empty check off, OK is active from the start and no listener ever grays it.
		// Empty values then reach the length check, which accepts them when minPassword is 0.
		if (!spaceCheckFlag) {
			okDButton.setComponentInfo(new ComponentInfo(
					PIN_CHANGE_WINDOW_OK_BTN_NAME,
					1));
		} else {
			// With the empty check on, OK starts grayed. PinInputListener enables it only once all
			// three fields are non-empty.
			okDButton.setComponentInfo(new ComponentInfo(
					PIN_CHANGE_WINDOW_OK_BTN_NAME,
					2));

			okDButton.setAttribute(AttributeType.GRAY);
		}
		okDButton.setActionListener(new SubmitButtonListener());
		add(okDButton);
	}

	/**
	 * This method update current PIN button text.
	 * 
	 * @param text
	 *            Current PIN button text
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateCurrentPinButtonText(final String text,
			final boolean repaint) {
		// The null check makes this a no-op before the components exist or after clear().
		if (currentPinInputSet != null) {
			currentPinInputSet.updateButtonText(text, repaint);
		}
	}

	/**
	 * This method update new PIN button text.
	 * 
	 * @param text
	 *            New PIN button text
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinButtonText(final String text, final boolean repaint) {
		if (newPinInputSet != null) {
			newPinInputSet.updateButtonText(text, repaint);
		}
	}

	/**
	 * This method update new PIN check button text.
	 * 
	 * @param text
	 *            New password check button text
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinCheckButtonText(final String text,
			final boolean repaint) {
		if (newPinCheckInputSet != null) {
			newPinCheckInputSet.updateButtonText(text, repaint);
		}
	}

	/**
	 * This method update bounds of current PIN button.
	 * 
	 * @param rect
	 *            New Bounds of current password button
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateCurrentPinButtonRect(final Rect rect,
			final boolean repaint) {
		if (currentPinInputSet != null) {
			currentPinInputSet.updateButtonBounds(rect, repaint);
		}
	}

	/**
	 * This method update bounds of new PIN button.
	 * 
	 * @param rect
	 *            New Bounds of new password button
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinButtonRect(final Rect rect, final boolean repaint) {
		if (newPinInputSet != null) {
			newPinInputSet.updateButtonBounds(rect, repaint);
		}
	}

	/**
	 * This method update bounds of new PIN check button.
	 * 
	 * @param rect
	 *            New Bounds of new password check button
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinCheckButtonRect(final Rect rect,
			final boolean repaint) {

		if (newPinCheckInputSet != null) {
			newPinCheckInputSet.updateButtonBounds(rect, repaint);
		}
	}

	/**
	 * This method update bounds of current PIN label area.
	 * 
	 * @param rect
	 *            New Bounds of current password label area
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateCurrentPinLabelAreaRect(final Rect rect,
			final boolean repaint) {

		if (currentPinInputSet != null) {
			currentPinInputSet.updateLabelAreaBounds(rect, repaint);
		}
	}

	/**
	 * This method update bounds of new PIN label area.
	 * 
	 * @param rect
	 *            New Bounds of new password label area
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinLabelAreaRect(final Rect rect,
			final boolean repaint) {

		if (newPinInputSet != null) {
			newPinInputSet.updateLabelAreaBounds(rect, repaint);
		}
	}

	/**
	 * This method update bounds of new PIN check label area.
	 * 
	 * @param rect
	 *            New Bounds of new password check label area
	 * @param repaint
	 *            Repaint immediately or not
	 */
	public void updateNewPinCheckLabelAreaRect(final Rect rect,
			final boolean repaint) {

		if (newPinCheckInputSet != null) {
			newPinCheckInputSet.updateLabelAreaBounds(rect, repaint);
		}
	}

	/**
	 * Return PinData object.
	 * 
	 * @return PinData
	 */
	public PinData getPinData() {
		return pinData;
	}

	/**
	 * update PinData class
	 */
	private void updatePinData() {
		// Stores the new value as given; the caller has already checked it against the retyped
		// value and the length limits. pinData must not be null here.
		pinData.setPassword(newPinInputSet.getValue());
	}

	/**
	 * Add callback listener.
	 * 
	 * @param actionListener
	 *            ActionListener
	 */
	public void addOKButtonActionListener(final ActionListener actionListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		callBackOkActionListener = actionListener;
	}

	/**
	 * Add callback listener.
	 * 
	 * @param actionListener
	 *            ActionListener
	 */
	public void addCancelButtonActionListener(
			final ActionListener actionListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		callBackCancelActionListener = actionListener;
	}

	/**
	 * The private class Determine the processing on pressing the ok and cancel
	 * button.
	 */
	private class SubmitButtonListener implements ActionListener {
		/**
		 * actionPerformed method Process button event.
		 * 
		 * @param event
		 *            ActionEvent
		 */
		public void actionPerformed(final ActionEvent event) {

			// The button component that was selected
			DButton selectButton = (DButton) event.getSource();

			// ok component
			DButton okButton = (DButton) okDButton.getComponent();

			// cancel component
			DButton cancelButton = (DButton) cancelDButton.getComponent();

			// Press ok button event
			if (selectButton == okButton) {

				// Validate current password
				if (!currentPinInputSet.getValue().equals(
						pinData.getPassword())) {
					// Checks run in order: current PIN, then the match, then the length. Each
					// failure shows one warning and returns, so PinData is left unchanged and the
					// OK callback is not fired.
					processWarning(PIN_CHANGE_WINDOW_CURRENT_PIN_WARNING_MESSAGE);
					return;
				} // Validate new password
				if (!newPinInputSet.getValue().equals(
						newPinCheckInputSet.getValue())) {
					processWarning(PIN_CHANGE_WINDOW_NEW_PIN_WARNING_MESSAGE);
					return;
				} // Check the length

				// Only the new value is measured. The check above has already made it equal to the
				// retyped value, so both have the same length.
				if (newPinInputSet.getValue().length() < minPassword
						|| newPinInputSet.getValue().length() > maxPassword) {
					// The message is three lines: line 0 has NUMBER1 replaced by the minimum, line
					// 1 has NUMBER2 replaced by the maximum, and line 2 is blank. With the
					// defaults this shows 0 and 10.
					Text[] txt = new Text[3];
					Text text0 = new Text(
							PIN_CHANGE_WINDOW_NEW_PIN_LENGTH_WARNING_MESSAGE0);
					text0.addReplace(REPLACE_NUMBER1, String
							.valueOf(minPassword));

					Text text1 = new Text(
							PIN_CHANGE_WINDOW_NEW_PIN_LENGTH_WARNING_MESSAGE1);
					text1.addReplace(REPLACE_NUMBER2, String
							.valueOf(maxPassword));

					txt[0] = text0;
					txt[1] = text1;
					txt[2] = new Text("");
					processWarning(txt);
					return;

				} // update PinData class
				// Reached only after all three checks pass. PinData is updated before the
				// callback, so the listener already sees the new password through getPinData().
				updatePinData();

				// Callback a ok button push event
				if (callBackOkActionListener != null && okButton != null) {
					// The event carries the OK button component as its source, not this window.
					callBackOkActionListener.actionPerformed(new ActionEvent(
							okButton));
				}
			} else {
				// Callback a cancel button push event
				if (callBackCancelActionListener != null
						&& cancelButton != null) {
					// Any button other than OK is handled as cancel. The callback is skipped if no
					// listener was added.
					callBackCancelActionListener.actionPerformed(new ActionEvent(
							cancelButton));
				}
			}
		}
	}

	/**
	 * Display the warning dialog.
	 * 
	 * @param strMessage
	 *            Message
	 */
	private void processWarning(final String strMessage) {
		// The dialog is opened on the parent window rather than on this pop-up.
		warningMessageDialog = new ErrorMessageDialog(getParent(),
				strMessage,
				"warning.dialog.title.label.text",null);
		warningMessageDialog.show();
	}

	/**
	 * Display the warning dialog.
	 * 
	 * @param strMessage
	 *            The message text
	 */
	private void processWarning(final String[] strMessage) {
		warningMessageDialog = new ErrorMessageDialog(getParent(),
				strMessage,
				"warning.dialog.title.label.text",null);
		warningMessageDialog.show();
	}

	/**
	 * Display the warning dialog.
	 * 
	 * @param textMessage
	 *            The message text
	 * @param replaceNum
	 *            Index of the message line
	 */
	private void processWarning(Text textMessage, int replaceNum) {
		// The dialog is created with an empty message, and the Text is then set on the line given
		// by replaceNum.
		warningMessageDialog = new ErrorMessageDialog(getParent(),
				"",
				"warning.dialog.title.label.text",null);
		warningMessageDialog.updateMessageLabelAreaText(textMessage,
				replaceNum, false);
		warningMessageDialog.show();
	}

	/**
	 * Display the warning dialog.
	 * 
	 * @param textMessage
	 *            The message text
	 */
	private void processWarning(Text[] textMessage) {
		// The message is passed as Text so that each line's NUMBER1/NUMBER2 replacement is
		// applied.
		warningMessageDialog = new ErrorMessageDialog(getParent(),
				"",
				"warning.dialog.title.label.text",null);
		warningMessageDialog.updateMessageLabelAreaText(textMessage, false);
		warningMessageDialog.show();
	}

	/**
	 * Keeps the OK button state in step with the fields after each input. It has an effect only
	 * when spaceCheckFlag is true.
	 */
	private class PinInputListener implements ActionListener {
		/**
		 * actionPerformed method
		 * 
		 * @param event
		 *            ActionEvent
		 */
		public void actionPerformed(ActionEvent event) {
			// only when the empty-input check is on
			if (spaceCheckFlag) {
				// OK button is enabled only when all three fields are filled
				if (currentPinInputSet.getValue().length() > 0
						&& newPinInputSet.getValue().length() > 0
						&& newPinCheckInputSet.getValue().length() > 0) {

					((DButton) okDButton.getComponent()).enable();
				} else {
					((DButton) okDButton.getComponent()).disable();
				}
			}
		}

	}

	/**
	 * <code>clear</code> method.
	 */
	public void clear() {
		// References are dropped before super.clear(). After this, the update...Text/Rect methods
		// do nothing because of their null checks.
		pinData = null;
		currentPinInputSet = null;
		newPinInputSet = null;
		newPinCheckInputSet = null;
		cancelDButton = null;
		okDButton = null;
		callBackOkActionListener = null;
		callBackCancelActionListener = null;
		warningMessageDialog = null;

		super.clear();
	}

}
