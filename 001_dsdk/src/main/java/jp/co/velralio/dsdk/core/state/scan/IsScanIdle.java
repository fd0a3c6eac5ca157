/*
 * Idle-state behaviour: on entry it reports scan end through the ScanJobManager target, and
 * leaving does nothing.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanIdle implements IState {
	@Override
	public void enter(StateService service) {
		ScanJobManager scanJobManager = (ScanJobManager)service.getTarget();
		
		//---------------------------------------------------------------------
		// StateMachineハンドラに終了する様に通知するHook (アクティブが存在する場合のみ、イベント通知する)
		//---------------------------------------------------------------------
		if (scanJobManager.getActiveJob()!=null) {
			// This is guarded by the active-job check, so entering idle with no active job sends
			// no end notice; the report goes out only while a job is still held.
			scanJobManager.invokeScanEnd();
		}
	}

	@Override
	public void exit(StateService service) {
	}
}
