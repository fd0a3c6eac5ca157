package jp.co.velralio.dsdk.emulator;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Tests that start the platform in their own copy of the emulator layout. */
abstract class OnPlatform {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	Platform platform;

	@Before
	public void layout() throws Exception {
		platform = new Platform(dir.getRoot());
	}

	/**
	 * Answers "press <label>" with a touch of the button that shows that label now, as a person
	 * sees the panel's buttons; other lines get the other answer.
	 */
	static Function<String, String> pressByLabel(Function<String, String> other) {
		Map<String, String> keys = new HashMap<String, String>();
		Map<String, String> buttons = new HashMap<String, String>();
		Pattern drawn = Pattern.compile("\\[panel\\] button (\\d+)(?: in \\d+ key (\\d+))? \"(.*)\"");
		return line -> {
			Matcher m = drawn.matcher(line);
			if (m.matches()) {
				if (m.group(2) != null)
					keys.put(m.group(1), m.group(2));
				buttons.put(m.group(3), m.group(1));
			}
			return line.startsWith("press ") ? "touch " + keys.get(buttons.get(line.substring(6))) : other.apply(line);
		};
	}
}
