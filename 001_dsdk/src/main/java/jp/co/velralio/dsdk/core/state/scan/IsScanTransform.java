/*
 * State behaviour whose enter and exit hooks both do nothing, so entering or leaving it has no
 * side effect.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

public class IsScanTransform implements IState {
	@Override
	public void enter(StateService service) {
	}

	@Override
	public void exit(StateService service) {
	}
}
