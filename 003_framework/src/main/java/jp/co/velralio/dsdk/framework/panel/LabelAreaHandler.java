package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Text;

/**
 * A one-line label area of a screen, with its frame decoration and text position.
 */
public class LabelAreaHandler extends ComponentHandler {
	private int position = 0;
	private LabelArea.Box.Decoration decoration = LabelArea.Box.Decoration.NONE;

	public LabelAreaHandler() {
	}

	public Component create() {
		if (theComponent == null) {
			// No information, or kind 0, means no area.
			if (getComponentInfo() == null || !getComponentInfo().isCreate())
				return null;
			DLabelArea area = new DLabelArea(new Text[] { new Text(getText()) }, getRect());
			// Decoration and position are read only here, so changing them after the area is made
			// does not change it.
			area.getBox().setDecoration(decoration);
			if (position != 0)
				area.setAlignmentLeftMiddle();
			area.setFont(font);
			area.setVisible(isVisible());
			// Unlike a button, a disabled area keeps its set attribute.
			area.setAttributeType(getAttribute());
			theComponent = area;
		}
		return theComponent;
	}

	public int getComponentType() {
		return LABEL_AREA;
	}

	/** 0 keeps the area's own alignment; any other value puts the text at the left, in the middle. */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setAttribute(LabelArea.Box.Decoration decoration) {
		this.decoration = decoration;
	}

	/** Sets the text and shows it. */
	public void setText(String text) {
		// Needs the information set. Before create only the text is kept, and create then shows
		// it.
		getComponentInfo().setText(text);
		update(isVisible());
	}
}
