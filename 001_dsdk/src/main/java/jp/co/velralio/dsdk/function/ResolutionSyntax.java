package jp.co.velralio.dsdk.function;

import java.io.Serializable;

/**
 * Base of the resolution attributes: a cross-feed and a feed resolution, kept in dots per 100
 * inches and read in the units the caller names.
 */
public abstract class ResolutionSyntax implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** Dots per inch, in dots per 100 inches. */
	public static final int DPI = 100;

	/** Dots per centimetre, in dots per 100 inches. */
	public static final int DPCM = 254;

	private int crossFeed;
	private int feed;

	public ResolutionSyntax(int crossFeedResolution, int feedResolution, int units) {
		if (crossFeedResolution < 1 || feedResolution < 1 || units < 1) {
			throw new IllegalArgumentException("resolutions and units must be positive");
		}
		// Example: 600 with units DPI stores 60000; read back with DPCM it gives round(60000 /
		// 254) = 236.
		crossFeed = crossFeedResolution * units;
		feed = feedResolution * units;
	}

	public int getCrossFeedResolution(int units) {
		return Math.round((float) crossFeed / units);
	}

	public int getFeedResolution(int units) {
		return Math.round((float) feed / units);
	}

	public int[] getResolution(int units) {
		return new int[] { getCrossFeedResolution(units), getFeedResolution(units) };
	}

	/** @return true when neither resolution is higher than the other's */
	public boolean lessThanOrEquals(ResolutionSyntax other) {
		// Compares the stored values, so the units each one was built with do not matter.
		return crossFeed <= other.crossFeed && feed <= other.feed;
	}

	public boolean equals(Object obj) {
		return obj instanceof ResolutionSyntax && ((ResolutionSyntax) obj).crossFeed == crossFeed
				&& ((ResolutionSyntax) obj).feed == feed;
	}

	public int hashCode() {
		// The shift drops crossFeed's upper bits, so equal hashes do not mean equal resolutions.
		return (crossFeed << 16) ^ feed;
	}

	public String toString() {
		// Prints the stored values in dots per 100 inches, whatever units built them.
		return crossFeed + "x" + feed + " dphi";
	}
}
