package jp.co.velralio.dsdk.function.print;

/**
 * A print service or job cannot do what was asked.
 */
public class PrintException extends Exception {
	private static final long serialVersionUID = 1L;

	public PrintException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), and the cause's stack trace is kept.
	 */
	public PrintException(Exception cause) {
		super(cause);
	}
}
