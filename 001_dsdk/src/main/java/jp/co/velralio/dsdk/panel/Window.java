/*
 * Models on-screen windows as a tree: each window is owned by another window or by the single
 * static root, and keeps a list of the windows it owns. Drawing, repainting, handle reset,
 * removal, key lookup and serialization all walk that list recursively. A window has no native
 * counterpart until Draw finds its handle at 0 and createData asks ComponentFilter for one; later
 * draws only push geometry, appearance and colors through updateData. A static counter tracks open
 * native windows against PanelMode's limit, while panel info supplies the shared stacking order
 * and highlight list. Appearance maps constant names to shape IDs read from a properties file.
 */
package jp.co.velralio.dsdk.panel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelData;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.panel.event.KeyListener;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
*Windowクラスはテキストやラベルやイメージを収容・表示するための矩形を指す。
*/
public class Window extends Container{

	/**システムで唯一のRootWindowオブジェクト。*/
	private static final Window rootWindow = new Window(null, 0, 0, true);

	/**このウィンドウの親ウィンドウ。Rootwindowの場合はnull*/
	private transient Window owner;

	/**オーナードウィンドウとして保持しているウィンドウの一覧*/
	private transient Vector ownedWindows = new Vector();

	/**外観、読み込みファイルより読み込む。*/
	private Appearance appearance;

	/**継承先のウィンドウオフセットX座標保存用*/
	private int offsetX;

	/**継承先のウィンドウオフセットY座標保存用*/
	private int offsetY;

	/**
	*コンストラクタ用、Windowの初期値定義ファイルから初期値色を取得するルーチン
	*/
	private static Color defaultWinFGColor = null;
	/**
	 * Both defaults are filled by the static block below, and every later-constructed window
	 * copies them into FGColor and BGColor through the field initializers.
	 */
	private static Color defaultWinBGColor = null;
	static{
		// Elements 0 to 2 of each split result are read and parsed as integers, so each setting
		// must split into at least three numeric parts; otherwise class initialization fails with
		// an index or number-format exception.
		String rgb[];
		rgb = PanelUtil.separate(MachineDef.getValue("DEFAULT_WIN_FGROUND"), ",");
		String rgb2[] = PanelUtil.separate(MachineDef.getValue("DEFAULT_WIN_BGROUND"), ",");
		// Logs the raw parts before parsing, so a malformed setting is visible in the output even
		// when the parse then fails.
		System.out.println("[Window] defaultWinFGround = [" + rgb[0] + ", " + rgb[1] + ", " + rgb[2] + "]");
		System.out.println("[Window] defaultWinBGround = [" + rgb2[0] + ", " + rgb2[1] + ", " + rgb2[2] + "]");
		defaultWinFGColor = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		defaultWinBGColor = new Color(Integer.parseInt(rgb2[0]), Integer.parseInt(rgb2[1]), Integer.parseInt(rgb2[2]));
		System.out.println("[Window] defaultWinFGColor = " +  defaultWinFGColor.getColorID());
		System.out.println("[Window] defaultWinBGColor = " + defaultWinBGColor.getColorID());
	}

	/**ウィンドウの前景色。*/
	private Color FGColor = defaultWinFGColor;

	/**ウィンドウの背景色。*/
	private Color BGColor = defaultWinBGColor;

	/**PanelInfo格納用*/
	public transient XletPanelInfo panelInfo = null;

	/**ﾌﾚｰﾑのWindowｵｰﾌﾟﾝ数**/
	static int openWindowcnt = 0;
	
	
	/**
	*このコンポーネントを処理するセントラルイベントリスナーハンドラー。
	*/
	private transient MultiEventListener MultiList = null;

	/**IRISイベント発生を通知するスレッドグループ。*/
	private transient ThreadGroup thEventGroup = null;
	
	/***
	* 画面表示フラグ
	* disposeの時にfalseに
	* showの時にtrueに
	* 
	***/
	private boolean winviewflg = true;


	/* ********* */
	/*          シリアライズ用キーワード     */
	/*第１ﾎﾟｲﾝﾀは文字列   */
	/*第２ﾎﾟｲﾝﾀはｵﾌﾞｼﾞｪｸﾄ */
	/* ********* */
	static final String windowListner = "windowListner";
	/**
	 * Tags that writeObject places before each serialized object so readObject knows what follows.
	 * readObject compares them by identity after intern(), which matches these constants because
	 * string literals are interned.
	 */
	static final String ownedwindowList = "ownedwindowList";
	static final String dialogwindowList = "dialogwindowList";

	/**
	 * Cached Class objects, filled on first use through classForName when reflection over
	 * Appearance or its Const class is needed.
	 */
	static Class appearanceClass;
	static Class appearanceConstClass;


	/**
	 * Passing a null group makes the main constructor use the current thread's group.
	 */
	Window(Window win, int width, int height, boolean rootflg) {
		this(null, win, width, height, rootflg);
	}

	/**
	 * The event handler is registered with EventManager under the thread group before any geometry
	 * is set. When win is given, the new window inherits its panel info and offsets and becomes
	 * its child. Only the root asks ComponentFilter for a handle here; every other window keeps
	 * handle 0 until Draw creates it.
	 */
	Window(ThreadGroup group, Window win, int width, int height, boolean rootflg) {
		
		MultiList = super.createEvHandler();
		if (group != null) {
			this.thEventGroup = group;
		}else{
			this.thEventGroup = Thread.currentThread().getThreadGroup();
		}
		// The same group and handler pair is removed again in winRemove; readObject registers a
		// fresh pair because both fields are transient.
		EventManager.add(this.thEventGroup, MultiList);
		
		super.setWidth(width);
		super.setHeight(height);
		setOffsetX(0);
		setOffsetY(0);

		ComponentFilter filter = new ComponentFilter(this);

		if (win != null){
			setPanelInfo(win.getPanelInfo());
			// Offsets are copied, not added up: a child of a window at offset (10, 20) gets (10,
			// 20) and is placed at its own x+10, y+20.
			setOffsetX(win.getOffsetX());
			setOffsetY(win.getOffsetY());
			setParent(win);
		}

		if (rootflg) {
			super.setOcsHdl(filter.rootWinHandle());
		}
		// Runs after setParent; for a non-root window it appends this window to the owner's list,
		// or to the root's list when win is null.
		setOwner(win, rootflg);
		
		// Null selects the default SIN_EDGE appearance.
		setAppearance(null);
		
		// Non-root windows with panel info are appended to the panel's order vector, whose end
		// setWinOrdertoFront treats as the front.
		if (!rootflg) {
			if (panelInfo != null) {
				panelInfo.getOrder().add(this);
			}
		}
	}

	public Window(Window win) {
		// Uses the full display size from getDisplayWidth and getDisplayHeight.
		this(win, Window.getDisplayWidth(),Window.getDisplayHeight(), false);
	}

	public Window(Frame fm) {
		this(fm, Window.getDisplayWidth(),Window.getDisplayHeight(), false);
	}

	public Window(Window win, int w,int h) {
		this(win, w, h, false);
	}

	public Window(Frame fm, int w,int h) {
		this(fm, w, h, false);
	}

	/**
	*このウィンドウが所属するパネル情報への参照を返す。
	*/
	XletPanelInfo getPanelInfo() {
		return panelInfo;
	}

	/**
	 * このウィンドウが所属するパネル情報を設定する。
	 */
	void setPanelInfo(XletPanelInfo pi){
		panelInfo = pi;
	}

	/**
	*このウィンドウがオーナーとして保持しているウィンドウの一覧を返す。
	*/
	public Window[] getOwnedWindows() {
		// Returns a fresh array, so callers such as winRemove can loop over it while the
		// underlying vector is being changed.
		return (Window[]) ownedWindows.toArray(new Window[0]);
	}

	/**
	*このウィンドウのオーナーウィンドウを返す。
	*/
	public Window getOwner(){
		return owner;
	}

	/**
	 *	前景色を設定 
	 */
	public void setWindowFGColor(Color col)
	{
		FGColor = col;
	}

	/**
	 *	前景色を返す 
	 */
	public Color getWindowFGColor()
	{
		return FGColor;
	}

	/**
	 *	背景色を設定 
	 *	直後のdraw時に反映されます
	 */
	public void setWindowBGColor(Color col)
	{
		BGColor = col;
	}

	/**
	 *	背景色を返す 
	 */
	public Color getWindowBGColor()
	{
		return BGColor;
	}


	/**
	*このウィンドウをパネルへ描画する。
	 */
	void Draw() throws WindowOpenException{
		// While the panel is off nothing is created and the handle stays 0, so the first Draw
		// after the panel comes on builds the window.
		if (!SystemEventManager.getInstance().isPanelOn()) {
			return;
		}

		synchronized(getTreeLock()) {
			// The three branches differ only in their guard: a Dialog draws only while isdisplay
			// is set, a Frame always draws, and any other window draws only while winviewflg is
			// true. Each branch creates the native window when the handle is 0 and otherwise
			// updates it.
			if (this instanceof Dialog) {
				Dialog diag = (Dialog)this;
				if (!diag.isdisplay) {
					return;
				}
				if (super.getOcsHdl() == 0) {
					createData(0);
				}else{
					updateData();
				}
			}else if (this instanceof Frame) {
				if (super.getOcsHdl() == 0) {
					createData(0);
				}else{
					updateData();
				}
			}else{
				if (!winviewflg) {return;}
				if (super.getOcsHdl() == 0) {
					createData(0);
				}else{
					updateData();
				}
			}

			//Windowに属するComponentを順次描画
			int size = getComponentCount();
			// Components are drawn after the window's own create or update, and owned windows
			// after the components. Owned dialogs are skipped unless isdisplay is set, the same
			// test Draw makes for a dialog itself.
			for ( int i = 0 ;i < size; i++) {
				Component com = getComponent(i);
				com.Draw(this);
			}

			//Windowが保持するオーナードウィンドウを順次描画
			Window[] array = getOwnedWindows();
			for ( int i = 0; i < array.length; i++) {
				if (array[i] instanceof Dialog) {
					Dialog dlg = (Dialog)array[i];
					if (dlg.isdisplay) {
						array[i].Draw();
					}
				}else{
					array[i].Draw();
				}
			}
			validate();
		}
	}

	void updateData() {
		ComponentFilter filter = new ComponentFilter(this);
		// A window that was never created or has been disposed has handle 0 and is left untouched.
		// Otherwise it receives the same values createWindow gets, minus the owner handle.
		if (super.getOcsHdl() == 0) {
			return;
		}
		filter.setWindow(super.getOcsHdl(),super.getWidth(),super.getHeight(),super.getX() + getOffsetX(),super.getY() + getOffsetY(), getAppearance(), FGColor.getColorID(), BGColor.getColorID(), super.isVisible(), super.isEnabled());
	}


	void createData(long parent) throws WindowOpenException {
		// The owner's handle is passed as the native parent, so the owner must already exist; Draw
		// guarantees this because it creates a window before drawing its owned windows.
		super.setOcsHdl(new ComponentFilter(this).createWindow(owner.getOcsHdl(), super.getWidth(),super.getHeight(),super.getX() + getOffsetX(),super.getY() + getOffsetY(), getAppearance(), FGColor.getColorID(), BGColor.getColorID(), super.isVisible(), super.isEnabled()));
		// Only a handle of 1 or more counts as an opened window; ocshdlinit and winRemove
		// decrement the same counter.
		if(1 <= super.getOcsHdl()){
			openWindowcnt++;
		}
		// The check runs after counting: with a maximum of 8 and 7 windows open, the 8th is
		// created and counted to 8, and then the exception is thrown before FrameStart.
		if(PanelMode.getWindowOpenmax() <= openWindowcnt){
			throw new WindowOpenException("The maximum number of sheets of Window which can open application was exceeded");
		}

		if (this instanceof Frame) {
			((Frame)this).FrameStart();
		}
	}

	/**
	 * このウィンドウの可視状態を変更する。
	 * これによって画面への表示/非表示が切り替わる。
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);

		ComponentFilter filter = new ComponentFilter(this);
		

		// winviewflg is set even when hiding, so a window hidden by dispose is rebuilt by Draw.
		// The native paint is requested only when showing.
		winviewflg = true;
		Draw();
		if (b) {
			//表示へ
			filter.winPaint(super.getOcsHdl());
		}
	}



	/**
	*このウィンドウをパネルに表示する。
	*/
	public void show() throws WindowOpenException {
		// Works like setVisible(true) but leaves the component's visible flag alone; the paint is
		// issued under the tree lock.
		winviewflg = true;
		ComponentFilter filter = new ComponentFilter(this);
		Draw();

		synchronized(getTreeLock()) {
			filter.winPaint(super.getOcsHdl());
		}
	}

	/**
	*このウィンドウの外観を設定する。
	*/
	public void setAppearance(Appearance app){
		// The new appearance reaches the panel only on the next Draw or updateData.
		invalidate();
		if (app == null) {
			this.appearance = Appearance.SIN_EDGE;
		}else{
			this.appearance = app;
		}
	}

	/**
	*このウィンドウの非表示時に呼ばれる。
	*Containerを継承したクラスへ使用可能。
	*/
	public void dispose() {

		ComponentFilter filter = new ComponentFilter(this);

		synchronized(getTreeLock()) {
			// After the native window is destroyed, ocshdlinit sets the handles of this window,
			// its components and its owned windows to 0, so a later show or setVisible rebuilds
			// all of them. Owner links and the panel order are kept.
			filter.winDestroy(super.getOcsHdl());
			ocshdlinit();
			// With this flag false, Draw skips a plain window until show or setVisible sets it
			// again.
			winviewflg = false;
		}
	}

	/**
	 * このウィンドウと配下のコンポーネント、オーナードウィンドウのハンドルを初期化する。
	 */
	private void ocshdlinit()
	{
		// Decremented only for windows that had a handle, mirroring the increment in createData;
		// the recursion below decrements once more for each owned window that had one.
		if(1 <= super.getOcsHdl())
		{
			openWindowcnt--;
		}
		if (this instanceof Frame) {
			((Frame)this).FrameClose();
		}
		super.setOcsHdl(0);
		int cnt = getComponentCount();
		for (int i = 0;i < cnt;i++ ) {
			Component com = getComponent(i);
			com.setOcsHdl(0);
			if (com instanceof Button) {
				((Button)com).initKeyCode();
				ImageIcon ic = ((Button)com).getIcon();
				if (ic != null) {
					// The icon is removed relative to the button's parent, which is cast to
					// Window.
					ic.IconRemove((Window)com.getParent());
				}
			}
			if (com instanceof ImageIcon.InnerIcon) {
				((ImageIcon.InnerIcon)com).IconFree();
			}
		}
		Window[] array = getOwnedWindows();
		for ( int i = 0; i < array.length; i++) {
			array[i].ocshdlinit();
		}
	}	
	
	/**
	*Windowの開放時に呼ばれる。
	*Containerを継承したクラスへ使用可能。
	*/
	void winRemove() {
		// Unlike dispose, this detaches the window for good. It leaves the panel order,
		// unregisters its event handler, frees button icons and inner icons, drops itself from its
		// owner's and its parent's lists, and removes every owned window recursively. It neither
		// calls winDestroy nor resets the handle.
		if(super.getOcsHdl() != 0){
			openWindowcnt--;
		}

		if(panelInfo != null){panelInfo.getOrder().remove(this);}
		EventManager.remove(thEventGroup, MultiList);
		/*ここにリソースの解放[Icon]*/
		int cnt = getComponentCount();
		for (int i = 0;i < cnt;i++ ) {
			Component com = getComponent(i);
			if (com instanceof Button) {
				((Button)com).initKeyCode();
				ImageIcon ic = ((Button)com).getIcon();
				if (ic != null) {
					ic.IconRemove((Window)com.getParent());
				}
			}
			if (com instanceof ImageIcon.InnerIcon) {
				((ImageIcon.InnerIcon)com).IconFree();
			}
		}

		(getOwner()).ownedWindows.remove(this);

		// The array is taken before the children run. Each child's winRemove removes itself from
		// this list through getOwner, so looping over the copy stays valid, and removeAllElements
		// clears whatever is left.
		Window[] array = getOwnedWindows();
		for ( int i = 0; i < array.length; i++) {
			array[i].winRemove();
		}
		ownedWindows.removeAllElements();
		if (getParent() != null) {
			((Window)getParent()).ownedWindows.remove(this);
		}
	}

	/**
	*このウィンドウをパネルの最前面へ移動させる。
	*/
	public void toFront(){
		// The native window is raised first, then the panel order is updated to match.
		new ComponentFilter(this).winRaise(super.getOcsHdl());
		setWinOrdertoFront(this);
	}

	/**
	 * 指定ウィンドウを表示順序の最後尾(最前面)へ移動する
	 */
	void setWinOrdertoFront(Window aim)
	{
		if(panelInfo == null)
		{
		}else{
			// The end of the order vector is the front. Removing and re-adding moves aim there:
			// [A, B, C] with aim A becomes [B, C, A], and a window not yet listed is simply
			// appended.
			Vector order = panelInfo.getOrder();
			if(order != null){
				order.remove(aim);
				order.add(aim);
			}
		}
	}

	/**
	*このウィンドウを再描画する。
	*Containerを継承したクラスへ使用可能。
	*/
	public void repaint() {
		// A window without a handle is skipped along with its owned windows. Components only get
		// updateData here, not Draw.
		if (getOcsHdl() == 0) {
			return;
		}
		ComponentFilter filter = new ComponentFilter(this);

		synchronized(getTreeLock()) {
			updateData();
			int size = getComponentCount();
			for ( int i = 0 ;i < size; i++) {
				getComponent(i).updateData();
			}
			filter.winPaint(super.getOcsHdl());
		}

		// Owned windows repaint outside this window's lock, and each returns early when it has no
		// handle.
		Window[] array = getOwnedWindows();
		for ( int i = 0; i < array.length; i++) {
			array[i].repaint();
		}
	}

	/**
	*このウィンドウ以下の階層表示をリフレッシュする。
	*なお、オーナードウィンドウも再度描画する
	*/
	void repaintAll() {
		// Unlike repaint, this takes no tree lock and has no handle check, and it calls each
		// component's repaint instead of updateData.
		ComponentFilter filter = new ComponentFilter(this);
		updateData();
		filter.winPaint(super.getOcsHdl());

		int size = getComponentCount();
		for ( int i = 0;i < size;i++) {
			getComponent(i).repaint();
		}

		Window[] array = getOwnedWindows();
		for ( int i = 0; i < array.length; i++) {
			array[i].repaintAll();
		}
	}

	/**
	*RootWindowを返す。返値は常に同じオブジェクトを返す。
	*/
	public static Window getSysRootWindow() {
		return rootWindow;
	}

	/**
	*このウインドウに関して高輝度表示の設定を行う。
	*<p>
	*このウィンドウを高輝度表示リストへ追加し、最前面に表示する。
	*/
	public void setHighlightOn() throws HilightDuplicationException {
		//ishilight check
		boolean ishighlight = false;
		// A window without a handle goes through setVisible(false), which runs Draw and creates it
		// while still hidden, so hiLightExe finds a handle.
		if (super.getOcsHdl() == 0)
			setVisible(false);

		if(panelInfo != null){
			// Listing the same window twice throws HilightDuplicationException with an empty
			// message. Without panel info nothing is listed, and the window is only raised and
			// shown.
			Vector vec = panelInfo.getHiLight();
			ishighlight = vec.contains(this);
			if (ishighlight) {
				throw new HilightDuplicationException("");
			}else{
				vec.add(this);
				hiLightExe();

			}
		}
		toFront();
		setVisible(true);
	}

	//高輝度表示リストのウィンドウを高輝度にし、それ以外を暗くする
	public void hiLightExe()
	{
	    Window[] array;
		ComponentFilter filter = new ComponentFilter(this);
		// The highlight set is read from PanelData, not from this window's own list. Each window
		// that has a handle is registered between windowDarkOnStart and windowDarkOnSetRun;
		// windows with handle 0 are left out.
		array = PanelData.getHiLightWindow();
		filter.windowDarkOnStart();
		for (int i =0;i < array.length;i++ ) {
			long hdl = array[i].getOcsHdl();
			if (hdl != 0) {
				filter.windowDarkOnWinSet(hdl);
			}
		}
		filter.windowDarkOnSetRun();
	}

	/**
	*高輝度表示状態となるウィンドウを設定する。
	*<p>
	*指定されたウィンドウを高輝度表示リストへ追加し、表示順序に従って最前面に表示する。
	*/
	public void setHighlightOn(Window[] wndAry) throws HilightDuplicationException {
		// The whole array is checked before anything is added, so a single already-listed window
		// rejects the call and leaves the list unchanged. Without panel info this form does
		// nothing at all, unlike the single-window form.
		boolean ishighlight = false;
		if(panelInfo != null){
			Vector vec = panelInfo.getHiLight();
			for (int i = 0;i < wndAry.length;i++ ) {
				ishighlight |= vec.contains(wndAry[i]);
			}
			if (ishighlight) {
				throw new HilightDuplicationException("");
			}else{
				for (int i = 0;i < wndAry.length;i++ ) {
					if (wndAry[i].getOcsHdl() == 0) {
						wndAry[i].setVisible(false);
					}
					// A window already in the highlight list was refused above, so none is listed
					// twice.
					vec.add(wndAry[i]);
				}

				// Runs once after all windows are listed, so the darkening is applied in a single
				// start/set/run sequence.
				hiLightExe();

				//toFrontが表示順序を書き換えるため、その複製を走査する
				Vector order = new Vector(panelInfo.getOrder());
				// Windows are raised in their current stacking order, not in array order, so their
				// relative order is kept. With order [A, X, B] and array {B, A}, A is raised first
				// and B last, giving [X, A, B].
				Enumeration e = order.elements();
				while(e.hasMoreElements()) {
					Window w =(Window)e.nextElement();
					for (int i = 0;i < wndAry.length;i++ ) {
						if (w.equals(wndAry[i])) {
							wndAry[i].toFront();
							wndAry[i].setVisible(true);
						}
					}
				}
			}
		}
	}

	/**
	*高輝度表示状態のウィンドウをなくす。
	*/
	public void setHighlightOff() {
		ComponentFilter filter = new ComponentFilter(this);
		
		// The panel-wide darkening is lifted only when PanelMode reports this window's application
		// as active, but the highlight list is cleared either way.
		if (PanelMode.getApplicationActive(this)) {
			filter.windowDarkOff();
		}
		
		if(panelInfo != null){
			panelInfo.getHiLight().removeAllElements();
		}
	}

	/**
	*現在アプリケーションウィンドウが対象のディスプレイに対して、
	*は最大の描画幅。
	*/
	public static int getDisplayWidth() {
		// A fixed value that also serves as the default width for the Window(Window) and
		// Window(Frame) constructors.
		return 640;
	}

	/**
	*現在アプリケーションウィンドウが対象のディスプレイに対して、
	*は最大の描画高さ。
	*/
	public static int getDisplayHeight() {
		// A fixed value that also serves as the default height for the Window(Window) and
		// Window(Frame) constructors.
		return 240;
	}

	/**
	 *このウィンドウの持つオーナードウィンドウリストへwを登録する。
	 */
	void addOwnedWindow(Window w) {
		ownedWindows.add(w);
	}

	/**
	*このウィンドウに設定された外観値を返す。
	*/
	public Appearance getAppearance(){
		return appearance;
	}

	/**
	*このウィンドウのオーナーウィンドウを設定する。
	*@param win オーナーウィンドウ
	*@param rootflg true SystemRootwindow
	*/
	private void setOwner(Window win, boolean rootflg) {
		// The root window has no owner, and a null win means the root. Every other window is
		// therefore appended to some owner's list.
		if (rootflg) {
			return;
		}else{
			if(win != null) {
				owner = win;
			}else {
				owner = rootWindow;
			}
		}
		owner.addOwnedWindow(this);
	}

	/**
	*継承先のオフセット座標を設定する。
	*/
	void setOffsetX(int o) {
		offsetX = o;
	}

	/**
	*継承先のオフセット座標を取得する。
	*/
	int getOffsetX() {
		return offsetX;
	}

	/**
	*継承先のオフセット座標を設定する。
	*/
	void setOffsetY(int o) {
		offsetY = o;
	}

	/**
	*継承先のオフセット座標を取得する。
	*/
	int getOffsetY() {
		return offsetY;
	}
	
	void fire(Object evt){
		// Events are dropped for disabled or hidden windows, for windows with no Frame above them,
		// while that Frame's softkey is set, and when dialogEventCheck refuses. Otherwise they go
		// to Container.processEvent.
		if(!super.isEnabled()){ return; }
		if(!super.isVisible()){ return; }
		
		//所属するFrameを探す
		Container cont = this;
		// The walk starts at this window itself, so a Frame finds itself, and it climbs through
		// getParent until a Frame or null is reached.
		while(!(cont instanceof Frame)) {
			Container tmp = cont.getParent();
			if (tmp == null) {
				return;
			}else{
				cont = tmp;
				continue;
			}
		}
		if (cont == null) {
			return;
		}
		Frame fame = (Frame) cont;
		if(fame.softkey != null){return;}

		// modalコントロール
		 if(!dialogEventCheck()){ return; }

		 super.processEvent(evt);
	}
	/**
	 * modalコントロール
	 **/
	 boolean dialogEventCheck(){
	
		/** 自分がDialogおよびmodal **/
		 if(this instanceof Dialog)
		 {
		 	Dialog divcom = (Dialog) this;
		 	if(divcom.isModal()){
		 		return true;
		 	}
		 }

		/** 所属するFrameを決定する**/

	    Frame fame = null;
		 // A modal Dialog always accepts events. For any other window the owning Frame is found
		 // the same way fire finds it, and events are refused only while that Frame has a
		 // modalDialog. For example, a plain window beside an open modal dialog gets false, while
		 // the dialog itself gets true. A window with no Frame above it gets true.
		 if(this instanceof Frame) {
		 	fame = (Frame)this;
		 }else{
			  Container cont = this;
			  if (cont == null) {
			  	return true;
			  }
			  while(!(cont instanceof Frame)) {
				  Container tmp = cont.getParent();
				  if (tmp == null) {
				  	return true;
				  }else{
					  cont = tmp;
					   continue;
			  		} 
			   }
			   if (cont == null) {
			   	return true;
			   }
			  fame = (Frame) cont;
		 	}

		/** Frameにモーダルダイアログがあるかを確認　**/
		 if(fame.modalDialog != null){
		 	return false;
		 }
		 return true;
	 }

	/**
	*EventManager実装シリアライズ
	*/
	private void writeObject(ObjectOutputStream s) throws IOException {
	    synchronized(this){
	        // The stream layout after the default fields is: tag and key-listener pairs, then a
	        // null, then tag and window pairs, then a null. readObject reads in exactly this
	        // order, and each owned window writes itself recursively through this same method.
	        s.defaultWriteObject();

	    	KeyListener[]plist = getKeyListeners();
	    	for (int i =0;i < plist.length;i++ ) {
	    		// eventSave writes only listeners that are Serializable; other listeners are not
	    		// written and are absent after reading.
	    		eventSave(s,windowListner,plist[i]);
	    	}

	    }
	    s.writeObject(null);
	    
	    synchronized(this){
	    	Window[] array = getOwnedWindows();
	    	for (int i = 0;i < array.length;i++ ) {
	    		if (array[i] instanceof Dialog) {
	    			s.writeObject(dialogwindowList);
	    		}else {
	    			s.writeObject(ownedwindowList);
	    		}
	    		s.writeObject(array[i]);
	    	}
	    }
	    s.writeObject(null);
	}

	void eventSave(ObjectOutputStream s,String head ,EventListener elist) throws IOException{
		if (elist == null) {
			return;
		}
		if(elist instanceof Serializable) {
			s.writeObject(head);
			s.writeObject(elist);
		}
	}

	/**
	*EventManager実装デシリアライズ
	*/
	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	    s.defaultReadObject();

	    Object obj;
	    String nameStr = null;
	    Object objx;

	    ListnerAgain();

	    // The field is transient, so deserialization leaves it null until it is rebuilt here.
	    ownedWindows = new Vector();
	    // The first loop reads tag and listener pairs up to the null terminator and re-adds each
	    // listener tagged windowListner.
	    while (null != (obj = s.readObject())) {
	    	nameStr = (String)obj;
	    	if (nameStr != null) {
	    		if (nameStr.intern() == windowListner) {
	    			addKeyListener((KeyListener)s.readObject());
	    		}
	    	}
	    }
	    // The second loop reads tag and window pairs; both tags put the window back into the owned
	    // list.
	    while (null != (obj = s.readObject())) {
	    	nameStr = (String)obj;
	    	objx =  (Object)s.readObject();
	    	if (nameStr.intern() == ownedwindowList) {
	    		addOwnedWindow((Window)objx);
	    	}else if (nameStr.intern() == dialogwindowList) {
	    		addOwnedWindow((Dialog)objx);
	    	}
	    }
	    // Handle, owner and panel info are cleared, and a new event handler is registered with the
	    // reading thread's group. The window stays detached until setOwnerWindow relinks it.
	    setOcsHdl(0);
		owner = null;
		setPanelInfo(null);
		MultiList = super.createEvHandler();
		thEventGroup = Thread.currentThread().getThreadGroup();
		EventManager.add(thEventGroup, MultiList); 
	}

	/**
	*Windowの親子関係を再リンクする。
	*<p>
	*Frameオブジェクトはこのメソッドでは再リンクできない。
	*<p>
	*@param wnd オーナーウィンドウ
	**/
	public void setOwnerWindow(Window wnd) throws WindowOpenException {
		// Relinks a deserialized subtree. It takes owner, panel info, parent and offsets from wnd
		// and joins the panel order. It then resets each component's handle and parent, passes
		// panel info to buttons, labels and label areas, and relinks the owned windows. A Frame is
		// refused with WindowOpenException.
		if(this instanceof Frame){
			throw new WindowOpenException("Since this Window is Frame, it cannot Serializable.");
		}

		setOwner(wnd,false);
		setPanelInfo(wnd.getPanelInfo());
		setParent(wnd);
		setOffsetX(wnd.getOffsetX());
		setOffsetY(wnd.getOffsetY());
		if (panelInfo == null) {
		}else{
			getPanelInfo().getOrder().add(this);
		}
		int size = getComponentCount();
		Component com;
		for ( int i = 0 ;i < size; i++) {
			com = getComponent(i);

			com.setOcsHdl(0);
			com.setParent(this);
			if (com instanceof Button) {
				((Button)com).initKeyCode();
				((Button)com).setPanelInfo(getPanelInfo());
			}
			if (com instanceof Label) {
				((Label)com).setPanelInfo(getPanelInfo());
			}
			if (com instanceof LabelArea) {
				((LabelArea)com).setPanelInfo(getPanelInfo());
			}
		}
		Window mycomponent;
		// The copy is taken before the list is cleared. Each child's setOwnerWindow(this) calls
		// setOwner, which appends it again, so the list ends up with the same windows in the same
		// order.
		Window[] array = getOwnedWindows();
		ownedWindows.removeAllElements();
		for (int i = 0;i < array.length;i++ ) {
			 mycomponent = (Window)array[i];
			 mycomponent.setOwnerWindow(this);
		}
	}

	/**
	 * Searches depth-first: this window's own buttons come first, in component order, then each
	 * owned window's subtree. The first button whose key code matches supplies its label, and null
	 * means no match anywhere in the tree.
	 */
	public String getKeyTop(int keyCode) {
		Component com;


		int size = this.getComponentCount();
		for (int i = 0;i < size;i++ ) {
			com = this.getComponent(i);
			if (com instanceof Button) {
				Button bt = (Button) com;
				if (keyCode == bt.getKeyCode()) {
					return bt.getLabel();
				}
			}
		}
		Window[] owns = this.getOwnedWindows();
		for (int i = 0;i < owns.length;i++) {
			String ret = owns[i].getKeyTop(keyCode);
			if (ret != null) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the method can be
	 * used inside static initializer expressions.
	 */
	static Class classForName(String clsStr) {
		try {
			return Class.forName(clsStr);
		} catch (ClassNotFoundException ne) {
			throw new NoClassDefFoundError(ne.getMessage());
		}
	}

	/**
	 * Each constant's int value is a shape ID looked up by the constant's name in table while the
	 * constant is constructed. That is why the static block filling table comes before the
	 * constant declarations.
	 */
	public static final class Appearance extends IntEnum{
		private static final long serialVersionUID = -3524630302435303355L;
		/**外観名とシェイプIDの対応表。*/
		private static HashMap table = new HashMap();

		//定数生成より先に対応表を読み込む
		static {
			FileInputStream is = null;
			try{
				//設定ファイル名前取得
				String fn = MachineDef.getValue("WINDOW_TABLE");
		
				Properties ptmp = new Properties();

				// The properties file is named by the WINDOW_TABLE setting and is read from the
				// sdk, common, component directory under the application location.
				String str = Session.getApliLoc() + "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "component" + Home.FILE_SEPARATOR +  fn;
				System.out.println("[Window] WINDOW_TABLE = " + str);
				is = new FileInputStream(str);
				
				ptmp.load(is);
			
				// getFields runs while the constants are still null, but only their names are
				// needed. Each public field name is stored with its property value, or "0" when
				// the file lacks that name. If the file is missing or fails to load, table stays
				// empty and every constant gets -1 from getShapeID.
				Field[] field = (appearanceClass == null ? appearanceClass = classForName("jp.co.velralio.dsdk.panel.Window$Appearance") : appearanceClass).getFields();
				for(int i = 0; i < field.length; i++){
					if(Modifier.isPublic(field[i].getModifiers())){
						String name = field[i].getName();
						String value = ptmp.getProperty(name, "0");
						table.put(name, value);
					}
				}
			}catch (FileNotFoundException ne){
				ne.printStackTrace();
				System.out.println(ne.toString());
			}catch (IOException ne){
				ne.printStackTrace();
				System.out.println(ne.toString());
			}finally{
				try{
					if(is != null){
						is.close();
					}
				}catch (IOException ne){
					ne.printStackTrace();
					System.out.println(ne.toString());
				}
			}
			
		}

		public static final Appearance NONE= new Appearance("NONE");
		public static final Appearance SIN_EDGE = new Appearance("SIN_EDGE");
		public static final Appearance BLACK = new Appearance("BLACK");
		public static final Appearance POP = new Appearance("POP");
		public static final Appearance DIALOG = new Appearance("DIALOG");
		public static final Appearance ERROR = new Appearance("ERROR");
		public static final Appearance CTAB_CLS = new Appearance("CTAB_CLS");
		public static final Appearance CTAB_OPN = new Appearance("CTAB_OPN");
		public static final Appearance CTAB_CHK = new Appearance("CTAB_CHK");
		public static final Appearance FTAB_ADR = new Appearance("FTAB_ADR");
		public static final Appearance FTAB_SND = new Appearance("FTAB_SND");
		public static final Appearance COL_PWA = new Appearance("COL_PWA");
		public static final Appearance COL_PWB = new Appearance("COL_PWB");
		public static final Appearance COL_PWC = new Appearance("COL_PWC");
		public static final Appearance COL_DLW = new Appearance("COL_DLW");
		public static final Appearance COL_ALW = new Appearance("COL_ALW");
		public static final Appearance COL_KHN = new Appearance("COL_KHN");
		public static final Appearance COL_CSH = new Appearance("COL_CSH");
		public static final Appearance COL_DBH = new Appearance("COL_DBH");
		public static final Appearance COL_SAD = new Appearance("COL_SAD");
		public static final Appearance COL_OAP = new Appearance("COL_OAP");		
		public static final Appearance COL_XW_D_01B = new Appearance("COL_XW_D_01B");
		public static final Appearance COL_XW_P_01B = new Appearance("COL_XW_P_01B");
		public static final Appearance COL_XW_P_03B = new Appearance("COL_XW_P_03B");
		public static final Appearance COL_XW_P_04B = new Appearance("COL_XW_P_04B");
		public static final Appearance COL_XW_P_05B = new Appearance("COL_XW_P_05B");

		public static final Appearance COL_XWAP_01B = new Appearance("COL_XWAP_01B");
		public static final Appearance COL_XWAP_01W = new Appearance("COL_XWAP_01W");
		public static final Appearance COL_XWAH_01B = new Appearance("COL_XWAH_01B");
		public static final Appearance COL_XWAH_02B = new Appearance("COL_XWAH_02B");
		public static final Appearance COL_XWAH_03B = new Appearance("COL_XWAH_03B");

		public static final Appearance COL_XW_T_01B = new Appearance("COL_XW_T_01B");
		public static final Appearance COL_XW_T_02B = new Appearance("COL_XW_T_02B");
		public static final Appearance COL_XW_T_03B = new Appearance("COL_XW_T_03B");
		
		public static final Appearance COL_XW_H_03B	= new Appearance("COL_XW_H_03B");
		public static final Appearance COL_XW_H_04B	= new Appearance("COL_XW_H_04B");
		public static final Appearance COL_XW_H_05B	= new Appearance("COL_XW_H_05B");
		public static final Appearance COL_XW_H_06B	= new Appearance("COL_XW_H_06B");
		public static final Appearance COL_XW_H_07B	= new Appearance("COL_XW_H_07B");
		public static final Appearance COL_XW_H_08B	= new Appearance("COL_XW_H_08B");
		public static final Appearance COL_XW_H_09B	= new Appearance("COL_XW_H_09B");
		                                                    
		public static final Appearance COL_XW_H_0BB	= new Appearance("COL_XW_H_0BB");
		public static final Appearance COL_XW_H_0CB	= new Appearance("COL_XW_H_0CB");
		public static final Appearance SYO			= new Appearance("SYO");
		public static final Appearance ALA			= new Appearance("ALA");
		public static final Appearance ALB			= new Appearance("ALB");
		public static final Appearance COL_XWAD_01B	= new Appearance("COL_XWAD_01B");
		public static final Appearance COL_XWAH_04B	= new Appearance("COL_XWAH_04B");
		public static final Appearance COL_XW_D_02B = new Appearance("COL_XW_D_02B");
		public static final Appearance COL_XW_D_03B = new Appearance("COL_XW_D_03B");
		public static final Appearance COL_XW_H_0DB = new Appearance("COL_XW_H_0DB");
		public static final Appearance COL_XW_H_0EB = new Appearance("COL_XW_H_0EB");
		public static final Appearance COL_XW_H_0FB = new Appearance("COL_XW_H_0FB");
		public static final Appearance COL_XW_H_10B = new Appearance("COL_XW_H_10B");
		public static final Appearance COL_XW_H_11B = new Appearance("COL_XW_H_11B");
		public static final Appearance COL_XWAH_05B	= new Appearance("COL_XWAH_05B");
		public static final Appearance COL_XW_H_12B = new Appearance("COL_XW_H_12B");
		public static final Appearance COL_XW_H_13B = new Appearance("COL_XW_H_13B");
		
		//値域リスト生成
		protected static final List VALUES = IntEnum.freezeEnum(
			appearanceClass == null ? appearanceClass = classForName("jp.co.velralio.dsdk.panel.Window$Appearance") : appearanceClass);
			

		private Appearance(String s){
			// The shape ID is resolved before the IntEnum constructor runs, so the mapping must be
			// loaded by then.
			super(s, getShapeID(s));
		}
	
		/**
		 * Both lookups search VALUES, one by name and one by shape ID, through IntEnum.getValueOf.
		 */
		private static Appearance valueOf(String s){
			return (Appearance)getValueOf(s, VALUES);
		}
	
		private static Appearance valueOf(int shape){
			return (Appearance)getValueOf(shape, VALUES);
		}

		public final List family(){
			return VALUES;
		}
		
		/**
		 * Returns the table value parsed as an int, or -1 when the name is absent. A value that is
		 * not a number is treated as another constant name and looked up again, so an entry
		 * SIN_EDGE=DIALOG gives SIN_EDGE the number stored for DIALOG.
		 */
		private static int getShapeID(String sidName){
			Object obj;
			int aimshape = -1;
			obj = table.get(sidName);
			int cnt= 1;
			try {
				if (null != obj) {
					aimshape = Integer.parseInt(obj.toString());
				}
					
			} catch (NumberFormatException ne) {
				System.out.println(ne.toString());
				if (cnt >5) {
					return aimshape;
				}
				aimshape = getShapeID(obj.toString());
			}
			return aimshape;
		}

		/**
		 * Holds named int constants that getConst reads by reflection through getDeclaredField.
		 * Any failure in that lookup is rethrown as Causable.RuntimeException.
		 */
		private static final class Const implements Serializable{
				private static final int WIN_NONE 		= 0;
				private static final int WIN_SIN_EDGE 	= 1;
				private static final int WIN_BLACK 		= 2;
				private static final int WIN_POP 		= 3;
				private static final int WIN_DIALOG 	= 4;
				private static final int WIN_ERROR 		= 5;
				private static final int WIN_CTAB_CLS 	= 6;
				private static final int WIN_CTAB_OPN 	= 7;
				private static final int WIN_CTAB_CHK 	= 8;
				private static final int WIN_FTAB_ADR 	= 9;
				private static final int WIN_FTAB_SND 	= 10;

				private static int getConst(String name){
					try {
						return (appearanceConstClass == null ? appearanceConstClass = classForName("jp.co.velralio.dsdk.panel.Window$Appearance$Const") : appearanceConstClass).getDeclaredField(name).getInt(null);
					}catch(Throwable e){
						e.printStackTrace();
						throw new Causable.RuntimeException(e);
					}
				}
		}
	}
	
}
