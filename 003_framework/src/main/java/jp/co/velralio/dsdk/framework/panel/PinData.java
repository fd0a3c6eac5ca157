package jp.co.velralio.dsdk.framework.panel;

/**
 * The PIN that a PIN screen checks and changes.
 */
public class PinData {
	/**
	 * Empty until set; setPassword stores whatever it is given, null included.
	 */
	private String password = "";

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
