package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;

/**
 * The number of impressions of a print job printed so far.
 */
public final class JobImpressionsCompleted extends IntegerSyntax implements PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	/**
	 * The range starts at 0, the count of a job with nothing printed yet.
	 */
	public JobImpressionsCompleted(int value) {
		super(value, 0, Integer.MAX_VALUE);
	}

	public final Class getCategory() {
		return JobImpressionsCompleted.class;
	}

	public final String getName() {
		return "job-impressions-completed";
	}
}
