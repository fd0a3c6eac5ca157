package jp.co.velralio.dsdk.framework.scan;

import jp.co.velralio.dsdk.framework.util.Result;

/**
 * A state change of a ScannerControl: its event, reason and whether the job goes on.
 */
public class ScannerControlEvent {
	/**
	 * The caller's Result object is kept as is, not cloned, and may be null.
	 */
	private final Result result;

	public ScannerControlEvent(Result result) {
		this.result = result;
	}

	public Result getResult() {
		return result;
	}
}
