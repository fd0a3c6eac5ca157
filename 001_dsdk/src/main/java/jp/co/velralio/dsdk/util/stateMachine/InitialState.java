package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class InitialState is library default pseudo state. it is initial state of
 * whole machine.
 */
public class InitialState extends PseudoState {
	/**
	 * Construct InitialState with StateMachine sm.
	 * @param sm StateMachine of state machine running.
	 */
	public InitialState(StateMachine sm) {
		super(sm);

	}

	/**
	 * connect() method is used for creating new InitialState transitions.
	 * @param vertex StateVertex, target of the transition.
	 */
	public void connect(StateVertex vertex) {
		// Only a default Transit is used, so these transitions carry no action.
		super.connect(vertex, new Transit());
	}



}
