package jp.co.velralio.dsdk.system;

import java.util.EventObject;

/**
 * <p> Change of the state of the system = Reboot or language and so on, 
 * it is the class that contains a required information when applications 
 * are intercepted the event. </p>
 * 
 */
public class SystemEvent extends EventObject{

	/**
	 *  <p> Constructor of {@link SystemEvent}</p>
	 * @param obj the source of the event
	 */
	public SystemEvent(Object obj) {
		// The source is a Locale for locale changes or a product id for ownership requests, so
		// listeners must cast it to match the event.
		super(obj);
	}

}
