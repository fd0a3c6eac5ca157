package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button;
import jp.co.velralio.dsdk.panel.ImageIcon;
import jp.co.velralio.dsdk.panel.Text;

/**
 * A button placed by its bounds, which can be greyed out and shown reversed (selected).
 */
public class DButton extends Button {
	public DButton(Text text, Rect rect) {
		super(text);
		place(rect);
	}

	public DButton(String text, ImageIcon icon, Rect rect) {
		super(text, icon);
		place(rect);
	}

	public DButton(Text text, ImageIcon icon, Rect rect) {
		super(text, icon);
		place(rect);
	}

	public DButton(ImageIcon icon, Rect rect) {
		super(icon);
		place(rect);
	}

	private void place(Rect rect) {
		// A null rect keeps the button's own bounds.
		if (rect != null)
			setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public void enable() {
		setAttributeType(AttributeType.NONE);
		setEnabled(true);
		repaint();
	}

	public void disable() {
		// A disabled button is grey; this drops any reversed look.
		setAttributeType(AttributeType.GRAY);
		setEnabled(false);
		repaint();
	}

	public void reverse() {
		setAttributeType(AttributeType.INVERSE);
		repaint();
	}

	public void normal() {
		setAttributeType(AttributeType.NONE);
		repaint();
	}

	public void toggle() {
		// Only INVERSE counts as reversed, so a grey button turns reversed here, and its enabled
		// state stays as it is.
		if (isReverse())
			normal();
		else
			reverse();
	}

	public boolean isReverse() {
		return getAttributeType() == AttributeType.INVERSE;
	}
}
