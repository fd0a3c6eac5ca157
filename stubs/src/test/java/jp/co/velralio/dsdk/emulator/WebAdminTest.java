package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
		// a refused install onto the medium it comes from leaves the medium's jar in place
		assertTrue(out, out.contains("same medium: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<type2error>\n<errno>201</errno>"));
		assertTrue(out, out.contains("jar on the medium: true"));
		// a key that is not hex is refused, and the application manager takes the next install
		assertTrue(out, out.matches("(?s).*install 55555555: 200\n[^\n]*\n<type2error>\n<errno>201</errno>.*"));
		assertTrue(out, out.matches("(?s).*install 22222222: 200\n[^\n]*\n<type2error>\n<errno>201</errno>.*"));
		assertTrue(out, out.contains("server zip install: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<type2error>\n<errno>201</errno>"));
		// a failed upload install answers its error alone
		assertTrue(out, out.matches("(?s).*upload install: 200\n[^\n]*\n<type2error>\n<errno>201</errno>\n<errmsg>install failed</errmsg>\n</type2error>\nBUNDLE.*"));
		assertFalse(new File(dir.getRoot(), "hdd/ts/sdk/dsdk/xlet/22222222").exists());
	}

	@Test
	public void managesAnApplicationInstalledBehindTheChecks() throws Exception {
		String out = platform.start("installedApp");
		assertTrue(out, out.contains("recorded 200\nbundle true\n"));
		// an install of the installed application without overwrite ends at once
		assertTrue(out, out.contains("install again: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<type2error>\n<errno>207</errno>"));
		assertTrue(out, out.matches("(?s).*installed: 200\n.*<productid>22222222</productid>\n.*<state>stop</state>\n.*<distination>HDD</distination>.*"));
		assertTrue(out, out.contains("autostart: 200\n"));
		assertTrue(out, out.contains("autoupdate read: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<autoupdateconfig>\n<autoupdate>on</autoupdate>\n"
				+ "<target>sd1</target>\n<interval>week</interval>\n<day>2</day>\n<time>03:00</time>\n</autoupdateconfig>"));
		// the xlet's start meets the jar check and is refused: the application stays stopped
		assertTrue(out, out.matches("(?s).*KEY-DATA: Xlet-Key null\n.*start: 200\n.*<state>stop</state>.*"));
		assertTrue(out, out.matches("(?s).*detail: 200\n.*<type2-priority>1</type2-priority>\n.*<autorun>true</autorun>\n<autoupdate>true</autoupdate>.*"));
		assertTrue(out, out.contains("uninstall: 200\n\nleft: false []"));
		// delete removes what an install left behind without a registry entry
		assertTrue(out, out.contains("delete: 200\n false"));
		assertTrue(out, out.matches("(?s).*www read: 200\n.*<wwwinstall>on</wwwinstall>\n<useproxy>on</useproxy>\n<proxyserver>localhost</proxyserver>\n"
				+ "<proxyport>3128</proxyport>\n<url>http://localhost/apps.xml</url>.*"));
		assertTrue(out, out.matches("(?s).*vm read: 200\n.*<heapsize>32</heapsize>\n.*<stacksize>256</stacksize>\n.*<totalvmsize>not support</totalvmsize>.*"));
		// a changed Java VM setting needs its hash in the issued key file: refused and rolled back
		assertTrue(out, out.matches("(?s).*vm: 200\n[^\n]*\n<type2error>\n<errno>301</errno>.*"));
		assertTrue(Files.readString(new File(dir.getRoot(), "sdk/12345678/lib/startup.cur").toPath()).startsWith("-Xms32m -Xss256k"));
	}

	@Test
	public void installsFromADalpListServedOnThisMachine() throws Exception {
		String out = platform.start("webInstall");
		String list = out.substring(out.indexOf("www list: "), out.indexOf("www install: "));
		assertTrue(out, list.split("<productid>44444444</productid>", -1).length == 2);
		// the jar check reads the web application's jar from the server
		assertTrue(out, out.matches("(?s).*www list: .*asked for /web.jar\n.*www install: .*"));
		assertTrue(out, out.contains("www install: 200\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<type2error>\n<errno>201</errno>"));
	}

	@Test
	public void answersOverHttpOnThisMachine() throws Exception {
		String out = platform.start("overHttp");
		assertTrue(out, out.contains("Started Jetty 9.4.28.v20200408 at port(s) HTTP:" + platform.port + " "));
		assertTrue(out, out.matches("(?s).*GET: 400\n.*GET method is not supported.*"));
		assertTrue(out, out.matches("(?s).*installable: 200\n.*<productid>22222222</productid>\n.*<state>notinstalled</state>.*"));
		// an uploaded zip is unpacked and installed, and its jar meets the check
		assertTrue(out, out.matches("(?s).*upload: 200\n[^\n]*\n<type2error>\n<errno>201</errno>.*"));
	}
}
