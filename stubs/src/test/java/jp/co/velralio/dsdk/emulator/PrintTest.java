package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Printing files and stored documents, and the document storage, on the started platform. */
public class PrintTest extends OnPlatform {
	@Test
	public void thePrintServicesShowTheirFlavorsCategoriesAndState() throws Exception {
		String out = platform.start("printers");
		assertTrue(out, out.contains("services=1 flavors=11 pdf=true"));
		// no empty category, and a tray is asked for under its category, media
		assertTrue(out, out.contains("categories have null=false media=true"));
		assertTrue(out, out.contains("state=idle\n"));
		assertTrue(out, out.contains("default=true"));
	}

	@Test
	public void aPdfIsPrintedInItsCopiesAndItsJobStateIsHeard() throws Exception {
		String out = platform.start("printPdf");
		assertTrue(out, out.contains("[device] printing letter.pdf as format 2, 2 page(s)"));
		assertTrue(out, out.matches("(?s).*heard job processing\n.*heard job completed\n.*"));
		assertTrue(out, out.matches("(?s).*print event 102 completed\n.*print event 105 no more events\n.*"));
		assertTrue(out, out.contains("job state=completed impressions=2"));
	}

	@Test
	public void anEscpFileIsSentAsEscp() throws Exception {
		assertTrue(platform.start("printEscp").contains("[device] printing letter.prn as format 16777216, 1 page(s)"));
	}

	@Test
	public void aFileForAnotherPrinterHasItsHeaderEditedByTheJobsEditor() throws Exception {
		String out = platform.start("printPjl");
		assertTrue(out, out.contains("[device] printing pjl.pdf as format 2, 1 page(s) on 127.0.0.1"));
		assertTrue(out, out.contains("printed: @PJL COMMENT edited|\u001b%-12345X@PJL JOB NAME=\"a\"|"));
		assertTrue(out, out.matches("(?s).*heard printer idle\n.*heard printer processing\n.*heard printer idle\n.*"));
	}

	@Test
	public void aCancelStopsThePrintingAndBadDocumentsAreRefused() throws Exception {
		String out = platform.start("printCancel");
		assertTrue(out, out.matches("(?s).*\\[device\\] print cancelled\n.*print event 101 canceled\n.*print event 105 no more events\n.*"));
		assertTrue(out, out.contains("job state=canceled"));
		assertTrue(out, out.contains("flavor: invalid flavor"));
		assertTrue(out, out.contains("file: Illegal File Name."));
	}

	@Test
	public void aStoredDocumentIsPrintedFromTheAskedTray() throws Exception {
		String out = platform.start("printStored");
		assertTrue(out, out.contains("[device] printing a stored document, 2 page(s) from TRAY_3"));
		assertTrue(out, out.matches("(?s).*print event 106 sent\n.*print event 102 completed\n.*print event 105 no more events\n.*"));
		assertTrue(out, out.contains("job state=completed impressions=2"));
		assertTrue(out, out.contains("missing: jp.co.velralio.dsdk.function.print.PrintException: Page File is not exist."));
		assertTrue(out, out.contains("[device] printing a stored document, 3 page(s)\n"));
	}

	@Test
	public void aCancelWhileAStoredDocumentPrintsEndsItCancelledWithThePagesPrintedSoFar() throws Exception {
		String out = platform.start("printStoredCancel");
		assertTrue(out, out.matches("(?s).*\\[device\\] print suspended\n.*\\[device\\] print cancelled after [0-9] page\\(s\\)\n.*"));
		assertTrue(out, out.matches("(?s).*print event 101 canceled\n.*print event 105 no more events\n.*"));
		assertTrue(out, out.matches("(?s).*impressions=[0-9] reasons=.*job-canceled-by-user.*"));
	}

	@Test
	public void aStoredDocumentIsRenamedProtectedOpenedAndDeleted() throws Exception {
		String out = platform.start("storageManagement");
		assertTrue(out, out.contains("rename=8961 password=8961\nnames=[notes] minutes=false\nwrong password refused\nopened notes"));
		assertTrue(out, out.contains("delete=8961 exists=false"));
	}
}
