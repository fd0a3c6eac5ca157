package jp.co.velralio.dsdk.function.print.attribute.standard;

import java.util.Locale;

import jp.co.velralio.dsdk.function.TextSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The name of a print job.
 */
public final class JobName extends TextSyntax implements PrintJobAttribute, PrintRequestAttribute {
	private static final long serialVersionUID = 1L;

	/**
	 * The text goes to TextSyntax together with the locale it is written in.
	 */
	public JobName(String jobName, Locale locale) {
		super(jobName, locale);
	}

	public final Class getCategory() {
		return JobName.class;
	}

	public final String getName() {
		return "job-name";
	}
}
