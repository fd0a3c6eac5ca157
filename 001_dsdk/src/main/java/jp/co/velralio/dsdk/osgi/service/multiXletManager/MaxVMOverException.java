package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/*
 * Indicates that the maximum number of Java VM would be over if you tried to execute an Xlet
 * 
 */
public class MaxVMOverException extends Exception {

    /**
     * Constructs a new Exception instance. 
     */
    public MaxVMOverException()
    {
    }

    /**
     * Constructs a new Exception instance. 
     * @param message A detail message describing the exception.
     */
    public MaxVMOverException(String message)
    {
        // Signals the Java VM count limit would be exceeded; the message becomes the detail
        // message.
        super(message);
    }
}
