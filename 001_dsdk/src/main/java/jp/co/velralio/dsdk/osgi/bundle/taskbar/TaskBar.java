/*
 * Runs as a system xlet that keeps a list of running, non-system applications in a TaskBarView and
 * decides which of them the panel manager shows. initXlet must run first: it fetches the services,
 * builds the view and records the PAUSED/ACTIVE xlets. startXlet then shows the view and, if this
 * xlet already owns the system, starts panel-owner handling. After that, control arrives from
 * three places: XletEvent callbacks in process, system events such as askPanelOwner, askPowerOff
 * and notifyPowerOn, and OK/CANCEL key presses from an open soft keyboard. These paths share the
 * view's list, the lock-machine state and the flags isOwner, afterPowerOff and firstPanelOn. Most
 * of them end by showing one application and hiding the rest, or by leaving only taskBarRx on
 * screen.
 */
package jp.co.velralio.dsdk.osgi.bundle.taskbar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.manager.SystemEventListener;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxHeapOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.SystemXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletEvent;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletListener;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletState;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.osgi.service.sasManager.SasManagerUtil;
import jp.co.velralio.dsdk.panel.ComponentFinder;
import jp.co.velralio.dsdk.panel.Container;
import jp.co.velralio.dsdk.panel.Frame;
import jp.co.velralio.dsdk.panel.SoftKeyboard;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.KeyEvent;
import jp.co.velralio.dsdk.panel.event.KeyListener;
import jp.co.velralio.dsdk.system.LockMachineState;
import jp.co.velralio.dsdk.system.SysEventManager;
import jp.co.velralio.dsdk.xlet.SaveEnergyMode;
import jp.co.velralio.dsdk.xlet.UnavailableContainerException;
import jp.co.velralio.dsdk.xlet.XletContext;
import jp.co.velralio.dsdk.xlet.XletStateChangeException;
import jp.co.velralio.dsdk.xlet.XletSubStateEnum;

import static jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBarActivator.log;

/**
 * TaskBar xletクラス
 */

public class TaskBar extends SystemXlet implements XletListener,
		SaveEnergyMode, SystemEventListener, KeyListener {

	/**
	 * Put in front of every log message from this class so its output can be picked out of the
	 * shared log.
	 */
	private static final String logPrefix = "[TaskBar] ";
	private SystemController sc;
	/** ボタン等を表示するコンテナ */
	private TaskBarView tbv;
	/** コンテナ情報を取得するためのコンテキスト */
	private jp.co.velralio.dsdk.xlet.XletContext ctx;
	/** AppServiceにアクセスするためのオブジェクト */
	private static AppManagerService amService = null;
	/** MultiXletManagerServiceにアクセスするためのオブジェクト */
	private static MultiXletManagerService mxmService = null;
	/** PanelServiceにアクセスするためのオブジェクト */
	private static PanelManagerService pamService = null;
	/** SystemEventManagerにアクセスするためのオブジェクト */
	private static SystemEventManager semService = null;
	/** TaskBarRunningXletオブジェクト */
	private static RunningXlet taskBarRx = null;
	/** キーリスナーを追加しているかを判断するフラグ */
	private boolean skblAdded = false;
	/**AskPowerOffを受けたかを判断するフラグ*/
	private boolean afterPowerOff=false;
	/** Xletがオーナーかどうかを判断するためのフラグ */
	private boolean isOwner = false;
	/** ACTIVE通知を処理済みのスレッド名を登録する */
	private Vector sxV = new Vector();
	/** AppliactionEventListenerオブジェクト */
	private ApplicationEventListener appEventListener = null;
	/** 最大優先順位を持つアプリケーションのID */
	private String maxPriID = null;
	/** getMaxPriorityIDの結果フラグ */
	private boolean displayMaxPriority = false;
	/** startsAtPOWERONがtrueかつ最優先のものが表示中かを判断するフラグ */
	private boolean maxPriVisible = false;
	/** アプリ切替禁止の状態を取得するためのオブジェクト */
	private LockMachineState lms = null;
	/** アプリ切替禁止中のアプリケーションを表示中かを判断するフラグ */
	private boolean fcAppVisible = false;
	/** ESALogo表示中かを判断するフラグ */
	private boolean logoWindowOn = false;
	/** 初回のパネルオーナー取得処理かを判断するフラグ */
	private static boolean firstPanelOn = true;

	/**
	 * TaskBarコンストラクタ
	 */
	public TaskBar() {
		// Only logs. The context, the services and the view do not exist until initXlet runs, so
		// no other member is usable before then.
		if (log.doDebug())
			log.debug(logPrefix + "TaskBar");
	}

	/**
	 * initXlet()のオーバーライド
	 *
	 * @param ctx
	 *            コンテナ情報を取得するためのコンテキスト
	 * @throws XletStateChangeException
	 */
	public synchronized void initXlet(XletContext ctx) throws XletStateChangeException {
		if (log.doDebug())
			log.debug(logPrefix + "initXlet");

		// get services.
		amService = TaskBarActivator.amService;
		// The services are copied from the activator's static fields into static fields here. They
		// must be non-null by the time initXlet runs, or the check below rejects the start.
		mxmService = TaskBarActivator.mxmService;
		pamService = TaskBarActivator.pamService;
		// SystemEventManager and LockMachineState come from their own singletons, not from the
		// activator.
		semService = SystemEventManager.getInstance();
		lms = LockMachineState.getInstance();

		// check availability.
		if (!(null == amService || null == mxmService
				|| null == semService || null==pamService)) {
			// do nothing.
		} else {
			// If any one service is missing, initialisation is aborted. Later methods therefore
			// use these references without null checks.
			if (log.doError())
				log.error(logPrefix + "other services unavailable.");
			throw new XletStateChangeException("other services unavailable.");
		}

		// 変数etcのセット
		this.ctx = ctx;
		// The SystemController is looked up and kept in sc.
		sc = SystemController.getSystemController();

		// Registers this object as the application event handler with SysEventManager.
		SysEventManager sem = SysEventManager.getInstance();
		sem.setApplicationEventHandler(this);
		// ctx must already be assigned at this point, because getRootWindow reads it to find the
		// window the view is built on.
		tbv = new TaskBarView(this, getRootWindow());

		// 内在アプリ以外のアプリがすでに起動中の場合には、その情報を取得しTaskBarViewのリストに追加する。
		ArrayList rxs = new ArrayList();
		// PAUSED/ACTIVEのアプリのみを対象とする。
		for (RunningXlet xlet : (ArrayList<RunningXlet>) ((ArrayList) mxmService
				.getRunningXlet()).clone()) {
			// States are compared through toString() instead of by identity, both here and in
			// update.
			XletState state = xlet.getXletState();
			// An xlet is left out when it is a system xlet whose product id is not 11030100, or
			// when its state is neither PAUSED nor ACTIVE.
			if ((xlet.getDALPFile().isSystem
					&& !(xlet.getDALPFile().product_id.equals("11030100")))
					|| !((state.toString().equals(XletState.PAUSED.toString()))
					|| (state.toString().equals(XletState.ACTIVE.toString())))) {
				// 対象外のアプリのうち、TaskBar自身を保持する
				if (xlet.getDALPFile().product_id.equals("11030101")) {
					// Among the xlets left out, the one with product id 11030101 is stored in the
					// static taskBarRx. This is the only assignment of that field, so if no such
					// xlet is running at init, every later hide/show of taskBarRx receives null.
					taskBarRx = xlet;
				}
				continue;
			}
			// Inserting at index 0 reverses the manager's order: running [A, B, C] becomes [C, B,
			// A] in the view.
			rxs.add(0, xlet);
		}
		tbv.setRxList(rxs);
		// The list must be set before updateList so the view draws from the new snapshot.
		tbv.updateList();

		tbv.dispJavaLogo();

		// 最大優先順位を持つアプリケーションのIDを取得
		maxPriID = getMaxPriorityID();
		if (maxPriID != null) {
			// This flag turns on the priority branch in process. It stays false when no installed
			// application has autoRun set.
			displayMaxPriority = true;
		}

		if (log.doDebug())
			log.debug(logPrefix + "initXlet end");
	}

	/**
	 * startXlet()のオーバーライド
	 *
	 * @throws XletStateChangeException
	 */
	public synchronized void startXlet() throws XletStateChangeException {
		if (log.doDebug())
			log.debug(logPrefix + "startXlet");

		// The view is shown first, whether or not this xlet owns the panel.
		tbv.show();

		// When this xlet already owns the system, owner handling starts here. Otherwise it starts
		// only when askPanelOwner is called from outside.
		if (semService.isOwner()) {
			if (log.doDebug())
				log.debug(logPrefix + "startXlet askPanelOwner()");
			askPanelOwner();
		}
		if (log.doDebug())
			log.debug(logPrefix + "startXlet end");
	}

	/**
	 * pauseXlet()のオーバーライド
	 */
	public synchronized void pauseXlet() {
	}

	/**
	 * destroyXlet()のオーバーライド
	 *
	 * @param isUnconditional
	 * @throws XletStateChangeException
	 */
	public synchronized void destroyXlet(boolean isUnconditional)
			throws XletStateChangeException {
	}

	/**
	 * 対象アプリ以外を非表示にする。RunningXletのステータスに関わらず、非表示・表示を実行する。
	 *
	 * @param rx
	 *            表示させるXlet(invisibleXlet実行対象以外のもの)
	 */
	public synchronized void changeApp(RunningXlet rx) {
		if (log.doDebug()) {
			log.debug(logPrefix + "changeApp");
		}

		// Works on a copy of the view's list, so setRxList calls from other threads do not disturb
		// the loop.
		List l = (ArrayList)((ArrayList) tbv.getRxList()).clone();
		for(int i=0; i<l.size(); i++){
			RunningXlet xlet = (RunningXlet)l.get(i);
			// Every listed xlet is hidden and paused, including rx itself. rx is then started
			// again and shown below, so the order "pause all, then start one" matters.
			pamService.invisibleXlet(xlet);
			mxmService.pauseXlet(xlet);
			if (log.doDebug()) {
				log.debug(logPrefix + "changeApp() invisibleXlet " + xlet);
			}
		}
		try {
			// On MaxHeapOverException the stack trace is printed, and the method still goes on to
			// show rx and hide the task bar.
			mxmService.startXlet(rx);
		} catch (MaxHeapOverException e) {
			e.printStackTrace();
		}
		pamService.visibleXlet(rx);
		// The request goes to the listener set by addAppicationEventListener, and only while this
		// xlet holds the panel (isOwner).
		if (isOwner) {
			appEventListener.ownerRequest(rx);
		}
		if (log.doDebug()) {
			log.debug(logPrefix + "changeApp() visibleXlet " + rx);
		}

		// taskBarRx is hidden last, after the chosen application has been made visible.
		pamService.invisibleXlet(taskBarRx);
		if (log.doDebug()) {
			log.debug(logPrefix + "changeApp() invisibleXlet " + taskBarRx);
		}
	}

	/**
	 * 処理は未実装。
	 *
	 */
	public synchronized void changeKunlun() {
		// Only logs; no application switch takes place.
		if (log.doDebug())
			log.debug(logPrefix + "changeKunlun");
	}

	/**
	 * tbv.rxListと、現時点の各RunningXletのステータスを比較して、必要に応じてtbv.rxListを更新する。
	 * PAUSEED/ACTIVE以外のもの、内在アプリ、自分自身以外をrxListから除去する。
	 *
	 */
	private synchronized void update() {
		if (log.doDebug())
			log.debug(logPrefix + "update");

		// Takes a copy of the current view list for comparison with a list freshly built from the
		// manager.
		List oldRxList = (ArrayList)((ArrayList) tbv.getRxList()).clone();
		if (oldRxList == null)
			oldRxList = new ArrayList();

		ArrayList newRxList = new ArrayList();
		for (RunningXlet xlet : (ArrayList<RunningXlet>) ((ArrayList) mxmService
				.getRunningXlet()).clone()) {
			XletState state = xlet.getXletState();
			// Uses the same filter as initXlet, but does not record taskBarRx.
			if (xlet.getDALPFile().isSystem
					&& !(xlet.getDALPFile().product_id.equals("11030100"))) {
				continue;
			} else if ((state.toString().equals(XletState.PAUSED.toString()))
					|| (state.toString().equals(XletState.ACTIVE.toString()))) {
				// Front insertion keeps the same reversed order that initXlet produces.
				newRxList.add(0, xlet);
			}
		}
		// Only the counts are compared. A change that keeps the size the same, for example [A, B]
		// becoming [A, C], returns here and leaves the view as it was.
		if (oldRxList.size() == newRxList.size()) {
			return;
		}
		// The new list replaces the view's list before updateList and refreshList redraw it.
		tbv.setRxList(newRxList);
		tbv.updateList();

		int changeStartIndex = 0;
		if (oldRxList.size() < newRxList.size()) {
			changeStartIndex = 0;
		} else {
			int index = newRxList.indexOf(mxmService.getVisibleXlet());
			if (newRxList.size() > 0) {
				changeStartIndex = 0;
			} else {
				changeStartIndex = -1;
			}
		}

		// Runs only when the count has changed.
		tbv.refreshList();
	}

	/**
	 * 引数で指定されたrunningXletの略称を取得する。指定引数がnullの時、略称がない時にはnullを返す。
	 *
	 * @param rx
	 * @return 略称
	 */
	public String getAbbreviation(RunningXlet rx) {
		if (log.doDebug()) {
			log.debug(logPrefix + "getAbbreviation");
		}
		// A null rx, or an xlet without DALP info, gives null. Otherwise the value is the
		// "abbreviation" entry for the current system locale, which may itself be null.
		if (rx != null) {
			DalpInfo df = rx.getDALPFile();
			if (df != null) {
				String tempString = df.getString(
						SystemParameter.getLocale(), "abbreviation");
				return tempString;
			}
		}
		return null;
	}

	/**
	 * 引数で指定されたRunningXletのタイトルを取得する。引数はnullでもかまわない。
	 * 取得した文字列が指定文字数より長い場合には文字列をカットする。
	 *
	 * @param rx
	 * @param isWide
	 *            ワイドモードで表示する場合にはtrue
	 * @return タイトル名
	 */
	public String getTitle(RunningXlet rx, boolean isWide) {
		if (log.doDebug()) {
			log.debug(logPrefix + "getTitle");
		}
		if (rx != null) {
			DalpInfo df = rx.getDALPFile();
			if (df != null) {
				// Titles longer than the limit are cut to limit minus 2 characters plus "...".
				// With isWide false, a 12-character title becomes its first 8 characters plus
				// "...", 11 in all. With isWide true the limit is 14, so a 15-character title
				// becomes 12 characters plus "...".
				int threshold = 10;
				String tempString = df.getString(
						SystemParameter.getLocale(), "title");
				if (isWide)
					threshold = 14;

				// A null title is returned as is. A title exactly at the limit, such as 10
				// characters when not wide, is not cut.
				if (tempString != null && tempString.length() > threshold) {
					tempString = tempString.substring(0, threshold - 2) + "...";
				}
				return tempString;
			}
		}
		return null;
	}

	/**
	 * Same lookup as the two-argument getTitle but with no length limit. Returns null for a null
	 * rx or missing DALP info.
	 */
	public String getTitle(RunningXlet rx) {
		if (log.doDebug()) {
			log.debug(logPrefix + "getTitle");
		}
		if (rx != null) {
			DalpInfo df = rx.getDALPFile();
			if (df != null) {
				String tempString = df.getString(
						SystemParameter.getLocale(), "title");
				return tempString;
			}
		}
		return null;
	}

	/**
	 * アイコンのURLを取得する。引数はnullでもよい。 アイコンがない場合には何も取得しない。
	 *
	 * @param df
	 * @return URL
	 */
	public URL getIconResurce(DalpInfo df) {
		if (log.doDebug()) {
			log.debug(logPrefix + "getIconResurce");
		}
		// Returns null when there is no DALP info or when the application manager has no install
		// registry for it.
		if (df == null)
			return null;
		InstallRegistry ir = amService.getRegistry(df);
		if (ir == null) {
			return null;
		}

		// The icon path is the install path followed directly by the locale's icon file name, with
		// no separator added. The install path must therefore already end with one.
		StringBuffer fn = new StringBuffer(ir.getApliInstallPath());
		String absPath = ir.getApliInstallPath();
		fn.append(df.getIconInfo(SystemParameter.getLocale()).name);

		File file = new File(fn.toString());
		// A URL is returned only when the path names an existing regular file. A missing file, a
		// directory or a MalformedURLException gives null.
		if (file.exists() && file.isFile()) {
			try {
				return file.toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/** MultiXletManagerの変更処理 */
	public void process(XletEvent e) {
		// Reacts to MultiXletManager events. Only events whose source is an XletState are handled;
		// ACTIVE and DESTROYED change visibility, and other states only refresh the list.
		Object source = e.getSource();
		String ID = e.getID();

		if (source instanceof XletState) {
			// The list is refreshed first, so the visibility decisions below use the state that
			// includes this event.
			update();

			XletState eventStatus = (XletState) source;
			// The name of the notifying thread serves as the key of the re-entry guard sxV.
			String currentThrName = Thread.currentThread().getName();

			if (log.doDebug())
				log.debug(logPrefix + "[" + "TaskBar" + " XletListener]"
								+ " " + currentThrName + " XletState="
								+ eventStatus);

			if (eventStatus == XletState.ACTIVE) {
				// A thread name added here is removed only at the end of the DESTROYED branch. A
				// second ACTIVE event from the same thread name before that DESTROYED event
				// therefore returns at once.
				if (sxV.contains(currentThrName))
					return;
				sxV.add(currentThrName);

				// addKeyListenerが行われていなければ処理する。
				if (skblAdded == false) {
					// Listener registration happens once per skblAdded cycle. keyPressed
					// (OK/CANCEL) and notifyPowerOn set the flag back to false.
					ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList())
							.clone();
					if (rxList != null) {
						RunningXlet openRunningXlet = null;
						Frame openRunningXletPanel = null;
						for (int j = 0; j < rxList.size(); j++) {
							RunningXlet tempRx = (RunningXlet) rxList.get(j);
							// Expects each xlet's container to be a Frame. The soft keyboard is
							// looked up inside that frame.
							openRunningXletPanel = (Frame) tempRx.xm.getContainer();
							if (openRunningXletPanel != null) {
								SoftKeyboard skb = ComponentFinder
										.getSoftKeyboardInstance(openRunningXletPanel);
								if (skb != null) {
									if (log.doDebug())
										log
												.debug(logPrefix
														+ "[" + "TaskBar" + " XletListener]"
														+ "openRX=" + tempRx);
									openRunningXlet = tempRx;
									// The loop does not stop at the first match, so every listed
									// xlet whose frame holds a soft keyboard gets this listener.
									skb.addKeyListener(this);
									if (log.doDebug())
										log
												.debug(logPrefix
														+ "[" + "TaskBar" + " XletListener]"
														+ "skb.addKeyListener()");
									skblAdded = true;
								}
							}
						}
						if (openRunningXlet != null) {
							// While any soft keyboard is found, the task bar is hidden so the
							// application that owns the keyboard stays in front.
							pamService.invisibleXlet(taskBarRx);
						}
					}
				}

				ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList())
						.clone();

				// The list is scanned again, because the keyboard check above runs only while
				// skblAdded is false.
				RunningXlet openRunningXlet = getSKBOpenRunningXlet();

				// SKBが開いていない場合のみ表示切替を行う。
				if (openRunningXlet == null) {
					// With exactly one application, that application is shown and the task bar is
					// hidden, without checking the lock or priority.
					if (rxList != null && rxList.size() == 1) {
						RunningXlet xlet = (RunningXlet) rxList.get(0);
						pamService.visibleXlet(xlet);
						if (isOwner) {
							appEventListener.ownerRequest(xlet);
						}
						if (log.doDebug())
							log
									.debug(logPrefix
											+ "[" + "TaskBar" + " XletListener]"
											+ "visibleXlet() " + xlet);

						pamService.invisibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "invisibleXlet() " + taskBarRx);
					} else {
						// A non-null id means application switching is locked to that product. The
						// loop keeps the last xlet in list order whose product id matches.
						String forbidID = getForbitChageAppliPID();
						if (forbidID != null) {
							RunningXlet maxRx = null;
							DalpInfo df;
							for (int j = 0; j < rxList.size(); j++) {
								RunningXlet tempRx = (RunningXlet) rxList.get(j);
								if (tempRx != null) {
									df = tempRx.getDALPFile();
									if(df != null){
										if(forbidID.equals(df.product_id)){
											maxRx = tempRx;
										}
									}
								}
							}
							if (maxRx != null) {
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "process() maxRx=" + maxRx);
								pamService.visibleXlet(maxRx);
								// Marks that the locked application is now the one on screen.
								fcAppVisible = true;
								if (isOwner) {
									appEventListener.ownerRequest(maxRx);
								}
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "visibleXlet() " + maxRx);

								pamService.invisibleXlet(taskBarRx);
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "invisibleXlet() " + taskBarRx);
								// Other xlets are hidden by comparing product ids, so an xlet that
								// shares maxRx's product id stays visible.
								for (int j = 0; j < rxList.size(); j++) {
									RunningXlet tempRx = (RunningXlet) rxList.get(j);
									if(!tempRx.getDALPFile().product_id.equals(maxRx.getDALPFile().product_id)){
										pamService.invisibleXlet(tempRx);
										if (log.doDebug())
											log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "invisibleXlet() " + tempRx);
									}
								}
								// Returns so that the priority branch and the task-bar fallback do
								// not override the locked application.
								return;
							}
						}
						// Runs only when initXlet found an autoRun maximum-priority id and no
						// askPanelRelease has cleared it since.
						if (displayMaxPriority && rxList != null) {
							RunningXlet maxRx = null;
							DalpInfo df;
							for (int j = 0; j < rxList.size(); j++) {
								RunningXlet tempRx = (RunningXlet) rxList.get(j);
								if (tempRx != null) {
									df = tempRx.getDALPFile();
									if(df != null){
										if(maxPriID.equals(df.product_id)){
											maxRx = tempRx;
										}
									}
								}
							}
							if (maxRx != null) {
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "process() maxRx=" + maxRx);
								pamService.visibleXlet(maxRx);
								// Marks that the maximum-priority application is now the one on
								// screen.
								maxPriVisible = true;
								if (isOwner) {
									appEventListener.ownerRequest(maxRx);
								}
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "visibleXlet() " + maxRx);

								pamService.invisibleXlet(taskBarRx);
								if (log.doDebug())
									log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "invisibleXlet() " + taskBarRx);
								for (int j = 0; j < rxList.size(); j++) {
									RunningXlet tempRx = (RunningXlet) rxList.get(j);
									if(!tempRx.getDALPFile().product_id.equals(maxRx.getDALPFile().product_id)){
										pamService.invisibleXlet(tempRx);
										if (log.doDebug())
											log.debug(logPrefix
													+ "["+"TaskBar"+" XletListener]"
													+ "invisibleXlet() " + tempRx);
									}
								}
								return;
							}
						}

						// Fallback for zero or several applications with no lock match and no
						// priority match. taskBarRx is hidden and shown again, then every listed
						// xlet is hidden, leaving only the task bar.
						pamService.invisibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "invisibleXlet() " + taskBarRx);

						pamService.visibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "visibleXlet() " + taskBarRx);

						for (int j = 0; j < rxList.size(); j++) {
							RunningXlet tempRx = (RunningXlet) rxList.get(j);
							if (log.doDebug())
								log.debug(logPrefix + "["+"TaskBar"+" XletListener()]" +
										"invisibleXlet " + tempRx);
							pamService.invisibleXlet(tempRx);
						}
					}
				}
			} else if (eventStatus == XletState.DESTROYED) {
				// 禁止アプリの終了を感知する
				if(getForbitChageAppliPID() != null){
					if(ID.equals(getForbitChageAppliPID())){
						XletContext tmp = (XletContext)lms.getLockAppliChgeObj();
						lms.unlockAppliChange(tmp);
					}
				}
				ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList())
				.clone();
				if(rxList != null){
					// A keyboard-owning application takes priority here too: the task bar and
					// every xlet with a different product id are hidden.
					RunningXlet openRunningXlet = getSKBOpenRunningXlet();
					if(openRunningXlet != null){
						pamService.invisibleXlet(taskBarRx);
						for (int j = 0; j < rxList.size(); j++) {
							RunningXlet tempRx = (RunningXlet) rxList.get(j);
							if (!(tempRx.getDALPFile().product_id
									.equals(openRunningXlet.getDALPFile().product_id))) {
									// SKBが表示されている対象以外を非表示にする
									if (log.doDebug())
										log.debug(logPrefix + "["+"TaskBar"+" XletListener()]"+ "invisibleXlet " + tempRx);
									pamService.invisibleXlet(tempRx);
							}
						}
					}
					else if (rxList != null && rxList.size() == 1) {
						RunningXlet xlet = (RunningXlet) rxList.get(0);
						pamService.visibleXlet(xlet);
						if (isOwner) {
							appEventListener.ownerRequest(xlet);
						}
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "visibleXlet() " + xlet);

						pamService.invisibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "invisibleXlet() " + taskBarRx);
					}else if(getForbitChageAppliPID() != null){
						RunningXlet maxRx = null;
						String forbidID = getForbitChageAppliPID();
						DalpInfo df;
						for (int j = 0; j < rxList.size(); j++) {
							RunningXlet tempRx = (RunningXlet) rxList.get(j);
							if (tempRx != null) {
								df = tempRx.getDALPFile();
								if(df != null){
									if(forbidID.equals(df.product_id)){
										maxRx = tempRx;
									}
								}
							}
						}
						if (maxRx != null) {
							if (log.doDebug())
								log.debug(logPrefix
												+ "["+"TaskBar"+" XletListener]"
												+ "process() maxRx=" + maxRx);
							pamService.visibleXlet(maxRx);
							fcAppVisible = true;
							if (isOwner) {
								appEventListener.ownerRequest(maxRx);
							}
							if (log.doDebug())
								log.debug(logPrefix
												+ "["+"TaskBar"+" XletListener]"
												+ "visibleXlet() " + maxRx);

							pamService.invisibleXlet(taskBarRx);
							if (log.doDebug())
								log.debug(logPrefix
												+ "["+"TaskBar"+" XletListener]"
												+ "invisibleXlet() " + taskBarRx);
							for (int j = 0; j < rxList.size(); j++) {
								RunningXlet tempRx = (RunningXlet) rxList.get(j);
								if(!tempRx.getDALPFile().product_id.equals(maxRx.getDALPFile().product_id)){
									pamService.invisibleXlet(tempRx);
									if (log.doDebug())
										log.debug(logPrefix
												+ "["+"TaskBar"+" XletListener]"
												+ "invisibleXlet() " + tempRx);
								}
							}
						}
					}else{
						// Same task-bar-only fallback as in the ACTIVE branch.
						pamService.invisibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "invisibleXlet() " + taskBarRx);

						pamService.visibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix
											+ "["+"TaskBar"+" XletListener]"
											+ "visibleXlet() " + taskBarRx);

						for (int j = 0; j < rxList.size(); j++) {
							RunningXlet tempRx = (RunningXlet) rxList.get(j);
							if (log.doDebug())
								log.debug(logPrefix + "["+"TaskBar"+" XletListener()]" +
										"invisibleXlet " + tempRx);
							pamService.invisibleXlet(tempRx);
						}
					}
				}else{
					pamService.invisibleXlet(taskBarRx);
					if (log.doDebug())
						log.debug(logPrefix
										+ "["+"TaskBar"+" XletListener]"
										+ "invisibleXlet() " + taskBarRx);

					pamService.visibleXlet(taskBarRx);
					if (log.doDebug())
						log.debug(logPrefix
										+ "["+"TaskBar"+" XletListener]"
										+ "visibleXlet() " + taskBarRx);
				}
				// Frees the thread name so the next ACTIVE event from that thread is handled
				// again.
				sxV.remove(currentThrName);
			}
		}
	}

	/**
	 * TaskBarXletとクライアントがインタフェースをもたないので、ここがapplication XletとTaskBarXletのやり取りのインタフェースとなる。
	 *
	 * @param appListener
	 *            interfaceオブジェクト
	 */
	public void addAppicationEventListener(ApplicationEventListener appListener) {
		// Holds a single listener, and each call replaces the previous one. It must be set before
		// this xlet becomes owner, because the ownerRequest calls above use it without a null
		// check.
		appEventListener = appListener;
	}

	/**
	 * rootWindowの取得。
	 *
	 * @return rootWindowオブジェクト
	 * @throws XletStateChangeException
	 */
	private Window getRootWindow() throws XletStateChangeException {
		if (log.doDebug()) {
			log.debug(logPrefix + "getRootWindow");
		}
		// Any failure ends in XletStateChangeException, which makes initXlet fail: either the
		// container is unavailable or it is not a Window.
		Container c;
		try {
			c = ctx.getContainer();
			if (c instanceof Window) {
				return (Window) c;
			}
		} catch (UnavailableContainerException e) {
			throw new XletStateChangeException(e.toString());
		}

		throw new XletStateChangeException("RootContainer is not Window class.");
	}

	/**
	 * SKBを開いているRunningXletを取得する。
	 *
	 * @return SKBを開いている最初のRunningXlet。ない場合はnull
	 */
	private RunningXlet getSKBOpenRunningXlet() {
		if (log.doDebug()) {
			log.debug(logPrefix + "getSKBOpenRunningXlet() start");
		}

		// Returns the first xlet in view order (most recent first) whose Frame holds a soft
		// keyboard. Returns null when there is none or the list is empty.
		ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList()).clone();
		if (rxList != null) {

			Frame container = null;
			for (int i = 0; i < rxList.size(); i++) {
				RunningXlet openRunningXlet = (RunningXlet) rxList.get(i);
				// Expects each container to be a Frame; another container type would raise
				// ClassCastException here.
				container = (Frame) openRunningXlet.xm.getContainer();
				if (container != null) {
					SoftKeyboard skb = ComponentFinder
							.getSoftKeyboardInstance(container);
					if (skb != null) {
						if (log.doDebug())
							log.debug(logPrefix + "[TaskBar getSKBOpenRunningXlet()]"
									+ "return " + openRunningXlet);
						return openRunningXlet;
					}
				}
			}
		}
		if (log.doDebug())
			log.debug(logPrefix + "[TaskBar getSKBOpenRunningXlet()]" + "return null");
		return null;
	}

	/**
	 * suspendの実装
	 */
	public void suspend(XletSubStateEnum status) throws XletStateChangeException {
		// SaveEnergyMode callback that only logs; visibility stays as it is.
		if (log.doDebug()) {
			log.debug(logPrefix + "suspend " + status);
		}
	}

	/**
	 * resumeActiveの実装
	 */
	public void resumeActive(XletSubStateEnum status)
			throws XletStateChangeException {
		// Only logs; no application is reshown on resume.
		if (log.doDebug()) {
			log.debug(logPrefix + "resumeActive " + status);
		}
	}

	/**
	 * resumePauseの実装
	 */
	public void resumePause(XletSubStateEnum status)
			throws XletStateChangeException {
		// Only logs.
		if (log.doDebug()) {
			log.debug(logPrefix + "resumePause " + status);
		}
	}

	/**
	 * 初回パネルオン時の処理。
	 */
	private void firstPanelOn() {
		// Runs once, on FirstPanelOnThread started by runAskPanelOwner. The order of precedence is
		// near-end, then the switch lock, then the highest registry priority, then a lone
		// application.
		if (log.doDebug()) {
			log.debug(logPrefix + "firstPanelOn() start");
		}

		// logoWindowOn is true only while dispESALogo runs. During that time runAskPanelOwner
		// skips the change-locale alert.
		logoWindowOn = true;
		tbv.dispESALogo();
		logoWindowOn = false;

		RunningXlet maxRx;
		// nearEnd時の処理
		if (semService.isNearEnd()) {
			if (log.doDebug()) {
				log.debug(logPrefix + "firstPanelOn() isNearEnd() true");
			}
			nearEnd();
			if (log.doDebug()) {
				log.debug(logPrefix + "firstPanelOn() end");
			}
			return;
		}else if(getForbitChageAppliPID() != null){
			// If the lock names an application in the list, it wins over priority. The last
			// matching xlet in the list is used.
			maxRx = null;
			String forbidID = getForbitChageAppliPID();
			DalpInfo df;
			List l = tbv.getRxList();
			for (int j = 0; j < l.size(); j++) {
				RunningXlet tempRx = (RunningXlet) l.get(j);
				if (tempRx != null) {
					df = tempRx.getDALPFile();
					if(df != null){
						if(forbidID.equals(df.product_id)){
							System.out.println("********* 1" +forbidID);
							maxRx = tempRx;
						}
					}
				}
			}
			if (maxRx != null) {
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() maxRx=" + maxRx);
				pamService.visibleXlet(maxRx);
				if(maxRx.getDALPFile().product_id.equals(forbidID)){
					fcAppVisible = true;
				}
				if (isOwner) {
					appEventListener.ownerRequest(maxRx);
				}
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() visibleXlet " + maxRx);

				pamService.invisibleXlet(taskBarRx);
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() invisibleXlet " + taskBarRx);

				// Every xlet whose product id differs from the chosen one is hidden.
				for (int j = 0; j < l.size(); j++) {
					RunningXlet tempRx = (RunningXlet) l.get(j);
					if(!tempRx.getDALPFile().product_id.equals(maxRx.getDALPFile().product_id)){
						pamService.invisibleXlet(tempRx);
						if (log.doDebug())
							log.debug(logPrefix + "firstPanelOn() invisibleXlet " + tempRx);
					}
				}

				l.clear();
				maxRx = null;
				return;
			}
		}

		// Chooses the xlet with the highest InstallRegistry priority. Because the comparison is
		// strict, ties go to the earlier xlet. Example: priorities [3, 5, 5] select the xlet at
		// index 1. An xlet without a registry, or with a priority of -1 or less, is never chosen.
		ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList()).clone();
		if (rxList != null) {
			maxRx = null;

			int maxPriority = -1;
			DalpInfo df;
			InstallRegistry r;
			for (int j = 0; j < rxList.size(); j++) {
				RunningXlet tempRx = (RunningXlet) rxList.get(j);
				if (tempRx != null) {
					df = tempRx.getDALPFile();
					if(df != null){
						r = amService.getRegistryReal(df);
						if (r != null) {
							int tempPriority = r.getPriority();
							if (tempPriority > maxPriority) {
								maxRx = tempRx;
								maxPriority = tempPriority;
							}
						}
					}
				}
			}
			if (maxPriority != -1 && maxRx != null) {
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() maxRx=" + maxRx);
				pamService.visibleXlet(maxRx);
				// maxPriVisible is set only when the winner is the autoRun maximum found at init.
				if(maxRx.getDALPFile().product_id.equals(maxPriID)){
					maxPriVisible = true;
				}
				if (isOwner) {
					appEventListener.ownerRequest(maxRx);
				}
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() visibleXlet " + maxRx);

				pamService.invisibleXlet(taskBarRx);
				if (log.doDebug())
					log.debug(logPrefix + "firstPanelOn() invisibleXlet " + taskBarRx);

				for (int j = 0; j < rxList.size(); j++) {
					RunningXlet tempRx = (RunningXlet) rxList.get(j);
					if(!tempRx.getDALPFile().product_id.equals(maxRx.getDALPFile().product_id)){
						pamService.invisibleXlet(tempRx);
						if (log.doDebug())
							log.debug(logPrefix + "firstPanelOn() invisibleXlet " + tempRx);
					}
				}

				maxRx = null;
				if (log.doDebug()) {
					log
							.debug(logPrefix
										+ "firstPanelOn() end");
				}
				return;
			}
		}

		// Reached when no registry priority was found. A lone xlet is shown; with none or several,
		// the screen is left unchanged.
		if (rxList != null && rxList.size() == 1) {
			RunningXlet xlet = (RunningXlet) rxList.get(0);
			if (log.doDebug())
				log.debug(logPrefix
								+ "firstPanelOn() one RunningXlet " + xlet);
			pamService.visibleXlet(xlet);
			if (isOwner) {
				appEventListener.ownerRequest(xlet);
			}
			if (log.doDebug())
				log.debug(logPrefix
								+ "firstPanelOn() visibleXlet " + xlet);

			pamService.invisibleXlet(taskBarRx);
			if (log.doDebug())
				log.debug(logPrefix
								+ "firstPanelOn() invisibleXlet " + taskBarRx);
		}

		if (log.doDebug()) {
			log.debug(logPrefix + "firstPanelOn() end");
		}
	}

	/**
	 * 最大優先順位のアプリケーションIDを取得する処理。
	 *
	 * @return 最大優先順位のあるアプリケーションのID
	 */
	private String getMaxPriorityID() {
		// Among the installed DALP entries returned for argument 1, only those whose registry has
		// autoRun set are considered. The highest priority wins, and ties keep the first entry.
		if(amService != null){
			ArrayList installedList = (ArrayList) ((ArrayList) amService.getInstalledDalpInfos(1)).clone();
			if(installedList!=null && !installedList.isEmpty()){
				DalpInfo df;
				InstallRegistry r;
				int maxPriority = -1;
				String maxPriorityID = null;
				for (int j = 0; j < installedList.size(); j++) {
					DalpInfo tempDf = (DalpInfo) installedList.get(j);
					if (tempDf != null) {
						df = tempDf;
						r = amService.getRegistryReal(df);
						if(r != null){
							int tempPriority = r.getPriority();
							String tempID = df.product_id;
							boolean visible = r.getAutoRun();
							if (tempPriority > maxPriority && visible) {
								maxPriorityID = tempID;
								maxPriority = tempPriority;
							}
						}
					}
				}
				// Returns null when there are no entries, no registry, or no autoRun entry with
				// priority above -1.
				if(maxPriority != -1 && maxPriorityID != null){
					return new String(maxPriorityID);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * TaskBarは何も行わない。
	 */
	public void setMultiXletManager(MultiXletManagerService multiXletManager) {
	}

	/**
	 * TaskBarは何も行わない。
	 */
	public void setPanelManager(PanelManagerService panelManager) {
	}

	/**
	 * TaskBarは何も行わない。
	 */
	public void setFunctionManager(FunctionManagerService functionManager) {
	}

	/**
	 * OFFLINE通知を行う。
	 *
	 * @param reason
	 *            通知理由
	 */
	public boolean askOffLine(byte reason) {
		// Always accepts the offline request; nothing is changed.
		if (log.doDebug()) {
			log.debug(logPrefix + "********askOffLine()*********");
		}
		return true;
	}

	/**
	 * OFFLINE通知実行後の後処理を行う。
	 *
	 * @param reason
	 *            通知理由
	 */
	public void notifyOffline(byte reason) {
		// Only logs.
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyOffline()*********");
		}
	}

	/**
	 * ONLINE通知を行う、
	 */
	public void notifyOnline() {
		// Only logs.
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyOnline()*********");
		}
	}

	/**
	 * パネルリリース時の処理
	 */
	public boolean askPanelRelease() {
		if (log.doDebug())
			log.debug(logPrefix + "********askPanelRelease()*********");

		// Stops ownerRequest forwarding and switches off the priority branch of process. Within
		// this class only initXlet sets displayMaxPriority to true.
		isOwner = false;
		maxPriID = null;
		displayMaxPriority = false;

		// Always agrees to release the panel.
		return true;
	}

	/**
	 * パネルオーナー設定時の処理
	 */
	public boolean askPanelOwner() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********askPanelOwner()*********");
			}
		// isOwner is set before the thread starts, so runAskPanelOwner forwards ownerRequest calls
		// from its first step.
		isOwner = true;

		ThreadGroup tg = SystemController.getThreadGroup();
		// The display work runs on a new thread in the system thread group, and this method
		// returns true at once. Each call starts its own thread, and these threads are not
		// serialized with each other.
		Thread t3 = new Thread(tg, new Runnable() {
			public void run() {
				runAskPanelOwner();
			}
		}, "askPanelOwnerThread");
		t3.start();

		if (log.doDebug())
			log.debug(logPrefix + "********askPanelOwner()********* end");

		return true;
	}

	/**
	 * パネルオーナー取得時の表示切替処理
	 */
	public boolean runAskPanelOwner(){
		// After the first grant, taskBarRx is hidden and shown again only when no locale change is
		// in progress. On the first grant this always happens.
		if(!firstPanelOn){
			if (pamService.isChangingLocale()) {
				// do nothing;
			}else {
				pamService.invisibleXlet(taskBarRx);
				pamService.visibleXlet(taskBarRx);
			}
		}else{
			pamService.invisibleXlet(taskBarRx);
			pamService.visibleXlet(taskBarRx);
		}

		// ローカライズアラート
		if (!firstPanelOn) {
			// On later grants, the change-locale alert is created while a locale change is in
			// progress, unless the logo is being shown. On the first grant the alert is created
			// after firstPanelOn instead.
			if (pamService.isChangingLocale() && !logoWindowOn) {
				pamService.createChangeLocaleAlertDisplay();
			}
		}

		// With a keyboard open, everything except the keyboard's application and the task bar is
		// hidden. Otherwise every listed xlet is hidden for now.
		ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList()).clone();
		if (rxList != null) {
			RunningXlet openRunningXlet = getSKBOpenRunningXlet();
			if (openRunningXlet != null) {
				pamService.invisibleXlet(taskBarRx);
				for (int i = 0; i < rxList.size(); i++) {
					RunningXlet xlet = (RunningXlet) rxList.get(i);
					if (!(xlet.getDALPFile().product_id
							.equals(openRunningXlet.getDALPFile().product_id))) {
						if (log.doDebug())
							log.debug(logPrefix + "askPanelOwner() invisibleXlet " + xlet);
						pamService.invisibleXlet(xlet);
					}
				}
			}else{
				for (int i = 0; i < rxList.size(); i++) {
					RunningXlet xlet = (RunningXlet) rxList.get(i);
					if (log.doDebug())
						log.debug(logPrefix + "askPanelOwner() invisibleXlet " + xlet);
					pamService.invisibleXlet(xlet);
				}
			}
		}

		// firstPanelOn is static, so this branch runs only for the first grant after the class is
		// loaded. The flag is cleared right after the thread starts.
		if (firstPanelOn) {
			if (log.doDebug())
				log.debug(logPrefix + "first notifyPanelOn");

			ThreadGroup tg = SystemController.getThreadGroup();
			Thread t = new Thread(tg, new Runnable() {
				public void run() {
					firstPanelOn();
					pamService.createChangeLocaleAlertDisplay();
				}
			}, "FirstPanelOnThread");
			t.start();

			firstPanelOn = false;
		} else {
			// While a locale change is in progress, the list refresh and application choice are
			// skipped.
			if (!pamService.isChangingLocale()) {
				update();
				List rxs = tbv.getRxList();
				if (rxs != null && rxs.size() == 1) {
					RunningXlet xlet = (RunningXlet)rxs.get(0);
					// After a power-off request, changeApp pauses everything and restarts the lone
					// xlet, and the afterPowerOff flag is consumed.
					if(afterPowerOff){
						changeApp(xlet);
						afterPowerOff = false;
					}
					else{
						// Otherwise a PAUSED xlet is started before it is shown. A heap failure
						// only prints its stack trace.
						if(xlet.getXletState().equals(XletState.PAUSED)){
							try {
								mxmService.startXlet(xlet);
							} catch (MaxHeapOverException e) {
								e.printStackTrace();
							}
						}

						pamService.visibleXlet(xlet);
						if (isOwner) {
							appEventListener.ownerRequest(xlet);
						}
						if (log.doDebug())
							log.debug(logPrefix + "askPanelOwner() visibleXlet " + xlet);

						pamService.invisibleXlet(taskBarRx);
						if (log.doDebug())
							log.debug(logPrefix + "askPanelOwner() invisibleXlet " + taskBarRx);
					}
				} else {
					// skbCloseFlag becomes false whenever a keyboard is open. In that case the
					// lock and priority choices below are skipped. After a power-off, the
					// keyboard's application is restarted through changeApp.
					boolean skbCloseFlag = true;
					RunningXlet openRunningXlet = getSKBOpenRunningXlet();
					if(afterPowerOff){
						if(openRunningXlet != null){
							skbCloseFlag = false;
							changeApp(openRunningXlet);
						}
						afterPowerOff = false;
					}else if(openRunningXlet != null){
						skbCloseFlag = false;
					}

					// With a lock, the first listed xlet with the locked product id is brought up
					// through changeApp.
					String forbidID = getForbitChageAppliPID();
					if(forbidID != null && skbCloseFlag){
						List l = tbv.getRxList();
						DalpInfo df;
						for (int j = 0; j < l.size(); j++) {
							RunningXlet tempRx = (RunningXlet) l.get(j);
							if (tempRx != null) {
								df = tempRx.getDALPFile();
								if(df != null){
									if(forbidID.equals(df.product_id)){
										System.out.println("********* ong " +forbidID);
										changeApp(tempRx);
										break;
									}
								}
							}
						}
					}
					// With no lock, the highest registry priority wins, using the same strict rule
					// as firstPanelOn. If no priority is found, nothing is switched.
					if(forbidID == null && skbCloseFlag){
						List l = tbv.getRxList();
						if (l != null) {
							RunningXlet maxRx = null;

							int maxPriority = -1;
							DalpInfo df;
							InstallRegistry r;
							for (int j = 0; j < l.size(); j++) {
								RunningXlet tempRx = (RunningXlet) l.get(j);
								if (tempRx != null) {
									df = tempRx.getDALPFile();
									if(df != null){
										r = amService.getRegistryReal(df);
										if (r != null) {
											int tempPriority = r.getPriority();
											if (tempPriority > maxPriority) {
												maxRx = tempRx;
												maxPriority = tempPriority;
											}
										}
									}
								}
							}
							if (maxPriority != -1 && maxRx != null) {
								changeApp(maxRx);
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * IntShift要求の実装
	 */
	public boolean askIntShift() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********askIntShift()*********");
		}
		// Always accepts the request; nothing else is done.
		return true;
	}

	/**
	 * IntShift時の処理を実行
	 */
	public void notifyInIntShift() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyInIntShift()*********");
		}
	}

	/**
	 * IntShift処理からの復帰
	 */
	public void notifyOutIntShift() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyOutIntShift()*********");
		}
	}

	/**
	 * Panel off要求
	 */
	public boolean askPanelOff() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********askPanelOff()*********");
		}
		// Always agrees to the panel-off request.
		return true;
	}

	/**
	 * パネルオン通知
	 */
	public void notifyPanelOn() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyPanelOn()*********");
		}
	}

	/**
	 * パネルオフ失敗のため行われる処理
	 */
	public void panelOffFailed() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********panelOffFailed()*********");
		}
	}

	/**
	 * POWER OFF要求された際に行う処理
	 */
	public boolean askPowerOff() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********askPowerOff()*********");
		}
		// Sets afterPowerOff. The next later runAskPanelOwner that is not in a locale change
		// consumes it and uses changeApp so that applications are restarted.
		afterPowerOff = true;
		return true;
	}

	/**
	 * POWER ON通知
	 */
	public void notifyPowerOn() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyPowerOn()*********");
		}
		// Installs and starts the bundles first. skblAdded is reset so that the next ACTIVE event
		// registers the key listener again, and then owner handling runs as if the panel were
		// granted.
		SasManagerUtil.autoInstallStartXletBundles();
		skblAdded = false;
		askPanelOwner();
	}

	/**
	 * 内在アプリをautoInstall/autoRunする処理(各内在アプリで各処理を実装し、ここでは一括で処理のみを行う)
	 */
	private static boolean runAutoStartXlets() {
		if (log.doDebug()) {
			log.debug(logPrefix + "runAutoStartXlets start");
		}

		if(amService != null){
			amService.getAutoFuncManager().autoInstall();
			amService.getAutoFuncManager().autoRun();
			if (log.doDebug()) {
				log.debug(logPrefix + "runAutoStartXlets return true");
			}
			return true;
		}
		if (log.doDebug()) {
			log.debug(logPrefix + "runAutoStartXlets return false");
		}
		return false;
	}

	/**
	 * POWER OFF失敗時のための処理
	 */
	public void powerOffFailed() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********powerOffFailed()*********");
		}
	}

	/**
	 * リブート通知
	 */
	public void notifyReboot() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifyReboot()*********");
		}
	}

	/**
	 * システムが準備できたことを知らせる通知のための処理
	 */
	public void notifySystemReady() {
		if (log.doDebug()) {
			log.debug(logPrefix + "********notifySystemReady()*********");
		}
	}

	/**
	 * ロケールチェンジのための処理
	 */
	public void changeLocale(Locale locale) {
		if (log.doDebug()) {
			log.debug(logPrefix + "********changeLocale()*********");
		}
	}

	/**
	 * TODO 未実装
	 */
	public boolean postAskPanelOff() {
		// Always returns true.
		if (log.doDebug()) {
			log.debug(logPrefix + "********postAskPanelOff()*********");
		}
		return true;
	}

	/**
	 * TODO 未実装
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * SKB要求時に、TaskBar/キーリスナーを登録したRunningXlet以外に対する処理。
	 */
	public void keyPressed(KeyEvent e) {

		if (log.doDebug()) {
			log.debug(logPrefix + "[TaskBar KeyListener]keyPressed");
		}

		Container container = null;

		// OK/CANCELキー
		if (e.getKeyCode() == 1
				|| e.getKeyCode() == 2) {
			if (log.doDebug()) {
				log.debug(logPrefix + "[TaskBar KeyListener]KeyCode OK/CANCEL");
			}

			ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList()).clone();
			if (rxList != null) {
				// Hides every xlet whose product id differs from the application with the open
				// keyboard.
				RunningXlet openRunningXlet = getSKBOpenRunningXlet();
				if (openRunningXlet != null) {
					for (int i = 0; i < rxList.size(); i++) {
						RunningXlet xlet = (RunningXlet) rxList.get(i);

						if (!(xlet.getDALPFile().product_id
								.equals(openRunningXlet.getDALPFile().product_id))) {
							// SKBが表示されている対象以外を非表示にする
							pamService.invisibleXlet(xlet);
							if (log.doDebug())
								log.debug(logPrefix + "[TaskBar KeyListener]invisibleXlet " + xlet);
						}
					}
				}
			}

			// Resetting the flag lets the next ACTIVE event scan for keyboards and add the
			// listener again.
			skblAdded = false;
		}
	}

	/**
	 * TODO 未実装
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * NearEndを何らかの形で認識したときに行う処理。
	 */
	public void nearEnd() {
		if (log.doDebug()) {
			log.debug(logPrefix + "nearEnd()");
		}

		// Leaves only the task bar on screen, then shows the near-end dialog over it.
		pamService.invisibleXlet(taskBarRx);
		if (log.doDebug())
			log.debug(logPrefix + "[TaskBar nearEnd()]" + "invisibleXlet() "
					+ taskBarRx);

		pamService.visibleXlet(taskBarRx);
		if (log.doDebug())
			log.debug(logPrefix + "[TaskBar nearEnd()]" + "visibleXlet() "
					+ taskBarRx);

		ArrayList rxList = (ArrayList) ((ArrayList) tbv.getRxList()).clone();
		if (rxList != null) {
			for (int i = 0; i < rxList.size(); i++) {
				RunningXlet xlet = (RunningXlet) rxList.get(i);
				if (log.doDebug())
					log.debug(logPrefix + "[TaskBar nearEnd()]invisibleXlet " + xlet);
				pamService.invisibleXlet(xlet);
			}
		}

		tbv.showNEDlg();
	}

	/**
	 * 動作しているアプリケーションをすべて停止する。
	 */
	public void pauseAllXlets() {
		if (log.doDebug())
			log.debug(logPrefix + "pauseAllXlets()");
		// Delegates to the manager's pausePanelXlets.
		mxmService.pausePanelXlets();
	}

	/**
	 * Returns the product id of the xlet holding the application-switch lock, read from the lock
	 * object's productID xlet property. Returns null when there is no lock object or when the lock
	 * object is not an XletContext.
	 */
	private String getForbitChageAppliPID(){
		if(lms.getLockAppliChgeObj() == null){
			return null;
		}

		if(lms.getLockAppliChgeObj() instanceof XletContext){
			return (String)((XletContext)lms.getLockAppliChgeObj()).getXletProperty("jp.co.velralio.dsdk.xlet.productID");
		}else{
			return null;
		}
	}
}
