package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * The source mode choices: ADF, SADF and manual feed, ADF first.
 */
public class SourceModeInfo {
	/**
	 * Three choices; RightWindowControl steps through them modulo this count.
	 */
	protected int createButtonCnt = 3;
	protected int defaultIndex = 0;

	public int getCreateButtonCnt() {
		return createButtonCnt;
	}

	public int getDefault() {
		return defaultIndex;
	}
}
