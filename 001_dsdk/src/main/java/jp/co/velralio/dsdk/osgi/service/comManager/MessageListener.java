package jp.co.velralio.dsdk.osgi.service.comManager;

/**
 * Message listener
 * 
 * 
 */
public interface MessageListener {

	/**
	 * Message is send to this processor through comManager
	 * 
	 * @param msg
	 */
	public void processor(Object msg);
}
