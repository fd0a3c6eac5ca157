/*
 * State behaviour whose enter and exit hooks both do nothing; only the machine's transitions act
 * here.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanExec implements IState {
	@Override
	public void enter(StateService service) {
	}

	@Override
	public void exit(StateService service) {
	}
}
