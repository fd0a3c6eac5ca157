/*
 * Checked exception that blink throws when an LED request is rejected or fails.
 */
package jp.co.velralio.dsdk.panel;

public class LEDExecutionException extends Exception {

	public LEDExecutionException(String s)
	{
		super(s);
	}
}
