package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 *  Printer wait state for entities of Printer<br>
 * Printing is in a state of waiting.
 *
 */
public class IsPlotWait implements IState {

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#enter(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void enter(StateService stateService) {
		// The target must be the PlotJobManager passed to PlotStateMachine, or this cast throws
		// ClassCastException.
		PlotJobManager jobManager = (PlotJobManager)stateService.getTarget();
		// Called on entry into wait; a cancel, a STATUS_OK or the 60-unit timeout moves on to
		// execute.
		jobManager.invokeWait();
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.intf.IState#exit(jp.co.velralio.dsdk.util.stateMachine.StateService)
	 */
	@Override
	public void exit(StateService stateService) {
	}
}
