package jp.co.velralio.dsdk.framework.util;

/**
 * The application's log: its lines go to the standard output.
 */
public class ApLogStream {
	/**
	 * This is created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ApLogStream instance = new ApLogStream();

	public static ApLogStream getInstance() {
		return instance;
	}

	public void println(String line) {
		System.out.println(line);
	}
}
