package jp.co.velralio.dsdk.function.print.attribute.standard;

import java.util.HashSet;

import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;

/**
 * The reasons of the state of a print job; only JobStateReason values are taken.
 */
public final class JobStateReasons extends HashSet implements PrintJobAttribute {
	private static final long serialVersionUID = 1L;

	public JobStateReasons() {
	}

	public boolean add(Object reason) {
		if (reason == null) {
			throw new NullPointerException("reason is null");
		}
		// The cast throws ClassCastException for anything but a JobStateReason, so the set holds
		// only reasons. Null is refused above.
		return super.add((JobStateReason) reason);
	}

	public final Class getCategory() {
		return JobStateReasons.class;
	}

	public final String getName() {
		return "job-state-reasons";
	}
}
