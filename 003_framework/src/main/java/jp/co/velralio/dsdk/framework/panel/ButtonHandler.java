package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * A button of a screen: its shape, icon and the listener of its presses.
 */
public class ButtonHandler extends ComponentHandler {
	private Button.Shape btnShape = Button.Shape.NMLB;
	private ImageIcon imageIcon = null;
	private ActionListener actListener = null;

	public ButtonHandler() {
	}

	/** A normal button made with that text at those bounds, whose presses go to the listener. */
	public ButtonHandler(String text, Rect rect, ActionListener listener) {
		// Kind 1 is a normal part: made, shown and enabled.
		setComponentInfo(new ComponentInfo(text, 1));
		setRect(rect);
		actListener = listener;
	}

	public Component create() {
		// Made only once; later calls give the same button even when the settings have changed
		// since.
		if (theComponent == null) {
			// No information, or kind 0, means no button.
			if (getComponentInfo() == null || !getComponentInfo().isCreate())
				return null;
			DButton control = imageIcon == null ? new DButton(new Text(getText()), getRect())
					: new DButton(new Text(getText()), imageIcon, getRect());
			theComponent = control;
			control.setFont(font);
			control.setVisible(isVisible());
			control.setEnabled(isEnable());
			// A disabled button shows grey instead of its set attribute.
			control.setAttributeType(isEnable() ? getAttribute() : jp.co.velralio.dsdk.panel.AttributeType.GRAY);
			control.setShape(btnShape);
			// The listener is attached only here, so one set after the button is made does not
			// reach it.
			if (actListener != null)
				control.addActionListener(actListener);
		}
		return theComponent;
	}

	public int getComponentType() {
		return BUTTON;
	}

	public Button.Shape getBtnShape() {
		return btnShape;
	}

	public void setBtnShape(Button.Shape shape) {
		btnShape = shape;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public void setImageIcon(ImageIcon icon) {
		imageIcon = icon;
	}

	public ActionListener getActListener() {
		return actListener;
	}

	public void setActionListener(ActionListener listener) {
		actListener = listener;
	}
}
