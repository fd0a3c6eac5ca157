/*
 * Mutable description of one screen component: its owning window handle, item, position, size,
 * labels and display settings. Most fields share names with the parameters of NativeAction's
 * window, button, message and pattern calls, so one instance can carry those values between calls.
 * The getters and setters only store and return values; nothing is validated or derived.
 */
package jp.co.velralio.dsdk.core.eventFilter;

import java.io.Serializable;

import jp.co.velralio.dsdk.util.IntEnum;

/**
 * Serializing an instance also writes out the label array and the IntEnum held in shape.
 */
public class ComponentInfo implements Serializable, Cloneable{

	/**
	 * Handle of the owning window, a long like the window and pane handles that NativeAction
	 * returns.
	 */
	private long ownwindow;
	/**
	 * Held as a long, while NativeAction's item parameters are int.
	 */
	private long item;
	private int x;
	private int y;
	private int width;
	private int height;
	private int attr;
	private int keycode;
	/**
	 * No fixed length is set here; NativeAction's message calls take one, two or three strings
	 * (msg, or msg1 to msg3).
	 */
	private String lableMsgs[];
	private int font;
	private int icon;
	private int iconx;
	private int icony;
	private int wink;
	private int	mbox;
	/**
	 * visible and enabled default to false, so a new instance describes a hidden, disabled
	 * component until the setters run.
	 */
	private boolean visible;
	private boolean enabled;
	private boolean ceanterX;
	private boolean ceanterY;
	private IntEnum shape;
	private int linegapy;
	private int linenum;
	
	public int getAttr() {
		return attr;
	}
	public boolean isCeanterX() {
		return ceanterX;
	}
	public boolean isCeanterY() {
		return ceanterY;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public int getFont() {
		return font;
	}
	public int getHeight() {
		return height;
	}
	public int getIcon() {
		return icon;
	}
	public int getIconx() {
		return iconx;
	}
	public int getIcony() {
		return icony;
	}
	public int getKeycode() {
		return keycode;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object's
	 * labels.
	 */
	public String[] getLableMsgs() {
		return lableMsgs;
	}
	public int getMbox() {
		return mbox;
	}
	public long getOwnwindow() {
		return ownwindow;
	}
	public IntEnum getShape() {
		return shape;
	}
	public boolean isVisible() {
		return visible;
	}
	public int getWidth() {
		return width;
	}
	public int getWink() {
		return wink;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setAttr(int attr) {
		this.attr = attr;
	}
	public void setCeanterX(boolean ceanterX) {
		this.ceanterX = ceanterX;
	}
	public void setCeanterY(boolean ceanterY) {
		this.ceanterY = ceanterY;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setFont(int font) {
		this.font = font;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public void setIconx(int iconx) {
		this.iconx = iconx;
	}
	public void setIcony(int icony) {
		this.icony = icony;
	}
	public void setKeycode(int keycode) {
		this.keycode = keycode;
	}
	/**
	 * Stores the caller's array reference without copying it; later edits to that array show
	 * through getLableMsgs.
	 */
	public void setLableMsgs(String[] lableMsgs) {
		this.lableMsgs = lableMsgs;
	}
	public void setMbox(int mbox) {
		this.mbox = mbox;
	}
	public void setOwnwindow(long ownwindow) {
		this.ownwindow = ownwindow;
	}
	public void setShape(IntEnum shape) {
		this.shape = shape;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setWink(int wink) {
		this.wink = wink;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public long getItem() {
		return item;
	}
	public void setItem(long item) {
		this.item = item;
	}
	public int getLinegapy() {
		return linegapy;
	}
	public int getLinenum() {
		return linenum;
	}
	public void setLinegapy(int linegapy) {
		this.linegapy = linegapy;
	}
	public void setLinenum(int linenum) {
		this.linenum = linenum;
	}
	
	
}
