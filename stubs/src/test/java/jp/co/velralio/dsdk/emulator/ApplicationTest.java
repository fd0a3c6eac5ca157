package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Applications on the started platform. */
public class ApplicationTest extends OnPlatform {
	@Test
	public void anXletGoesThroughItsLifeWithItsContextAndFrame() throws Exception {
		String out = platform.start("lifeCycle");
		assertTrue(out, out.contains("heard init 12345678 home true container Frame\nheard start\nheard pause\nheard start\nheard destroy true\n"));
	}

	@Test
	public void applicationsExchangeMessagesByProductIdAndByContext() throws Exception {
		String out = platform.start("messages");
		assertTrue(out, out.contains("heard 22222222 registered\nheard 22222222 got hello by id\nheard 22222222 got hello by context\n"
				+ "sent to an application that has not registered\n"));
		assertTrue(out, out.contains("heard 22222222 unregistered\n"));
	}
}
