package jp.co.velralio.dsdk.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.dsdk.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RotatedLogTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writerRotatesIntoGzipPartsThatTheReaderReadsOldestFirst() throws Exception {
		final File source = dir.newFile("source.txt");
		List lines = new ArrayList();
		for (int i = 1; i <= 300; i++)
			lines.add("line " + i);
		Files.write(source.toPath(), lines);
		final File log = new File(dir.getRoot(), "app.log");
		// The last argument caps the parts at three: .3.gz exists and .4.gz must not.
		RotatedLogWriter.main(new String[] { source.getPath(), log.getPath(), "500", "3" });
		assertTrue(new File(dir.getRoot(), "app.log.3.gz").exists());
		assertTrue(!new File(dir.getRoot(), "app.log.4.gz").exists());

		// -undecorated prints the lines as written, which the parsing below relies on.
		String[] out = Console.capture(() -> RotatedLogReader.main(new String[] { "-undecorated", log.getPath() }))
				.split(System.lineSeparator());
		// the parts keep the last lines, in order, up to the end of the source
		assertEquals("line 300", out[out.length - 1]);
		// "line " is five characters, so the rest is the line's number.
		int first = Integer.parseInt(out[0].substring(5));
		// The lines must be consecutive, oldest first, with no gaps where parts meet.
		for (int i = 0; i < out.length; i++)
			assertEquals("line " + (first + i), out[i]);
	}
}
