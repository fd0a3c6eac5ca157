package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Pattern;

/**
 * A line or filled area of a screen.
 */
public class PatternHandler extends ComponentHandler {
	private final Pattern.Type type;

	public PatternHandler(int x, int y, int width, int height, Pattern.Type type) {
		setRect(new Rect(x, y, width, height));
		setComponentInfo(new ComponentInfo("", 1));
		this.type = type;
	}

	public Component create() {
		// Always made: the information is not read, so kind 0 does not stop it.
		if (theComponent == null)
			theComponent = new Pattern(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), type);
		return theComponent;
	}

	public int getComponentType() {
		return PATTERN;
	}
}
