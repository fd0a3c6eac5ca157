package jp.co.velralio.dsdk.emulator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.osgi.framework.BundleContext;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.dalp.DALPWalker;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseActivator;
import jp.co.velralio.dsdk.osgi.service.comManager.ComManagerService;
import jp.co.velralio.dsdk.osgi.service.comManager.MessageListener;
import jp.co.velralio.dsdk.osgi.service.comManager.StatueListener;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManager;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletContextImpl;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletListener;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBar;
import jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBarActivator;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.osgi.service.sasManager.SasManagerUtil;
import jp.co.velralio.dsdk.osgi.service.xletStart.XletStartActivator;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.system.Limitation;
import jp.co.velralio.dsdk.system.LockMachineState;
import jp.co.velralio.dsdk.system.SysEventListener;
import jp.co.velralio.dsdk.system.SysEventManager;
import jp.co.velralio.dsdk.system.SystemEvent;
import jp.co.velralio.dsdk.system.SysRebootControl;
import jp.co.velralio.dsdk.system.SystemInfo;
import jp.co.velralio.dsdk.util.EnergyControl;
import jp.co.velralio.dsdk.util.PowerMode;

/** What an application does on the started platform; PlatformProbe runs one of these by name. */
public class PlatformJobs {
	static void systemInfo() throws Exception {
		SystemInfo info = SystemInfo.getInstance("12345678");
		System.out.println("serialcode=[" + info.getProperty("dsdk.machine.serialcode") + "]");
		System.out.println("function=" + info.getProperty("dsdk.function"));
		System.out.println("free space known=" + (info.getFreeSpace("/") > 0));
	}

	static void reboot() throws Exception {
		Object key = new Object();
		Session.rebootApli.add(key);
		SysRebootControl control = SysRebootControl.getSysRebootControl(key);
		control.setRebootLock(true);
		System.out.println("reboot when locked=" + control.rebootReq());
		control.setRebootLock(false);
		System.out.println("reboot=" + control.rebootReq());
	}

	static void limitation() {
		Limitation limitation = Limitation.getInstance();
		System.out.println("function=" + limitation.canUseFunction() + " temp=" + limitation.canUseTemp()
				+ " working area=" + limitation.canWriteWorkingArea());
	}

	static void powerMode() throws Exception {
		PowerMode powerMode = PowerMode.getInstance();
		System.out.println("energy=" + powerMode.getEnergyStatus());
		System.out.println("set 5=" + powerMode.setEnergyStatus(PowerMode.powerSaveNightTime));
		System.out.println("energy=" + powerMode.getEnergyStatus());
		System.out.println("set 6=" + powerMode.setEnergyStatus(PowerMode.powerSaveCut));
		System.out.println("energy=" + powerMode.getEnergyStatus());
	}

	static void scanTiff() throws Exception {
		ScanJobs.tiff();
	}

	static void scanJpeg() throws Exception {
		ScanJobs.jpeg();
	}

	static void scanFax() throws Exception {
		ScanJobs.fax();
	}

	static void faxSend() throws Exception {
		FaxJobs.send();
	}

	static void faxCancel() throws Exception {
		FaxJobs.cancel();
	}

	static void faxReceive() throws Exception {
		FaxJobs.receive();
	}

	static void faxStored() throws Exception {
		FaxJobs.stored();
	}

	static void faxNotReady() throws Exception {
		FaxJobs.notReady();
	}

	static void faxFromStorage() throws Exception {
		FaxJobs.fromStorage();
	}

	static void faxOption() throws Exception {
		FaxJobs.option();
	}

	static void scanSetup() throws Exception {
		ScanScreenJobs.scanSetup();
	}

	static void wideScanSetup() throws Exception {
		ScanScreenJobs.wideScanSetup();
	}

	static void scanSettings() throws Exception {
		ScanScreenJobs.scanSettings();
	}

	static void scannerControl() throws Exception {
		ScanScreenJobs.scannerControl();
	}

	static void frameworkToggle() throws Exception {
		FrameworkJobs.toggle();
	}

	static void frameworkMessages() throws Exception {
		FrameworkJobs.messages();
	}

	static void frameworkPinChange() throws Exception {
		FrameworkJobs.pinChange();
	}

	static void frameworkPin() throws Exception {
		FrameworkJobs.pin();
	}

	static void frameworkDate() throws Exception {
		FrameworkJobs.date();
	}

	static void frameworkAddress() throws Exception {
		FrameworkJobs.address();
	}

	static void frameworkTenkey() throws Exception {
		FrameworkJobs.tenkey();
	}

	static void frameworkTexts() throws Exception {
		FrameworkJobs.texts();
	}

	static void faxService() throws Exception {
		FaxJobs.service();
	}

	static void printers() throws Exception {
		PrintJobs.printers();
	}

	static void printPdf() throws Exception {
		PrintJobs.pdf();
	}

	static void printEscp() throws Exception {
		PrintJobs.escp();
	}

	static void printPjl() throws Exception {
		PrintJobs.pjlToAnotherPrinter();
	}

	static void printStored() throws Exception {
		PrintJobs.stored();
	}

	static void printCancel() throws Exception {
		PrintJobs.cancelAndRefusals();
	}

	static void printStoredCancel() throws Exception {
		PrintJobs.storedCancel();
	}

	static void storageManagement() throws Exception {
		ScanJobs.manageStorage();
	}

	static void powerOffWhileScanning() throws Exception {
		ScanJobs.powerOffWhileScanning();
	}

	static void scanStorage() throws Exception {
		ScanJobs.storage();
	}

	static void scanner() throws Exception {
		ScanJobs.scanner();
	}

	static void scanRefusals() throws Exception {
		ScanJobs.refusals();
	}

	static void scanContinue() throws Exception {
		ScanJobs.control("continue");
	}

	static void scanEnd() throws Exception {
		ScanJobs.control("end");
	}

	static void scanCancel() throws Exception {
		ScanJobs.control("cancel");
	}

	static void panelWindow() throws Exception {
		PanelJobs.window();
	}

	static void buttonPress() throws Exception {
		PanelJobs.buttonPress();
	}

	static void hardKeys() throws Exception {
		PanelJobs.hardKeys();
	}

	static void softKeyboard() throws Exception {
		PanelJobs.softKeyboard();
	}

	static void buzzerLedHighlight() throws Exception {
		PanelJobs.buzzerLedHighlight();
	}

	static void iconsAndFacts() throws Exception {
		PanelJobs.iconsAndFacts();
	}

	static void list() throws Exception {
		WidgetJobs.list();
	}

	static void scrolledList() throws Exception {
		WidgetJobs.scrolledList();
	}

	static void optionPanes() throws Exception {
		WidgetJobs.optionPanes();
	}

	static void ipAddress() throws Exception {
		WidgetJobs.ipAddress();
	}

	static void keyboardWindow() throws Exception {
		WidgetJobs.keyboardWindow();
	}

	static void table() throws Throwable {
		WidgetJobs.table();
	}

	static void tabbedPane() throws Exception {
		WidgetJobs.tabbedPane();
	}

	/** An application's listener, of a class that is not public, hears the system events. */
	static void systemEvents() throws Exception {
		SysEventManager.getInstance().addListener(new SysEventListener() {
			public void changeLocale(SystemEvent ev) {
				PanelJobs.heard.add("locale " + ev.getSource());
			}

			public void ownerRequest(SystemEvent ev) {
				PanelJobs.heard.add("owner request " + ev.getSource());
			}
		});
		System.out.println("language 1");
		System.out.println("heard " + PanelJobs.next());
		// the task bar hands on a request for the panel from another application
		SysEventManager.getInstance().new DispatchApplicationEventListener().ownerRequest(PanelJobs.xlet());
		System.out.println("heard " + PanelJobs.next());
	}

	/** The panel manager reloads the applications' texts for a new language under a power-off lock. */
	static void localeReload() throws Exception {
		BundleContext bc = DSDKBaseActivator.context;
		PanelManagerService pam = (PanelManagerService) bc.getService(bc.getServiceReference(PanelManagerService.class.getName()));
		pam.changeLocale(java.util.Locale.JAPAN);
		Thread.sleep(1000);
	}

	/** The machine locks veto the device's panel-off and power-off asks while they are held. */
	static void machineLocks() throws Exception {
		jp.co.velralio.dsdk.system.LockMachineState locks = jp.co.velralio.dsdk.system.LockMachineState.getInstance();
		Object key = new Object();
		locks.lockPanelOff(key);
		System.out.println("power 2");
		Thread.sleep(1000);
		locks.unlockPanelOff(key);
		System.out.println("power 2");
		Thread.sleep(1000);
		locks.lockPowerOff(key);
		System.out.println("power 3");
		Thread.sleep(1000);
		locks.unlockPowerOff(key);
		System.out.println("power 3");
		Thread.sleep(1000);
	}

	/**
	 * A held energy lock keeps the machine from powering off; released, it may. A lock taken while
	 * the machine is off sets the energy mode to normal, which wakes it.
	 */
	static void energyLock() throws Exception {
		EnergyControl energy = EnergyControl.getInstance();
		Object lock = energy.lock();
		System.out.println("locked " + (lock != null));
		System.out.println("power 3");
		Thread.sleep(1000);
		energy.unlock(lock);
		System.out.println("power 3");
		Thread.sleep(1000);
		System.out.println("energy when off " + PowerMode.getInstance().getEnergyStatus());
		lock = energy.lock();
		System.out.println("locked when off " + (lock != null) + " energy " + PowerMode.getInstance().getEnergyStatus());
	}

	/**
	 * An xlet through its life: made from its DALP behind the start-time jar check, as
	 * MultiXletManager.createXlet goes on after the check, then driven by the xlet manager.
	 */
	static void lifeCycle() throws Exception {
		BundleContext bc = DSDKBaseActivator.context;
		MultiXletManagerService mxm = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		PanelManagerService pam = (PanelManagerService) bc.getService(bc.getServiceReference(PanelManagerService.class.getName()));
		RunningXlet xlet = PanelJobs.xlet();
		Window frame = pam.createXletPanel(xlet);
		xlet.xm.setContainer(frame);
		xlet.xm.setRootWindow(frame);
		mxm.initXlet(xlet);
		System.out.println("heard " + PanelJobs.next());
		mxm.startXlet(xlet);
		System.out.println("heard " + PanelJobs.next());
		mxm.pauseXlet(xlet);
		System.out.println("heard " + PanelJobs.next());
		PanelXlet.context.resumeRequest();
		System.out.println("heard " + PanelJobs.next());
		mxm.destroyXlet(xlet, true);
		System.out.println("heard " + PanelJobs.next());
	}

	/**
	 * An installed application that saves energy, made behind the start-time jar check as
	 * MultiXletManager.createXlet goes on after it. The device's power off and on suspend and
	 * resume it; when it ends, what it registered with the function manager is released.
	 */
	static void powerSave() throws Exception {
		BundleContext bc = DSDKBaseActivator.context;
		MultiXletManagerService mxm = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		WebAdminJobs.behindTheLicenceCheck();
		WebAdminJobs.install(WebAdminJobs.distribute("44444444", "energy", EnergyXlet.class.getName()), 1);
		RunningXlet xlet = create(mxm, SasManagerUtil.getInstalledDalpInfoFromId("44444444"), XletStartActivator.class.getClassLoader());
		mxm.initXlet(xlet);
		System.out.println("heard " + PanelJobs.next());
		mxm.startXlet(xlet);
		System.out.println("heard " + PanelJobs.next());
		System.out.println("power 3");
		System.out.println("heard " + PanelJobs.next());
		while (SystemEventManager.getInstance().isPowerOn())
			Thread.sleep(100);
		System.out.println("power 0");
		System.out.println("heard " + PanelJobs.next());
		PanelXlet.context.notifyDestroyed();
		System.out.println("heard " + PanelJobs.next());
	}

	/**
	 * MultiXletManager.createXlet(dalp, loader) from where its start-time jar check ends: the
	 * loader is kept as createXlet keeps it, and the xlet made.
	 */
	static RunningXlet create(MultiXletManagerService mxm, DalpInfo dalp, ClassLoader loader) throws Exception {
		Field classLoader = MultiXletManager.class.getDeclaredField("classloader");
		classLoader.setAccessible(true);
		classLoader.set(mxm, loader);
		Method create = MultiXletManager.class.getDeclaredMethod("create", DalpInfo.class);
		create.setAccessible(true);
		return (RunningXlet) create.invoke(mxm, dalp);
	}

	/**
	 * The task bar, made behind the start-time jar check as TaskBarActivator.startTaskBar makes
	 * it from its DALP under the -k folder and handed to the managers by the activator's own
	 * listener; then seven installed applications, one more than a page of the task bar.
	 */
	static void taskBar() throws Exception {
		WebAdminJobs.behindTheLicenceCheck();
		BundleContext bc = DSDKBaseActivator.context;
		MultiXletManagerService mxm = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		startTaskBar(mxm);
		for (int i = 1; i <= 7; i++)
			startInstalled(mxm, "5555555" + i, "app " + i, PanelXlet.class.getName(), 500);
		Thread.sleep(2000);
		PanelManagerService pam = (PanelManagerService) bc.getService(bc.getServiceReference(PanelManagerService.class.getName()));
		System.out.println("visible " + pam.getVisibleXlets());
		System.out.println("press >");
		Thread.sleep(1000);
		System.out.println("press app 1");
		Thread.sleep(1000);
		System.out.println("visible " + pam.getVisibleXlets());
		PanelJobs.heard.clear();
		System.out.println("nearend");
		Thread.sleep(1000);
		System.out.println("visible " + pam.getVisibleXlets());
		System.out.println("press OK");
		System.out.println("heard " + PanelJobs.next());
	}

	/** The task bar, started from its DALP and handed to the managers by the activator's own listener. */
	static void startTaskBar(MultiXletManagerService mxm) throws Exception {
		DALPWalker walker = new DALPWalker(3, 10);
		walker.addDalpInfo(OSGIStarter.kunlunDir, new InstallRegistry(1, 11030101, new InstallInfo(5, true, false, false)));
		DalpInfo dalp = (DalpInfo) walker.getDalpList().get(0);
		dalp.isSystem = true;
		dalp.mainJar = new File(System.getProperty("emulator.home"), "sdk/common/bundles/taskbar.jar").getAbsolutePath();
		RunningXlet taskBar = create(mxm, dalp, TaskBar.class.getClassLoader());
		Constructor<?> started = Class.forName(TaskBarActivator.class.getName() + "$StartXletListener")
				.getDeclaredConstructor(TaskBarActivator.class, RunningXlet.class);
		started.setAccessible(true);
		taskBar.addListener((XletListener) started.newInstance(new TaskBarActivator(), taskBar));
		mxm.initXlet(taskBar);
		mxm.startXlet(taskBar);
		Thread.sleep(2000);
		System.out.println("task bar " + taskBar.getXletState());
	}

	/** An application installed behind the jar checks, made and started as its bundle starts it. */
	static RunningXlet startInstalled(MultiXletManagerService mxm, String productId, String title, String mainClass, long settle)
			throws Exception {
		WebAdminJobs.install(WebAdminJobs.distribute(productId, title, mainClass), 5);
		RunningXlet app = create(mxm, SasManagerUtil.getInstalledDalpInfoFromId(productId), XletStartActivator.class.getClassLoader());
		mxm.initXlet(app);
		mxm.startXlet(app);
		Thread.sleep(settle);
		return app;
	}

	/**
	 * The device's panel-owner and panel-release requests: with the task bar and one application
	 * running, an owner request is handed on to the application's listener; a held panel-release
	 * lock refuses a release, which is accepted once the lock is freed.
	 */
	static void panelRequests() throws Exception {
		WebAdminJobs.behindTheLicenceCheck();
		BundleContext bc = DSDKBaseActivator.context;
		MultiXletManagerService mxm = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		startTaskBar(mxm);
		startInstalled(mxm, "55555551", "app 1", PanelXlet.class.getName(), 2000);
		SysEventManager.getInstance().addListener(new SysEventListener() {
			public void changeLocale(SystemEvent ev) {
			}

			public void ownerRequest(SystemEvent ev) {
				PanelJobs.heard.add("owner request " + ev.getSource());
			}
		});
		PanelJobs.heard.clear();
		System.out.println("panelowner 0");
		// heard after the task bar's start logo: 22 pictures up to 500 ms apart, longer when busy
		System.out.println("heard " + PanelJobs.next(60));
		LockMachineState locks = LockMachineState.getInstance();
		Object key = new Object();
		askHeldThenFreed("panelrelease 1", () -> locks.lockPanelRelease(key), () -> locks.unlockPanelRelease(key));
		Thread.sleep(1000);
	}

	/**
	 * The device's initial-setup request for the panel is accepted to show its notice; its next
	 * request for the panel still reaches the system events' listeners.
	 */
	static void initialSetup() throws Exception {
		hearSystemEvent("askPanelOwner", "panel owner asked");
		System.out.println("panelowner 2");
		System.out.println("panelowner 1");
		System.out.println("heard " + PanelJobs.next(60));
	}

	/** An application's listener of the system events, which agrees to every ask and hears that call. */
	static void hearSystemEvent(String call, String heard) {
		SystemEventManager.getInstance().addListener(java.lang.reflect.Proxy.newProxyInstance(PlatformJobs.class.getClassLoader(),
				new Class[] { jp.co.velralio.dsdk.core.manager.SystemEventListener.class }, (proxy, method, args) -> {
					if (method.getName().equals(call))
						PanelJobs.heard.add(heard);
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}));
	}

	/** The device asks while the lock is held, and again once it is freed. */
	static void askHeldThenFreed(String ask, Runnable hold, Runnable free) throws InterruptedException {
		hold.run();
		System.out.println(ask);
		Thread.sleep(1000);
		free.run();
		System.out.println(ask);
	}

	/**
	 * The device's offline and interrupt-shift asks, routed by the system-event relay: a held lock
	 * refuses them; without it the application goes offline and its running xlet is paused.
	 */
	static void offlineAndIntShift() throws Exception {
		WebAdminJobs.behindTheLicenceCheck();
		BundleContext bc = DSDKBaseActivator.context;
		MultiXletManagerService mxm = (MultiXletManagerService) bc.getService(bc.getServiceReference(MultiXletManagerService.class.getName()));
		startInstalled(mxm, "66666666", "offline", PanelXlet.class.getName(), 1000);
		PanelJobs.heard.clear();
		LockMachineState locks = LockMachineState.getInstance();
		Object key = new Object();
		askHeldThenFreed("offline 1", () -> locks.lockOffline(key), () -> locks.unlockOffline(key));
		System.out.println("heard " + PanelJobs.next());
		// an application's listener of the system events hears the interrupt mode
		hearSystemEvent("notifyInIntShift", "interrupt in");
		askHeldThenFreed("intshift 1", () -> locks.lockIntShift(key), () -> locks.unlockIntShift(key));
		System.out.println("heard " + PanelJobs.next());
	}

	/** Messages between applications through the communication manager. */
	static void messages() throws Exception {
		BundleContext bc = DSDKBaseActivator.context;
		ComManagerService com = (ComManagerService) bc.getService(bc.getServiceReference(ComManagerService.class.getName()));
		RunningXlet receiver = PanelJobs.xlet("22222222");
		XletContextImpl context = new XletContextImpl(receiver.getDALPFile().mainClass, receiver.xm);
		com.addRegStatueListener("22222222", new StatueListener() {
			public void activeProcess() {
				PanelJobs.heard.add("22222222 registered");
			}

			public void stopProcess() {
				PanelJobs.heard.add("22222222 unregistered");
			}
		});
		com.registry(context);
		System.out.println("heard " + PanelJobs.next());
		com.addListener(context, new MessageListener() {
			public void processor(Object msg) {
				PanelJobs.heard.add("22222222 got " + msg);
			}
		});
		com.sendMessage("22222222", "hello by id");
		System.out.println("heard " + PanelJobs.next());
		com.sendMessage(context, "hello by context");
		System.out.println("heard " + PanelJobs.next());
		com.sendMessage("33333333", "to nobody");
		com.addListener("33333333", msg -> PanelJobs.heard.add("33333333 got " + msg));
		System.out.println("sent to an application that has not registered");
		com.unregistry(context);
		System.out.println("heard " + PanelJobs.next());
	}

	static void listApps() throws Exception {
		WebAdminJobs.listApps();
	}

	static void installedApp() throws Exception {
		WebAdminJobs.installedApp();
	}

	static void webInstall() throws Exception {
		WebAdminJobs.webInstall();
	}

	static void overHttp() throws Exception {
		WebAdminJobs.overHttp();
	}
}
