package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * A part of the scan setup window that is closed with it.
 */
public interface ScanWindowControl {
	/**
	 * Each part disposes the window it was built on.
	 */
	public void dispose();
}
