package jp.co.velralio.dsdk.framework.panel;

/**
 * A width and height on the panel, in dots.
 */
public class Size {
	/**
	 * Fixed once built; unlike Rect it holds no position.
	 */
	private final int width, height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
