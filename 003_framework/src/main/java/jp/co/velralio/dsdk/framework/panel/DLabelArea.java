package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.HorizontalAlignment;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.VerticalAlignment;

/**
 * A label area placed by its bounds, whose lines can be changed and repainted.
 */
public class DLabelArea extends LabelArea {
	/** An area with one empty line. */
	public DLabelArea(Rect rect) {
		this(new Text[] { new Text("") }, rect);
	}

	public DLabelArea(Text[] lines, Rect rect) {
		super(lines);
		setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public void setAlignmentLeftMiddle() {
		setHorizontalAlignment(HorizontalAlignment.LEFT);
		setVerticalAlignment(VerticalAlignment.MIDDLE);
	}

	/** Sets that line (adding lines up to it) and repaints. */
	public void update(Text text, int line) {
		while (getRows() <= line)
			addText("");
		setText(text, line);
		repaint();
	}

	public void update(String text, int line) {
		update(new Text(text), line);
	}
}
