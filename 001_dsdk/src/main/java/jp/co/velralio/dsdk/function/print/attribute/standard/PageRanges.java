package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.SetOfIntegerSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The pages of a document to print, as ranges such as "1-3,5".
 */
public final class PageRanges extends SetOfIntegerSyntax implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	/**
	 * The members are text such as "1-3,5". The other constructor gives a single range from
	 * lowerBound to upperBound.
	 */
	public PageRanges(String members) {
		super(members);
	}

	public PageRanges(int lowerBound, int upperBound) {
		super(lowerBound, upperBound);
	}

	public final Class getCategory() {
		return PageRanges.class;
	}

	public final String getName() {
		return "page-ranges";
	}
}
