/*
 * Staging state for cancelling: on entry it sends a scan-cancel request through Send without using
 * the service target. The machine then waits here for a SUSPEND message.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanSuspendToCancel implements IState {
	@Override
	public void enter(StateService service) {
		//---------------------------------------------------------------------
		// キャンセル要求をEXEC CTRLに送信する
		//---------------------------------------------------------------------
		Send.sendScanCancel();	
	}

	@Override
	public void exit(StateService service) {
	}
}
