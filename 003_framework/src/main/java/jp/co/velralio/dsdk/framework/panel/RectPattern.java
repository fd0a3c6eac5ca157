package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Pattern;

/**
 * A rectangle's frame: four one-dot lines.
 */
public class RectPattern {
	private final PatternHandler[] lines;

	public RectPattern(Rect rect) {
		int x = rect.getX(), y = rect.getY(), w = rect.getWidth(), h = rect.getHeight();
		// Top, bottom, left and right lines, all inside the rect. For (0, 0, 10, 5) the bottom
		// line is at y 4 and the right line at x 9.
		lines = new PatternHandler[] { new PatternHandler(x, y, w, 1, Pattern.Type.ALL1),
				new PatternHandler(x, y + h - 1, w, 1, Pattern.Type.ALL1), new PatternHandler(x, y, 1, h, Pattern.Type.ALL1),
				new PatternHandler(x + w - 1, y, 1, h, Pattern.Type.ALL1) };
	}

	public PatternHandler[] getPatternHandler() {
		return lines;
	}
}
