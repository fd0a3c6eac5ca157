package jp.co.velralio.dsdk.framework.panel;

/**
 * A key of the panel and the text it enters.
 */
public class CodeTable {
	public int nCode;
	public String szName;

	public CodeTable(int keyCode, String value) {
		nCode = keyCode;
		szName = value;
	}

	public int getKeyCode() {
		return nCode;
	}

	public String getValue() {
		return szName;
	}

	/** True when the key code is this entry's. */
	public boolean equals(int keyCode) {
		return nCode == keyCode;
	}
}
