package jp.co.velralio.dsdk.framework.util;

import java.util.TimerTask;

import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * A time limit checked once a second: scheduled every 1000 ms, it calls its handler once when
 * the set number of seconds has passed.
 */
public class Monitor extends TimerTask {
	private long timeout;
	/**
	 * This starts at -1 so that the immediate first run counts as second 0.
	 */
	private long elapsed = -1;
	private ActionListener handler;

	public void setTimeout(long seconds) {
		this.timeout = seconds;
	}

	public void setTimeoutHandler(ActionListener handler) {
		this.handler = handler;
	}

	public void run() {
		// the first run comes at once, when no time has passed yet
		if (++elapsed >= timeout) {
			// Cancelling first makes the handler fire only once. A timeout of 3 fires on the
			// fourth run, 3 s after the first, and a timeout of 0 or less fires at once.
			cancel();
			if (handler != null) {
				handler.actionPerformed(new ActionEvent(this));
			}
		}
	}
}
