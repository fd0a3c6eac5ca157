package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/**
 * Checked exception signalling the heap limit would be exceeded by running one more Xlet.
 */
public class MaxHeapOverException extends Exception {

/*Exception class indicating that the maximum heap size would be over if you tried to execute an Xlet*/

    /**
     * Constructs a new Exception instance. 
     */
    public MaxHeapOverException()
    {
    }

    /**
     * Constructs a new Exception instance. 
     * @param message A detail message describing the exception.
     */
    public MaxHeapOverException(String message)
    {
        // The message is passed unchanged as the detail message.
        super(message);
    }
}
