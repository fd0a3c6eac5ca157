package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the platform in emulator mode, through the device stand-in, in a copy of the layout. */
public class PlatformStartTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String start(File root, String... args) throws Exception {
		String cp = new File("target/test-classes").getAbsolutePath() + File.pathSeparator
				+ new File("target/classes").getAbsolutePath() + File.pathSeparator
				+ Files.readString(new File("target/classpath").toPath()).trim();
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", cp,
				"-Ddsdk.home=" + root + "/dsdk", "-Demulator.home=" + root,
				PlatformProbe.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(root).redirectErrorStream(true).start();
		byte[] out = process.getInputStream().readAllBytes();
		assertTrue("the platform did not end by itself", process.waitFor(60, TimeUnit.SECONDS));
		String text = new String(out, StandardCharsets.UTF_8);
		assertEquals(text, 0, process.exitValue());
		return text;
	}

	private File layout() throws Exception {
		final Path from = new File("../001_dsdk/target/emulator").toPath();
		final Path to = dir.getRoot().toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path path : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path))
					Files.createDirectories(target);
				else
					Files.copy(path, target);
			}
		}
		return dir.getRoot();
	}

	@Test
	public void platformStartsWithItsBundlesAndRestartsFromTheStoredOnes() throws Exception {
		File root = layout();
		String[] args = { "-e", "-cvm", root + "/", "-xargs", root + "/sdk/common/init.xargs", "-pid", "12345678", "-w", root + "/dsdk" };
		String out = start(root, args);
		assertTrue(out, out.contains("machine = Emulator"));
		assertTrue(out, out.contains("RM_SYS_OCS_READY stat=1"));
		assertTrue(out, out.contains("Framework launched"));
		assertTrue(out, out.contains("BUNDLE dsdk.acrManager ACTIVE"));
		assertTrue(out, out.contains("BUNDLE dsdk.jasperBundle ACTIVE"));
		assertTrue(new File(root, "sdk/common/restart.xargs").exists());

		out = start(root, args);
		assertTrue(out, out.contains("Storage File Check result is true"));
		assertTrue(out, out.contains("BUNDLE dsdk.acrManager ACTIVE"));
	}

	@Test
	public void harmlessMistakesGetTheLaunchersOwnAnswers() throws Exception {
		File root = dir.getRoot();
		assertTrue(start(root, "-h").contains("Usage: java jp.co.velralio.dsdk.core.common.OSGIStarter"));
		String out = start(root, "-e", "-cvm", root + "/", "-xargs", root + "/init.xargs", "-pid", "12345678");
		assertTrue(out, out.contains("OSGi cannot be started!"));
	}
}
