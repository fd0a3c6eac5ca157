package jp.co.velralio.dsdk.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import jp.co.velralio.dsdk.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDocTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void toolDumpsTheElementTree() throws Exception {
		final File file = dir.newFile("doc.xml");
		Files.writeString(file.toPath(), "<people><name first=\"Ann\">Smith</name></people>");
		String out = Console.capture(() -> XMLDoc.main(new String[] { file.getPath() }));
		// Each level of nesting adds ".  ". Attributes appear as name="value" and text in quotes.
		assertEquals("people\n.  name\n.  .  first=\"Ann\"\n.  .  \"Smith\"\n", out.replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void parseGivesElementsAttributesAndTextWithTheirLines() throws Exception {
		// The entity &amp; is decoded, so the text is "t&u".
		XMLDoc.Element root = new XMLDoc().parse(new StringReader("<a>\n<b x=\"1\">t&amp;u</b><b/></a>"));
		assertEquals(2, root.getElements("b").size());
		XMLDoc.Element b = (XMLDoc.Element) root.getElements("b").get(0);
		assertEquals("1", b.getAttr("x"));
		assertEquals("t&u", b.getText());
		assertEquals(2, b.getLine());
	}

	@Test
	public void tagInfoChecksTheTagsOfAWholeDocument() throws Exception {
		XMLDoc doc = new XMLDoc();
		// The second array lists allowed attributes and the third the tags allowed inside. people
		// may hold number, but not people.
		doc.setTagInfo(new XMLDoc.TagInfo[] { new XMLDoc.TagInfo("people", new String[] { "name" }, new String[] { "number" }),
				new XMLDoc.TagInfo("number", new String[] { "name" }, new String[] { "digits" }) });
		XMLDoc.Element root = doc.parse(new StringReader("<people name=\"all\"><number name=\"Ann\"/></people>"));
		assertEquals("Ann", ((XMLDoc.Element) root.getElements("number").get(0)).getAttr("name"));
		try {
			doc.parse(new StringReader("<people><people/></people>"));
			throw new AssertionError("tag not allowed there accepted");
		} catch (RuntimeException expected) {
			// The check's RuntimeException passes out of parse unwrapped.
			assertEquals("Tag \"people\" not allowed in a \"people\"", expected.getMessage());
		}
	}

	@Test
	public void malformedDocumentAndTooLongTextAreRefused() throws Exception {
		try {
			new XMLDoc().parse(new StringReader("<a><b></a>"));
			throw new AssertionError("no DocException");
		} catch (XMLDoc.DocException expected) {
			// A mismatched end tag is a ScanException, wrapped in DocException.
			assertTrue(expected.getCause() instanceof XMLScanner.ScanException);
		}
		XMLDoc doc = new XMLDoc();
		// With a limit of 3, the four-character "four" is cut by the scanner and refused.
		doc.setMaxTextSize(3);
		try {
			doc.parse(new StringReader("<a>four</a>"));
			throw new AssertionError("long text accepted");
		} catch (RuntimeException expected) {
			assertEquals("Text too long", expected.getMessage());
		}
	}
}
