package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The panel toolkit on the started platform: what the stand-in's panel shows and sends. */
public class PanelTest extends OnPlatform {
	@Test
	public void aWindowShowsItsPartsUntilItIsDisposed() throws Exception {
		String out = platform.start("panelWindow");
		assertTrue(out, out.matches("(?s).*\\[panel\\] window (\\d+) in \\d+ size 800x480 at 0,0\n.*"));
		assertTrue(out, out.matches("(?s).*\\[panel\\] window (\\d+) in \\d+ size 400x200 at 0,0\n.*"));
		assertTrue(out, out.matches("(?s).*\\[panel\\] button \\d+ in \\d+ key [1-9]\\d* \"OK\"\n.*"));
		assertTrue(out, out.contains("\"Hello\""));
		assertTrue(out, out.contains("\"first line | second line\""));
		assertTrue(out, out.matches("(?s).*\\[panel\\] icon \\d+ in \\d+ image \\d+\n.*"));
		assertTrue(out, out.contains("disposed"));
	}

	@Test
	public void aPressBeepsAndReachesTheListenerUnlessTheButtonIsDisabled() throws Exception {
		String out = platform.start("buttonPress", line -> line.startsWith("press ") ? "touch " + line.substring(6) : null);
		assertTrue(out, out.matches("(?s).*\\[panel\\] buzzer .*heard action from OK\n.*"));
		assertTrue(out, out.contains("heard when disabled nothing"));
	}

	@Test
	public void hardKeysReachTheWindowAndAModalDialogKeepsThemUntilItIsDisposed() throws Exception {
		String out = platform.start("hardKeys", line -> line.startsWith("hard key ") ? "key " + line.substring(9) : null);
		assertTrue(out, out.contains("heard window pressed 5, window released 5"));
		assertTrue(out, out.contains("heard dialog pressed 7, dialog released 7"));
		assertTrue(out, out.contains("heard after dispose window pressed 9, window released 9, nothing"));
	}

	@Test
	public void theSoftKeyboardGivesTheEnteredTextOrNothingOnCancel() throws Exception {
		final int[] shown = { 0 };
		String out = platform.start("softKeyboard",
				line -> line.startsWith("[panel] soft keyboard") ? (++shown[0] == 1 ? "softkey ok hello world" : "softkey cancel") : null);
		assertTrue(out, out.contains("[panel] soft keyboard"));
		assertTrue(out, out.contains("heard keyboard pressed 1, text hello world"));
		assertTrue(out, out.contains("heard keyboard pressed 2, text null"));
	}

	@Test
	public void buzzerLedAndHighlightReachTheDevice() throws Exception {
		String out = platform.start("buzzerLedHighlight");
		assertTrue(out, out.contains("[panel] buzzer "));
		assertTrue(out, out.contains("[panel] led "));
		// the windows to keep bright come from the panel manager, which joins with the application manager
		assertTrue(out, out.matches("(?s).*\\[panel\\] highlight 0 start\n.*\\[panel\\] highlight 0 off\n.*"));
		assertTrue(out, out.contains("second highlight refused\nhighlight of the same window refused\n"));
	}

	@Test
	public void fileIconsRegisterAndPanelFactsComeFromTheMachineDefinition() throws Exception {
		String out = platform.start("iconsAndFacts");
		assertTrue(out, out.contains("file icon 24x16"));
		assertTrue(out, out.contains("bitmap format null"));
		assertTrue(out, out.contains("panel 800x480 WVGA LC_COLOR banner 32"));
	}
}
