package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Font;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Text;

/**
 * Describes one part of a screen (its text, bounds, attribute and font) and makes the part once.
 */
public abstract class ComponentHandler {
	public static final int BUTTON = 1;
	public static final int LABEL_AREA = 2;
	public static final int PATTERN = 3;
	public static final int IMAGE_ICON = 4;

	/**
	 * Null until create makes it; the setters below then change the made part as well.
	 */
	protected Component theComponent = null;
	protected Font font = Font.F12;
	private ComponentInfo info = null;
	private Rect rect = null;
	private AttributeType attribute = AttributeType.NONE;

	/** Makes the part the first time (null when its information says not to); later the same one. */
	public abstract Component create();

	public abstract int getComponentType();

	public Component getComponent() {
		return theComponent;
	}

	public ComponentInfo getComponentInfo() {
		return info;
	}

	public void setComponentInfo(ComponentInfo info) {
		this.info = info;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
		// A null rect leaves the made part where it was.
		if (theComponent != null && rect != null)
			theComponent.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public String getText() {
		// With no information or no text, the text is "".
		return info == null || info.getText() == null ? "" : info.getText();
	}

	public boolean isVisible() {
		// With no information a part counts as shown and enabled.
		return info == null || info.isVisible();
	}

	public boolean isEnable() {
		return info == null || info.isEnable();
	}

	public AttributeType getAttribute() {
		return attribute;
	}

	public void setAttribute(AttributeType attribute) {
		this.attribute = attribute;
		if (theComponent != null)
			theComponent.setAttributeType(attribute);
	}

	public void setFont(Font font) {
		this.font = font;
		if (theComponent != null)
			theComponent.setFont(font);
	}

	/** Shows the information's text again, shown or hidden, and repaints the part. */
	public void update(boolean visible) {
		if (theComponent == null)
			return;
		if (theComponent instanceof Button)
			((Button) theComponent).setLabel(new Text(getText()));
		else if (theComponent instanceof LabelArea)
			((LabelArea) theComponent).setText(getText(), 0);
		theComponent.setVisible(visible);
		theComponent.repaint();
	}
}
