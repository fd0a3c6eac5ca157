package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventListener;

/**
 * Told of each received fax, by the kind of line it came on.
 */
public interface FaxReceptionListener extends EventListener {

	/**
	 * Each method receives the event subclass of its line kind; all carry the same ReceptionEvent
	 * data.
	 */
	void messageReceivedLineG3(ReceptionG3Event event);

	void messageReceivedLineG4(ReceptionG4Event event);

	void messageReceivedLineInternet(ReceptionInternetEvent event);

	void messageReceivedLineIP(ReceptionIPEvent event);
}
