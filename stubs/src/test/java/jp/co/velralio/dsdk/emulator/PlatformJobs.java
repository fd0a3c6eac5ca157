package jp.co.velralio.dsdk.emulator;

import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.system.Limitation;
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

	/** A held energy lock keeps the machine from powering off; released, it may. */
	static void energyLock() throws Exception {
		EnergyControl energy = EnergyControl.getInstance();
		Object lock = energy.lock();
		System.out.println("locked " + (lock != null));
		System.out.println("power 3");
		Thread.sleep(1000);
		energy.unlock(lock);
		System.out.println("power 3");
		Thread.sleep(1000);
	}
}
