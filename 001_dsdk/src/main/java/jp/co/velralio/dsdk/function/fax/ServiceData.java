/*
 * Delivers one FaxServiceEvent to each listener synchronously, in list order. The list must be
 * non-null, and a listener that throws stops delivery to the rest.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Iterator;
import java.util.List;

import jp.co.velralio.dsdk.function.fax.event.FaxServiceEvent;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceListener;

public class ServiceData {

	void processEvent(FaxServiceEvent dispatchEvent, List listeners) {
		if(listeners.isEmpty()) {
			return ;
		}
		
		for(Iterator it = listeners.iterator(); it.hasNext();) {
			FaxServiceListener listener = (FaxServiceListener) it.next();
			listener.statusChanged(dispatchEvent);
		}
	}
	
}
