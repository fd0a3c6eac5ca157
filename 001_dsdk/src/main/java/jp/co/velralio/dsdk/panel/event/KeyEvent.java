package jp.co.velralio.dsdk.panel.event;

import java.util.EventObject;

/**
 * A key of the operation panel pressed or released. The key code is the device's code of the key.
 */
public class KeyEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/** The cursor key to the left. */
	public static final int VK_LEFT = 37;

	/** The cursor key to the right. */
	public static final int VK_RIGHT = 39;

	private int keyCode;

	/**
	 * The code is kept as given and is not checked against the VK_ constants.
	 */
	public KeyEvent(Object source, int keyCode) {
		super(source);
		this.keyCode = keyCode;
	}

	public int getKeyCode() {
		return keyCode;
	}
}
