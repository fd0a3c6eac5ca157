/*
 * Error-state behaviour: on entry it asks the ScanJobManager target to report failure, and leaving
 * the state does nothing.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanError implements IState {
	@Override
	public void enter(StateService service) {
		// The service target must be a ScanJobManager, or this cast throws.
		ScanJobManager scanJobManager = (ScanJobManager)service.getTarget();
		
		// StateMachineハンドラに失敗する様に通知するHook
		scanJobManager.invokeFailed();
	}

	@Override
	public void exit(StateService service) {
	}
}
