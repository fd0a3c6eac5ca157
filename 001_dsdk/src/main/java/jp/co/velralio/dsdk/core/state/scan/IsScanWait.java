/*
 * Wait-state behaviour with empty hooks; STATUS_OK, CANCEL or the wait timer move the machine back
 * to execution.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanWait implements IState {
	@Override
	public void enter(StateService service) {
	}

	@Override
	public void exit(StateService service) {
	}
}
