/*
 * Expands ${name} and $name references in a line from a symbol map, recursing into String values
 * and detecting cycles through the chain of symbols being expanded. sub starts sub1 with an empty
 * chain, and each reference adds its name for the nested expansion. A missing symbol takes the
 * default value when one is set and otherwise throws UndefinedSymbolException. main applies this
 * to each line of a file, using system properties overridden by symbol-value argument pairs.
 */
package jp.co.velralio.dsdk.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SymbolSubstitution {

	public SymbolSubstitution (Map symbols) { 
		this.symbols = symbols;
	}

	public SymbolSubstitution (Map symbols, Object defaultValue) {
		this.symbols = symbols;
		this.defaultValue = defaultValue;
	}

	public String sub (String line) throws RecursiveSubstitutionException, UndefinedSymbolException {
		return sub1(line, Collections.EMPTY_SET);
	}

	private String sub1 (String line, Set recursiveCheckSet) throws RecursiveSubstitutionException, UndefinedSymbolException {
		boolean isSubstituted = false;
		StringBuffer result = new StringBuffer();
		StringBuffer symbolBuffer = new StringBuffer();
		char c;
		int len = line.length();
		for (int i = 0; i < len; i++) {
			c = line.charAt(i);
			// A backslash and the character after it are copied unchanged, so \$x stays literal
			// and keeps its backslash.
			if (c == '\\') {
				result.append(c);
				if (++i < len) {
					result.append(line.charAt(i));
				}
			} else if (c == '$') {
				// A trailing $ is dropped.
				if (++i >= len) {
					continue;
				}
				c = line.charAt(i);
				if (c == '{') {
					while (++i < len && (c = line.charAt(i)) != '}') {
						symbolBuffer.append(c);
					}
					// i stays on the closing brace. An unclosed ${ takes the rest of the line as
					// the name.
				} else {
					// For a bare $name, the first character not part of an identifier is read
					// again after the value, e.g. "$a-b" gives the value of a, then "-b".
					while (Character.isJavaIdentifierPart(c)) {
						symbolBuffer.append(c);
						if (++i >= len) {
							break;
						}
						c = line.charAt(i);
					}
					if (i < len) {
						i--;
					}
				}
				String symbol = symbolBuffer.toString();
				// For example, with a = "x$b" and b = "$a", expanding $a reaches a again with the
				// chain {a, b} and throws for a.
				if (recursiveCheckSet.contains(symbol)) {
					throw new RecursiveSubstitutionException(symbol);
				}
				// The value is expanded with the chain of symbols being expanded: the caller's and
				// this one, not the symbols met earlier on the same line.
				Set checkSet = new HashSet(recursiveCheckSet);
				checkSet.add(symbol);
				Object value = symbols.get(symbol);
				if (value == null) {
					if (defaultValue == null) {
						throw new UndefinedSymbolException(symbol);
					} else {
						value = defaultValue;
					}
				}
				// Values that are not Strings are appended by StringBuffer.append(Object) with no
				// further expansion.
				if (value instanceof String) {
					value = sub1((String) value, checkSet);
				}
				result.append(value);
				symbolBuffer.setLength(0);
				isSubstituted = true;
			} else {
				result.append(c);
			}
		}
		// When nothing was replaced, the original line object is returned.
		return isSubstituted ? result.toString() : line;
	}

	public static void main (String[] argv) throws IOException, RecursiveSubstitutionException, UndefinedSymbolException {
		if (argv.length == 0) {
			System.err.println("Usage: java " +
				(symbolSubstitutionReaderClass == null
					? (symbolSubstitutionReaderClass 
						= loadClass("jp.co.velralio.dsdk.util.SymbolSubstitutionReader"))
					: symbolSubstitutionReaderClass).getName() + " < file> "
				+ "[<symbol> <value>]...");
			System.exit(2);
		}
		// Later argument pairs override system properties of the same name.
		Map symbols = new HashMap(System.getProperties());
		for (int i = 1; i < argv.length; i += 2) {
			symbols.put(argv[i], argv[i + 1]);
		}
		SymbolSubstitution ss = new SymbolSubstitution(symbols);
		BufferedReader r = new BufferedReader(new FileReader(argv[0]));
		String line;
		while ((line = r.readLine()) != null) {
			System.out.println(ss.sub(line));
		}
		r.close();
	}
	private Map symbols;
	private Object defaultValue = null;

	/**
	 * Filled on the first use of the usage message.
	 */
	static Class symbolSubstitutionReaderClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Common supertype so callers can catch both substitution failures in one clause; the message
	 * is the symbol name.
	 */
	public static class SubstitutionException extends Exception {

		public SubstitutionException(String message) {
			super(message);
		}
	}
	
	public static class RecursiveSubstitutionException extends SubstitutionException {

		public RecursiveSubstitutionException(String message) {
			super(message);
		}
	}

	public static class UndefinedSymbolException extends SubstitutionException {

		public UndefinedSymbolException(String message) {
			super(message);
		}
	}
}
