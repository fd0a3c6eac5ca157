package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;

/**
 * The tray that the sheets come from. Its category is Media.
 */
public class MediaTray extends Media {
	private static final long serialVersionUID = 1L;

	public static final MediaTray TOP = new MediaTray(0);
	public static final MediaTray MIDDLE = new MediaTray(1);
	public static final MediaTray BOTTOM = new MediaTray(2);
	public static final MediaTray MANUAL = new MediaTray(4);
	public static final MediaTray LARGE_CAPACITY = new MediaTray(5);
	public static final MediaTray TRAY4 = new MediaTray(8);

	/**
	 * The tables are indexed by value. Values 3, 6 and 7 are unused and hold null, so TRAY4 (8)
	 * sits at index 8.
	 */
	private static final String[] NAMES = { "top", "middle", "bottom", null, "manual", "large-capacity", null, null, "tray4" };
	private static final MediaTray[] VALUES = { TOP, MIDDLE, BOTTOM, null, MANUAL, LARGE_CAPACITY, null, null, TRAY4 };

	protected MediaTray(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}
}
