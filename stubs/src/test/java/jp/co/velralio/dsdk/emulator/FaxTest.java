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
		assertTrue(out, out.matches("(?s).*heard report 0 lines 0123456789\nheard end status 0 reason 0 lines 0123456789\n.*"));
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
}
