package jp.co.velralio.dsdk.emulator;

import java.io.File;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;
import jp.co.velralio.dsdk.framework.panel.scan.ScanSetupWindow;
import jp.co.velralio.dsdk.framework.panel.scan.wide.WideScanData;
import jp.co.velralio.dsdk.framework.panel.scan.wide.WideScanSetupWindow;
import jp.co.velralio.dsdk.framework.scan.ScannerControl;
import jp.co.velralio.dsdk.framework.scan.ScannerControlEvent;
import jp.co.velralio.dsdk.framework.scan.ScannerControlEventListener;
import jp.co.velralio.dsdk.framework.util.Result;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.velralio.dsdk.panel.Window;

/** The framework's scan settings, scan setup window and scanner control, used as an application uses them. */
class ScanScreenJobs {
	/**
	 * Settings chosen by index become the attributes of a scan request, which the scan service
	 * takes; an index out of range leaves the setting as it was.
	 */
	static void scanSettings() throws Exception {
		ScanData data = new ScanData();
		// new settings can be cleared before any request was made of them
		data.clear();
		data.setResolution(4);
		data.setResolution(9);
		data.setOrgType(3);
		data.setMediaSize(2);
		data.setTwoSize(2);
		data.setSourceSet(1);
		data.setImageDensity(7);
		data.setAutoBtnType(0);
		data.setScanDocFlavor(ScanDocFlavor.OUTPUT_FILES.JPEG);
		HashScanRequestAttributeSet attributes = data.getScanRequestAttribute();
		for (Attribute attribute : attributes.toArray())
			System.out.println("attribute " + attribute.getName() + " "
					+ (attribute instanceof ScanMediaSize ? ((ScanMediaSize) attribute).getSizeCode() : attribute));
		System.out.println("service " + (ScanServiceLookup.lookupScanService(data.getScanDocFlavor(), attributes) != null));
	}

	/**
	 * The scan setup window as an application shows it: its reading condition button opens the
	 * settings pane, whose buttons change the settings and the left pane; OK closes the pane and
	 * the screen listener hears it; the finish button calls the application back.
	 */
	static void scanSetup() throws Exception {
		ScanData data = new ScanData();
		ScanSetupWindow setup = new ScanSetupWindow(new Window(PanelJobs.frame(), 600, 226), data, FrameworkJobs.heard("finish"));
		setup.setScreenEventListener(FrameworkJobs.heard("screen"));
		setup.create();
		setup.show();
		for (String button : new String[] { "leftwindowcontrol.button.condition", "resolution.title", "mediasize.title",
				"orgtype.title", "imagedensity.button.darker", "imagedensity.button.auto", "twosides.title",
				"sourcemode.title", "rightwindowcontrol.button.ok", "scansetupwindow.finish.button" }) {
			Thread.sleep(300);
			System.out.println("press " + button);
		}
		hear(2);
		System.out.println("settings " + data.getResolution() + " " + data.getMediaSize() + " " + data.getOrgType() + " "
				+ data.getImageDensity() + " " + data.getAutoBtnType() + " " + data.getTwoSize() + " " + data.getSourceMode());
		setup.destroyWindow();
		System.out.println("destroyed");
	}

	/**
	 * The wide panel's scan setup window: the density pane changes the density shown at the left;
	 * the next original wait button sets SADF, the sides window the side the originals are set from.
	 */
	static void wideScanSetup() throws Exception {
		WideScanData data = new WideScanData();
		WideScanSetupWindow setup = new WideScanSetupWindow(new Window(PanelJobs.frame(), 600, 226), data, FrameworkJobs.heard("finish"));
		setup.create();
		setup.show();
		for (String button : new String[] { "leftwindowcontrol.button.condition", "imagedensity.button.darker",
				"imagedensity.button.auto", "rightwindowcontrol.button.ok", "leftwindowcontrol.button.next.original.wait",
				"sourcemode.direct.title", "sourcemode.direct.top", "rightwindowcontrol.button.ok", "scansetupwindow.finish.button" }) {
			Thread.sleep(300);
			System.out.println("press " + button);
		}
		hear(1);
		System.out.println("settings " + data.getImageDensity() + " " + data.getAutoBtnType() + " " + data.getSourceMode() + " "
				+ data.getScanSides());
		setup.destroyWindow();
		System.out.println("destroyed");
	}

	static ScannerControl control;

	/**
	 * Reports each state change of the scanner control as "scanner <event> <reason> <goes on>",
	 * and lets the keys be pressed again, as an application does.
	 */
	static final ScannerControlEventListener listener = new ScannerControlEventListener() {
		public void actionEvent(ScannerControlEvent event) {
			Result result = event.getResult();
			PanelJobs.heard.add("scanner " + result.getEvent() + " " + result.getReason() + " " + result.getResultCode());
			control.setStartKey(false);
			control.setSharpKey(false);
		}
	};

	/** Waits until the scanner is in that state, as a person waits to see it reading or idle. */
	static void waitFor(ScannerState state) throws Exception {
		for (int i = 0; i < 100 && ScanServiceLookup.lookupScanService(null, null).getAttribute(ScannerState.class) != state; i++)
			Thread.sleep(50);
	}

	/** Start, and Clear/Stop once the scanner reads. */
	static void startAndStop() throws Exception {
		waitFor(ScannerState.IDLE);
		System.out.println("hard key 14");
		waitFor(ScannerState.PROCESSING);
		System.out.println("hard key 13");
	}

	static void hear(int times) throws Exception {
		for (int i = 0; i < times; i++)
			System.out.println("heard " + PanelJobs.next());
	}

	/**
	 * Start scans with the window's settings into the output folder. With originals in the
	 * feeder: Clear/Stop stops the job, Start continues it; in SADF mode # ends the stopped job.
	 * Without originals the scan is fed by hand, and a stopped job ends when its wait times out.
	 */
	static void scannerControl() throws Exception {
		Window window = new Window(PanelJobs.frame(), 600, 226);
		window.show();
		File dir = new File(System.getProperty("emulator.home"), "control");
		dir.mkdirs();
		ScanData data = new ScanData();
		control = new ScannerControl(window, dir.getPath(), data, listener);
		control.setImageFileName("adf");
		System.out.println("original 1");
		Thread.sleep(300);
		startAndStop();
		hear(2);
		System.out.println("hard key 14");
		hear(2);
		data.setSourceMode(1);
		control.setImageFileName("sadf");
		startAndStop();
		hear(2);
		System.out.println("hard key 11");
		hear(1);
		System.out.println("original 0");
		Thread.sleep(300);
		data.setSourceMode(0);
		control.setImageFileName("manual");
		control.setTimeout(1);
		waitFor(ScannerState.IDLE);
		System.out.println("hard key 14");
		hear(1);
		waitFor(ScannerState.PROCESSING);
		control.stop();
		hear(2);
		System.out.println("source mode " + data.getSourceMode());
		System.out.println("files " + new java.util.TreeSet<String>(java.util.Arrays.asList(dir.list())));
		control.destroy();
	}
}
