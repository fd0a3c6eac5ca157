package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventObject;

import jp.co.velralio.dsdk.function.fax.FaxTransmissionJob;
import jp.co.velralio.dsdk.function.fax.Line;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;

/**
 * The device's report on a transmission job: its lines and the job's result.
 */
public class TransmissionReportEvent extends EventObject {

	private TransmissionRequestAttributeSet attributes;
	private Line[] lines;
	private int jobStatus;

	/**
	 * jobStatus is the result for the whole job, apart from the lines. The array is stored as
	 * given, not copied, and getLines returns it.
	 */
	public TransmissionReportEvent(FaxTransmissionJob job,
			TransmissionRequestAttributeSet attributes, Line[] lines, int jobStatus) {
		super(job);
		this.attributes = attributes;
		this.lines = lines;
		this.jobStatus = jobStatus;
	}

	public TransmissionRequestAttributeSet getAttributes() {
		return attributes;
	}

	public Line[] getLines() {
		return lines;
	}

	public int getJobStatus() {
		return jobStatus;
	}
}
