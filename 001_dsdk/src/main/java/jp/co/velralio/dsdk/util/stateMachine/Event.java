package jp.co.velralio.dsdk.util.stateMachine;

/**
 * Event is interface of setting events, when the interface using implied by
 * user.
 */
public abstract class Event {

	/**
	 * Package-private, so only this package can subclass Event.
	 */
	Event() {
	}

	abstract boolean EvMsg(StateEvent event);
}
