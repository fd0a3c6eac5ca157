package jp.co.velralio.dsdk.framework.util;

/**
 * The outcome of a step: its event, its reason and whether processing goes on.
 */
public class Result implements Cloneable {
	private int event;
	/**
	 * The defaults are event 0, reason 100 and resultCode true, so processing goes on.
	 */
	private int reason = 100;
	private boolean resultCode = true;

	public Result() {
	}

	public Result(int event, int reason, boolean resultCode) {
		this.event = event;
		this.reason = reason;
		this.resultCode = resultCode;
	}

	public int getEvent() {
		return event;
	}

	public int getReason() {
		return reason;
	}

	public boolean getResultCode() {
		return resultCode;
	}

	public Result clone() {
		// The fields are only ints and a boolean, so this new object is a full, independent copy.
		return new Result(event, reason, resultCode);
	}
}
