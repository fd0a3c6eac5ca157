/*
 * Serves as a transition trigger for the state machine that fires when the event's source is a
 * FaxEvent carrying the same code; for example FaxStandardEvt(34) matches the FaxEvent(34) the
 * listener sends for a ready job result.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.util.stateMachine.ICallEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;

/**
 * このクラスはjp.co.ricoh.dsdk.util.stateMachineパッケージ用の内部クラスです。
 */
class FaxStandardEvt implements ICallEvent {
	private int standardCode;

	public FaxStandardEvt( int code ){
		standardCode	= code;
	}

	public boolean event(StateEvent evt){
		// anEvent is FaxEvent ?
		if( evt.GetSource() instanceof FaxEvent ){
			FaxEvent faxEvent = (FaxEvent)evt.GetSource();
			if( standardCode == faxEvent.getEventCode() ) return true;
		}
		return false;
	}
}  // end of class FaxStandardEvt
