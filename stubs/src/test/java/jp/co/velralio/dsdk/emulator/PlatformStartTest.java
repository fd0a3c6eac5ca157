package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/** Starts the platform in emulator mode, through the device stand-in, in a copy of the layout. */
public class PlatformStartTest extends OnPlatform {
	@Test
	public void platformStartsWithItsBundlesAndRestartsFromTheStoredOnes() throws Exception {
		String out = platform.start("");
		assertTrue(out, out.contains("machine = Emulator"));
		assertTrue(out, out.contains("RM_SYS_OCS_READY stat=1"));
		assertTrue(out, out.contains("Framework launched"));
		for (String bundle : new String[] { "dsdkBase", "auManager", "panelManager", "appManager", "multiXletManager",
				"comManager", "acrManager", "jasperBundle" })
			assertTrue(out, out.contains("BUNDLE dsdk." + bundle + " ACTIVE"));
		assertTrue(out, out.contains("BUNDLE org.apache.felix.http.jetty ACTIVE"));
		// the task bar's start meets the start-time jar check and is refused; its bundle stays
		assertTrue(out, out.matches("(?s).*Bundle start jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBarActivator\n.*"
				+ "KEY-DATA: Xlet-Key null\njp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException\n.*BUNDLE dsdk.taskbar ACTIVE\n.*"));
		assertTrue(out, out.contains("SERVICE org.osgi.service.http.HttpService"));
		assertTrue(out, out.contains("SERVICE jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseService"));
		assertTrue(out, out.contains("SERVICE jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService"));
		assertTrue(out, out.contains("SERVICE jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService"));
		assertTrue(out, out.contains("SERVICE jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService"));
		assertTrue(new File(dir.getRoot(), "sdk/common/restart.xargs").exists());

		out = platform.start("");
		assertTrue(out, out.contains("Storage File Check result is true"));
		assertTrue(out, out.contains("BUNDLE dsdk.dsdkBase ACTIVE"));
	}

	@Test
	public void harmlessMistakesGetTheLaunchersOwnAnswers() throws Exception {
		assertTrue(platform.run("", line -> null, "-h").contains("Usage: java jp.co.velralio.dsdk.core.common.OSGIStarter"));
		new File(dir.getRoot(), "sdk/common/stop.org").delete();
		String out = platform.start("");
		assertTrue(out, out.contains("OSGi cannot be started!"));
	}

	@Test
	public void theShippedStartEndsAtTheWebAdminsLicenceCheck() throws Exception {
		for (String name : new String[] { "install.org", "start.org" })
			Files.copy(new File("../001_dsdk/target/emulator/sdk/common/" + name).toPath(),
					new File(dir.getRoot(), "sdk/common/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		String out = platform.start("");
		assertTrue(out, out.matches("(?s).*Started Jetty.*Bundle start jp.co.velralio.dsdk.osgi.service.sasManager.SasManagerActivator\n"
				+ ".*checkJarsHash\\(\\) false\nCVM exit\\(0\\)\n"));
	}
}
