package jp.co.velralio.dsdk.panel.event;

import java.util.EventListener;

/**
 * Receives the hard keys of the operation panel, and the OK and Cancel keys of the soft keyboard.
 */
public interface KeyListener extends EventListener {
	/**
	 * Container.processEvent calls this for hard keys that are pressed, and keyReleased for all
	 * other states.
	 */
	public void keyPressed(KeyEvent e);

	public void keyReleased(KeyEvent e);
}
