package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Applications on the started platform. */
public class ApplicationTest extends OnPlatform {
	@Test
	public void anXletGoesThroughItsLifeWithItsContextAndFrame() throws Exception {
		String out = platform.start("lifeCycle");
		assertTrue(out, out.matches("(?s).*heard init 12345678 home true container Frame\n.*heard start\n.*heard pause\n.*heard start\n.*heard destroy true\n.*"));
	}

	@Test
	public void applicationsExchangeMessagesByProductIdAndByContext() throws Exception {
		String out = platform.start("messages");
		assertTrue(out, out.matches("(?s).*heard 22222222 registered\n.*heard 22222222 got hello by id\n.*heard 22222222 got hello by context\n"
				+ ".*sent to an application that has not registered\n.*"));
		assertTrue(out, out.contains("heard 22222222 unregistered\n"));
	}

	@Test
	public void anInstalledXletSavesEnergyAndItsResourcesAreReleasedAtItsEnd() throws Exception {
		String out = platform.start("powerSave", line -> line.matches("power \\d") ? line : null);
		assertTrue(out, out.matches("(?s).*heard init energy save true\n.*heard start\n.*heard suspend pwd_energy\n"
				+ ".*heard resume active pwd_energy\n.*heard resource released\n.*"));
	}

	@Test
	public void theTaskBarPagesAndSwitchesApplicationsAndWarnsAtNearEnd() throws Exception {
		String out = platform.start("taskBar", pressByLabel(line -> line.equals("nearend") ? line : null));
		// seven applications: the first page shows six, the next one the seventh
		assertTrue(out, out.matches("(?s).*\\[panel\\] button \\d+ in \\d+ key \\d+ \"app 7\"\n.*\"app 2\"\n.*visible \\[taskbar\\]\npress >\n"
				+ ".*\\[panel\\] button \\d+ \"app 1\"\n.*press app 1\n.*visible \\[app 1\\]\n.*"));
		assertTrue(out, out.matches("(?s).*nearend\n.*\\[panel\\] label \\d+ in \\d+ \"The panel resources are nearly used up\\. .*visible \\[taskbar\\]\n"
				+ "press OK\n.*heard pause\n.*"));
	}
}
