package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Buzzer;
import jp.co.velralio.dsdk.panel.BuzzerExecutionException;
import jp.co.velralio.dsdk.panel.Window;

/**
 * Sounds the panel's buzzer for a window.
 */
public class BuzzerManager {
	private static final Buzzer.Beep[] BEEPS = { Buzzer.Beep.KEY_ACCEPT, Buzzer.Beep.KEY_REJECT, Buzzer.Beep.RELOAD,
			Buzzer.Beep.PAPER_SET, Buzzer.Beep.DIALOG_OPEN, Buzzer.Beep.WARNING_OPEN, Buzzer.Beep.JOB_END };

	/** type 0 to 6: key accepted, key rejected, reload, paper set, dialog open, warning, job end. */
	public static void play(Window owner, int type) {
		try {
			// type indexes BEEPS, so a value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
			// A buzzer failure is only printed and does not reach the caller.
			new Buzzer(owner, BEEPS[type]).play();
		} catch (BuzzerExecutionException e) {
			e.printStackTrace();
		}
	}
}
