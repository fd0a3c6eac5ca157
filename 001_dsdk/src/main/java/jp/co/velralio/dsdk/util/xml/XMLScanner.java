package jp.co.velralio.dsdk.util.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document and reports its elements and text to a {@link DocHandler}.
 * The parsing itself is done by the JDK's SAX parser.
 */
public class XMLScanner
{
	/**
	 * Receives the parts of a document in document order.
	 */
	public interface DocHandler
	{
		void startDocument();

		void endDocument();

		/**
		 * @param name The tag name.
		 * @param attributes Attribute values keyed by attribute name.
		 * @param line The line of the start tag.
		 * @param column The column of the start tag.
		 */
		void startElement(String name, Map attributes, int line, int column);

		void endElement(String name);

		/**
		 * @param s The text between two tags.
		 * @param complete false when the text is longer than the maximum text block and was cut there.
		 */
		void text(String s, boolean complete);
	}

	/**
	 * Reports a document that is not well-formed XML.
	 */
	public static class ScanException extends Exception
	{
		public ScanException(String message, Throwable cause)
		{
			super(message, cause);
		}
	}

	/**
	 * Text longer than this is cut and reported as incomplete; the setter below may change it
	 * before scan.
	 */
	private int maxTextBlock = XMLDoc.DEFAULT_MAX_TEXT_SIZE;

	/**
	 * Sets the longest text that is handed on in one piece.
	 * @param maxTextBlock The number of characters.
	 */
	public void setMaxTextBlock(int maxTextBlock)
	{
		// Takes effect for the next call to scan, since flushText reads the field for every text.
		this.maxTextBlock = maxTextBlock;
	}

	/**
	 * Reads a whole document.
	 * @param handler Receives the document's parts.
	 * @param in The document.
	 * @throws ScanException The document is not well-formed.
	 * @throws IOException The document cannot be read.
	 */
	public void scan(final DocHandler handler, Reader in) throws ScanException, IOException
	{
		// SAX events are turned into DocHandler calls here; text is held back until the next tag
		// so each run between tags arrives as one string.
		DefaultHandler adapter = new DefaultHandler()
		{
			private Locator locator;
			// The parser may split one run of text over several characters calls, so the pieces
			// are gathered here.
			private final StringBuffer text = new StringBuffer();

			public void setDocumentLocator(Locator locator)
			{
				this.locator = locator;
			}

			public InputSource resolveEntity(String publicId, String systemId)
			{
				// External entities and DTDs are never loaded; they read as empty.
				return new InputSource(new StringReader(""));
			}

			public void startDocument()
			{
				handler.startDocument();
			}

			public void endDocument()
			{
				handler.endDocument();
			}

			public void startElement(String uri, String localName, String qName, Attributes attrs)
			{
				// Flushing first reports text that came before a child ahead of that child,
				// keeping document order.
				flushText();
				// A LinkedHashMap keeps attributes in the order the parser reports them.
				Map map = new LinkedHashMap();
				for (int i = 0; i < attrs.getLength(); i++)
					map.put(attrs.getQName(i), attrs.getValue(i));
				// The default factory is not namespace-aware, so qName holds the tag as written
				// and localName may be empty.
				handler.startElement(qName, map, locator.getLineNumber(), locator.getColumnNumber());
			}

			public void endElement(String uri, String localName, String qName)
			{
				flushText();
				handler.endElement(qName);
			}

			public void characters(char[] ch, int start, int length)
			{
				text.append(ch, start, length);
			}

			private void flushText()
			{
				if (text.length() == 0) return;
				// Text of exactly maxTextBlock characters still counts as complete. With a limit
				// of 3, "four" is handed on as "fou" with complete false.
				boolean complete = text.length() <= maxTextBlock;
				String s = complete ? text.toString() : text.substring(0, maxTextBlock);
				// Clearing here means each run of text is reported once.
				text.setLength(0);
				handler.text(s, complete);
			}
		};
		// Runtime exceptions from the handler pass out of parse unwrapped; only SAX and
		// configuration failures become ScanException. IOException from the reader also passes
		// through.
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), adapter);
		}
		catch (SAXException e)
		{
			throw new ScanException(e.getMessage(), e);
		}
		catch (ParserConfigurationException e)
		{
			throw new ScanException(e.getMessage(), e);
		}
	}
}
