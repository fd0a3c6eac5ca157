/*
 * Creates, shows, hides and removes the panel windows of running xlets, keeping each xlet's
 * XletPanelInfo in the map shared with PanelData. createXletPanel builds a Frame, records it as
 * the xlet's root window and first entry of its order list, and stores the info; visibleXlet and
 * invisibleXlet then show or dispose that root window and flip the info's visible flag. panelOff
 * saves the visible xlets and hides them so panelOn can show the same ones again. changeLocale
 * runs a ChangeLocaleThread that reapplies the system locale to every entry under a power-off lock
 * and a busy alert, then settles panel ownership through the task bar xlet.
 */
package jp.co.velralio.dsdk.osgi.service.panelManager;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBar;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.panel.ExecutingAlertDialog;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.PanelMode;
import jp.co.velralio.dsdk.panel.VisibleWindow;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.WindowOpenException;
import jp.co.velralio.dsdk.system.LockMachineState;

/**
 * 同梱ドライバがパネルを表示するためのマネージャ
 *
 */
public class PanelManager implements PanelManagerService{

	/**
	 * The same map object as PanelData.xletInfoHashMap, so both classes see every registered
	 * panel.
	 */
	private static Map xletInfoHashMap = PanelData.xletInfoHashMap;

	private SystemController sc = null;

	/**
	 * Xlets that were visible at the last panelOff; panelOn shows them again and the list is never
	 * cleared.
	 */
	private ArrayList pwSaveXlets;

	private AppManagerService appm;
	/**
	 * Current locale-change worker; null until the first changeLocale call.
	 */
	private ChangeLocaleThread clth = null;

	// タスクバーのxlet
	private RunningXlet taskBarRX = null;
	/**
	 * Read by ChangeLocaleThread when it finishes: true lets it ask the task bar for panel
	 * ownership, false makes it repaint all windows instead.
	 */
	private boolean ownerReleaseOn = true;

	/**
	* panel マネージャのコンストラクタです。
	*
	*/
	public PanelManager(){
		sc = SystemController.getSystemController();
	}

	/**
	 * AppManager を登録します。<br>
	 * AppManager から呼ばれます。
	 * @param appm AppMmanager
	 */
	public void setAppManager(AppManagerService appm){
		this.appm = appm;
	}

	/**
	 * xlet表示用のパネルを生成します。<br>
	 * DALPに宣言された表示サイズと本体のパネルサイズから<br>
	 * 座標とサイズを決定します。
	 *
	 * @param taskBarRX TaskBar xlet
	 * @return 生成したxlet表示用パネル
	 */
	public synchronized Window createXletPanel(RunningXlet taskBarRX){
		taskBarRX.toString();
		DalpInfo dalp = taskBarRX.getDALPFile();
		String base = null;
		if(dalp  != null){
			base = taskBarRX.getDALPFile().baseName;
		}else{
			base = taskBarRX.toString();
		}

		// Remembers the xlet named "taskbar" so ChangeLocaleThread can later call its
		// askPanelOwner.
		if("taskbar".equals(taskBarRX.toString())){
			this.taskBarRX = taskBarRX;
		}

		String panelSize = "HVGA";
		int panelMode = 0;
		int dispMode = 0;

		try{

			Field field = null;
			// PanelData is loaded once and cached; a ClassNotFoundException surfaces as
			// NoClassDefFoundError, which none of the catches below handles.
			if(panelDataClass == null) {
				panelDataClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelData");
			}

			// Reads the PanelData constant whose name PanelMode.getPanelMode() returns; getInt
			// ignores its argument for a static field. If no such field exists the exception is
			// only printed and panelMode stays 0, so no declared size can match.
			field = panelDataClass.getField(PanelMode.getPanelMode());

			if(panelDataClass == null) {
				panelDataClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelData");
			}

			panelMode = field.getInt(panelDataClass);

		}catch(IllegalArgumentException ex){
			ex.printStackTrace();
			System.out.println(ex.toString());
		}catch(SecurityException ex2){
			ex2.printStackTrace();
			System.out.println(ex2.toString());
		}catch(IllegalAccessException ex3){
			ex3.printStackTrace();
			System.out.println(ex3.toString());
		}catch(NoSuchFieldException ex4){
			ex4.printStackTrace();
			System.out.println(ex4.toString());
		}

		// A xlet with no DALP file declares no display size and gets the default panel.
		String[] dispSize = dalp != null ? dalp.dispSize : new String[0];

		int offsetX = PanelData.DEF_OFFSET_X;
		int offsetY = PanelData.DEF_OFFSET_Y;
		int width = PanelData.DEF_WIDTH ;
		int height = PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT;

		// Unknown names are ignored; for example {"VGA", "HVGA"} gives dispMode 0x1000 | 0x100 =
		// 0x1100.
		for(int i = 0; i < dispSize.length; i++){
		    if("SVGA".equals(dispSize[i])){
		        dispMode |= PanelData.SVGA;
		    }else
			if("WVGA".equals(dispSize[i])){
				dispMode |= PanelData.WVGA;
			}else
			if("VGA".equals(dispSize[i])){
				dispMode |= PanelData.VGA;
			}else
			if("HVGA".equals(dispSize[i])){
				dispMode |= PanelData.HVGA;
			}else
			if("4LINE".equals(dispSize[i])){
				dispMode |= PanelData.LINE4;
			}
		}

		// Example: a device field VGA gives panelMode 0x1000; with dispMode 0x1100 the AND is
		// 0x1000, so the default area is kept: full display width and display height minus the
		// banner.
		if(((panelMode & dispMode) > 0)){
			// 宣言されたパネルサイズと本体が持っているパネルサイズが
			// 一致している場合は、デフォルト値をそのまま使う
		}else{

			// サイズが異なる場合は座標を設定する。
			offsetX = PanelData.DEF_OFFSET_X;
			offsetY = PanelData.DEF_OFFSET_Y;
			width = PanelData.DEF_WIDTH;
			height = PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT;

			// サイズの宣言が無い場合はHVGAとして扱う
			if((dispMode == 0) | ((dispMode & PanelData.HVGA) > 0)){
				// HVGAの場合
				offsetX = PanelData.DEF_OFFSET_X;
				offsetY = PanelData.DEF_OFFSET_Y;
				// The width here is a fixed 600; the height is 240 - 14 = 226.
				width = 600;
				height = PanelData.HVGA_HEIGHT - PanelData.HVGA_BANNER_HEIGHT;
			}

			// Each later check overrides the earlier ones, so with several sizes declared SVGA
			// wins over WVGA, WVGA over VGA and VGA over HVGA; a lone "4LINE" matches none and
			// keeps the defaults. Example: dispMode 0x10000 alone gives width 800 and height 480 -
			// 36 = 444.
			if(((dispMode & PanelData.VGA) > 0)){
				// VGAの場合
				offsetX = PanelData.DEF_OFFSET_X;
				offsetY = PanelData.DEF_OFFSET_Y;
				width = PanelData.VGA_WIDTH;
				height = PanelData.VGA_HEIGHT - PanelData.VGA_BANNER_HEIGHT;
			}

			if(((dispMode & PanelData.WVGA) > 0)){
				// WVGAの場合
				offsetX = PanelData.DEF_OFFSET_X;
				offsetY = PanelData.DEF_OFFSET_Y;
				width = PanelData.WVGA_WIDTH;
				height = PanelData.WVGA_HEIGHT - PanelData.WVGA_BANNER_HEIGHT;
			}

			if(((dispMode & PanelData.SVGA) > 0)){
				// SVGAの場合
				offsetX = PanelData.DEF_OFFSET_X;
				offsetY = PanelData.DEF_OFFSET_Y;
				width = PanelData.SVGA_WIDTH;
				height = PanelData.SVGA_HEIGHT - PanelData.SVGA_BANNER_HEIGHT;
			}
		}

		    // The six-argument overload builds the frame and registers it in the map.
		    Window xletPanel = createXletPanel(taskBarRX, base, offsetX, offsetY, width, height);

		    return xletPanel;

	}

	/**
	* xletから画面を呼び出す。BaseNameを特定できる場合は基づいて呼び出す。
	* BaseNameが無い場合は処理を継続する。
	* @param xlet 利用者のxlet
	* @param basename String
	* @return パネル表示用のpanel objectを返す。
	*/
	public Window createXletPanel( RunningXlet xlet, String basename){
		// Uses the full display height, whereas the one-argument overload subtracts the banner
		// height.
		return createXletPanel( xlet, basename,
				PanelData.DEF_OFFSET_X, PanelData.DEF_OFFSET_Y,
				PanelData.DEF_WIDTH, PanelData.DEF_HEIGHT );
	}

	public Window createXletPanel( RunningXlet xlet, String basename,int x, int y, int w, int h){
		//Panelでは現在はシステムデフォルトのlocaleを用いる。
		Locale locale =  SystemParameter.getLocale();

		URL[] url = null;

		if(xlet.getDALPFile() != null){
			if(appm != null) {
				 // Only looked up when the xlet has a DALP file and an AppManager is set; the
				 // activator's tracker sets it to null while no AppManagerService is available.
				 int size = appm.getClasspathInfo(xlet.getDALPFile()).toArray().length;

				 // 起動状態中のクラスパスを取得する
				 url = (URL[])appm.getClasspathInfo(xlet.getDALPFile()).toArray(new URL[size]);
			}
		}
		// The info is built first because Frame.createFrame takes it; its root window can only be
		// set once the frame exists.
		XletPanelInfo xlPanelInfo = new XletPanelInfo(xlet, null);

		// panelのインスタンスを作成
		Frame window = Frame.createFrame(xlet, w, h, x, y, xlPanelInfo);

		xlPanelInfo.setRootWindow(window);
		xlPanelInfo.setBaseName(basename);

		// Class loader and setRb with the system locale give the info the state that
		// ChangeLocaleThread later refreshes through setRb.
		xlPanelInfo.setClassLoader(xlet.xm.xletCL);
		xlPanelInfo.setRb(locale);

		// xlPanelInfoとwindowが持っているpanelInfoのClassLoaderが同一かどうか確認する
		if(xlPanelInfo.getClassLoader().equals(window.panelInfo.getClassLoader())){
	        System.out.println("DoublexletPanelInfo is same!!");
	    }else{
	        System.out.println("DoublexletPanelInfo is different!!" + xlPanelInfo.getClassLoader() + ";" +  window.panelInfo.getClassLoader());
	    }

		// The root window becomes the first entry of the order list, which visibleXlet raises in
		// sequence and getHiLightWindow falls back to; a second call for the same xlet replaces
		// the earlier map entry.
		xlPanelInfo.getOrder().add(window);
		xletInfoHashMap.put(xlet , xlPanelInfo);

		return window;
	}

	/**
	* xlet のpanelを破棄し、xlet objectをハッシュマップから
	* 削除します。
	*
	* @param xlet 利用者のxlet
	*/
	public void removeXletPanel(RunningXlet xlet){
		Window root = Window.getSysRootWindow();

		// The xlet must already have a panel: for an unknown xlet get returns null and the next
		// line throws NullPointerException.
		XletPanelInfo xlPanelInfo = (XletPanelInfo)xletInfoHashMap.get(xlet);
		Window window = xlPanelInfo.getRootWindow();

		xletInfoHashMap.remove(xlet);

		xlPanelInfo.setRootWindow(null);
		window.panelInfo = null;
		root.remove(window);

		xlPanelInfo.setRootWindow(null);
	}

	/**
	* 動作中のxletのpanelを削除し、xlet　object情報も
	* 消してします。
	*/
	public void removeAllXlet(){
		Set set = xletInfoHashMap.keySet();
		Iterator itr = set.iterator();
		RunningXlet xlet = null;
		XletPanelInfo xlPanelInfo;
		Window window;
		Window root = Window.getSysRootWindow();

		while(itr.hasNext()){
			xlet = (RunningXlet) itr.next();
			if(xlet != null){
				xlPanelInfo = (XletPanelInfo)xletInfoHashMap.get(xlet);
				window = xlPanelInfo.getRootWindow();
				window.panelInfo = null;
				root.remove(window);
				xlPanelInfo.setRootWindow(null);
				xlet = null;
			}
		}

		// Entries are cleared only after every registered window has been detached from the system
		// root window.
		xletInfoHashMap.clear();
	}

	public void changeLocale(Locale l){
		// A worker that reports active is told to stop and joined first; down() makes its loop
		// return at the next entry, and the join also waits out a worker already in its
		// three-second pause. The new worker takes its locale from SystemParameter when it runs.
		if (clth != null && clth.isActive()) {
			// 実行中のスレッドを停止してから起動し直す
            clth.down();
            try {
            	clth.join();
            } catch (InterruptedException e) {
            }
            clth = new ChangeLocaleThread(this);
			clth.start();
		}else{
			clth = new ChangeLocaleThread(this);
			clth.start();
		}
	}

	/**
	 * True only while a worker has its flag set, from the start of its run until it calls down()
	 * after the pause; right after start() it can still be false.
	 */
	public boolean isChangingLocale(){
		boolean active = false;
		if(clth != null && clth.isActive()){
			active = true;
		}
	    return active;
	}

	/**
	* 言語変更中であれば処理中アラートを表示する。
	*/
	public void createChangeLocaleAlertDisplay(){
		if(clth != null && clth.isActive()){
			clth.createAlertDisplay();
		}
	}

	/**
	 * xletが管理しているwindowを画面に表示します。
	 *
	 * @param xlet 利用者のxlet
	 */
	public void visibleXlet(RunningXlet xlet){
		if(xlet != null) {
			if(!xletInfoHashMap.containsKey(xlet)) {
				System.out.println("visibleXlet Error!!!! xlet not found");
				return;
			}

			XletPanelInfo info = (XletPanelInfo)xletInfoHashMap.get(xlet);
			// Showing an xlet that is already visible is only logged.
			if(!info.isVisible()) {
				Window w = info.getRootWindow();

				VisibleWindow.getInstance().changeVisibleWindow(w);
				try {
					w.show();
				} catch (WindowOpenException e) {

					e.printStackTrace();
				}

				// The flag is set before getHiLightWindow is called, because that method skips
				// invisible xlets and this xlet's own windows must count.
				info.setVisible(true);

				if(PanelManager.getHiLightWindow().length != 0){
					w.hiLightExe();
				}else{
					PSend.PSendWindowDarkOff();
				}

				// Raises the xlet's windows in order-list order, root first, then repaints all
				// windows once.
				Vector order = info.getOrder();
				for(int i = 0; i < order.size(); i++){
					PSend.PSendWinRaise(((Window)order.get(i)).getOcsHdl());

				}
				PSend.PSendWinAllPaint();
			}else {
				System.out.println("visibleXlet xlet already visible xlet=" + xlet.toString());
			}
		}
	}

	/**
	 * xlet を非表示にします。
	 *
	 * @param xlet 利用者のxlet
	 */
	public void invisibleXlet(RunningXlet xlet){
		//非表示の場合はDestroy処理。
		if(xlet != null) {
			// Unknown xlets are ignored without a log line.
			if(!xletInfoHashMap.containsKey(xlet)) {
				return;
			}
			XletPanelInfo info = (XletPanelInfo)xletInfoHashMap.get(xlet);
			if(info.isVisible()) {
				Window w = info.getRootWindow();
				// The entry stays in the map with visible false, so panelOn or visibleXlet can
				// show the root window again.
				w.dispose();
				info.setVisible(false);
			}
		}
	}

	/**
	 * 現在ハイライトリストに登録されているWindowを返します。
	 *
	 * @return Window[] windows
	 */
	public static Window [] getHiLightWindow(){
		boolean active = false;
		Vector list = new Vector();
		// The map's lock is held for the whole loop, as iterating a synchronized map requires.
		synchronized(xletInfoHashMap){
		Iterator itr = xletInfoHashMap.keySet().iterator();
		XletPanelInfo xlPanelInfo;
		RunningXlet xlet = null;
		while(itr.hasNext()){
			xlet = (RunningXlet) itr.next();
			if(xlet == null){
				continue;
			}
			xlPanelInfo = (XletPanelInfo) xletInfoHashMap.get(xlet);
			if(!xlPanelInfo.isVisible()){
				continue;
			}
			Vector v = xlPanelInfo.getHiLight();
			if(v.size() == 0){
				list.addAll(xlPanelInfo.getOrder());
			}else{
				active = true;
				list.addAll(v);
			}
		}
		}
		// Example: visible xlet A with hi-light [h1] and visible xlet B with only order [b1, b2]
		// give h1, b1, b2 in map iteration order; if no visible xlet has hi-light windows the
		// result is empty.
		if(!active){
			list.removeAllElements();
		}
		Window[] windows = new Window[list.size()];
		return (Window [])list.toArray(windows);
	}

	/**
	 * VisibleされてたXletのリストを返却します。
	 *
	 * @return ArrayList
	 */
	public ArrayList getVisibleXlets(){
		// A new list built under the map lock, so callers may keep it while entries change.
		ArrayList visibleTm = new ArrayList();
		synchronized(xletInfoHashMap){
		Iterator itr = xletInfoHashMap.keySet().iterator();
		XletPanelInfo xlPanelInfo;
		RunningXlet xlet = null;
		while(itr.hasNext()){
			xlet = (RunningXlet) itr.next();
			if(xlet != null){
				xlPanelInfo = (XletPanelInfo) xletInfoHashMap.get(xlet);
				if(xlPanelInfo.isVisible()) {
					visibleTm.add(xlet);
				}
			}
		}
		}
		return visibleTm;
	}

	/**
	* Panel 表示を停止します。
	*/
	public void panelOff(){
		// This saved list is what panelOn restores, so an xlet already hidden before panelOff
		// stays hidden afterwards.
		pwSaveXlets = getVisibleXlets();
		Iterator itr = pwSaveXlets.iterator();
		while(itr.hasNext()){
			invisibleXlet((RunningXlet)itr.next());
		}
		// Also removes a locale-change alert that may be on screen.
		if(clth != null){
			clth.destroyAlertDisplay();
		}

	}

	/**
	* Panel 表示を再開します。
	*/
	public void panelOn(){
			System.out.println("PanelManager.panelOn()");
		Iterator itr = null;
		// Before any panelOff the list is null and nothing happens; a repeated panelOn only logs
		// each xlet as already visible.
		if(pwSaveXlets != null){
			itr = pwSaveXlets.iterator();
			while(itr.hasNext()){
				visibleXlet((RunningXlet)itr.next());
			}
		}
	}


	/**
	 * Only affects what a locale-change worker does when it finishes.
	 */
	public void ownerRelease(){
		ownerReleaseOn = true;
	}

	public void ownerRequest(){
		ownerReleaseOn = false;
	}

	/**
	 * Static nested class: it reaches the manager through owner and the registered panels through
	 * the static map.
	 */
	static class ChangeLocaleThread extends Thread{
		/**
		 * This worker's own key for lockPowerOff and unlockPowerOff.
		 */
		private Object lockKey;
		private boolean active;
		private Locale l;
		private final PanelManager owner;
		public ChangeLocaleThread(PanelManager pm){
			owner = pm;
			lockKey = new Object();
			active = false;
			l = null;
		}

		public void run(){
			 LockMachineState lockMachineState = LockMachineState.getInstance();
			 // Takes the power-off lock only when it is not already locked, keeping power-off
			 // blocked while entries are updated.
			 if (!lockMachineState.isLockedPowerOff()) {
				 lockMachineState.lockPowerOff(lockKey);

			 }
			 SystemEventManager sm = SystemEventManager.getInstance();
			 // これが重要！！！
			 active = true;

			 // スレッドフラグが生きているかの判断で
			 // 画面PaintがあるかないかAlertが異なります。

			 boolean owner = sm.isOwner();
			 if(owner){
				 // オーナー権を保持しているときのみ
				 createAlertDisplay();
			 }

			 // The locale is read once and applied to every entry with setRb.
			 l = SystemParameter.getLocale();
			 java.util.Iterator itr = PanelManager.xletInfoHashMap.keySet().iterator();
			 RunningXlet xlet = null;
			 while(itr.hasNext()){
				 System.out.println("Loding ResourceBundle .....");
				 // Stopping through down() ends the loop here, and the power-off lock is released
				 // on this early exit as well.
				 if(!active){
					 lockMachineState.unlockPowerOff(lockKey);
					 return;
				 }
				 xlet = (RunningXlet)itr.next();
				 if(xlet != null){
					 XletPanelInfo pInfo = (XletPanelInfo) PanelManager.xletInfoHashMap.get(xlet);
					 pInfo.setRb(l);
				 }
			 }

			 lockMachineState.unlockPowerOff(lockKey);

			 // 3秒間待つ
			  try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			  // The flag is cleared before ownership is settled, so isChangingLocale already
			  // reports false.
			  down();
			  // With ownerReleaseOn true and this side still owner, the task bar xlet is asked to
			  // take panel ownership; with it false all windows are repainted instead.
			  if(this.owner.ownerReleaseOn){
				  if(sm.isOwner()){

					  if(this.owner.taskBarRX != null){
						  TaskBar tb = (TaskBar)this.owner.taskBarRX.xm.xlet;
						  tb.askPanelOwner();
					  }
				  }
			  }else{
				PSend.PSendWinAllPaint();
			  }

			  destroyAlertDisplay();
		}

		public boolean isActive(){
			return active;
		}

		/**
		 * Only clears the flag; run checks it before each entry.
		 */
		public void down(){
			active = false;
		}

		public boolean isDisplay(){
			return ExecutingAlertDialog.getInstance().isDisplay();
		}

		/**
		 * 処理中アラートを生成します。
		 */
		public synchronized void createAlertDisplay(){
			// Shows the shared dialog if it is hidden, otherwise refreshes it; the lock is this
			// worker, so calls on one worker do not interleave.
			ExecutingAlertDialog ed = ExecutingAlertDialog.getInstance();
			ed.initialize();

			if(!ed.isDisplay()){
				ed.show();
			}else{
				ed.update();
			}
		}

		/**
		 * 処理中アラートを更新します。
		 */
		public synchronized void updateAlertDisplay(){
			ExecutingAlertDialog ed = ExecutingAlertDialog.getInstance();
			ed.initialize();

			ed.update();
		}
		/**
		 * 処理中アラートを消去する
		 */
		public synchronized void destroyAlertDisplay(){
			ExecutingAlertDialog ed = ExecutingAlertDialog.getInstance();
			ed.destroy();
		}
	}

	// PanelDataクラスをキャッシュする
	static Class panelDataClass;
	/**
	 * Loads and initializes the class with this class's own loader; NoClassDefFoundError is an
	 * Error, so callers catching only checked exceptions do not see it.
	 */
	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name,true, PanelManager.class.getClassLoader());
			return cls;
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
