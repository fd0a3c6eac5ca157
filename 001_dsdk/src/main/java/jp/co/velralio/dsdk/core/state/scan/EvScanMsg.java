/*
 * Lets a transition fire only when the event's source is a ScanMsg whose name equals the mode
 * given at construction.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.util.stateMachine.ICallEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;

public class EvScanMsg implements ICallEvent {
	private String mode;

	EvScanMsg(String mode) {
		this.mode = mode;
	}

	public boolean event(StateEvent e) {
		boolean flg = false; 

		// Any other source type gives false, and so does a ScanMsg whose name is null.
		if (e.GetSource() instanceof ScanMsg) {
			ScanMsg msg = (ScanMsg)e.GetSource();
			flg = mode.equals(msg.getMsg());
		}

		return flg;
	}

}
