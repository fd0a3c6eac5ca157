package jp.co.velralio.dsdk.function.print.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.print.attribute.standard.Copies;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobState;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons;
import jp.co.velralio.dsdk.function.print.attribute.standard.Media;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;

import org.junit.Test;

public class PrintAttributeTest {
	@Test
	public void attributesKeepTheirValuesNamesAndCategories() {
		// The value, the text form and the attribute name of a constant are separate things.
		assertEquals(5, JobState.PROCESSING.getValue());
		assertEquals("processing", JobState.PROCESSING.toString());
		assertEquals("job-state", JobState.PROCESSING.getName());
		assertEquals("stopped", PrinterState.STOPPED.toString());
		// DUPLEX is the same object as TWO_SIDED_LONG_EDGE, not an equal copy.
		assertSame(Sides.TWO_SIDED_LONG_EDGE, Sides.DUPLEX);
		// A tray is filed under the Media category, not under one of its own.
		assertEquals(Media.class, MediaTray.TRAY4.getCategory());
		assertEquals("tray4", MediaTray.TRAY4.toString());
		assertEquals("na-letter-fax", MediaSizeName.NA_LETTER_FAX.toString());
	}

	@Test
	public void setsTakeOnlyTheirKindOfAttribute() {
		HashPrintRequestAttributeSet request = new HashPrintRequestAttributeSet();
		assertTrue(request.add(new Copies(2)));
		assertTrue(request.add(MediaTray.MANUAL));
		try {
			// A request set takes only request attributes; anything else is refused with
			// ClassCastException.
			request.add(PrinterState.IDLE);
			throw new AssertionError("a service attribute was taken as a request attribute");
		} catch (ClassCastException expected) {
		}
		try {
			// JobStateReasons likewise takes only job state reasons.
			new JobStateReasons().add(Severity.ERROR);
			throw new AssertionError("a severity was taken as a job state reason");
		} catch (ClassCastException expected) {
		}
		try {
			// Copies must be at least 1, so 0 is refused with IllegalArgumentException.
			new Copies(0);
			throw new AssertionError("no copies were taken");
		} catch (IllegalArgumentException expected) {
		}
	}
}
