package jp.co.velralio.dsdk.panel;

/**
 * Finds parts of the panel that an application does not hand on itself.
 */
public class ComponentFinder {
	/**
	 * @param frame the frame of an application
	 * @return the soft keyboard open on that frame, or null
	 */
	public static SoftKeyboard getSoftKeyboardInstance(Frame frame) {
		// Throws NullPointerException for a null frame.
		return frame.softkey;
	}
}
