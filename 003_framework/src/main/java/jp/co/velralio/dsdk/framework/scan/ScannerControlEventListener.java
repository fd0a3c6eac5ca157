package jp.co.velralio.dsdk.framework.scan;

/**
 * Hears each state change of a ScannerControl.
 */
public interface ScannerControlEventListener {
	/**
	 * Gets each event as it was built; its Result is not copied.
	 */
	public void actionEvent(ScannerControlEvent event);
}
