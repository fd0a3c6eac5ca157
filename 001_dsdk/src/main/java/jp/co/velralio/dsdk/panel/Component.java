package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.EventListener;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;

/**
 * A part of the operation panel: its place, looks and state, its native handle on the device, and
 * its listeners. A part is drawn under the window that holds it.
 */
public abstract class Component implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The lock of the whole tree of windows and parts. */
	private static final Object treeLock = new Object();

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean valid = false;
	private String name;
	private Font font;
	private AttributeType attributeType = AttributeType.NONE;
	private AttributeColor attributeColor = new AttributeColor();
	private transient Container parent;
	/**
	 * Not serialized, so a part read back from a stream has handle 0 and counts as not drawn.
	 */
	private transient long ocsHdl = 0;
	/**
	 * Not serialized, and no initializer runs on reading back, so this is null until ListnerAgain
	 * is called.
	 */
	private transient Vector listeners = new Vector();

	public Component() {
		font = Font.F12;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(int x) {
		this.x = x;
		// Setters only mark the part invalid; nothing reaches the device until Draw or repaint.
		invalidate();
	}

	public void setY(int y) {
		this.y = y;
		invalidate();
	}

	public void setWidth(int width) {
		this.width = width;
		invalidate();
	}

	public void setHeight(int height) {
		this.height = height;
		invalidate();
	}

	public void setLocation(int x, int y) {
		setX(x);
		setY(y);
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void setBounds(int x, int y, int width, int height) {
		setLocation(x, y);
		setSize(width, height);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		invalidate();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		invalidate();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
		invalidate();
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
		invalidate();
	}

	public AttributeColor getAttributeColor() {
		return attributeColor;
	}

	public void setAttributeColor(AttributeColor attributeColor) {
		// A null is ignored, so attributeColor is never null.
		if (attributeColor != null) {
			this.attributeColor = attributeColor;
			invalidate();
		}
	}

	public Container getParent() {
		return parent;
	}

	void setParent(Container parent) {
		this.parent = parent;
	}

	/**
	 * @return the native handle of the part on the device, 0 while it is not drawn
	 */
	public long getOcsHdl() {
		return ocsHdl;
	}

	void setOcsHdl(long ocsHdl) {
		this.ocsHdl = ocsHdl;
	}

	/**
	 * @return false after a change that the device does not show yet
	 */
	public boolean isValid() {
		return valid;
	}

	public void invalidate() {
		valid = false;
	}

	public void validate() {
		valid = true;
	}

	/**
	 * Sends the part's current state to the device and paints it there.
	 */
	public void repaint() {
		// A part that is not drawn has nothing on the device to update; its changes wait for Draw.
		if (ocsHdl == 0) {
			return;
		}
		// Holding the tree lock keeps the update and paint from interleaving with add or remove on
		// the same tree.
		synchronized (getTreeLock()) {
			updateData();
			new ComponentFilter(this).itemPaint(ocsHdl);
		}
	}

	public Object getTreeLock() {
		return treeLock;
	}

	/**
	 * Creates the part on the device under the window, or updates it when it is there already.
	 */
	void Draw(Window win) throws WindowOpenException {
		// A handle of 0 means the first draw, which creates the part; later draws only send its
		// state.
		if (ocsHdl == 0) {
			createData(win.getOcsHdl());
		} else {
			updateData();
		}
		// Reached only if the device call returns, so a failed create leaves the part invalid and
		// its handle at 0.
		validate();
	}

	/**
	 * Creates the part on the device.
	 * @param parent native handle of the window that holds the part
	 */
	abstract void createData(long parent) throws WindowOpenException;

	/**
	 * Sends the part's current state to the device.
	 */
	abstract void updateData();

	/**
	 * @return a handler that hands the panel's events to this part: touches and hard keys (owner 2,
	 *         type 0x0C0F) as {@link KeyEvent}, and item keys as {@link ActionInfo}. A part that
	 *         has no parent (removed from its window) takes no more events.
	 */
	MultiEventListener createEvHandler() {
		return new MultiEventListener() {
			public void exec(Object event) {
				// Once the part has been removed from its window, its events are dropped.
				if (getParent() == null) {
					return;
				}
				if (event instanceof ByteArrayEvent) {
					ByteArrayEvent byteArrayEvent = (ByteArrayEvent) event;
					// Any other byte-array event is dropped.
					if (byteArrayEvent.getOwner() == 2 && byteArrayEvent.getType() == 0x0C0F) {
						fire(new KeyEvent(byteArrayEvent));
					}
				} else if (event instanceof ActionInfo) {
					fire(event);
				}
			}
		};
	}

	/**
	 * An event of the panel for this part; a part that takes events overrides it.
	 */
	void fire(Object event) {
	}

	/**
	 * Handles an event that is for this part.
	 */
	protected void processEvent(Object event) {
	}

	void addListener(EventListener listener) {
		// A null is never stored. The same listener added twice is called twice, and remove takes
		// out one copy only.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @param listenerType the type of the listeners
	 * @return the listeners of that type, in an array of that type
	 */
	EventListener[] getListeners(Class listenerType) {
		Vector found = new Vector();
		// The listeners are copied under the Vector's lock, so adds and removes during dispatch do
		// not change the copy.
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				if (listenerType.isInstance(listeners.get(i))) {
					found.add(listeners.get(i));
				}
			}
		}
		// The array has the element type asked for, so callers can cast it, for example to
		// KeyListener[]. It is empty when none match.
		return (EventListener[]) found.toArray((EventListener[]) Array.newInstance(listenerType, found.size()));
	}

	/**
	 * Starts a new list of listeners, after the part was read back from a stream.
	 */
	void ListnerAgain() {
		listeners = new Vector();
	}

	public void addKeyListener(KeyListener listener) {
		addListener(listener);
	}

	public void removeKeyListener(KeyListener listener) {
		removeListener(listener);
	}

	public KeyListener[] getKeyListeners() {
		return (KeyListener[]) getListeners(KeyListener.class);
	}
}
