/*
 * Produces Java literal forms of strings and characters: quote wraps the text in matching quotes,
 * while escape only adds backslashes. The String-returning methods allocate a buffer and delegate
 * to the StringBuffer forms, which all end in the per-character escape.
 */
package jp.co.velralio.dsdk.util;

/**
 * Quoting and escaping of strings and characters in Java literal form.
 */
public class Quote {

	public static String quote(String s) {
		return quote(new StringBuffer(s.length() + 16), s).toString();
	}

	public static String quote(char c) {
		return quote(new StringBuffer(8), c).toString();
	}

	public static String escape(String s, char delimiter) {
		return escape(new StringBuffer(s.length() + 16), s, delimiter).toString();
	}

	public static String escape(char c, char delimiter) {
		return escape(new StringBuffer(6), c, delimiter).toString();
	}

	public static StringBuffer quote(StringBuffer buf, String s) {
		// A null string gives the bare word null, without quotes.
		return s == null ? buf.append("null") : escape(buf.append('"'), s, '"').append('"');
	}

	public static StringBuffer quote(StringBuffer buf, char c) {
		return escape(buf.append('\''), c, '\'').append('\'');
	}

	public static StringBuffer escape(StringBuffer buf, String s, char delimier) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			escape(buf, s.charAt(i), delimier);
		}
		return buf;
	}

	/**
	 * Appends c to buf, escaped as in a Java literal; a delimiter of 0 means none.
	 */
	public static StringBuffer escape(StringBuffer buf, char c, char delimier) {
		if (' ' <= c && c < 127) {				// printable ASCII
			// Only the active delimiter is escaped, so a single quote inside a double-quoted
			// string stays plain.
			if (delimier != 0 && c == delimier || c == '\\') {
				buf.append('\\');
			}
			buf.append(c);
		} else {
			buf.append('\\');
			int i = "\n\t\b\r\f".indexOf(c);
			if (i >= 0) {
				buf.append("ntbrf".charAt(i));
			} else {
				String s = Integer.toString(c, 16);
				buf.append('u').append(zeros, 0, 4 - s.length()).append(s);
			}
		}
		return buf;
	}

	private static final boolean USE_OCTAL = false;

	private Quote () {
	}

	private static final char[] zeros = "000".toCharArray();
}
