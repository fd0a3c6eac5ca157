/*
 * A checked exception carrying an optional detail message.
 */
package jp.co.velralio.dsdk.function;

public class DeviceException extends Exception {

	public DeviceException() {
		super();
	}

	public DeviceException(String s) {
		super(s);
	}
}
