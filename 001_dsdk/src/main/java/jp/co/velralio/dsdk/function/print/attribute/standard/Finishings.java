package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The finishing of the printed sheets.
 */
public final class Finishings extends EnumSyntax implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public static final Finishings NONE = new Finishings(3);
	public static final Finishings STAPLE = new Finishings(4);

	/**
	 * Both tables are in value order and must stay the same length and order.
	 */
	private static final String[] NAMES = { "none", "staple" };
	private static final Finishings[] VALUES = { NONE, STAPLE };

	protected Finishings(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	/**
	 * The values start at 3 and the tables at index 0, so STAPLE (4) is read from index 4 - 3 = 1.
	 * A new finishing takes value 5 and index 2.
	 */
	protected int getOffset() {
		return 3;
	}

	public final Class getCategory() {
		return Finishings.class;
	}

	public final String getName() {
		return "finishings";
	}
}
