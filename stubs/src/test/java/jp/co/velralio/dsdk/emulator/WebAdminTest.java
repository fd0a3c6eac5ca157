package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The web admin's servlets with the platform services present, behind the licence checks. */
public class WebAdminTest extends OnPlatform {
	@Test
	public void listsAppsAndRefusesInstallsThatMeetTheChecks() throws Exception {
		String out = platform.start("listApps");
		assertTrue(out, out.contains("GET: 400 GET method is not supported"));
		assertTrue(out, out.contains("no cmd: 400 cmd parameter is not specified."));
		assertTrue(out, out.contains("installed: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<applicationlist>\n</applicationlist>"));
		assertTrue(out, out.matches("(?s).*installable: 200\n.*<productid>22222222</productid>\n<name>Counter</name>\n.*<state>notinstalled</state>\n.*<original>SD1</original>.*"));
		assertTrue(out, out.matches("(?s).*uploaded: 200\n.*<productid>22222222</productid>.*"));
		assertTrue(out, out.contains("upload folders: [temp]"));
		assertTrue(out, out.contains("install: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<type2error>\n<errno>201</errno>"));
		// a failed upload install answers its error alone
		assertTrue(out, out.matches("(?s).*upload install: 200\n[^\n]*\n<type2error>\n<errno>104</errno>\n<errmsg>install failed</errmsg>\n</type2error>\nBUNDLE.*"));
		assertFalse(new File(dir.getRoot(), "hdd/ts/sdk/dsdk/xlet/22222222").exists());
	}
}
