package jp.co.velralio.dsdk.framework.panel.scan;

/**
 * What the scan setup window reports to its screen listener, as the source of an ActionEvent:
 * 1001 when the settings pane was closed with OK.
 */
public class ScanScreenResult {
	private final int code;
	private final boolean flag;

	/**
	 * A fixed pair; the listener reads code and flag from the event's source.
	 */
	public ScanScreenResult(int code, boolean flag) {
		this.code = code;
		this.flag = flag;
	}

	public int getCode() {
		return code;
	}

	public boolean isFlag() {
		return flag;
	}
}
