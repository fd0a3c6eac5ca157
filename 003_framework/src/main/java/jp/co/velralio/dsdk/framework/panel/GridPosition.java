package jp.co.velralio.dsdk.framework.panel;

/**
 * Where a row of parts starts on a screen, and how high it is.
 */
public class GridPosition {
	private final int x, y, height;

	public GridPosition(int x, int y, int height) {
		this.x = x;
		this.y = y;
		this.height = height;
	}

	/** The bounds of a part of that width at this position. */
	public Rect getComponentBounds(int width) {
		// The width is given for each part; the height belongs to the whole row.
		return new Rect(x, y, width, height);
	}
}
