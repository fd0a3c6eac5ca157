package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class Action is like a triggered event then IAction is detail actions
 * execution.
 */
public class Action {
	private IAction iaction;

	/** default constructor of class Action.
	 * @param iaction IAction is action commands, is running when
	 */
	public Action(IAction iaction) {
		this.iaction = iaction;

	}

	/**
	 * Forwards to the wrapped IAction given at construction.
	 */
	void exec(StateService service, StateEvent event) {
		this.iaction.exec(service, event);
	}
}
