package jp.co.velralio.dsdk.panel;

/**
 * A window that an application opens over its other windows. While a modal dialog is shown, the
 * other windows of the same frame get no events.
 */
public class Dialog extends Window {
	private static final long serialVersionUID = 1L;

	private boolean modal;

	/** true while the dialog is shown */
	boolean isdisplay = false;

	public Dialog(Window owner, boolean modal) {
		super(owner);
		this.modal = modal;
	}

	public boolean isModal() {
		return modal;
	}

	public void show() throws WindowOpenException {
		isdisplay = true;
		Frame frame = getFrame();
		// Registered before showing, so the other windows are blocked while it opens; a failed
		// open undoes this.
		if (modal && frame != null) {
			frame.modalDialog = this;
		}
		try {
			super.show();
		} catch (WindowOpenException e) {
			isdisplay = false;
			// Cleared only if it is still this dialog, so another modal dialog set later stays in
			// place.
			if (frame != null && frame.modalDialog == this) {
				frame.modalDialog = null;
			}
			throw e;
		}
	}

	public void dispose() {
		super.dispose();
		// Cleared after the window is disposed, so the frame's other windows are blocked until
		// then.
		isdisplay = false;
		Frame frame = getFrame();
		if (frame != null && frame.modalDialog == this) {
			frame.modalDialog = null;
		}
	}

	private Frame getFrame() {
		Container container = getParent();
		while (container != null && !(container instanceof Frame)) {
			container = container.getParent();
		}
		return (Frame) container;
	}
}
