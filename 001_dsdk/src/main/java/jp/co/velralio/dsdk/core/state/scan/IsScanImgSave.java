/*
 * Image-save state behaviour: on entry it has the ScanJobManager target save the scanned image,
 * and exit does nothing.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanImgSave implements IState {
	@Override
	public void enter(StateService service) {
		// The machine leaves this state only on an IMG_SAVED message.
		ScanJobManager scanJobManager = (ScanJobManager)service.getTarget();
		
		//---------------------------------------------------------------------
		// StateMachineハンドラに画像保存をする様に通知するHook
		//---------------------------------------------------------------------
		scanJobManager.saveScanImg();
	}

	@Override
	public void exit(StateService service) {
	}
}
