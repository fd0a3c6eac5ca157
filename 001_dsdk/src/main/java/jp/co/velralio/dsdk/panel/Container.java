package jp.co.velralio.dsdk.panel;

import java.util.Vector;

import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

/**
 * A part that holds other parts. Windows are containers: their parts are drawn in them, and the
 * hard keys that reach a window go to its key listeners.
 */
public abstract class Container extends Component {
	private static final long serialVersionUID = 1L;

	private Vector components = new Vector();

	/**
	 * Adds a part; the part takes the texts of the container's application, and is drawn at once
	 * when the container is drawn already.
	 */
	public Component add(Component component) {
		synchronized (getTreeLock()) {
			// The parent is set first, so the part already belongs to the window when it is drawn.
			component.setParent(this);
			components.add(component);
			// Only a window passes on its panel info and draws its parts; other containers only
			// keep the list.
			if (this instanceof Window) {
				Window window = (Window) this;
				if (component instanceof Button) {
					((Button) component).setPanelInfo(window.getPanelInfo());
				} else if (component instanceof Label) {
					((Label) component).setPanelInfo(window.getPanelInfo());
				} else if (component instanceof LabelArea) {
					((LabelArea) component).setPanelInfo(window.getPanelInfo());
				}
				// A window that is not drawn yet does not create the part here.
				if (getOcsHdl() != 0) {
					component.Draw(window);
				}
			}
			invalidate();
		}
		return component;
	}

	/**
	 * Removes a part, or closes a window that this one owns.
	 */
	public void remove(Component component) {
		synchronized (getTreeLock()) {
			// A window goes through its own dispose and removal instead of this list.
			if (component instanceof Window) {
				((Window) component).dispose();
				((Window) component).winRemove();
				return;
			}
			if (component.getOcsHdl() != 0) {
				// The handle is cleared after destroying, so a later add creates the part anew
				// instead of updating a dead handle.
				new ComponentFilter(component).itemDestroy(component.getOcsHdl());
				component.setOcsHdl(0);
			}
			if (component instanceof Button) {
				((Button) component).initKeyCode();
			}
			if (component instanceof ImageIcon.InnerIcon) {
				((ImageIcon.InnerIcon) component).IconFree();
			}
			components.remove(component);
			component.setParent(null);
			invalidate();
		}
	}

	public void removeAll() {
		// Works on a copy, because remove changes the list.
		Component[] all = getComponents();
		for (int i = 0; i < all.length; i++) {
			remove(all[i]);
		}
	}

	public int getComponentCount() {
		return components.size();
	}

	public Component getComponent(int index) {
		return (Component) components.get(index);
	}

	public Component[] getComponents() {
		return (Component[]) components.toArray(new Component[0]);
	}

	/**
	 * A hard key goes to the key listeners: keyPressed when it goes down, keyReleased when it goes
	 * up. Only a window that is drawn, in a frame that is drawn (the shown application), hears it.
	 */
	protected void processEvent(Object event) {
		Container frame = this;
		// A container with no frame above it hears no keys.
		while (frame != null && !(frame instanceof Frame)) {
			frame = frame.getParent();
		}
		if (!(event instanceof KeyEvent) || getOcsHdl() == 0 || frame == null || frame.getOcsHdl() == 0) {
			return;
		}
		KeyEvent key = (KeyEvent) event;
		if (key.getKeyType() != KeyEvent.KeyType.HARD) {
			return;
		}
		jp.co.velralio.dsdk.panel.event.KeyEvent keyEvent = new jp.co.velralio.dsdk.panel.event.KeyEvent(this, key.getKeyCode());
		KeyListener[] listeners = getKeyListeners();
		for (int i = 0; i < listeners.length; i++) {
			// Any state other than ON is treated as a release.
			if (key.getKeyPress() == KeyEvent.KeyPress.ON) {
				listeners[i].keyPressed(keyEvent);
			} else {
				listeners[i].keyReleased(keyEvent);
			}
		}
	}
}
