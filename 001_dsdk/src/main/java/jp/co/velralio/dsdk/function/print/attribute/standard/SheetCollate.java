package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * Whether the copies of a document are collated.
 */
public final class SheetCollate extends EnumSyntax implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public static final SheetCollate UNCOLLATED = new SheetCollate(0);
	public static final SheetCollate COLLATED = new SheetCollate(1);

	/**
	 * The tables are indexed by value, 0 and 1, with no offset, unlike Finishings.
	 */
	private static final String[] NAMES = { "uncollated", "collated" };
	private static final SheetCollate[] VALUES = { UNCOLLATED, COLLATED };

	protected SheetCollate(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return SheetCollate.class;
	}

	public final String getName() {
		return "sheet-collate";
	}
}
