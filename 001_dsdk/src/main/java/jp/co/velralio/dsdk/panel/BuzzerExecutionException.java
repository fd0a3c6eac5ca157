package jp.co.velralio.dsdk.panel;

/**
 * <p>
 * Exception when running Buzzer go wrong.<br>
 * </p>
 */
public class BuzzerExecutionException extends Exception{
    /**
     * The message is passed to Exception unchanged.
     */
    public BuzzerExecutionException(String message){
        super(message);
    }
}
