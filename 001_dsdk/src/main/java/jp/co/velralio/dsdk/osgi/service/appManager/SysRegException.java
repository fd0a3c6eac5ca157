/*
 * Checked exception that records which registry operation failed, either SYS_REG_READ or
 * SYS_REG_WRITE, and returns it from getFailedFunc.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

public class SysRegException extends Exception {
    public static final String SYS_REG_READ = "Read";

    public static final String SYS_REG_WRITE = "Write";

    private String function;

    /**
     * Package-private, so only classes in this package can raise it.
     */
    SysRegException(String function) {
        this.function = function;
    }

    public String getFailedFunc() {
        return this.function;
    }
}
