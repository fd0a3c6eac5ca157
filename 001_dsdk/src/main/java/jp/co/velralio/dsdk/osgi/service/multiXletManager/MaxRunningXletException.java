package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/*Exception class indicating that if you tried to execute an Xlet, the maximum number of running Xlet would be
 * over*/
public class MaxRunningXletException extends Exception {

    /**
     * Constructs a new Exception instance. 
     */
    public MaxRunningXletException()
    {
    }

    /**
     * Constructs a new Exception instance. 
     * @param message A detail message describing the exception.
     */
    public MaxRunningXletException(String message)
    {
        // Thrown in place of starting an Xlet once the running count is at its limit; message kept
        // as detail.
        super(message);
    }
}
