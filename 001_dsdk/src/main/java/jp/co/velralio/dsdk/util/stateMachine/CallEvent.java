package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class CallEvent is presentation event like key pressed, identifier value of
 * event.
 */
public class CallEvent extends Event {
	private ICallEvent icall;

	/**
	 * Construct method with initial icall is a event value of CallEvent. 
	 * @param icall interface ICallEvent is message input and compare with  
	 *          actual.
	 */
	public CallEvent(ICallEvent icall) {
		this.icall = icall;

	}

	/**
	 * The match result is exactly what the ICallEvent returns.
	 */
	boolean EvMsg(StateEvent event) {
		return icall.event(event);
	}
}
