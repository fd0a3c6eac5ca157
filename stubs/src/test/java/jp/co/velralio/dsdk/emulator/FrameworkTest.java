package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The application framework's screens on the started platform, pressed through the stand-in. */
public class FrameworkTest extends OnPlatform {
	private static String press(String line) {
		return line.startsWith("original ") ? line : line.startsWith("press ") ? "touch " + line.substring(6) : line.startsWith("hard key ") ? "key " + line.substring(9) : null;
	}

	@Test
	public void aScreenIsBuiltFromHandlersItsToggleFlipsOnEachPressAndItIsDestroyed() throws Exception {
		String out = platform.start("frameworkToggle", FrameworkTest::press);
		assertTrue(out, out.matches("(?s).*reversed true\n.*reversed false\n.*destroyed\n.*"));
		assertTrue(out, out.contains("\"Copies: 2\"") && out.contains("label DLabelArea"));
	}

	@Test
	public void aTenKeyFieldRefusesAValueOutOfRangeAndShowsTheOneStored() throws Exception {
		String out = platform.start("frameworkTenkey", pressByLabel(FrameworkTest::press));
		// 9999 is above the maximum: # and OK leave it in the dialog, which clear then empties
		assertTrue(out, out.matches("(?s).*\"9999\"\n.*\\[panel\\] label \\d+ \"\"\n.*\"1234\"\n.*\"JPY 1,234 yen\"\n.*"));
		assertTrue(out, !out.contains("JPY 9,999 yen"));
		assertTrue(out, out.contains("stored true"));
	}

	@Test
	public void aFrameworkDialogShowsTheTextsOfTheFrameworksBundle() throws Exception {
		String out = platform.start("frameworkTexts");
		assertTrue(out, out.contains("\"Error\"") && out.contains("\"OK\""));
		assertTrue(out, !out.contains("error.dialog.title.label.text"));
	}

	@Test
	public void messageDialogsCallBackWithThePressedButtonOrSharp() throws Exception {
		String out = platform.start("frameworkMessages", FrameworkTest::press);
		assertTrue(out, out.contains("heard error ok"));
		assertTrue(out, out.matches("(?s).*heard question cancel\n.*heard question ok\n.*"));
	}

	@Test
	public void aPinIsTypedAndConfirmed() throws Exception {
		String out = platform.start("frameworkPin", FrameworkTest::press);
		assertTrue(out, out.contains("value 4711"));
	}

	@Test
	public void aDateIsTypedOverTheOneShown() throws Exception {
		String out = platform.start("frameworkDate", FrameworkTest::press);
		assertTrue(out, out.contains("value 2024.03.05"));
		assertTrue(out, out.contains("value 2027.01.31"));
	}

	@Test
	public void anAddressPartIsCappedAt255() throws Exception {
		String out = platform.start("frameworkAddress", FrameworkTest::press);
		assertTrue(out, out.contains("address 192.168.000.001\n"));
		assertTrue(out, out.contains("address 255.168.000.001\n"));
	}

	@Test
	public void aPinIsChangedOnlyWithTheRightCurrentPin() throws Exception {
		String out = platform.start("frameworkPinChange", FrameworkTest::press);
		assertTrue(out, out.matches("(?s).*heard changed pin 5678\n.*current.pin.warning.*\nheard nothing pin 5678\n.*"));
	}

	@Test
	public void startScansWithTheSettingsAndTheControlReportsEachState() throws Exception {
		String out = platform.start("scannerControl", FrameworkTest::press);
		// feeder: stopped (13 113), continued (12), completed (14); SADF: stopped, ended with #
		assertTrue(out, out.matches("(?s).*heard scanner 11 100 true\n.*heard scanner 13 113 true\n.*heard scanner 12 100 true\n"
				+ ".*heard scanner 14 100 false\n.*heard scanner 13 113 true\n.*hard key 11\n.*heard scanner 14 100 false\n.*"));
		// by hand: a stopped job waits for the next original (13 101) until its time is up
		assertTrue(out, out.matches("(?s).*original 0\n.*heard scanner 11 100 true\n.*heard scanner 13 101 true\n.*heard scanner 14 100 false\n.*"));
		assertTrue(out, out.matches("(?s).*source mode 2\n.*files \\[adf0001.tiff, manual0001.tiff, sadf0001.tiff\\]\n.*"));
	}

	@Test
	public void scanSettingsByIndexBecomeARequestTheScannerTakes() throws Exception {
		String out = platform.start("scanSettings");
		for (String attribute : new String[] { "scan-resolution 60000x60000 dphi", "scan-org-type photo_type",
				"sca-media-size-code CODE_A4", "scan-sides top_feed_two_seded_ud", "scan-image-density density_level8",
				"scan-image-ads ads_reset", "scan-compression jpeg", "scan-pixel-depth depth_bits_8" })
			assertTrue(out, out.contains("attribute " + attribute + "\n"));
		assertTrue(out, out.contains("service true"));
	}

	@Test
	public void theScanSetupPaneChangesTheSettingsAndTheLeftPaneShowsThem() throws Exception {
		String out = platform.start("scanSetup", pressByLabel(line -> null));
		// each press in the settings pane redraws its setting in the left pane
		assertTrue(out, out.matches("(?s).*press resolution.title\n.*\"resolution.label.300dpi\"\n.*press mediasize.title\n"
				+ ".*\"mediasize.label.a3\"\n.*press orgtype.title\n.*\"orgtype.label.text_ocr\"\n.*press imagedensity.button.auto\n"
				+ ".*label \\d+ \"\"\n.*press twosides.title\n.*\"scansetupwindow.label.left\"\n.*press sourcemode.title\n"
				+ ".*\"sourcemode.button.sadf\"\n.*heard screen\n.*heard finish\nsettings 2 1 1 5 0 1 1\ndestroyed\n.*"));
	}

	@Test
	public void theWideScanSetupWindowChangesDensitySourceModeAndSides() throws Exception {
		String out = platform.start("wideScanSetup", pressByLabel(line -> null));
		// darker redraws the density icon at the left (window 3), auto off empties its label
		assertTrue(out, out.matches("(?s).*press imagedensity.button.darker\n.*\\[panel\\] button \\d+ in 3 key \\d+ \"\"\n"
				+ ".*press imagedensity.button.auto\n.*\\[panel\\] label \\d+ \"\"\n.*"));
		assertTrue(out, out.contains("heard finish\nsettings 5 0 1 top-feed-one-sided\ndestroyed\n"));
	}
}
