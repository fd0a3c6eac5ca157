/*
 * Staging state for ending: on entry it logs the command to standard output and sends a
 * scan-continue request with true. A later SUSPEND message moves the machine on.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanSuspendToEnd implements IState {
	@Override
	public void enter(StateService service) {
		//---------------------------------------------------------------------
		// 終了要求をEXEC CTRLに送信する
		//---------------------------------------------------------------------
		System.out.println("COMMAND : sendScanCont end");
		Send.sendScanCont(true);
	}

	@Override
	public void exit(StateService service) {
	}
}
