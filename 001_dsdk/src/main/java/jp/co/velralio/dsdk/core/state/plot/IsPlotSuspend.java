/*
 * Entry action for the "PLT_SUSPEND" state, reached from "PLT_EXECUTE" on a suspend message
 * (device response type 515). Entering calls the job manager's invokeSuspended, and leaving does
 * nothing.
 */
package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * Printer pause state for entities of Printer<br>
 *  Printing is temporarily suspended.
 *
 */
public class IsPlotSuspend implements IState {

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#enter(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void enter(StateService stateService) {
		PlotJobManager jobManager = (PlotJobManager)stateService.getTarget();
		// Continue, auto-continue or cancel messages lead back to "PLT_EXECUTE", and an error
		// message leads to "PLT_ERROR".
		jobManager.invokeSuspended();
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#exit(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void exit(StateService stateService) {
	}
}
