/*
 * Pairs a ScanJobEvent with one of the type constants 0 to 10 defined here, so a receiver can tell
 * which kind of scan job notification it carries.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.scan.event.ScanJobEvent;

class ScanTypeEvent {

	static final int JOB_FALED = 0;
	static final int JOB_END = 1;
	static final int PROCESSING = 2;
	static final int BACK_ORG = 3;
	static final int COUNT = 4;
	static final int PENDING = 5;
	static final int CANCELED = 6;
	static final int PROCESSING_STOPPED = 7;
	static final int CONTINUE = 8;
	static final int SCAN_END = 9;
	static final int COMPLETE = 10;

	private ScanJobEvent event;
	private int type;

	ScanTypeEvent(ScanJobEvent event, int type) {

		this.event = event;
		this.type = type;
	}

	ScanJobEvent getEvent() {

		return event;
	}

	int getType() {

		return type;
	}
}
