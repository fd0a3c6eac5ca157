package jp.co.velralio.dsdk.util.stateMachine;

/**
 * interface ICallEvent is inner function of class CallEvent, where product do
 * set conditions for event's identity.
 */
public interface ICallEvent {
	/**
	 * event() it is method for user setting comparing event identifier.
	 * 
	 * @param event
	 *            oject of StateEvent and contain message of event 
	 * @return true differtent identity.
	 */
	public boolean event(StateEvent event);
}
