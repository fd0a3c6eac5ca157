package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.panel.Window;

/**
 * A pane of the wide scan setup window: the setup window, its settings and the pane's window.
 */
public interface WideScanWindowControl {
	public WideScanSetupWindow getWideParentContainer();

	/**
	 * The settings the pane reads and changes, the same object the setup window shows.
	 */
	public WideScanData getWideScanerData();

	public Window getParentWindow();

	public void dispose();
}
