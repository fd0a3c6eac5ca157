package jp.co.velralio.dsdk.framework.panel;

/**
 * A position and size on the panel, in dots.
 */
public class Rect {
	/**
	 * Fixed once built, so one Rect can be shared by several components.
	 */
	private final int x, y, width, height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
