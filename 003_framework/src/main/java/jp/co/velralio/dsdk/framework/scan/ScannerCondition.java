package jp.co.velralio.dsdk.framework.scan;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;
import jp.co.velralio.dsdk.framework.util.Result;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReason;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReasons;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeEvent;

/**
 * The state of a ScannerControl's scan: the result last reported (event 11 start, 12 continue,
 * 13 wait, 14 completed, 15 end; reason 100 when all is well) and what the scanner and the job
 * report.
 */
public class ScannerCondition {
	/**
	 * Static, so every instance shares it; set from scanner events and cleared only by
	 * clearSizeUnknown.
	 */
	private static boolean sizeUnknown = false;

	private ScanData scanData;
	private Result result = new Result();
	private DocScanJob scanJob;
	private ScanService scanService;

	public ScannerCondition(ScanData scanData) {
		this.scanData = scanData;
	}

	/** Notes whether the scanner could not tell the original's size. */
	public static void updateSizeUnknown(ScanServiceAttributeEvent ev) {
		ScannerStateReasons reasons = (ScannerStateReasons) ev.getAttributes().get(ScannerStateReasons.class);
		// An event without reasons leaves the flag as it was.
		if (reasons != null) {
			sizeUnknown = reasons.containsKey(ScannerStateReason.ORG_SIZE_UNKNOWN);
		}
	}

	public static void clearSizeUnknown() {
		sizeUnknown = false;
	}

	public static boolean getIsSizeUnknown() {
		return sizeUnknown;
	}

	public Result getResult() {
		return result;
	}

	public int getEvent() {
		return result.getEvent();
	}

	public int getReason() {
		return result.getReason();
	}

	public void changeState(int event, int reason, boolean isContinue) {
		// A new Result each time; the old one is not changed.
		result = new Result(event, reason, isContinue);
	}

	/** Forgets the result reported; the job and the scanner stay. */
	public void clear() {
		result = new Result();
	}

	public void setScanData(ScanData scanData) {
		this.scanData = scanData;
	}

	public void setScanJob(DocScanJob scanJob) {
		this.scanJob = scanJob;
	}

	public void setScanService(ScanService service, ScanServiceAttributeSet attributes) {
		this.scanService = service;
	}

	/**
	 * Takes the state from what the scanner and the job report, and returns it: a scanner error
	 * gives reason 106, an original of unknown size 108, an SADF job waiting with no original 102;
	 * a paused job waits (event 13).
	 */
	public Result getStateInfo(ScanData scanData) {
		// Checked in order and the first match wins: an error outranks an unknown size, which
		// outranks a missing SADF original.
		int reason = 100;
		if (isErrorOccurred()) {
			reason = 106;
		} else if (isOriginalSizeUnknown()) {
			reason = 108;
		} else if (scanData != null && scanData.isSADFMode() && isPaused() && !isOriginalSet()) {
			reason = 102;
		}
		// A paused job turns the event to 13 whatever the reason; otherwise the last event stays.
		// isContinue is true only for reason 100.
		result = new Result(isPaused() ? 13 : result.getEvent(), reason, reason == 100);
		return result;
	}

	private ScannerState state() {
		ScanServiceAttributeSet attributes = attributes();
		// null when no scanner is found, so isIDLE, isPROCESSING and isSTOPPED are then all false.
		return attributes == null ? null : (ScannerState) attributes.get(ScannerState.class);
	}

	private boolean reason(ScannerStateReason reason) {
		ScanServiceAttributeSet attributes = attributes();
		ScannerStateReasons reasons = attributes == null ? null : (ScannerStateReasons) attributes.get(ScannerStateReasons.class);
		// Missing attributes or missing reasons count as not reported.
		return reasons != null && reasons.containsKey(reason);
	}

	/** The scanner's present attributes: those of the scanner heard from, else of the default one. */
	private ScanServiceAttributeSet attributes() {
		// Without a service set, falls back to a lookup with no flavor and no attributes; null
		// when that finds none.
		ScanService service = scanService != null ? scanService : ScanServiceLookup.lookupScanService(null, null);
		return service == null ? null : service.getAttributes();
	}

	private ScanJobState jobState() {
		// With no job set this gives null, so isPaused and isActive are false.
		return scanJob == null ? null : (ScanJobState) scanJob.getAttributes().get(ScanJobState.class);
	}

	public boolean isIDLE() {
		return state() == ScannerState.IDLE;
	}

	public boolean isPROCESSING() {
		return state() == ScannerState.PROCESSING;
	}

	public boolean isSTOPPED() {
		return state() == ScannerState.STOPPED;
	}

	public boolean isConnectingToDevice() {
		return reason(ScannerStateReason.CONNECTING_TO_DEVICE);
	}

	public boolean isCoverOpen() {
		return reason(ScannerStateReason.COVER_OPEN);
	}

	public boolean isDPXOriginalLeft() {
		return reason(ScannerStateReason.DPX_ORIGINAL_LEFT);
	}

	public boolean isDown() {
		return reason(ScannerStateReason.DOWN);
	}

	public boolean isJam() {
		return reason(ScannerStateReason.MEDIA_JAM);
	}

	public boolean isLiftUp() {
		return reason(ScannerStateReason.LIFT_UP);
	}

	public boolean isOriginalExist() {
		return reason(ScannerStateReason.ORIGINAL_EXIST);
	}

	public boolean isOriginalLeft() {
		return reason(ScannerStateReason.ORIGINAL_LEFT);
	}

	public boolean isOriginalSet() {
		return reason(ScannerStateReason.ORIGINAL_SET);
	}

	public boolean isOriginalSizeUnknown() {
		return reason(ScannerStateReason.ORG_SIZE_UNKNOWN);
	}

	public boolean isOtherError() {
		return reason(ScannerStateReason.OTHER);
	}

	public boolean isErrorOccurred() {
		// Only jam, open cover, down and other count here. An unknown size, an original left or a
		// lift up do not.
		return isJam() || isCoverOpen() || isDown() || isOtherError();
	}

	/** The job is stopped and waits to be continued or ended. */
	public boolean isPaused() {
		return jobState() == ScanJobState.PROCESSING_STOPPED;
	}

	/** The job is reading. */
	public boolean isActive() {
		// Pending counts too, so a job that is not yet reading is already active.
		return jobState() == ScanJobState.PROCESSING || jobState() == ScanJobState.PENDING;
	}
}
