package jp.co.velralio.dsdk.core.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.standard.Copies;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;

import org.junit.Test;

public class AttributeConvertTest {
	private static final String STANDARD = "jp.co.velralio.dsdk.function.print.attribute.standard.";

	/**
	 * The file is written as UTF-8 and is removed when the JVM exits.
	 */
	private static String write(String text) throws Exception {
		File file = File.createTempFile("attrdef", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void printFileGivesFlavorsCategoriesAndJobModes() throws Exception {
		// Lines are "flavor NAME", "category CLASS" and "jobmode CLASS VALUE A B". Lines starting
		// with # are skipped.
		AttributeConvert convert = new AttributeConvert(write("# print\nflavor URL.PDF\n"
				+ "category " + STANDARD + "Copies\n"
				+ "jobmode " + STANDARD + "Sides two-sided-long-edge 12 1\n"), "print");
		// RPrintService keeps its flavors that equal the listed ones.
		assertTrue(convert.getSupFlavorsList().contains(new DocFlavor.URL("application/pdf")));
		assertEquals(Arrays.asList(Copies.class), convert.getSupAttrCategoryList());
		HashPrintRequestAttributeSet request = new HashPrintRequestAttributeSet();
		request.add(new Copies(2));
		// DUPLEX is the same object as TWO_SIDED_LONG_EDGE, so it matches the two-sided-long-edge
		// line and gives JobMode("12", "1"). Copies has no jobmode line.
		request.add(Sides.DUPLEX);
		assertArrayEquals(new JobMode[] { new JobMode("12", "1") }, convert.convert(DocFlavor.URL.PDF, request));
		// ONE_SIDED takes the Sides slot in place of DUPLEX. No line names it, so the result is
		// empty.
		request.add(Sides.ONE_SIDED);
		assertEquals(0, convert.convert(DocFlavor.URL.PDF, request).length);
	}

	@Test
	public void scanFlavorsAreTheScanConstantsAndAMissingFileThrows() throws Exception {
		assertEquals(Arrays.asList(ScanDocFlavor.OUTPUT_FILES.JPEG),
				new AttributeConvert(write("flavor OUTPUT_FILES.JPEG\n"), "scan").getSupFlavorsList());
		try {
			// A path that does not exist must fail with FileNotFoundException.
			new AttributeConvert(new File("no-such-attrdef").getPath(), "scan");
			throw new AssertionError("a missing file was read");
		} catch (FileNotFoundException expected) {
		}
	}
}
