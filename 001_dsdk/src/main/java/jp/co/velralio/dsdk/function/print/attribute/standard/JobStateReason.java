package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.EnumSyntax;

/**
 * A reason of the state of a print job.
 */
public final class JobStateReason extends EnumSyntax implements Attribute {
	private static final long serialVersionUID = 1L;

	/**
	 * This class implements only Attribute, not PrintJobAttribute. A reason is held inside
	 * JobStateReasons rather than standing as a job attribute by itself.
	 */
	public static final JobStateReason JOB_INCOMING = new JobStateReason(0);
	public static final JobStateReason JOB_DATA_INSUFFICIENT = new JobStateReason(1);
	public static final JobStateReason DOCUMENT_FORMAT_ERROR = new JobStateReason(2);
	public static final JobStateReason UNSUPPORTED_DOCUMENT_FORMAT = new JobStateReason(3);
	public static final JobStateReason PRINTER_STOPPED = new JobStateReason(4);
	public static final JobStateReason PROCESSING_TO_STOP_POINT = new JobStateReason(5);
	public static final JobStateReason RESOURCES_ARE_NOT_READY = new JobStateReason(6);
	public static final JobStateReason ABORTED_BY_SYSTEM = new JobStateReason(7);
	public static final JobStateReason JOB_CANCELED_BY_USER = new JobStateReason(8);
	public static final JobStateReason JOB_COMPLETED_SUCCESSFULLY = new JobStateReason(9);
	public static final JobStateReason JOB_COMPLETED_WITH_ERRORS = new JobStateReason(10);
	public static final JobStateReason JOB_PRINTING = new JobStateReason(11);

	/**
	 * The tables are indexed by value from 0 to 11 with no gaps. A new reason takes value 12 and
	 * goes at the end of both tables.
	 */
	private static final String[] NAMES = { "job-incoming", "job-data-insufficient", "document-format-error", "unsupported-document-format", "printer-stopped", "processing-to-stop-point", "resources-are-not-ready", "aborted-by-system", "job-canceled-by-user", "job-completed-successfully", "job-completed-with-errors", "job-printing" };
	private static final JobStateReason[] VALUES = { JOB_INCOMING, JOB_DATA_INSUFFICIENT, DOCUMENT_FORMAT_ERROR, UNSUPPORTED_DOCUMENT_FORMAT, PRINTER_STOPPED, PROCESSING_TO_STOP_POINT, RESOURCES_ARE_NOT_READY, ABORTED_BY_SYSTEM, JOB_CANCELED_BY_USER, JOB_COMPLETED_SUCCESSFULLY, JOB_COMPLETED_WITH_ERRORS, JOB_PRINTING };

	protected JobStateReason(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return JobStateReason.class;
	}

	public final String getName() {
		return "job-state-reason";
	}
}
