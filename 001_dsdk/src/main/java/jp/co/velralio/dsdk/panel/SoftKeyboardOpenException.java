package jp.co.velralio.dsdk.panel;

/**
 * This class is an exception related to SoftKeyboard.
 */
public class SoftKeyboardOpenException extends Exception {

    /**
     * Creates SoftKeyboardOpenException instance with a specified message.
     *
     * @param s the message
     */
    public SoftKeyboardOpenException(String s) {
        // Only the message is kept; no cause is attached, so callers see the text alone.
        super(s);
    }

}
