package jp.co.velralio.dsdk.util.stateMachine;

/**
 * interface IState is inner function of class State, where user do set the state
 * in-activity or out-activity.
 */
public interface IState {

	/**
	 * enter() it is method for user is called when state enter in.
	 * 
	 * @param service
	 *            StateService set user what data user want
	 */
	void enter(StateService service);

	/**
	 * exit() it is method for user is called when state exit.
	 * 
	 * @param service
	 *            StateService set user what data user want
	 */
	void exit(StateService service);
}
