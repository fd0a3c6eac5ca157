package jp.co.velralio.dsdk.util.stateMachine;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * <code>StateMachineUtil</code> provides static utility methods.
 * 
 */
public class StateMachineUtil {
	/**
	 * SimpleDateFormat is not thread safe, and this single shared instance is used by both format
	 * methods without locking.
	 */
	private static SimpleDateFormat zulu = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	static {
		// The literal 'Z' suffix is correct only because the format is pinned to GMT.
		zulu.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * A null input returns null instead of throwing.
	 */
	public static String formatCalendar(Calendar cal) {
		return (cal == null) ? null : zulu.format(cal.getTime());
	}

	public static String formatDate(Date time) {
		return (time == null) ? null : zulu.format(time);
	}

	// ==================resource==================

	private static ResourceBundle messages = null;

	/**
	 * Gets a message from the resource bundle.
	 * 
	 * @param key
	 *            The message's key
	 * @throws MissingResourceException
	 */
	public static String getMessage(String key) throws MissingResourceException {
		// The bundle is loaded lazily without locking, so two threads may both load it; the last
		// assignment wins.
		if (messages == null)
			initializeMessages();
		return messages.getString(key);
	}

	/**
	 * Gets a message from the resource bundle and formats it.
	 * 
	 * @param key
	 *            The message's key
	 * @param replace
	 *            The String to use for the message parameter
	 * @throws MissingResourceException
	 */
	public static String getMessage(String key, String replace)
			throws MissingResourceException {
		String[] repl = { replace };
		// MessageFormat replaces {0} in the stored text with replace.
		return MessageFormat.format(getMessage(key), repl);
	}

	/**
	 * Gets a message from the resource bundle and formats it.
	 * 
	 * @param key
	 *            The message's key
	 * @param replace
	 *            An array of Strings to use for the message's parameters
	 * @throws MissingResourceException
	 */
	public static String getMessage(String key, String[] replace)
			throws MissingResourceException {
		return MessageFormat.format(getMessage(key), replace);
	}

	public static String getMessage(String key, String replace1, String replace2)
			throws MissingResourceException {
		String[] repl = { replace1, replace2 };
		return MessageFormat.format(getMessage(key), repl);
	}

	private static void initializeMessages() {
		messages = ResourceBundle
				.getBundle("jp.co.velralio.dsdk.util.stateMachine.resource");
	}

}
