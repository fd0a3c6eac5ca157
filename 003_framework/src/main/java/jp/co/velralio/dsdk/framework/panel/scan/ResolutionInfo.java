package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * The resolution choices the scan setup window offers: 100, 200, 300, 400 and 600 dpi, 200 first.
 */
public class ResolutionInfo {
	protected int createButtonCnt = 5;
	/**
	 * The default is index 1, the second choice, not the first.
	 */
	protected int defaultIndex = 1;

	public int getCreateButtonCnt() {
		return createButtonCnt;
	}

	public int getDefault() {
		return defaultIndex;
	}
}
