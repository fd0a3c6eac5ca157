package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import java.io.RandomAccessFile;
import java.net.DatagramSocket;

import org.junit.Test;

/** The system services that an application calls, on the platform started through the stand-in. */
public class SystemServicesTest extends OnPlatform {
	@Test
	public void systemInfoAnswersInEmulatorMode() throws Exception {
		String out = platform.start("systemInfo");
		assertTrue(out, out.contains("serialcode=[]"));
		assertTrue(out, out.contains("function=MFP"));
		assertTrue(out, out.contains("free space known=true"));
	}

	@Test
	public void rebootIsRefusedWhenLockedAndGoesThroughTheOfflineHandshake() throws Exception {
		String out = platform.start("reboot");
		assertTrue(out, out.contains("reboot when locked=" + jp.co.velralio.dsdk.system.SysRebootControl.REBOOT_FORBIDDEN));
		assertTrue(out, out.contains("RM_SYS_APLI_OFFLINE_RESULT"));
		assertTrue(out, out.contains("reboot=" + jp.co.velralio.dsdk.system.SysRebootControl.SUCCESS));
	}

	@Test
	public void limitationFollowsTheMachineConfiguration() throws Exception {
		assertTrue(platform.start("limitation").contains("function=true temp=true working area=true"));
		RandomAccessFile mc = new RandomAccessFile(dir.getRoot() + "/sdk/common/emulator.mc", "rw");
		mc.seek(0x20); // HddPartition.LS
		mc.write(0);
		mc.seek(0x15); // PlainDataWriteForbidden
		mc.write(1);
		mc.close();
		String out = platform.start("limitation");
		assertTrue(out, out.contains("function=false temp=true working area=false"));
	}

	@Test
	public void energyStateIsReadAndSetOverSnmp() throws Exception {
		platform.define("snmpAgentAddress", "127.0.0.1");
		platform.define("snmpAgentPort", String.valueOf(freePort()));
		platform.define("snmpLocalPort", String.valueOf(freePort()));
		String out = platform.start("powerMode");
		// the device offers modes 1, 3, 4 and 5; 5 is the last row of its table
		assertTrue(out, out.contains("energy=1\nset 5=true\nenergy=5\nset 6=false\nenergy=5"));
	}

	private static int freePort() throws Exception {
		DatagramSocket socket = new DatagramSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	@Test
	public void localeChangesAndOwnerRequestsReachAnApplicationsListener() throws Exception {
		String out = platform.start("systemEvents", line -> line.startsWith("language ") ? line : null);
		assertTrue(out, out.contains("heard locale ja_JP"));
		assertTrue(out, out.contains("heard owner request 12345678"));
	}

	@Test
	public void aLanguageChangeReloadsUnderAPowerOffLock() throws Exception {
		String out = platform.start("localeReload");
		assertTrue(out, out.matches("(?s).*lockPowerOff key=.*\nunlockPowerOff key=.*"));
	}

	@Test
	public void anEnergyLockVetoesPowerOffUntilItIsReleasedAndWakesAMachineThatIsOff() throws Exception {
		platform.define("snmpAgentAddress", "127.0.0.1");
		platform.define("snmpAgentPort", String.valueOf(freePort()));
		platform.define("snmpLocalPort", String.valueOf(freePort()));
		String out = platform.start("energyLock", line -> line.startsWith("power ") ? line : null);
		assertTrue(out, out.contains("locked true"));
		assertTrue(out, out.matches("(?s).*power mode 3 refused\n.*power mode 3 accepted\n.*"));
		// the agent follows the machine off, and the lock's normal mode powers it on again
		assertTrue(out, out.contains("energy when off 5"));
		assertTrue(out, out.matches("(?s).*power mode 0 accepted\n.*locked when off true energy 1\n.*"));
	}

	@Test
	public void machineLocksVetoPanelOffAndPowerOffUntilReleased() throws Exception {
		String out = platform.start("machineLocks", line -> line.startsWith("power ") ? line : null);
		assertTrue(out, out.matches("(?s).*power mode 2 refused\n.*power mode 2 accepted\n.*power mode 3 refused\n.*power mode 3 accepted\n.*"));
	}

	@Test
	public void aPowerOffAskGoesToTheFunctionsAndARunningScanRefusesIt() throws Exception {
		String out = platform.start("powerOffWhileScanning", line -> line.startsWith("power ") ? line : null);
		assertTrue(out, out.matches("(?s).*power mode 3 refused\n.*scan event NoMoreEvents\n.*power mode 3 accepted\n.*"));
	}

	@Test
	public void offlineAndInterruptShiftAsksAreRefusedUnderTheirLocksAndOfflinePausesTheApplications() throws Exception {
		String out = platform.start("offlineAndIntShift", line -> line.matches("(offline|intshift) \\d") ? line : null);
		assertTrue(out, out.matches("(?s).*offline 1 refused\n.*offline 1 accepted\n.*heard pause\n"
				+ ".*interrupt shift 1 refused\n.*interrupt shift 1 accepted\n.*heard interrupt in\n.*"));
	}

	@Test
	public void theDevicesPanelOwnerRequestReachesAListenerAndAHeldLockRefusesARelease() throws Exception {
		String out = platform.start("panelRequests", line -> line.matches("panel(owner|release) \\d") ? line : null);
		assertTrue(out, out.matches("(?s).*panel owner accepted\n.*heard owner request 55555551\n.*"));
		assertTrue(out, out.matches("(?s).*panel release refused\n.*panel release accepted\n.*"));
	}

	@Test
	public void theInitialSetupRequestShowsTheDevicesNoticeAndLaterPanelRequestsAreAnswered() throws Exception {
		String out = platform.start("initialSetup", line -> line.matches("panelowner \\d") ? line : null);
		assertTrue(out, out.matches("(?s).*panel owner accepted\n.*setup notice \"Sorry, .*\"\n.*setup notice closed\n.*heard panel owner asked\n.*"));
	}
}
