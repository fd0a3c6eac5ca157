package jp.co.velralio.dsdk.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import jp.co.velralio.dsdk.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyFileTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void toolWritesItemsThatReadBackUnderTheirCrc() throws Exception {
		final File file = new File(dir.getRoot(), "items.bin");
		// After the file name and size come number/text pairs; each text is read back with
		// readItem of its number.
		Console.capture(() -> KeyFile.main(new String[] { file.getPath(), "300", "10", "hello", "100", "world" }));
		// The file is as long as the size argument.
		assertEquals(300, file.length());
		KeyFile keyFile = new KeyFile(file.getPath(), 300);
		assertTrue(keyFile.readKeyFile());
		assertEquals("hello", keyFile.readItem(10));
		assertEquals("world", keyFile.readItem(100));
		// A number that was never written gives null.
		assertEquals(null, keyFile.readItem(200));

		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.seek(20);
		int b = raf.read();
		raf.seek(20);
		// Flipping one bit of the written bytes must make the CRC check fail.
		raf.write(b ^ 1);
		raf.close();
		// The failed read must both return false and print something.
		assertFalse(Console.capture(() -> assertFalse(new KeyFile(file.getPath(), 300).readKeyFile())).isEmpty());
	}
}
