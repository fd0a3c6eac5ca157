package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventListener;

/**
 * Told of each status change of the fax service.
 */
public interface FaxServiceListener extends EventListener {

	/**
	 * The event's getStatus() holds the status the service changed to.
	 */
	void statusChanged(FaxServiceEvent event);
}
