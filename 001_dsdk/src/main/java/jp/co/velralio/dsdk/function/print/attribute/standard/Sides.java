package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * Printing on one side or both sides of the sheets.
 */
public final class Sides extends EnumSyntax implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public static final Sides ONE_SIDED = new Sides(0);
	public static final Sides TWO_SIDED_LONG_EDGE = new Sides(1);
	public static final Sides TWO_SIDED_SHORT_EDGE = new Sides(2);
	/**
	 * DUPLEX and TUMBLE are the same objects as the two-sided values, so they compare equal with
	 * ==. They need no table entries of their own.
	 */
	public static final Sides DUPLEX = TWO_SIDED_LONG_EDGE;
	public static final Sides TUMBLE = TWO_SIDED_SHORT_EDGE;

	private static final String[] NAMES = { "one-sided", "two-sided-long-edge", "two-sided-short-edge" };
	private static final Sides[] VALUES = { ONE_SIDED, TWO_SIDED_LONG_EDGE, TWO_SIDED_SHORT_EDGE };

	protected Sides(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return Sides.class;
	}

	public final String getName() {
		return "sides";
	}
}
