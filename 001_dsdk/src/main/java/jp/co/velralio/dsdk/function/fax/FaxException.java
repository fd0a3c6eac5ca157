/*
 * Checked exception for fax errors; constructors that take a cause keep only the cause's toString
 * text, placed after a newline when a message is also given.
 */
package jp.co.velralio.dsdk.function.fax;

public class FaxException extends Exception {
    public FaxException(String msg) {
        super(msg);
    }
    public FaxException() {
    }
    public FaxException(Exception e) {
        super(e.toString());
    }
    public FaxException(String msg, Exception e) {
        super(msg + "\n" + e.toString());
    }
}
