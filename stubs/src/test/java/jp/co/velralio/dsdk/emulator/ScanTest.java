package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Scanning as an application does, on the platform started through the stand-in's scanner. */
public class ScanTest extends OnPlatform {
	private static final String EVENTS = "(?s).*scan event ScanEnd\n.*scan event Completed\n.*scan event NoMoreEvents\n.*";

	@Test
	public void theScannerShowsItsFlavorsAndTellsAListenerOfItsState() throws Exception {
		String out = platform.start("scanner");
		assertTrue(out, out.contains("flavor OUTPUT_FILES-TIFF\n") && out.contains("flavor OUTPUT_FILES-JPEG\n"));
		assertTrue(out, out.contains("resolution supported=true"));
		assertTrue(out, out.contains("state=scan-idle"));
		assertTrue(out, out.matches("(?s).*heard scanner scan-idle\n.*heard scanner scan-processing\n.*heard scanner scan-idle\n.*"));
	}

	@Test
	public void aTiffScanWritesEveryPageAndCompletes() throws Exception {
		String out = platform.start("scanTiff");
		assertTrue(out, out.matches(EVENTS));
		assertTrue(out, out.contains("files=[" + dir.getRoot() + "/scans/page0001.tiff, " + dir.getRoot() + "/scans/page0002.tiff]"));
		assertTrue(out, out.contains("resolution 200x200\nresolution 200x200\n"));
		assertTrue(out, out.contains("job state=scan_completed\nscanner=scan-idle"));
	}

	@Test
	public void aJpegScanWritesItsFileWithTheDensity() throws Exception {
		String out = platform.start("scanJpeg");
		assertTrue(out, out.matches(EVENTS));
		assertTrue(out, out.contains("files=[" + dir.getRoot() + "/scans/page0001.jpeg]\nresolution 100x100"));
	}

	@Test
	public void aScanForFaxHasItsResolutionTurnedWithThePage() throws Exception {
		String out = platform.start("scanFax");
		assertTrue(out, out.matches(EVENTS));
		assertTrue(out, out.contains("page0001.tiff]\nresolution 100x200\n"));
	}

	@Test
	public void aBusyScannerAnUnknownFlavorAndAnIllegalSetAreRefused() throws Exception {
		String out = platform.start("scanRefusals");
		assertTrue(out, out.matches("(?s).*first=true\n.*second: jp.co.velralio.dsdk.function.scan.ScanException: already scanning\n.*other job=false\n.*"));
		assertTrue(out, out.contains("flavor: jp.co.velralio.dsdk.core.function.ScanJobFlavorException"));
		assertTrue(out, out.contains("attributes: jp.co.velralio.dsdk.function.scan.ScanException: illegal attribute set"));
	}

	@Test
	public void aScanIntoStorageIsKeptUnderItsNameAndTheNameIsTakenOnce() throws Exception {
		String out = platform.start("scanStorage");
		assertTrue(out, out.matches(EVENTS));
		assertTrue(out, out.contains("stored=[minutes] exists=true user code=u1\nsame name refused"));
	}

	@Test
	public void aStoppedScanIsContinuedEndedOrCancelled() throws Exception {
		String out = platform.start("scanContinue");
		assertTrue(out, out.contains("[device] scan suspended\n"));
		assertTrue(out, out.contains("after stop: scan_processing-stopped"));
		assertTrue(out, out.matches(EVENTS));
		assertTrue(out, out.contains("ctl0001.tiff]\njob state=scan_completed"));
		out = platform.start("scanEnd");
		assertTrue(out, out.contains("ctl0001.tiff]\njob state=scan_completed"));
		// the cancel ends in the error state, which a timer leaves for idle
		out = platform.start("scanCancel");
		assertTrue(out, out.matches("(?s).*scan event Canceled\n.*scan event ScanEnd\n.*scan event NoMoreEvents\n.*"));
		assertTrue(out, out.contains("files=[]\njob state=scan_canceled"));
	}
}
