package jp.co.velralio.dsdk.function;

import java.io.Serializable;

/**
 * Base of the two-dimensional size attributes: a width and a height, kept in micrometres and read
 * in the units the caller names.
 */
public abstract class Size2DSyntax implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** Inches, in micrometres. */
	public static final int INCH = 25400;

	/** Millimetres, in micrometres. */
	public static final int MM = 1000;

	private float x;
	private float y;

	protected Size2DSyntax(float x, float y, int units) {
		if (x < 0 || y < 0 || units < 1) {
			throw new IllegalArgumentException("sizes must not be negative and units must be positive");
		}
		// Example: 210 with units MM stores 210000 micrometres; getX(INCH) then gives about 8.27.
		this.x = x * units;
		this.y = y * units;
	}

	public float getX(int units) {
		return x / units;
	}

	public float getY(int units) {
		return y / units;
	}

	public float[] getSize(int units) {
		return new float[] { getX(units), getY(units) };
	}

	public boolean equals(Object obj) {
		// Exact float comparison of the stored micrometres, so sizes are equal only when their
		// conversions give identical floats.
		return obj instanceof Size2DSyntax && ((Size2DSyntax) obj).x == x && ((Size2DSyntax) obj).y == y;
	}

	public int hashCode() {
		return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
	}

	public String toString() {
		return x + "x" + y + " um";
	}
}
