package jp.co.velralio.dsdk.util.stateMachine;

/**
 * interface IActivity is inner function of class State, where product do
 * implement independence activities.
 */
public interface IActivity extends Runnable {
	/**
	 * exec() it is method for user setting activities.
	 * 
	 * @param service
	 *            StateService set user what data user want
	 */
	void exec(StateService service);
	
	
}
