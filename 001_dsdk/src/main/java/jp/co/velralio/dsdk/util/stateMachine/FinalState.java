package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class FinalState is library default pseudo state. it is stop of whole state
 * machine when the target achieved. 
 */
public class FinalState extends PseudoState {
	private StateMachine sm;

	/**
	 * Construct FinalState with StateMachine sm.
	 * @param sm 
	 *            StateMachine, now it is running.
	 */
	public FinalState(StateMachine sm) {
		super(sm);
		this.sm = sm;

	}

	public StateVertex exec() {

		// Finalizes the owning machine, then stays on this vertex.
		sm.finalize();
		return this;
	}

}
