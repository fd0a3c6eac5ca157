package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * A button with a label area at its right, on one row of a screen: the button changes what the
 * label shows.
 */
public abstract class ButtonLabelAreaPair extends ComponentList implements ActionListener {
	protected ButtonHandler btnHandler;
	protected LabelAreaHandler laHandler;

	public ButtonLabelAreaPair(WindowContainer parent, GridPosition pos, Size button, Size label, int kind) {
		super(parent);
		Rect buttonBounds = pos.getComponentBounds(button.getWidth());
		btnHandler = new ButtonHandler();
		btnHandler.setComponentInfo(new ComponentInfo("", kind));
		btnHandler.setRect(buttonBounds);
		laHandler = new LabelAreaHandler();
		laHandler.setComponentInfo(new ComponentInfo("", kind));
		// The label starts where the button ends, with the same top: a row at x 10 with a 100-wide
		// button puts the label at x 110. The label takes its own height.
		laHandler.setRect(new Rect(buttonBounds.getX() + button.getWidth(), buttonBounds.getY(), label.getWidth(), label.getHeight()));
		// This sets the frame decoration, not an AttributeType.
		laHandler.setAttribute(LabelArea.Box.Decoration.SQUARE);
		laHandler.setPosition(1);
		add(btnHandler);
		add(laHandler);
	}

	public void setActionListener(ActionListener listener) {
		btnHandler.setActionListener(listener);
	}

	public void setButtonText(String text) {
		// update reads the text back from the information, so it is set there first.
		btnHandler.getComponentInfo().setText(text);
		btnHandler.update(btnHandler.isVisible());
	}

	public void setLabelText(String text) {
		laHandler.setText(text);
	}

	public void setEnabled(boolean enabled) {
		// Before the button is made there is nothing to change. It is a DButton because
		// ButtonHandler.create makes one.
		DButton button = (DButton) btnHandler.getComponent();
		if (button == null)
			return;
		if (enabled)
			button.enable();
		else
			button.disable();
	}
}
