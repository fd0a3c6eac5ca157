package jp.co.velralio.dsdk.document.pdf.extendedmodel.basicobject;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import jp.co.velralio.dsdk.document.pdf.model.basicobject.NameObj;
import jp.co.velralio.dsdk.document.pdf.model.basicobject.PairData;
import jp.co.velralio.dsdk.document.pdf.util.BytesIterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileBaseResourceDictionaryObjTest {
	/**
	 * A one-page file whose Resources hold a Font and an ExtGState dictionary. The bytes are
	 * ISO-8859-1, so an indexOf in this string is also a byte offset in the file.
	 */
	private static final String PDF = "%PDF-1.4\n1 0 obj\n<< /Type /Page /Resources << /Font << /F1 5 0 R >>"
			+ " /ExtGState << /GS1 6 0 R >> >> >>\nendobj\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String source() throws Exception {
		File file = dir.newFile("source.pdf");
		Files.write(file.toPath(), PDF.getBytes("ISO-8859-1"));
		return file.getPath();
	}

	private static String bytes(BytesIterator iterator) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (iterator.hasNext()) {
			byte[] chunk = iterator.nextBytes();
			// Only the first getValidLength bytes of each chunk are bytes of the output.
			out.write(chunk, 0, iterator.getValidLength());
		}
		return out.toString("ISO-8859-1");
	}

	@Test
	public void copiesTheFileRangesAndWritesTheAddedEntries() throws Exception {
		FileBaseResourceDictionaryObj resources = new FileBaseResourceDictionaryObj(source());
		String font = "<< /F1 5 0 R >>";
		String extGState = "<< /GS1 6 0 R >>";
		// Ends are set one past the last byte, as indexOf plus length.
		resources.setFont_start(PDF.indexOf(font));
		resources.setFont_end(PDF.indexOf(font) + font.length());
		resources.addFontPair(new PairData(new NameObj("F2"), new NameObj("Helv")));
		resources.setExtGState_start(PDF.indexOf(extGState));
		resources.setExtGState_end(PDF.indexOf(extGState) + extGState.length());
		resources.addColorSpacePair(new PairData(new NameObj("CS0"), new NameObj("DeviceRGB")));
		resources.addProcSet(new NameObj("PDF"));
		resources.addProcSet(new NameObj("Text"));
		resources.addProcSet(new NameObj("PDF"));
		// The ExtGState copied from the file comes first, though it was set after the font. The
		// Font keeps its copied range with F2 added inside its brackets, and PDF added twice is
		// written once.
		assertEquals("<</ExtGState << /GS1 6 0 R >>/ColorSpace <</CS0 /DeviceRGB>>/Font << /F1 5 0 R /F2 /Helv>>"
				+ "/ProcSet [/PDF /Text]>>", bytes(resources.getBytesIterator()));
	}

	@Test
	public void anEmptyDictionaryIsJustItsBrackets() throws Exception {
		// With no range or entry set, only the brackets are written.
		assertEquals("<<>>", bytes(new FileBaseResourceDictionaryObj(source()).getBytesIterator()));
	}
}
