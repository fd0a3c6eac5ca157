package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The application widgets on the started platform, pressed through the stand-in's panel. */
public class WidgetTest extends OnPlatform {
	/** Presses what the job asks for: a button by its label, a hard key, the soft keyboard. */
	private static Function<String, String> person(final String... softKeyboard) {
		final Map<String, String> keys = new HashMap<String, String>();
		final Pattern button = Pattern.compile("\\[panel\\] button \\d+ in \\d+ key (\\d+) \"(.*)\"");
		final int[] keyboards = { 0 };
		return line -> {
			Matcher m = button.matcher(line);
			if (m.matches()) {
				keys.put(m.group(2), m.group(1));
			} else if (line.startsWith("press ")) {
				return "touch " + keys.get(line.substring(6));
			} else if (line.startsWith("hard key ")) {
				return "key " + line.substring(9);
			} else if (line.startsWith("[panel] soft keyboard")) {
				return softKeyboard[keyboards[0]++];
			}
			return null;
		};
	}

	@Test
	public void aPressOnAListItemSelectsIt() throws Exception {
		String out = platform.start("list", person());
		assertTrue(out, out.contains("heard selection true 1 banana, selected banana"));
	}

	@Test
	public void aListScrolledTwiceStillHearsAPress() throws Exception {
		String out = platform.start("scrolledList", person());
		assertTrue(out, out.contains("shows one=false two=false three=true"));
		assertTrue(out, out.contains("heard selection true 3 four"));
	}

	@Test
	public void eachOptionPaneWaitsForItsOwnAnswer() throws Exception {
		String out = platform.start("optionPanes", person());
		assertTrue(out, out.contains("heard second answered true"));
		assertTrue(out, out.contains("heard first answered false"));
	}

	@Test
	public void theIpAddressFieldTakesTenKeyDigitsAtItsMarker() throws Exception {
		String out = platform.start("ipAddress", person());
		assertTrue(out, out.contains("value 190.000.000.000"));
		assertTrue(out, out.contains("value 192.168.001.010 [-64, -88, 1, 10]"));
	}

	@Test
	public void theKeyboardWindowReportsTheValueEnteredOrTheCancel() throws Exception {
		String out = platform.start("keyboardWindow", person("softkey ok alice", "softkey cancel"));
		assertTrue(out, out.contains("heard name true alice"));
		assertTrue(out, out.contains("heard name false null"));
	}

	@Test
	public void aTableCellLiesUnderItsHeaderAndAPressReportsItsValue() throws Exception {
		String out = platform.start("table", person());
		assertTrue(out, out.matches("(?s).*\nx (\\d+) 180\nx \\1 180\n.*"));
		assertTrue(out, out.contains("heard cell true 1,1 yellow [banana, yellow]"));
	}

	@Test
	public void aTabPressMapsItsPaneAndTheClearButtonReports() throws Exception {
		String out = platform.start("tabbedPane", person());
		assertTrue(out, out.contains("heard tab 1 Two, selected 1"));
		assertTrue(out, out.contains("heard clear"));
	}
}
