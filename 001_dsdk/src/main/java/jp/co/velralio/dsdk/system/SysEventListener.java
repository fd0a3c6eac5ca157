package jp.co.velralio.dsdk.system;

/**
 * <p> The interface for intercepting a change in system status .
 * if you want to receive messages, this interface should be implemented 
 * and the method of need overridden.</p> 
 */
public interface SysEventListener{
	/**
	 * <p> When the system language is changed, the method notifies applications 
	 * registered in the MFP of a change the language.</p>
	 * @param ev {@link SystemEvent} object includes a information of the language of after change as the Locale class. 
	 */
	public void changeLocale(SystemEvent ev);
	
	/**
	 * <p> This method notifies that ownership has been requested 
	 * for an application.</p>
	 * @param ev {@link SystemEvent} object whose source is the product id of the requested application. 
	 */
	public void ownerRequest(SystemEvent ev);

}
