package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventListener;

/**
 * Told of the end, the report and the cancel of a fax transmission job.
 */
public interface TransmissionJobListener extends EventListener {

	/**
	 * A TxJobExtListener is also given the detailed failure reason in this call.
	 */
	void transmissionEnd(TransmissionEvent event);

	void transmissionReport(TransmissionReportEvent event);

	void transmissionCancelled(TransmissionCancelEvent event);
}
