/*
 * JNI bindings to a native layer for windows, buttons, messages, patterns, icons, the buzzer and a
 * soft keyboard. The create and update calls return a long handle, and their set counterparts take
 * a window handle plus an item number and return nothing. All methods are static and
 * package-private. The native library has to be loaded before the first call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package jp.co.velralio.dsdk.core.eventFilter;

public final class NativeAction {

	//Window create
	static native long createWindow(long window, int x, int y, int width, int height, int attr, boolean enabled, boolean visible);
	
	//Window Set
	static native long SetWindow(long pane, int x, int y, int width, int height, int attr, boolean enabled, boolean visible);
	
	/**
	 * Unlike setButton just below, updateButton also takes attr.
	 */
	static native long updateButton(long window, int item, int x, int y, int width, int height, int attr, int keycode, String lable, int font, int icon, int iconx, int icony, boolean enabled, boolean visible);
	
	static native void setButton(long window, int item,int x, int y, int width, int height, int keycode, String lable, int font, int icon, int iconx, int icony, boolean enabled, boolean visible);
	
	/**
	 * The Msg0 pair takes attr but no text; the Msg, Msg2 and Msg3 pairs drop attr and take one,
	 * two or three strings, and the last two also add icon and wink.
	 */
	static native long updateMsg0(long window, int item, int x, int y, int width, int height, int attr, int font, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native void SetMsg0(long window, int item,int x, int y, int width, int height, int attr, int font, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native long updateMsg(long window, int item, int x, int y, int width, int height, int font, String msg, int linegapy, int linenum, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native void SetMsg(long window, int item,int x, int y, int width, int height, int font, String msg, int linegapy, int linenum, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native long updateMsg2(long window, int item, int x, int y, int width, int height, int font, String msg1, String msg2, int linegapy, int linenum, int icon, int wink, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native void SetMsg2(long window, int item,int x, int y, int width, int height, int font, String msg1, String msg2, int linegapy, int linenum, int icon, int wink, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native long updateMsg3(long window, int item, int x, int y, int width, int height, int font, String msg1, String msg2, String msg3, int linegapy, int linenum, int icon, int wink, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native void SetMsg3(long window, int item,int x, int y, int width, int height, int font, String msg1, String msg2, String msg3, int linegapy, int linenum, int icon, int wink, boolean enabled, boolean visible, boolean CeanterX, boolean CeanterY);
	
	static native long createPattern(long window, int item, int x, int y, int width, int height, int attr, boolean enabled, boolean visible);

	static native void setPattern(long window, int item,int x, int y, int width, int height, int attr, boolean enabled, boolean visible);

	/**
	 * Returns the root window's handle as a long, the same type as the window parameters above.
	 */
	static native long RootWinHandle();

	static native void winpaint(long pane);
	
	static native void winAllpaint();
	
	static native void winActPaint();
	
	static native void winRaise(long pane);

	static native void winDestroy(long pane);
	
	static native void itemDestroy(long pane);
	
	static native void ItemPaint(long pane);
	
	/**
	 * Of the four dark-mode calls, three return an int status whose meaning is set natively, and
	 * WindowDarkOff returns nothing.
	 */
	static native int WindowDarkOnStart();
	
	static native int WindowDarkOnWinSet(long window);
	
	static native int WindowDarkOnSetRun();
	
	static native void WindowDarkOff();
	
	/**
	 * Same argument order as the BuzzerInfo fields.
	 */
	static native void BuzzerBeat(int cnt, int ontime, int offtime, boolean req_leve);
	
	/**
	 * Unlike the other create calls, enable is an int here while visible stays boolean.
	 */
	static native long CreateIcon(long pane, int icon, int x, int y, int width, int height, int attr, int font, int lamp, int clamp, int state_came, int state_drop, int enable, boolean visible);
	
	static native void SetIcon(long pane, int icon, int x, int y, int width, int height, int attr, int font, int lamp, int clamp, int state_came, int state_drop, int enable, boolean visible);
	
	/**
	 * Registers an icon from a string key or from bitmap bytes and returns an int, which
	 * DeleteIcon takes back as icon_num.
	 */
	static native int RegistIcon(String key);
	
	static native int DeleteIcon(int icon_num);
	
	static native int RegistBitmapIcon(byte[] key);
	
	/**
	 * KeyCodeGet returns an int key code, and KeyCodeRemove takes one back.
	 */
	static native int KeyCodeGet();
	
	static native void KeyCodeRemove(int keycode);
	
	/**
	 * Parameters match the SoftKeyboardInfo fields in the same order; the typed text is read with
	 * SoftKeyboardgetInputAreaString, and SoftKeyboardClose takes a char rather than the int that
	 * KeyCodeGet returns.
	 */
	static native void SoftKeyboardStart(String inTitle, String inInitialString, int inMaxlength, int inLanguage, boolean inMixedChar);
	
	static native void SoftKeyboardClose(char keyCode);
	
	static native String SoftKeyboardgetInputAreaString();
	
	
	
}
