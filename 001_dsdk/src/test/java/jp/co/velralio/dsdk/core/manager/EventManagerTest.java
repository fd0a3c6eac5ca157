package jp.co.velralio.dsdk.core.manager;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventManagerTest {
	@Test
	public void aListenerThatThrowsDoesNotStopTheDeliveryOfLaterEvents() throws Exception {
		final LinkedBlockingQueue heard = new LinkedBlockingQueue();
		Object owner = new Object();
		// The owner is the key for its event manager; create must come before add and start.
		EventManager.create(owner);
		EventManager.add(owner, new MultiEventListener() {
			public void exec(Object event) {
				if ("bad".equals(event)) {
					throw new IllegalStateException("listener fault");
				}
				heard.add(event);
			}
		});
		EventManager.start(owner);
		try {
			EventManager.dispatchEvents(owner, "bad");
			EventManager.dispatchEvents(owner, "next");
			// "bad" is never queued, so the first item heard must be "next". Waits up to 30 s.
			assertEquals("next", heard.poll(30, TimeUnit.SECONDS));
		} finally {
			// Torn down even when the assertion fails.
			EventManager.destroy(owner);
		}
	}
}
