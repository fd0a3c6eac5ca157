package jp.co.velralio.dsdk.panel.event;

/**
 * A KeyListener that does nothing, for listeners that need only one of the two calls.
 */
public abstract class KeyAdapter implements KeyListener {
	/**
	 * Override only the call you need; the other one does nothing.
	 */
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
