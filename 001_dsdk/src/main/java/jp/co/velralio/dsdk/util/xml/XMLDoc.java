package jp.co.velralio.dsdk.util.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.dsdk.util.Causable;

/**
 * Parse XML documents into simple trees of {@link jp.co.velralio.dsdk.util.xml.XMLDoc.Element} using {@link jp.co.velralio.dsdk.util.xml.XMLScanner},
 * optionally verifying correctness of elements and subelements of given names and values of given attributes.
 * For example:
 * <pre><code>
 * static final TagInfo[] tagInfo = new TagInfo[] {
 * new TagInfo("people", new String[] { "name" },
 * new String[] { "number" }),
 * new TagInfo("number", new String[] { "name" },
 * new String[] { "digits" })
 * };
 * public static void main(String[] args) throws DocException, FileNotFoundException, IOException {
 * XMLDoc cr = new XMLDoc();
 * cr.setTagInfo(tagInfo);
 * // Setup done; now parse.
 * Element people = cr.parse(new FileReader(args[0]));
 * System.out.println("File " + args[0] + " parsed OK");
 * }
 * </code></pre>
 * The optional TagInfo array allows full checking of the input file's syntax;
 * otherwise, there is only minimal syntax checking.
 * <p>
 * The TagInfo array defines which subtags can appear under each tag and
 * what attributes can be present with the tag.
 * For example, allowing a "number" tag to occur within a "people" tag.
 * Array contains instance of {@link TagInfo}.<br>
 * A max text size can be specified.
 * The default is 4096.
 */
public class XMLDoc implements XMLScanner.DocHandler
{

	/**
	 * Contains an exception thrown by class {@link XMLDoc}.
	 */
	public static class DocException extends Causable.Exception
	{
		/**
		 * Creates an exception with a message.
		 * @param message The message.
		 */
		public DocException(String message)
		{
			super(message);
		}

		/**
		 * Creates an exception with a message and cause exception.
		 * @param message The message.
		 * @param cause Exception that causes this one.
		 */
		public DocException(String message, Throwable cause)
		{
			super(message, cause);
		}
	};

	/**
	 * Default maximum text size.
	 */
	public static final int DEFAULT_MAX_TEXT_SIZE = 4096;

	private static final boolean sourceImage = true;

	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Describes the attributes and child tags allowed for a tag.
	 */
	public static class TagInfo
	{
		private String tagName;
		private Set attributes;
		private Set allowedTags;

		/**
		 * Creates a TagInfo object.
		 * @param tagName The name of the tag.
		 * @param attributeNames The names of attributes allowed for this tag.
		 * @param allowedTagNames An array of names of tags allowed as children of this tag.
		 */
		public TagInfo(String tagName,
					String[] attributeNames,
					String[] allowedTagNames)
		{
			this.tagName = tagName;
			// Both name arrays must be non-null, since Arrays.asList rejects a null array; an
			// empty array allows no attributes or no child tags at all.
			attributes = new HashSet(Arrays.asList(attributeNames));
			allowedTags = new HashSet(Arrays.asList(allowedTagNames));
		}
	}

	/**
	 * An element of a parsed document.
	 * Each element has a name, zero or more attributes, zero or more subelements, and zero or more text fragments.
	 * Methods starting with "get" return the data members (attributes, elements, text).
	 * Methods starting with "take" return and remove the data members.
	 * The difference essentially is whether later attempts will know about operations performed (take) or not (get).
	 */
	public static class Element implements Cloneable
	{
		private String name;
		private Map attributes;
		private Map elements;
		private List text;
		private int line;
		private int column;

		/**
		 * Constructor for construction by {@link XMLDoc}.
		 * @param name The name of the element's tag.
		 * @param line The line number.
		 * @param column The column number.
		 */
		public Element(String name, int line, int column)
		{
			this.name = name;
			this.line = line;
			this.column = column;
		}

		/**
		 * Returns the element's tag name.
		 * @return The element's tag name.
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Returns the line number where the element started.
		 * @return The line number where the element started.
		 */
		public int getLine()
		{
			return line;
		}

		/**
		 * Returns the column number where the element started.
		 * @return The column number where the element started.
		 */
		public int getColumn()
		{
			return column;
		}

		/**
		 * Returns the attributes as a Map.
		 * Used by {@link XMLDocDumper}.
		 * @return Attributes as a Map.
		 */
		public Map getAttrMap()
		{
			return attributes;
		}

		/**
		 * Returns an attribute value.
		 * @param name The name of the attribute for which a value is desired.
		 * @return An attribute value.
		 */
		public String getAttr(String name)
		{
			if (attributes == null) return null;
			return (String) attributes.get(name);
		}

		/**
		 * Returns and removes an attribute value.
		 * @param name The name of the attribute for which a value is desired.
		 * @return An attribute value.
		 */
		public String takeAttr(String name)
		{
			if (attributes == null) return null;
			return (String) attributes.remove(name);
		}

		/**
		 * Returns an attribute value (null-safe).
		 * @param El An Element.
		 * @param name The name of some attribute of El.
		 * @return The attribute's value if El is non-null, otherwise null.
		 */
		public static String getAttr(Element El, String name)
		{
			if (El == null) return null;
			return El.getAttr(name);
		}

		/**
		 * Returns and removes an attribute value (null-safe).
		 * @param El An Element.
		 * @param name The name of some attribute of El.
		 * @return The attribute's value if El is non-null, otherwise null.
		 */
		public static String takeAttr(Element El, String name)
		{
			if (El == null) return null;
			return El.takeAttr(name);
		}

		/**
		 * Used by {@link XMLDocDumper}.
		 * @return Subelement lists as a Map keyed by element name.
		 */
		public Map getElementMap()
		{
			return elements;
		}

		/**
		 * Returns all elements with given name.
		 * @param name Name of element to get.
		 * @return All elements with given name.
		 */
		public List getElements(String name)
		{
			if (elements == null) return null;
			return (List) elements.get(name);
		}

		/**
		 * Returns and removes all elements with given name.
		 * @param name Name of element to get.
		 * @return All elements with given name.
		 */
		public List takeElements(String name)
		{
			if (elements == null) return null;
			Object result = elements.remove(name);
			if (result == null) return null;
			return (List) result;
		}

		/**
		 * Returns the single subelement of given name; throws exception if there is more than one with that name.
		 * @param name The name of the desired subelement.
		 * @return The sole occurrence of subelement with given name, if present.
		 */
		public Element getSolo(String name)
		{
			Object es = getElements(name);
			return ensureSolo(name, es);
		}

		/**
		 * Returns and removes the single subelement of given name; throws exception if there is more than one with that name.
		 * @param name The name of the desired subelement.
		 * @return The sole occurrence of subelement with given name, if present.
		 */
		public Element takeSolo(String name)
		{
			Object es = takeElements(name);
			return ensureSolo(name, es);
		}

		/**
		 * A null list means the name never occurred, so the result is null; a list of two or more
		 * throws, and otherwise the first and only element is returned.
		 */
		private Element ensureSolo(String name, Object _es)
		{
			if (_es == null)
				return null;
			List es = (List) _es;
			if (es.size() > 1)
				exc(new StringBuffer().append("Element \"").append(name).
												append("\" occurs more than once").toString());
			return (Element) es.get(0);
		}

		/**
		 * Returns all text in a List, one piece per String.
		 * @return All text in a List, one piece per String.
		 */
		public List getTextList()
		{
			return text;
		}

		/**
		 * Returns and removes all text.
		 * @return All text in a List, one piece per String.
		 */
		public List takeTextList()
		{
			List result = text;
			text = null;
			return result;
		}

		/**
		 * Returns all text in a single string.
		 * @return All text in a single string.
		 */
		public String getAllText()
		{
			if (text == null) return "";
			StringBuffer result = new StringBuffer();
			for (int i = 0, N = text.size(); i < N; i++)
				result.append(text.get(i));
			return result.toString();
		}

		/**
		 * Returns and removes all text in a single string.
		 * @return All text in a single string.
		 */
		public String takeAllText()
		{
			String result = getAllText();
			text = null;
			return result;
		}

		/**
		 * Returns text as String, ignoring leading and trailing whitespace.
		 * @return Text as String, ignoring leading and trailing whitespace.
		 */
		public String getText()     // Ignore leading and trailing space
		{
			String result = getAllText();
			if (result == null) return null;
			return result.trim();
		}

		/**
		 * Returns text as String, ignoring leading and trailing whitespace, and removes all text.
		 * @return Text as String, ignoring leading and trailing whitespace.
		 */
		public String takeText()     // Ignore leading and trailing space
		{
			String result = getText();
			text = null;
			return result;
		}

		/**
		 * Returns a clone of this.
		 * @return A clone of this.
		 */
		public Object clone()
		{
			// Deep copy: attribute and text collections are copied and every subelement is cloned
			// recursively, so taking from the clone leaves this element untouched. Attribute
			// values and text strings are shared between the two.
			Element result = new Element(getName(), line, column);
			if (attributes != null)
				result.attributes = new HashMap(attributes);
			if (text != null)
				result.text = new ArrayList(text);
			if (elements != null)
			{
				// The map copy still holds the original lists, so each entry's value is replaced
				// by a new list of cloned elements before anything else can reach it.
				result.elements = new HashMap(elements);
				for (Iterator i = result.elements.entrySet().iterator(); i.hasNext();)
				{
					Map.Entry entry = (Map.Entry) i.next();
					List el = new ArrayList((List) entry.getValue());
					entry.setValue(el);
					for (int j = el.size(); --j >= 0;)
					{
						el.set(j, ((Element) el.get(j)).clone());
					}
				}
			}
			return result;
		}

		/**
		 * Describes what is left unprocessed in this element.
		 * @return A message listing remaining attributes, subelements and non-whitespace text,
		 * or null if there are none.
		 */
		public String unprocessedMessage()
		{
			// Text made up only of whitespace counts as processed, so indentation between tags
			// never shows up as leftover content.
			boolean blank = true;
			if (text != null)
			{
				// Make sure there is no interesting data (non-whitespace)
				for (Iterator p = text.iterator(); p.hasNext();)
				{
					String s = (String) p.next();
					for (int i = s.length(); --i >= 0;)
						if (!Character.isWhitespace(s.charAt(i)))
						{
							blank = false;
							break;
						}
					if (!blank) break;
				}
			}

			// Null is the signal that everything was taken; callers can check for it after
			// consuming an element with the take methods.
			if ((attributes == null || attributes.isEmpty()) &&
					(elements == null || elements.isEmpty()) &&
					blank) return null;

			StringBuffer ub = new StringBuffer();
			ub.append("Unprocessed items in ").append(getName()).
					append(" element (line ").append(line).
					append(", column ").append(column).append("):").append(lineSeparator);
			if (attributes != null && !attributes.isEmpty())
			{
				ub.append("Attributes:");
				// Names are sorted so the message comes out the same every time, whatever the
				// iteration order of the HashMap.
				ArrayList sk = new ArrayList(attributes.keySet());
				Collections.sort(sk);
				Iterator i = sk.iterator();
				while (i.hasNext())
				{
					ub.append(' ').append(i.next());
				}
				ub.append(lineSeparator);
			}
			if (elements != null && !elements.isEmpty())
			{
				ub.append("Elements:");
				ArrayList sk = new ArrayList(elements.keySet());
				Collections.sort(sk);
				Iterator i = sk.iterator();
				while (i.hasNext())
				{
					ub.append(' ').append(i.next());
				}
				ub.append(lineSeparator);
			}
			if (!blank)
			{
				String s = getText();
				// Long text is cut to 57 characters plus "...", keeping the line at 60 characters
				// at most; for 100 characters of text, 57 are kept.
				if (s.length() > 60)
					s = new StringBuffer().append(s.substring(0, 57)).append("...").toString();
				ub.append("Non-empty text: ").append(s).append(lineSeparator);
			}
			return ub.toString();
		}
	}

	private XMLScanner scanner;
	private Element root;

	private List elementStack;
	/**
	 * While null, tags and attributes are not checked at all; setTagInfo switches checking on for
	 * every later parse.
	 */
	private Map tagInfos = null; // allows non-checking of input
	private List infoStack;
	private TagInfo currentInfo;
	/**
	 * Passed to the scanner for each parse; a text block longer than this reaches text() as
	 * incomplete and the parse fails.
	 */
	private int maxTextSize = DEFAULT_MAX_TEXT_SIZE;

	/**
	 * Sets the maximum text size of one item of text.
	 * @param maxTextSize The maximum text size of one item of text.
	 */
	public void setMaxTextSize(int maxTextSize)
	{
		this.maxTextSize = maxTextSize;
	}

	/**
	 * Gets the maximum text size of one item of text.
	 * @return The maximum text size of one item of text.
	 */
	public int getMaxTextSize()
	{
		return maxTextSize;
	}

	/**
	 * Parses a well-formed XML document.
	 * @param doc The well-formed XML document.
	 * @throws IOException Thrown when IO problems occur.
	 * @throws DocException Thrown when syntax or other problems occur.
	 * @return The top {@link Element} of the document.
	 */
	public Element parse(File doc) throws IOException, DocException
	{
		// The reader is only closed when parse succeeds; if an exception is thrown it propagates
		// before close is reached.
		BufferedReader in = new BufferedReader(new FileReader(doc));
		parse(in);
		in.close();
		return root;
	}

	/**
	 * Parses a well-formed XML document.
	 * @param in A Reader for the well-formed XML document.
	 * @throws IOException Thrown when IO problems occur.
	 * @throws DocException Thrown when syntax or other problems occur.
	 * @return The top {@link Element} of the document.
	 */
	public Element parse(Reader in) throws IOException, DocException
	{
		try
		{
			// A fresh scanner is built on every call, so a changed maximum text size applies to
			// the next parse.
			scanner = new XMLScanner();
			scanner.setMaxTextBlock(maxTextSize);
			scanner.scan(this, in);
		}
		catch (XMLScanner.ScanException e)
		{
			// Scanner errors are wrapped so callers see a single checked exception type.
			// Validation failures raised by exc are unchecked RuntimeExceptions and pass through
			// without wrapping.
			throw new DocException("XML error", e);
		}
		return root;
	}

	/**
	 * Sets the tags allowed in the document and enables checking against them.
	 * See {@link TagInfo}.
	 * @param tagList The allowed tags.
	 */
	public void setTagInfo(TagInfo[] tagList)
	{
		int tagLength = tagList.length;
		// The capacity of one and a half times the tag count keeps the map below the default load
		// factor of 0.75, so it does not rehash while filling. For 10 tags the capacity is 15.
		tagInfos = new HashMap(tagLength * 3 / 2);
		// Filling runs from the end of the array, so if two TagInfo objects share a name, the
		// earlier one in the array wins.
		for (int i = tagLength; --i >= 0;)
		{
			TagInfo ti = tagList[i];
			tagInfos.put(ti.tagName, ti);
		}
		// The info stack starts empty, so currentInfo stays whatever it was before this call; with
		// no earlier parse it is null.
		infoStack = new ArrayList();
	}

	/**
	 * Returns the parse tree generated by the last parse.
	 * @return The parse tree generated by the last parse.
	 */
	public Element getRoot()
	{
		return root;
	}

	/* DocHandler methods */

	/**
	 * Prepares a fresh element stack with an anchor element.
	 * Invoked by {@link jp.co.velralio.dsdk.util.xml.XMLScanner.DocHandler}.
	 */
	public void startDocument()
	{
		elementStack = new ArrayList();
		// The nameless anchor sits at the bottom of the stack and collects the document's root
		// element, so startElement never needs a special case for the top level.
		Element anchor = new Element(null, 0, 0);
		elementStack.add(anchor);
	}

	/**
	 * Stores the root element and releases the element stack.
	 * Invoked by {@link jp.co.velralio.dsdk.util.xml.XMLScanner.DocHandler}.
	 */
	public void endDocument()
	{
		// Relies on the anchor holding exactly one child list; a document with no element would
		// fail here because the map is null.
		Iterator ri = ((Element) elementStack.get(0)).elements.values().iterator();
		root = (Element) ((java.util.List) ri.next()).get(0);  // should be just one item, the root
		elementStack = null;
	}

	/**
	 * Records presence of element.
	 * Invoked by {@link jp.co.velralio.dsdk.util.xml.XMLScanner.DocHandler}.
	 * @param elementName Name of element.
	 * @param attributes Map of attribute names to attribute values.
	 * @param line Line number where element started.
	 * @param column Column number where element started.
	 */
	public void startElement(String elementName,
							 Map attributes,
							 int line,
							 int column)
	{
		if (tagInfos != null && elementStack.size() > 1)
		{
			// currentInfo belongs to the enclosing element. The outermost element has no enclosing
			// info, since no info is ever pushed for the anchor, so it is not checked here.
			if (!currentInfo.allowedTags.contains(elementName))
				exc(new StringBuffer().append("Tag \"").
												   append(elementName).append("\" not allowed in a \"").
												   append(currentInfo.tagName).append('"').toString());
		}
		Element e = top();
		Element se = new Element(elementName, line, column);
		if (e.elements == null) e.elements = new HashMap();
		// The element is linked to its parent before push validates its tag name, so a failure
		// leaves it already in the partial tree.
		multiPut(e.elements, elementName, se);
		// Pushing first makes currentInfo the new element's own TagInfo, which the attribute check
		// below depends on.
		push(se);
		if (!attributes.isEmpty())
		{
			se.attributes = new HashMap();
			for (Iterator i = attributes.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				Object key = entry.getKey();
				// Each attribute is checked against the tag's own allowed set; the first unknown
				// attribute throws, and attributes copied before it stay on the element.
				if (tagInfos != null && !currentInfo.attributes.contains(key))
					exc(new StringBuffer().append("Tag \"").
													   append(elementName).append("\" has no attribute \"").
													   append(key).append('"').toString());
				se.attributes.put(key, entry.getValue());
			}
		}
	}

	/**
	 * Records end of element.
	 * Invoked by {@link jp.co.velralio.dsdk.util.xml.XMLScanner.DocHandler}.
	 * @param elementName Name of element.
	 */
	public void endElement(String elementName)
	{
		pop(elementName);
	}

	/**
	 * Records text for a tag.
	 * Invoked by {@link jp.co.velralio.dsdk.util.xml.XMLScanner.DocHandler}.
	 * @param s String representing text.
	 * @param complete False if the text exceeded the maximum text size.
	 */
	public void text(String s,
					 boolean complete)
	{
		// Incomplete text means the block exceeded maxTextSize; it is rejected rather than stored
		// truncated.
		if (!complete) exc("Text too long");
		Element e = (Element) top();
		if (e.text == null) e.text = new ArrayList();
		// Text pieces are kept in arrival order; getAllText joins them with no separator.
		e.text.add(s);
	}

	/* Helper methods */

	private Element top()
	{
		return (Element) elementStack.get(elementStack.size() - 1);
	}

	private void push(Element e)
	{
		if (tagInfos != null)
		{
			String tagName = e.getName();
			TagInfo ti = (TagInfo) tagInfos.get(tagName);
			if (ti == null)
				exc(new StringBuffer().append("Invalid tag name: ").append(tagName).toString());
			// infoStack runs parallel to elementStack but has no entry for the anchor, so it is
			// one shorter.
			infoStack.add(currentInfo = ti);
		}
		elementStack.add(e);
	}

	private Element pop(String elementName)
	{
		Element e = (Element) elementStack.remove(elementStack.size() - 1);
		String elName = e.name;
		// The element is removed from the stack before the name check, so after a mismatch the
		// stack is already out of step.
		if (!elementName.equals(elName))
			exc(new StringBuffer().append("End tag ").append(elementName).
											append(" does not match start tag ").append(elName).toString());

		if (tagInfos != null)
		{
			infoStack.remove(infoStack.size() - 1);
			// When the outermost element closes, infoStack becomes empty and currentInfo is
			// cleared, because no entry matches the anchor.
			currentInfo = infoStack.isEmpty() ? null : (TagInfo) infoStack.get(infoStack.size() - 1);
		}
		return e;
	}

	private static void multiPut(Map m, Object key, Object object)
	{
		List l = (List) m.get(key);
		// Repeated child names share one list, which keeps the document order of the siblings.
		if (l == null) m.put(key, l = new ArrayList());
		l.add(object);
	}

	/**
	 * Parses a single well-formed file named on the command line and dumps it,
	 * unless preceded by "-s".
	 * @param av Command-line arguments.
	 * @throws Exception Thrown when reading or parsing fails.
	 */
	public static void main(String[] av) throws java.lang.Exception
	{
		int adx = 0;
		boolean sourceXImages = false;
		// Any number of leading "-s" flags all have the same effect as one; the first argument
		// after them is taken as the file name.
		while (adx < av.length && av[adx].equals("-s"))
		{
			sourceXImages = true;
			adx++;
		}

		File in = new File(av[adx]);
		XMLDoc doc = new XMLDoc();
		Element root = doc.parse(in);
		if (!sourceXImages)
			XMLDocDumper.dump(root);
	}

	private static Method sourceImageMethod = null;
	private static boolean sourceImageMissing = false;

	/**
	 * Looks up the method by reflection once and caches it. If the class or method is missing, or
	 * cannot be accessed, it remembers that and falls back to toString from then on. An exception
	 * thrown inside the method is rethrown unchecked.
	 */
	private static String sourceImage(Object o)
	{
		try
		{
			if (sourceImageMethod == null)
			{
				if (sourceImageMissing) return o.toString();
				sourceImageMethod =
						Class.forName("bobalex.util.SourceX").
								getDeclaredMethod("image", objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
			}
			return (String) sourceImageMethod.invoke(null, o);
		}
		catch (ClassNotFoundException e)
		{
			sourceImageMissing = true;
			return o.toString();
		}
		catch (NoSuchMethodException e)
		{
			sourceImageMissing = true;
			return o.toString();
		}
		catch (IllegalAccessException e)
		{
			sourceImageMissing = true;
			return o.toString();
		}
		catch (InvocationTargetException e)
		{
			throw new Causable.RuntimeException(e.getTargetException());
		}
	}

	private static void exc(String message)
	{
		throw new RuntimeException(message);
	}

	private static Class objectClass;

	/**
	 * A missing class turns into an Error rather than a checked exception, so callers need no
	 * throws clause.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
