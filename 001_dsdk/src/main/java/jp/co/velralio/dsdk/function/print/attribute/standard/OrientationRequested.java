package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The orientation of the printed pages.
 */
public final class OrientationRequested extends EnumSyntax implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public static final OrientationRequested PORTRAIT = new OrientationRequested(3);
	public static final OrientationRequested LANDSCAPE = new OrientationRequested(4);
	public static final OrientationRequested REVERSE_LANDSCAPE = new OrientationRequested(5);
	public static final OrientationRequested REVERSE_PORTRAIT = new OrientationRequested(6);

	/**
	 * Both tables are in value order and must stay the same length and order.
	 */
	private static final String[] NAMES = { "portrait", "landscape", "reverse-landscape", "reverse-portrait" };
	private static final OrientationRequested[] VALUES = { PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE, REVERSE_PORTRAIT };

	protected OrientationRequested(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	/**
	 * The values start at 3 and the tables at index 0, so LANDSCAPE (4) is read from index 4 - 3 =
	 * 1. A new orientation takes value 7 and index 4.
	 */
	protected int getOffset() {
		return 3;
	}

	public final Class getCategory() {
		return OrientationRequested.class;
	}

	public final String getName() {
		return "orientation-requested";
	}
}
