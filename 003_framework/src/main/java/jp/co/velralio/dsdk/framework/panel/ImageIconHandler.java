package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.ImageIconAppendException;
import jp.co.velralio.dsdk.panel.Window;

/**
 * An icon of a screen, read from an image file and placed on the window.
 */
public class ImageIconHandler extends ComponentHandler {
	private final String fileName;

	public ImageIconHandler(String fileName, Rect rect) {
		this.fileName = fileName;
		setRect(rect);
		// The information's text is the file name, kind 1.
		setComponentInfo(new ComponentInfo(fileName, 1));
	}

	/** An icon is placed on its window by create(Window). */
	public Component create() {
		// Always null: an icon is not a part of its own, but is painted on the window.
		return null;
	}

	public void create(Window window) throws ImageIconAppendException {
		// Each call reads the file again and paints at the top left of the bounds.
		new ImageIcon(fileName).paintIcon(window, getRect().getX(), getRect().getY());
	}

	public int getComponentType() {
		return IMAGE_ICON;
	}
}
