/*
 * Checked exception, optionally carrying a message, declared by XletContext.getContainer.
 */
package jp.co.velralio.dsdk.xlet;

public class UnavailableContainerException extends Exception {

    public UnavailableContainerException() {}
    public UnavailableContainerException(String string) {
        super(string);
    }
}
