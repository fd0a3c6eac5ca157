package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The fax API on the platform started through the stand-in's fax unit. */
public class FaxTest extends OnPlatform {
	@Test
	public void theFaxUnitIsReadyWithItsLinesAndAListenerHearsItsStatus() throws Exception {
		String out = platform.start("faxService");
		assertTrue(out, out.contains("status=ready\nG3 line 1=true G3 line 3=false G4=false memory=false"));
		assertTrue(out, out.contains("heard fax ready"));
	}

	@Test
	public void aFaxGoesToEachLineWithItsReportAndAnUndiallableNumberFailsOnce() throws Exception {
		String out = platform.start("faxSend");
		assertTrue(out, out.contains("again: now sending."));
		assertTrue(out, out.contains("[device] fax job 1: 2 page(s) to [0123456789]"));
		assertTrue(out, out.matches("(?s).*heard report 0 lines 0123456789\n.*heard end status 0 reason 0 lines 0123456789\n.*"));
		assertTrue(out, out.contains("heard end status 0 reason 0 lines 0987654321"));
		assertTrue(out, out.matches("(?s).*heard end status 1 reason \\d lines 01-23x\n.*"));
		assertFalse(out, out.matches("(?s).*lines 01-23x\n.*lines 01-23x\n.*"));
		assertTrue(out, out.contains("page: java.lang.Exception: The corresponding Image format is not found."));
	}

	@Test
	public void aCancelledFaxReportsItsLines() throws Exception {
		String out = platform.start("faxCancel");
		assertTrue(out, out.matches("(?s).*\\[device\\] fax job 1 cancelled\nheard cancel of 1 line\\(s\\)\n.*"));
	}

	@Test
	public void aReceivedFaxReachesTheReceptionListenerWithItsStoredPages() throws Exception {
		String out = platform.start("faxReceive", line -> line.startsWith("fax ") ? line : null);
		assertTrue(out, out.contains("[device] fax from 0311112222 received into page file 1"));
		assertTrue(out, out.contains("heard G3 fax result 0 pages 1 dated true"));
	}

	@Test
	public void storedFaxesAreFoundValidatedConvertedAndDeleted() throws Exception {
		String out = platform.start("faxStored", line -> line.startsWith("fax ") ? line : null);
		assertTrue(out, out.contains("found 2301 1 fax(es) of 1 page(s)\n"));
		assertTrue(out, out.contains("earlier 0\n"));
		assertTrue(out, out.contains("valid 2301\n"));
		assertTrue(out, out.contains("multi pages 1 width 1728"));
		assertTrue(out, out.contains("single [single0001.tiff]"));
		assertTrue(out, out.contains("delete 2301 valid 2302"));
	}

	@Test
	public void aFaxSentWhileTheUnitIsOutOfServiceFailsItsLinesAndCanBeSentAgain() throws Exception {
		String out = platform.start("faxNotReady", line -> line.startsWith("faxunit ") ? line : null);
		assertTrue(out, out.matches("(?s).*heard end status 1 reason \\d lines 0123456789\n.*heard end status 1 reason \\d lines 0987654321\n.*"));
		assertTrue(out, out.contains("[device] fax job 1: 1 page(s) to [0123456789]"));
		assertTrue(out, out.contains("heard end status 0 reason 0 lines 0123456789"));
	}

	@Test
	public void aStoredDocumentIsFaxedFromStorage() throws Exception {
		String out = platform.start("faxFromStorage");
		assertTrue(out, out.contains("[device] fax job 1: 1 page(s) to [0123456789]"));
		assertTrue(out, out.contains("heard end status 0 reason 0 lines 0123456789"));
	}

	@Test
	public void aRegisteredOptionHearsTheUnitUntilReleasedAndOneGroupAtATime() throws Exception {
		String out = platform.start("faxOption", line -> line.startsWith("faxunit ") ? line : null);
		assertTrue(out, out.contains("other group: Another group is already registered."));
		assertTrue(out, out.matches("(?s).*option heard 2566\n.*released\n.*"));
		assertFalse(out, out.matches("(?s).*released\n.*option heard.*"));
	}
}
