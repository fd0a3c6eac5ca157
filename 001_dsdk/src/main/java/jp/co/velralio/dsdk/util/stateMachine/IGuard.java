package jp.co.velralio.dsdk.util.stateMachine;

/**
 * interface IGuard is inner function of class Guard, where user set Guard
 * banches of transform.
 */
public interface IGuard {
	/**
	 * exec() it is method for user setting Guard conditions.
	 * 
	 * @param event
	 *            oject of StateEvent and contain message of event 
	 * @return true Guard condition achieved.
	 */
	boolean exec(StateEvent event);
}
