package jp.co.velralio.dsdk.framework.panel;

import java.util.Vector;

import jp.co.velralio.dsdk.framework.panel.dialog.PinInputDialog;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * A PIN field: its button opens the PIN dialog, and its label area shows one * per figure of the
 * PIN entered.
 */
public class PinInputSet extends ComponentList {
	private final ButtonHandler button;
	private final LabelAreaHandler label;
	private final Vector listeners = new Vector();
	private String value;
	/**
	 * The longest PIN the dialog accepts. open() reads it, so a change applies only to the next
	 * dialog opened.
	 */
	private int maxWord = 10;
	private int inputForm = 0;
	private PinInputDialog dialog;

	public PinInputSet(WindowContainer parent, Rect buttonRect, Rect labelRect, String buttonText, String value, int kind,
			LabelArea.Box.Decoration decoration) {
		super(parent);
		// A null value is kept as "", so the label below can take its length.
		this.value = value == null ? "" : value;
		button = new ButtonHandler();
		button.setComponentInfo(new ComponentInfo(buttonText, 1));
		button.setRect(buttonRect);
		button.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				open();
			}
		});
		label = new LabelAreaHandler();
		label.setComponentInfo(new ComponentInfo(StringUtility.Fill(this.value.length(), '*'), kind));
		label.setRect(labelRect);
		label.setAttribute(decoration);
		label.setPosition(1);
		add(button);
		add(label);
	}

	private void open() {
		// A new dialog on each press, on the parent container's own parent window. An inputForm
		// other than 0 asks the dialog to hide the figures.
		dialog = new PinInputDialog(getParentContainer().getParent(), value, maxWord, inputForm != 0);
		dialog.addOKButtonActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The value is read before close(), because close() sets dialog to null.
				value = dialog.getValue();
				close();
				// Listeners hear only OK, and only after the value and the label are updated.
				// Cancel keeps the previous value and tells no one.
				label.setText(StringUtility.Fill(value.length(), '*'));
				for (int i = 0; i < listeners.size(); i++)
					((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(PinInputSet.this));
			}
		});
		dialog.addCancelButtonActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		dialog.show();
	}

	private void close() {
		// Removes the dialog from its owner. Clearing the field lets the next press make a new
		// one.
		dialog.getOwner().remove(dialog);
		dialog = null;
	}

	public void setMaxWord(int maxWord) {
		this.maxWord = maxWord;
	}

	/** 0 shows the figures typed in the dialog; any other value shows * for them. */
	public void setInputForm(int inputForm) {
		this.inputForm = inputForm;
	}

	/** Told each time a PIN is entered. */
	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Repaints only when asked, keeping the button as visible as it already is.
	 */
	public void updateButtonText(String text, boolean repaint) {
		button.getComponentInfo().setText(text);
		if (repaint)
			button.update(button.isVisible());
	}

	public void updateButtonBounds(Rect rect, boolean repaint) {
		button.setRect(rect);
		if (repaint)
			button.update(button.isVisible());
	}

	public void updateLabelAreaBounds(Rect rect, boolean repaint) {
		label.setRect(rect);
		if (repaint)
			label.update(label.isVisible());
	}
}
