package jp.co.velralio.dsdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Runs a command-line tool's main and returns what it printed to standard output. */
public final class Console {
	public interface Main {
		void run() throws Exception;
	}

	private Console() {
	}

	public static String capture(Main main) throws Exception {
		// The previous stream is kept so it can be put back.
		PrintStream saved = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, and the same charset that is used to decode below.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// Restored even when main throws, so later tests print normally.
			System.setOut(saved);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
