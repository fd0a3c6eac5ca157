/*
 * Fans one reception event out to every listener in the given list, calling the listener method
 * that matches the event's concrete class (G3, G4, Internet or IP). An empty list returns after
 * logging. An event of any other class reaches no listener. Elements are cast to
 * FaxReceptionListener while iterating, so an element of another type throws ClassCastException.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.List;

import jp.co.velralio.dsdk.function.fax.event.FaxReceptionListener;
import jp.co.velralio.dsdk.function.fax.event.ReceptionEvent;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG3Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG4Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionIPEvent;
import jp.co.velralio.dsdk.function.fax.event.ReceptionInternetEvent;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;

public class ReceiveData {

	public void processEvent(ReceptionEvent evt, List list) {
		FunctionManagerActivator.log_debug("[FAX] ReceiveData : processEvent");

		if (list.isEmpty()) {
			FunctionManagerActivator.log_debug("[FAX]             : frListener.isEmpty");
			return;
		}

		if (evt instanceof ReceptionG3Event) {
			for (FaxReceptionListener l : (List<FaxReceptionListener>) list) {
				l.messageReceivedLineG3((ReceptionG3Event) evt);
			}
		} else if (evt instanceof ReceptionG4Event) {
			for (FaxReceptionListener l : (List<FaxReceptionListener>) list) {
				l.messageReceivedLineG4((ReceptionG4Event) evt);
			}
		} else if (evt instanceof ReceptionInternetEvent) {
			for (FaxReceptionListener l : (List<FaxReceptionListener>) list) {
				l.messageReceivedLineInternet((ReceptionInternetEvent) evt);
			}
		} else if (evt instanceof ReceptionIPEvent) {
			for (FaxReceptionListener l : (List<FaxReceptionListener>) list) {
				l.messageReceivedLineIP((ReceptionIPEvent) evt);
			}
		}
	}
}
