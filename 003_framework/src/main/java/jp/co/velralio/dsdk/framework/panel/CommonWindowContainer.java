package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.LabelArea;
import jp.co.velralio.dsdk.panel.Pattern;
import jp.co.velralio.dsdk.panel.Window;

/**
 * A screen with a title line across its top, under which its own parts go.
 */
public class CommonWindowContainer extends WindowContainer {
	protected LabelAreaHandler laTitle;

	public CommonWindowContainer(Window window) {
		super(window);
	}

	/** Builds the title: a label area across the top and a line under it. */
	protected void initialize() {
		int width = getParent().getWidth();
		laTitle = new LabelAreaHandler();
		laTitle.setComponentInfo(new ComponentInfo("", 1));
		// Inset 8 on each side: a window 480 wide gives a title 464 wide, ending at y 24.
		laTitle.setRect(new Rect(8, 2, width - 16, 22));
		laTitle.setAttribute(LabelArea.Box.Decoration.NONE);
		laTitle.setPosition(1);
		add(laTitle);
		// The line sits at y 25, just under the title, from x 4 to 4 short of the right edge.
		add(new PatternHandler(4, 25, width - 8, 1, Pattern.Type.P1_0));
	}
}
