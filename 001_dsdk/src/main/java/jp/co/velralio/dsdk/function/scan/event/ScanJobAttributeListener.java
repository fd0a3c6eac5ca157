package jp.co.velralio.dsdk.function.scan.event;

/**
 * ScanJobAttributeListener specifies an interface for listening to attribute 
 * update events on a specific ScanJob.  
 */
public interface ScanJobAttributeListener {

	/**
	 * This listener is called when the any attribute update of a Scan Job occurs.
	 *
	 */
	public void attributeUpdate(ScanJobAttributeEvent ev);

}
