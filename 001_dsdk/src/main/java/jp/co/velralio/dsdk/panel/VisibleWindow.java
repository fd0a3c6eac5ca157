package jp.co.velralio.dsdk.panel;

/**
 * Keeps the window that the panel shows: the root window of the application in front.
 */
public class VisibleWindow {
	/**
	 * One instance for the whole panel, made when the class loads.
	 */
	private static final VisibleWindow instance = new VisibleWindow();

	private Window visible = null;

	public static VisibleWindow getInstance() {
		return instance;
	}

	/**
	 * @param window the window that the panel shows from now on
	 */
	public synchronized void changeVisibleWindow(Window window) {
		visible = window;
	}
}
