package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;

/**
 * The state of a print job.
 */
public final class JobState extends EnumSyntax implements PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public static final JobState UNKNOWN = new JobState(0);
	public static final JobState PENDING = new JobState(3);
	public static final JobState PENDING_HELD = new JobState(4);
	public static final JobState PROCESSING = new JobState(5);
	public static final JobState PROCESSING_STOPPED = new JobState(6);
	public static final JobState CANCELED = new JobState(7);
	public static final JobState ABORTED = new JobState(8);
	public static final JobState COMPLETED = new JobState(9);

	/**
	 * The tables are indexed by the value itself. Values 1 and 2 are unused and hold null, so
	 * PENDING (3) sits at index 3. Both tables must keep the same length and order.
	 */
	private static final String[] NAMES = { "unknown", null, null, "pending", "pending-held", "processing", "processing-stopped", "canceled", "aborted", "completed" };
	private static final JobState[] VALUES = { UNKNOWN, null, null, PENDING, PENDING_HELD, PROCESSING, PROCESSING_STOPPED, CANCELED, ABORTED, COMPLETED };

	protected JobState(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return JobState.class;
	}

	public final String getName() {
		return "job-state";
	}
}
