/*
 * Entry action for the "PLT_EXECUTE" state that PlotStateMachine builds, entered on a start
 * message from idle or from the wait and pause states. Entering calls the job manager's
 * invokeExecute, and leaving does nothing.
 */
package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * Printer start state for entities of Printer<br>
 *  Start the printing process.<br>
 *
 */
public class IsPlotExec implements IState {

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#enter(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void enter(StateService stateService) {
		// The cast holds because PlotStateMachine's constructor only accepts a PlotJobManager as
		// its target.
		PlotJobManager jobManager = (PlotJobManager)stateService.getTarget();
		jobManager.invokeExecute();
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#exit(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void exit(StateService stateService) {
	}
}
