package jp.co.velralio.dsdk.framework.panel.dialog;

import java.math.BigInteger;
import java.util.Vector;

import jp.co.velralio.dsdk.framework.panel.BuzzerManager;
import jp.co.velralio.dsdk.framework.panel.CodeTable;
import jp.co.velralio.dsdk.framework.panel.DLabelArea;
import jp.co.velralio.dsdk.framework.panel.Rect;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;

/**
 * A number typed on the ten keys: digits add to the value up to its number of figures, clear
 * (key 13) empties it, # (key 11) confirms it when it lies within the minimum and maximum.
 */
public class TenkeyEditDialog extends CommonEditDialog {
	private static final String TITLE_TEXT = "tenkey.editdialog.label.header.name";

	/** The ten keys and the digit each enters. */
	Vector vKeyCodeArray = new Vector();

	/** Called when # confirms a valid value. */
	ActionListener okCallback = null;

	private final int maxWord;
	private final String maxValue;
	private final String minValue;
	private String value;
	private final DLabelArea display;

	/** The dialog's key listener; the adapter that handles the keys extends it. */
	class MyKeyAdapter extends KeyAdapter {
		TenkeyEditDialog ted;

		MyKeyAdapter(TenkeyEditDialog parent) {
			ted = parent;
		}
	}

	public TenkeyEditDialog(Window owner, String value, int maxWord, String maxValue, String minValue) {
		super(owner);
		// A null value starts the dialog empty.
		this.value = value == null ? "" : value;
		this.maxWord = maxWord;
		this.maxValue = maxValue;
		this.minValue = minValue;
		initTitleText(TITLE_TEXT);
		initialize();
		display = new DLabelArea(new Rect(60, 60, 218, 26));
		display.getBox().setDecoration(LabelArea.Box.Decoration.SQUARE);
		display.setFont(font);
		add(display);
		display.update(this.value, 0);
		// Keys 0 to 9 each enter their own digit.
		for (int i = 0; i <= 9; i++)
			vKeyCodeArray.add(new CodeTable(i, String.valueOf(i)));
		addKeyListener(new TenkeyEditKeyAdapter(this, this));
	}

	/** OK confirms on the same terms as #: a value out of range beeps and keeps the dialog open. */
	public void addOKButtonActionListener(final ActionListener listener) {
		// The value is checked on every OK press, so the listener hears only a value within range.
		super.addOKButtonActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getInputValueValidity(value) != 0) {
					beep();
				} else if (listener != null) {
					listener.actionPerformed(e);
				}
			}
		});
		// Kept as given, without the range check of the wrapper above.
		okCallback = listener;
	}

	/** 0 when the value may be confirmed; 1 when it is below the minimum, 2 above the maximum. */
	int getInputValueValidity(String input) {
		// An empty value always passes, even when a minimum is set.
		if (input.length() == 0)
			return 0;
		// BigInteger compares values of any number of figures without overflow. A value that is
		// not all digits throws NumberFormatException.
		BigInteger number = new BigInteger(input);
		// An absent or empty bound is not checked. The minimum is tested first, so a value below
		// both bounds gives 1.
		if (minValue != null && minValue.length() > 0 && number.compareTo(new BigInteger(minValue)) < 0)
			return 1;
		if (maxValue != null && maxValue.length() > 0 && number.compareTo(new BigInteger(maxValue)) > 0)
			return 2;
		return 0;
	}

	void beep() {
		BuzzerManager.play(this, 0);
	}

	void clearDisp() {
		value = "";
		display.update(value, 0);
	}

	/** Adds the digit while the value has fewer figures than allowed (a leading 0 is replaced). */
	void update(String digit) {
		// A lone 0 is dropped before the digit is added, so typing 0 then 5 gives 5, not 05.
		if (value.equals("0"))
			value = "";
		// Digits past maxWord are ignored, but the display is redrawn anyway.
		if (value.length() < maxWord)
			value = value + digit;
		display.update(value, 0);
	}

	public String getValue() {
		return value;
	}
}
