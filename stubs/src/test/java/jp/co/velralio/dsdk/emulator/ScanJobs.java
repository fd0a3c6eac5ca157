package jp.co.velralio.dsdk.emulator;

import java.io.File;

import jp.co.velralio.dsdk.function.OutputFiles;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;
import jp.co.velralio.dsdk.function.docStorage.DocStorageExistException;
import jp.co.velralio.dsdk.function.docStorage.DocStorageManager;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.SimpleScanDoc;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSourceMode;
import jp.co.velralio.dsdk.function.scan.event.ScanJobEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanJobListener;

/** Scans as an application does, printing each job event and the files that the job made. */
class ScanJobs {
	static final Object done = new Object();

	static DocScanJob job() {
		ScanService service = ScanServiceLookup.lookupScanService(ScanDocFlavor.OUTPUT_FILES.TIFF, new HashScanRequestAttributeSet());
		DocScanJob job = service.createScanJob();
		job.addScanJobListener(new ScanJobListener() {
			public void scanJobNoMoreEvents(ScanJobEvent ev) {
				System.out.println("scan event NoMoreEvents");
				synchronized (done) {
					done.notifyAll();
				}
			}
			public void scanJobCanceled(ScanJobEvent ev) {
				System.out.println("scan event Canceled");
			}
			public void scanJobRequiresAttention(ScanJobEvent ev) {
				System.out.println("scan event RequiresAttention");
			}
			public void scanJobScanEnd(ScanJobEvent ev) {
				System.out.println("scan event ScanEnd");
			}
			public void scanJobCompleted(ScanJobEvent ev) {
				System.out.println("scan event Completed");
			}
			public void scanJobFailed(ScanJobEvent ev) {
				System.out.println("scan event Failed");
			}
		});
		return job;
	}

	static void toFiles(ScanDocFlavor flavor, HashScanRequestAttributeSet attributes) throws Exception {
		File dir = new File(System.getProperty("emulator.home"), "scans");
		dir.mkdirs();
		OutputFiles files = new OutputFiles(dir.getPath(), "page");
		DocScanJob job = job();
		synchronized (done) {
			System.out.println("scan=" + job.scan(new SimpleScanDoc(files, flavor, null), attributes));
			done.wait(20000);
		}
		System.out.println("files=" + files.getFileNames());
		for (Object name : files.getFileNames()) {
			jp.co.velralio.dsdk.util.image.Image image = new jp.co.velralio.dsdk.util.image.Image(new File((String) name), "r");
			image.readHeader();
			System.out.println("resolution " + image.XResolution_value + "x" + image.YResolution_value);
			image.close();
		}
		System.out.println("job state=" + job.getAttributes().get(jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState.class));
		Thread.sleep(300);
		System.out.println("scanner=" + job.getScanService().getAttribute(jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState.class));
	}

	static void tiff() throws Exception {
		HashScanRequestAttributeSet attributes = new HashScanRequestAttributeSet();
		attributes.add(new ScanResolution(200, 200, ScanResolution.DPI));
		attributes.add(new ScanMediaSize(MediaSizeName.ISO_A4));
		attributes.add(ScanSides.TOP_FEED_TWO_SIDED_LR);
		attributes.add(ScanSourceMode.ADF_MODE);
		toFiles(ScanDocFlavor.OUTPUT_FILES.TIFF, attributes);
	}

	static void jpeg() throws Exception {
		HashScanRequestAttributeSet attributes = new HashScanRequestAttributeSet();
		attributes.add(new ScanResolution(100, 100, ScanResolution.DPI));
		attributes.add(new ScanMediaSize(MediaSizeName.ISO_A5));
		attributes.add(ScanSourceMode.ADF_MODE);
		toFiles(ScanDocFlavor.OUTPUT_FILES.JPEG, attributes);
	}

	static void fax() throws Exception {
		HashScanRequestAttributeSet attributes = new HashScanRequestAttributeSet();
		attributes.add(new ScanResolution(200, 100, ScanResolution.DPI));
		attributes.add(new ScanMediaSize(MediaSizeName.ISO_A4_FAX, "LEF"));
		attributes.add(ScanSides.LEFT_FEED_ONE_SIDED);
		attributes.add(ScanSourceMode.ADF_MODE);
		toFiles(ScanDocFlavor.OUTPUT_FILES.TIFF, attributes);
	}

	static HashScanRequestAttributeSet small() throws Exception {
		HashScanRequestAttributeSet attributes = new HashScanRequestAttributeSet();
		attributes.add(new ScanResolution(100, 100, ScanResolution.DPI));
		attributes.add(new ScanMediaSize(MediaSizeName.ISO_A5));
		attributes.add(ScanSourceMode.ADF_MODE);
		return attributes;
	}

	/** The scanner's flavors, categories and state, and a listener that hears the state change. */
	static void scanner() throws Exception {
		ScanService service = ScanServiceLookup.lookupScanService(null, null);
		for (ScanDocFlavor flavor : service.getSupportedDocFlavors())
			System.out.println("flavor " + flavor.getName());
		System.out.println("categories=" + service.getSupportedAttributeCategories().length
				+ " resolution supported=" + service.isAttributeCategorySupported(ScanResolution.class));
		System.out.println("state=" + service.getAttribute(jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState.class));
		service.addScanServiceAttributeListener(new jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeListener() {
			public void attributeUpdate(jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeEvent ev) {
				System.out.println("heard scanner " + ev.getAttributes().get(jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState.class));
			}
		});
		Thread.sleep(300);
		toFiles(ScanDocFlavor.OUTPUT_FILES.TIFF, small());
	}

	/** A second scan while the first one runs, an unsupported flavor and an illegal set. */
	static void refusals() throws Exception {
		DocScanJob first = job();
		File dir = new File(System.getProperty("emulator.home"));
		System.out.println("first=" + first.scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "a"), ScanDocFlavor.OUTPUT_FILES.TIFF, null), small()));
		try {
			System.out.println("second=" + first.scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "b"), ScanDocFlavor.OUTPUT_FILES.TIFF, null), small()));
		} catch (Exception e) {
			System.out.println("second: " + e);
		}
		System.out.println("other job=" + job().scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "c"), ScanDocFlavor.OUTPUT_FILES.TIFF, null), small()));
		synchronized (done) {
			done.wait(20000);
		}
		try {
			job().scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "d"), new ScanDocFlavor.OUTPUT_FILES("BMP"), null), small());
		} catch (Exception e) {
			System.out.println("flavor: " + e);
		}
		HashScanRequestAttributeSet tooFine = small();
		tooFine.add(new ScanResolution(1200, 1200, ScanResolution.DPI));
		try {
			job().scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "e"), ScanDocFlavor.OUTPUT_FILES.TIFF, null), tooFine);
		} catch (Exception e) {
			System.out.println("attributes: " + e);
		}
	}

	/** Stops a scan while the originals are read, then continues, ends or cancels it. */
	static void control(String how) throws Exception {
		DocScanJob job = job();
		File dir = new File(System.getProperty("emulator.home"));
		OutputFiles files = new OutputFiles(dir.getPath(), "ctl");
		synchronized (done) {
			job.scan(new SimpleScanDoc(files, ScanDocFlavor.OUTPUT_FILES.TIFF, null), small());
			job.stopScanJob();
			// the device's answers take their time on a busy machine: wait up to ten seconds for the stop
			for (int i = 0; i < 100 && job.getAttributes().get(jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState.class)
					!= jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState.PROCESSING_STOPPED; i++)
				Thread.sleep(100);
			System.out.println("after stop: " + job.getAttributes().get(jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState.class));
			if (how.equals("continue"))
				job.continueScanJob();
			else if (how.equals("end"))
				job.endScanJob();
			else
				job.cancelScanJob();
			done.wait(20000);
		}
		System.out.println("files=" + files.getFileNames());
		System.out.println("job state=" + job.getAttributes().get(jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState.class));
	}

	/**
	 * Scans into the device's document storage under a name and a user code. The storage flavor
	 * is taken from the scanner.
	 */
	static void storage() throws Exception {
		ScanService service = ScanServiceLookup.lookupScanService(null, null);
		ScanDocFlavor storage = null;
		for (ScanDocFlavor flavor : service.getSupportedDocFlavors())
			if (flavor instanceof ScanDocFlavor.DOCUMENT_STORAGE)
				storage = flavor;
		DocScanJob job = job();
		synchronized (done) {
			System.out.println("scan=" + job.scan(new SimpleScanDoc(new DocStorage("minutes", "", "u1"), storage, null), small()));
			done.wait(20000);
		}
		DocStorageManager manager = new DocStorageManager();
		System.out.println("stored=" + java.util.Arrays.asList(manager.getFileNames()) + " exists=" + manager.exists("minutes")
				+ " user code=" + manager.getDocStorage("minutes", "").getUserCode());
		try {
			new DocStorage("minutes", "", "");
		} catch (DocStorageExistException e) {
			System.out.println("same name refused");
		}
	}

	/** Stores a scan, then renames it, gives it a password, opens it with a wrong and the right one, and deletes it. */
	static void manageStorage() throws Exception {
		storage();
		DocStorageManager manager = new DocStorageManager();
		DocStorage doc = manager.getDocStorage("minutes", "");
		System.out.println("rename=" + doc.setFileName("notes").getEventCode() + " password=" + doc.setPassword("1234").getEventCode());
		System.out.println("names=" + java.util.Arrays.asList(manager.getFileNames()) + " minutes=" + manager.exists("minutes"));
		try {
			manager.getDocStorage("notes", "0000");
		} catch (jp.co.velralio.dsdk.function.docStorage.DocStorageAccessException e) {
			System.out.println("wrong password refused");
		}
		doc = manager.getDocStorage("notes", "1234");
		System.out.println("opened " + doc.getFileName());
		System.out.println("delete=" + manager.removeFileData(doc).getEventCode() + " exists=" + manager.exists("notes"));
	}

	/** The device asks to power off while a scan runs, and again after it. */
	static void powerOffWhileScanning() throws Exception {
		DocScanJob job = job();
		File dir = new File(System.getProperty("emulator.home"));
		synchronized (done) {
			job.scan(new SimpleScanDoc(new OutputFiles(dir.getPath(), "p"), ScanDocFlavor.OUTPUT_FILES.TIFF, null), small());
			System.out.println("power 3");
			done.wait(20000);
		}
		Thread.sleep(500);
		System.out.println("power 3");
		Thread.sleep(1000);
	}
}
