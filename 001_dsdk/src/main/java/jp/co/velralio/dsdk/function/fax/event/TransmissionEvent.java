package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventObject;

import jp.co.velralio.dsdk.function.fax.FaxTransmissionJob;
import jp.co.velralio.dsdk.function.fax.Line;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;

/**
 * The end of a transmission to some lines; the source is the job, the status 0 when they were
 * sent and 1 when not, with the reason.
 */
public class TransmissionEvent extends EventObject {

	private TransmissionRequestAttributeSet attributes;
	private int status;
	private int reason;
	private Line[] lines;

	/**
	 * Neither status nor reason is checked against 0 and 1. The lines array is kept as given, and
	 * getLines returns that same array rather than a copy.
	 */
	public TransmissionEvent(FaxTransmissionJob job, TransmissionRequestAttributeSet attributes,
			int status, int reason, Line[] lines) {
		super(job);
		this.attributes = attributes;
		this.status = status;
		this.reason = reason;
		this.lines = lines;
	}

	public TransmissionRequestAttributeSet getAttributes() {
		return attributes;
	}

	public int getStatus() {
		return status;
	}

	public int getReason() {
		return reason;
	}

	public Line[] getLines() {
		return lines;
	}
}
