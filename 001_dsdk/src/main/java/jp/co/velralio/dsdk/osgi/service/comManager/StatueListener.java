package jp.co.velralio.dsdk.osgi.service.comManager;

/**
 * Manager statue handler.
 * 
 * 
 */
public interface StatueListener {

	/**
	 * Execute when activated.
	 */
	public void activeProcess();

	/**
	 * Execute when unload.
	 */
	public void stopProcess();
}
