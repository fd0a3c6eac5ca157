package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The number of impressions of a print job.
 */
public final class JobImpressions extends IntegerSyntax implements PrintJobAttribute, PrintRequestAttribute {
	private static final long serialVersionUID = 1L;

	/**
	 * The range is 0 to Integer.MAX_VALUE; unlike Copies, zero is allowed.
	 */
	public JobImpressions(int value) {
		super(value, 0, Integer.MAX_VALUE);
	}

	public final Class getCategory() {
		return JobImpressions.class;
	}

	public final String getName() {
		return "job-impressions";
	}
}
