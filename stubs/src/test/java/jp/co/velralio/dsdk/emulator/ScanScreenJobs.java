package jp.co.velralio.dsdk.emulator;

import java.io.File;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;
import jp.co.velralio.dsdk.framework.scan.ScannerControl;
import jp.co.velralio.dsdk.framework.scan.ScannerControlEvent;
import jp.co.velralio.dsdk.framework.scan.ScannerControlEventListener;
import jp.co.velralio.dsdk.framework.util.Result;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.panel.Window;

/** The framework's scan settings, scan setup window and scanner control, used as an application uses them. */
class ScanScreenJobs {
	/**
	 * Settings chosen by index become the attributes of a scan request, which the scan service
	 * takes; an index out of range leaves the setting as it was.
	 */
	static void scanSettings() throws Exception {
		ScanData data = new ScanData();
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
		System.out.println("hard key 14");
		Thread.sleep(200);
		System.out.println("hard key 13");
		hear(2);
		System.out.println("hard key 14");
		hear(2);
		data.setSourceMode(1);
		control.setImageFileName("sadf");
		System.out.println("hard key 14");
		Thread.sleep(200);
		System.out.println("hard key 13");
		hear(2);
		System.out.println("hard key 11");
		hear(1);
		System.out.println("original 0");
		Thread.sleep(300);
		data.setSourceMode(0);
		control.setImageFileName("manual");
		control.setTimeout(1);
		System.out.println("hard key 14");
		hear(1);
		Thread.sleep(200);
		control.stop();
		hear(2);
		System.out.println("source mode " + data.getSourceMode());
		System.out.println("files " + new java.util.TreeSet<String>(java.util.Arrays.asList(dir.list())));
		control.destroy();
	}
}
