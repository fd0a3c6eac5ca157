package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Label;
import jp.co.velralio.dsdk.panel.Text;

/**
 * A label placed by its bounds.
 */
public class DLabel extends Label {
	public DLabel(Text text, Rect rect) {
		super(text);
		// rect must not be null here, unlike DButton.
		setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}
}
