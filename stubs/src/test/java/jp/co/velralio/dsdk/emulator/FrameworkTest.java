package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The application framework's screens on the started platform, pressed through the stand-in. */
public class FrameworkTest extends OnPlatform {
	private static String press(String line) {
		return line.startsWith("press ") ? "touch " + line.substring(6) : line.startsWith("hard key ") ? "key " + line.substring(9) : null;
	}

	@Test
	public void aScreenIsBuiltFromHandlersItsToggleFlipsOnEachPressAndItIsDestroyed() throws Exception {
		String out = platform.start("frameworkToggle", FrameworkTest::press);
		assertTrue(out, out.matches("(?s).*reversed true\n.*reversed false\n.*destroyed\n.*"));
		assertTrue(out, out.contains("\"Copies: 2\"") && out.contains("label DLabelArea"));
	}

	@Test
	public void aTenKeyFieldRefusesAValueOutOfRangeAndShowsTheOneStored() throws Exception {
		String out = platform.start("frameworkTenkey", FrameworkTest::press);
		// 9999 is above the maximum: # leaves it in the dialog, which clear then empties
		assertTrue(out, out.matches("(?s).*\"9999\"\n.*\\[panel\\] label \\d+ \"\"\n.*\"1234\"\n.*\"JPY 1,234 yen\"\n.*"));
		assertTrue(out, !out.contains("JPY 9,999 yen"));
		assertTrue(out, out.contains("stored true"));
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
		assertTrue(out, out.contains("value 2026.12.12"));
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
}
