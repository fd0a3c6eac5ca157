package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.util.stateMachine.ICallEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;

/**
 * Call event for entities of Printer that matches a PlotMsg by its message
 *
 */
public class EvPlotMsg implements ICallEvent {
	private String mode;

	EvPlotMsg(String mode) { this.mode = mode; }

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.ICallEvent#event(jp.co.velralio.dsdk.util.stateMachine.StateEvent)
	 */
	@Override
	public boolean event(StateEvent state) {
		// Only PlotMsg sources can match; any other event source is rejected here rather than
		// failing on the cast.
		if(state.GetSource() instanceof PlotMsg) {
			PlotMsg msg = (PlotMsg) state.GetSource();
			return this.mode.equals(msg.getMsg());
		}
		return false;
	}
}
