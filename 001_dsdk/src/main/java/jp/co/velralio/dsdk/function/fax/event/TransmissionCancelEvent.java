package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventObject;

import jp.co.velralio.dsdk.function.fax.FaxTransmissionJob;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;

/**
 * A cancelled transmission job, with how far each of its lines got.
 */
public class TransmissionCancelEvent extends EventObject {

	private TransmissionRequestAttributeSet attributes;
	private TxCancelLine[] lines;

	/**
	 * The source is the job. The array is kept as given, so getLines returns the caller's own
	 * array and later changes to it show through.
	 */
	public TransmissionCancelEvent(FaxTransmissionJob job,
			TransmissionRequestAttributeSet attributes, TxCancelLine[] lines) {
		super(job);
		this.attributes = attributes;
		this.lines = lines;
	}

	public TransmissionRequestAttributeSet getAttributes() {
		return attributes;
	}

	public TxCancelLine[] getLines() {
		return lines;
	}
}
