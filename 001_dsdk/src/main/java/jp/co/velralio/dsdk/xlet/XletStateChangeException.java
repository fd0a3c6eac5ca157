/*
 * Checked exception, optionally with a message, declared by the xlet lifecycle and energy-saving
 * callbacks.
 */
package jp.co.velralio.dsdk.xlet;

public class XletStateChangeException extends Exception {

    public XletStateChangeException() {
        super();
    }

    public XletStateChangeException(String string) {
        super(string);
    }

}
