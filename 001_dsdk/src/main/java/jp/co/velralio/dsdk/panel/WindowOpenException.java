package jp.co.velralio.dsdk.panel;

/**
 * A window cannot be opened, for example because the application opened too many.
 */
public class WindowOpenException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked; Dialog.show resets its own state and then throws it again.
	 */
	public WindowOpenException(String message) {
		super(message);
	}
}
