package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * Printer abort state for entities of Printer<br>
 *   Abnormal as the result of the device determined state. <br>
 *
 */
public class IsPlotError implements IState {
	
	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#enter(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void enter(StateService stateService) {
		// The cast assumes the state machine was built with a PlotJobManager target, as
		// PlotStateMachine's constructor ensures.
		PlotJobManager jobManager = (PlotJobManager)stateService.getTarget();
		// Entering the abort state reports error information to the job manager on every entry,
		// including the self-transition on a repeated error.
		jobManager.invokeErrorInfo();
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#exit(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void exit(StateService stateService) {
	}
}
