package jp.co.velralio.dsdk.system;

/**
 * <p> Abstract adapter class for intercepting a change in system status . 
 * if you want to receive messages, this abstract class should be inherited 
 * and the method of need overridden.</p><br/> 
 */

public abstract class SysEventAdapter implements SysEventListener{
	/**
	 * Both methods are abstract, so subclasses must implement each one, unlike a usual adapter
	 * with empty defaults.
	 */
	public abstract void changeLocale(SystemEvent ev);
	public abstract void ownerRequest(SystemEvent ev);
}
