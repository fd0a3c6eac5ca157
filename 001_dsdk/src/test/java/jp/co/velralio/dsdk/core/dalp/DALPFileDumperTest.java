package jp.co.velralio.dsdk.core.dalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import jp.co.velralio.dsdk.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DALPFileDumperTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void dumpsTheParsedDalp() throws Exception {
		final File dalp = dir.newFile("sample.dalp");
		Files.writeString(dalp.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<dalp spec=\"1.0\" version=\"1.2\">\n"
				+ "  <information><title>Sample</title><vendor>Maker</vendor><product-id>12345678</product-id></information>\n"
				+ "  <resources><dsdk version=\"1.00\"/><jar href=\"sample.jar\" main=\"true\"/></resources>\n"
				+ "  <application-desc main-class=\"sample.Main\"><argument>one</argument><argument>two</argument></application-desc>\n"
				+ "</dalp>\n");
		// The property stays set for the rest of the JVM, including later tests.
		System.setProperty("dsdk.function", "MFP");
		String out = Console.capture(() -> DALPFileDumper.main(new String[] { dalp.getPath() }));
		assertTrue(out, out.contains("Title: Sample"));
		assertTrue(out, out.contains("Vendor: Maker"));
		assertTrue(out, out.contains("href: sample.jar"));
		assertTrue(out, out.contains("Main class: sample.Main"));
		// The arguments come out one per line with a three-space indent, in document order.
		assertTrue(out, out.contains("   one\n   two"));
	}

	@Test
	public void aDalpWhoseSpecIsAVersionRangeIsParsed() throws Exception {
		final File dalp = dir.newFile("range.dalp");
		// The spec is a range such as "1.0+" rather than a plain version, and there is no version,
		// vendor or dsdk element. Parsing must still succeed.
		Files.writeString(dalp.toPath(), "<dalp spec=\"1.0+\"><information><title>Range</title><product-id>12345678</product-id></information>"
				+ "<resources><jar href=\"range.jar\" main=\"true\"/></resources><application-desc main-class=\"range.Main\"/></dalp>");
		System.setProperty("dsdk.function", "MFP");
		// The second argument is the file's own URL.
		DalpInfo parsed = new DALPParser().parse(new java.io.FileReader(dalp), dalp.toURI().toURL());
		assertEquals("Range", parsed.title);
	}
}
