/*
 * Checked exception for core failures, optionally carrying a message.
 */
package jp.co.velralio.dsdk.core.manager;

public class DSDKCoreException extends java.lang.Exception {

    public DSDKCoreException() {
    }

    public DSDKCoreException(String message) {
        super(message);
    }
}
