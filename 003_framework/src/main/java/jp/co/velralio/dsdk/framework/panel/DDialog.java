package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Dialog;
import jp.co.velralio.dsdk.panel.Window;

/**
 * A modal dialog of the given size; its owner's screen places it.
 */
public class DDialog extends Dialog {
	public DDialog(Window owner, Size size) {
		// Modal. Placed at 0, 0 only until its owner's screen moves it.
		super(owner, true);
		setBounds(0, 0, size.getWidth(), size.getHeight());
	}
}
