package jp.co.velralio.dsdk.function.fax.event;

import jp.co.velralio.dsdk.function.fax.Line;

/**
 * One line of a cancelled transmission: whether it was sent before the cancel, and why not.
 */
public class TxCancelLine {

	/** The line was sent before the job was cancelled. */
	public static final int TRANSMITTED = 1;

	private Line line;
	/**
	 * Equals TRANSMITTED when the line was sent before the cancel; reason tells why a line was not
	 * sent.
	 */
	private int status;
	private int reason;

	public TxCancelLine(Line line, int status, int reason) {
		this.line = line;
		this.status = status;
		this.reason = reason;
	}

	public Line getLine() {
		return line;
	}

	public int getStatus() {
		return status;
	}

	public int getReason() {
		return reason;
	}
}
