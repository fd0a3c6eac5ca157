package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Stream;

/** A copy of the emulator layout, and starts of the platform in it through PlatformProbe. */
class Platform {
	final File root;
	final int port;

	Platform(File root) throws Exception {
		this.root = root;
		Path from = new File("../001_dsdk/target/emulator").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path path : (Iterable<Path>) files::iterator) {
				Path target = root.toPath().resolve(from.relativize(path).toString());
				if (Files.isDirectory(path))
					Files.createDirectories(target);
				else
					Files.copy(path, target);
			}
		}
		// sasManager's licence check ends the start (no key file is issued): the platform runs on
		// without it, as the README says. The HTTP service listens on a free port.
		for (String name : new String[] { "install.org", "start.org" }) {
			Path xargs = new File(root, "sdk/common/" + name).toPath();
			Files.write(xargs, Files.readAllLines(xargs).stream().filter(line -> !line.contains("sasManager")).toList());
		}
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Path props = new File(root, "sdk/common/props.org").toPath();
		Files.writeString(props, Files.readString(props).replace("http.port=8080", "http.port=" + port));
	}

	/** Adds a key to the machine definition of the emulated model. */
	void define(String key, String value) throws Exception {
		Files.writeString(new File(root, "sdk/common/190001.properties").toPath(), key + "=" + value + "\n",
				StandardOpenOption.APPEND);
	}

	/** Starts with the README's arguments, runs the PlatformJobs method of that name, and stops. */
	String start(String job) throws Exception {
		return start(job, line -> null);
	}

	/**
	 * The same, and each line that the platform prints may get an answer on its standard input,
	 * as a person at the panel would give it.
	 */
	String start(String job, Function<String, String> answer) throws Exception {
		return run(job, answer, "-e", "-cvm", root + "/", "-xargs", root + "/sdk/common/init.xargs", "-pid", "12345678",
				"-w", root + "/dsdk", "-k", root + "/sdk/taskbar");
	}

	String run(String job, Function<String, String> answer, String... args) throws Exception {
		String cp = new File("target/test-classes").getAbsolutePath() + File.pathSeparator
				+ new File("target/classes").getAbsolutePath() + File.pathSeparator
				+ Files.readString(new File("target/classpath").toPath()).trim();
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", cp, "-Ddsdk.home=" + root + "/dsdk", "-Demulator.home=" + root, "-Dprobe.job=" + job,
				PlatformProbe.class.getName()));
		command.addAll(Arrays.asList(args));
		// the working folder is the user folder that -w names, as in the README's start
		File userDir = new File(root, "dsdk");
		userDir.mkdirs();
		Process process = new ProcessBuilder(command).directory(userDir).redirectErrorStream(true).start();
		StringBuilder text = new StringBuilder();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		for (String line; (line = out.readLine()) != null;) {
			text.append(line).append('\n');
			String reply = answer.apply(line);
			if (reply != null) {
				in.write(reply + "\n");
				in.flush();
			}
		}
		assertTrue("the platform did not end by itself", process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(text.toString(), 0, process.exitValue());
		return text.toString();
	}
}
