package jp.co.velralio.dsdk.util.stateMachine;

/**
 * interface IAction is inner function of class Action, where user implement
 * actions(triggerd).
 */
public interface IAction {
	/**
	 * Called when a transition runs, with the event that triggered it.
	 */
	abstract void exec(StateService service, StateEvent event);
}
