package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.Size2DSyntax;

/**
 * The size of the sheets in numbers, and the size name when it was made for one.
 */
public class MediaSize extends Size2DSyntax implements Attribute {
	private static final long serialVersionUID = 1L;

	/**
	 * This stays null unless the four-argument constructor was given a name. A size made from
	 * numbers alone has no MediaSizeName.
	 */
	private MediaSizeName mediaName = null;

	public MediaSize(float x, float y, int units) {
		super(x, y, units);
	}

	public MediaSize(float x, float y, int units, MediaSizeName mediaName) {
		super(x, y, units);
		this.mediaName = mediaName;
	}

	/** @return the name of the size, or null when it was made from numbers only */
	public MediaSizeName getMediaSizeName() {
		return mediaName;
	}

	public final Class getCategory() {
		return MediaSize.class;
	}

	public final String getName() {
		return "media-size";
	}
}
