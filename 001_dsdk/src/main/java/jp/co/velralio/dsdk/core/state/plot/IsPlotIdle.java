/*
 * Entry action for the "PLT_IDLE" state, which is reached from the initial state and from the
 * junction after a print result. Entering drops the finished job and starts whatever job is
 * spooled next, and leaving does nothing.
 */
package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * Printer state for entities of Printer<br>
 * Wait state normal.
 *
 */
public class IsPlotIdle implements IState {

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#enter(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void enter(StateService stateService) {
		PlotJobManager jobManager = (PlotJobManager)stateService.getTarget();
		// Clearing runs before execSpoolJob, so the job that just ended is no longer active when
		// the next spooled job is taken up.
		jobManager.clearActiveJob();
		jobManager.execSpoolJob();
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#exit(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void exit(StateService stateService) {
	}
}
