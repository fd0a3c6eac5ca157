package jp.co.velralio.dsdk.util.xml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Walks a jp.co.velralio.dsdk.util.xml.XMLDoc.Element tree.
 * See {@link XMLDoc} for details.
 */
public class XMLDocDumper
{
	/**
	 * Dumps an XML document stored in a {@link XMLDoc}.
	 * @param el The entry point of the Element tree to dump.
	 */
	public static void dump(XMLDoc.Element el)
	{
		dump1(el, "");
	}

	private static void dump1(XMLDoc.Element el, String lead)
	{
		// Each level of nesting adds ".  " to the prefix, three characters per level.
		String sublead = new StringBuffer().append(lead).append(".  ").toString();
		System.out.println(lead + el.getName());
		Map attrs = el.getAttrMap();
		if (attrs != null)
		{
			for (Iterator aei = attrs.entrySet().iterator(); aei.hasNext();)
			{
				Map.Entry ae = (Map.Entry) aei.next();
				System.out.println(sublead + ae.getKey() + "=" + quote((String) ae.getValue()));
			}
		}
		Map els = el.getElementMap();
		if (els != null)
		{
			for (Iterator eei = els.entrySet().iterator(); eei.hasNext();)
			{
				Map.Entry ee = (Map.Entry) eei.next();
				Object key = ee.getKey();
				List sees = (List) ee.getValue();
				for (int i = 0, N = sees.size(); i < N; i++) dump1((XMLDoc.Element) sees.get(i), sublead);
			}
		}
		List text = el.getTextList();
		if (text != null)
			for (Iterator i = text.iterator(); i.hasNext();)
			{
				Object ts = i.next();
				System.out.println(sublead + quote((String) ts));
			}
	}

	private static final char[] zeros = "000".toCharArray();

	/**
	 * Returns text formatted with quote marks around the outside,
	 * and escape sequences for quote marks, non-printable characters,
	 * and special characters.
	 * @param ss The string to quote, possibly <code>null</code>.
	 * @return A quoted version of the given String ("null" if given null).
	 */
	public static String quote(String ss)
	{
		// Returns the four-letter text null, without quote marks, so it can be told apart from a
		// quoted string "null".
		if (ss == null) return "null"; // yes, a string
		final String s = (String) ss;
		final int length = s.length();
		StringBuffer result = new StringBuffer(length + 16).append('"');
		for (int i = 0; i < length; i++)
		{
			char c = s.charAt(i);
			// Printable ASCII from space up to '~' is copied as is, with only the quote mark and
			// backslash escaped.
			if ((' ' <= c && c < 0x7F))
			{
				if (c == '"' || c == '\\') result.append('\\');
				result.append(c);
				continue;
			}
			int spe;
			// The two strings line up position by position: newline maps to n, tab to t, backspace
			// to b, carriage return to r, and form feed to f.
			if ((spe = "\n\t\b\r\f".indexOf(c)) >= 0) result.append('\\').append("ntbrf".charAt(spe));
			else
			{
				String hex = Integer.toString(c, 16);
				result.append("\\u");
				result.append(zeros, 0, 4 - hex.length()).append(hex);
			}
		}
		return result.append('"').toString();
	}
}
