package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The number of copies to print.
 */
public final class Copies extends IntegerSyntax implements PrintJobAttribute, PrintRequestAttribute {
	private static final long serialVersionUID = 1L;

	/**
	 * The range given to IntegerSyntax is 1 to Integer.MAX_VALUE, so at least one copy is always
	 * asked for.
	 */
	public Copies(int value) {
		super(value, 1, Integer.MAX_VALUE);
	}

	public final Class getCategory() {
		return Copies.class;
	}

	public final String getName() {
		return "copies";
	}
}
