/*
 * Filters a character stream through SymbolSubstitution one line at a time. read() pulls a line
 * from an internal BufferedReader over the same source, substitutes it and appends the platform
 * line separator, then hands out its characters one by one using line, pos and lineLength. The
 * array read is built on the single-character read, and marking is unsupported.
 */
package jp.co.velralio.dsdk.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reader that substitutes symbols line by line while reading.
 */
public class SymbolSubstitutionReader extends FilterReader {

	public SymbolSubstitutionReader (Reader in, Map symbols) {
		this(in, symbols, null);
	}

	public SymbolSubstitutionReader (Reader in, Map symbols, Object defaultValue) {
		super(in);
		ss = new SymbolSubstitution(symbols, defaultValue);
		inr = new BufferedReader(in);
	}

	public int read () throws IOException {
		if (pos < lineLength) {
			return line.charAt(pos++);
		}
		// Every line, including a last one without a terminator, is given the platform separator,
		// so output line endings may differ from the input's.
		line = inr.readLine();
		if (line == null) {
			lineLength = 0;
			return -1;
		}
		try {
			line = ss.sub(line) + lineSeparator;
		} catch (SymbolSubstitution.SubstitutionException e) {
			// Substitution failures surface as IOException carrying the original exception's text.
			throw new IOException(e.toString());
		}
		lineLength = line.length();
		pos = 1;
		return line.charAt(0);
	}

	public int read (char cbuf[], int off, int len) throws IOException {
		if ((off < 0) || (len < 0) || (off + len > cbuf.length)) {
			throw new IndexOutOfBoundsException();
		}
		for (int i = 0; i < len; i++) {
			int c = read();
			if (c < 0) {
				// Returns -1 only when end of input comes before any character; otherwise it
				// returns the count read so far.
				return i == 0 ? -1 : i;
			}
			cbuf[off + i] = (char) c;
		}
		return len;
	}

	public boolean markSupported () {
		return false;
	}

	/**
	 * Mark and reset do nothing, matching markSupported returning false.
	 */
	public void mark (int readAheadLimit) throws IOException {
	}

	public void reset () throws IOException {
	}

	/**
	 * For testing and checking.
	 */
	public static void main (String[] argv) throws IOException {
		if (argv.length == 0) {
			System.err.println("Usage: java " +
				(symbolSubstitutionReaderClass == null
					? (symbolSubstitutionReaderClass 
						= loadClass("jp.co.velralio.dsdk.util.SymbolSubstitutionReader"))
					: symbolSubstitutionReaderClass).getName() + " < file> "
				+ "[<symbol> <value>]...");
			System.exit(2);
		}
		Map symbols = new HashMap(System.getProperties());
		for (int i = 1; i < argv.length; i += 2) {
			symbols.put(argv[i], argv[i + 1]);
		}
		BufferedReader r = new BufferedReader(new SymbolSubstitutionReader
			(new FileReader(argv[0]), symbols));
		String line;
		while ((line = r.readLine()) != null) {
			System.out.println(line);
		}
		r.close();
	}
	private BufferedReader inr;
	private SymbolSubstitution ss;
	private String line;
	private int lineLength = 0;
	private int pos = 0;
	private String lineSeparator = System.getProperty("line.separator");

	static Class symbolSubstitutionReaderClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
