/*
 * Suspend-state behaviour: on entry it tells the ScanJobManager target that the user must act, and
 * exit does nothing.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanSuspend implements IState {
	@Override
	public void enter(StateService service) {
		// The machine enters here on a SUSPEND message, either straight from SCN_EXECUTE or from
		// one of the two staging states.
		ScanJobManager scanJobManager = (ScanJobManager)service.getTarget();
		
		//---------------------------------------------------------------------
		// StateMachineハンドラにユーザ対応が必要であることを通知するHook
		//---------------------------------------------------------------------
		scanJobManager.invokeRequiresAttention();
	}

	@Override
	public void exit(StateService service) {
	}
}
