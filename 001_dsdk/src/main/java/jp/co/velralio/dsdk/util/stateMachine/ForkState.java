package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class ForkState is library default pseudo state. it is used for creating
 * parallel state running.
 */
public class ForkState extends PseudoState {
	private SyncState syncState = null;

	/**
	 * Construct method of ForkState. 
	 * @param sm StateMachine, now it is running.
	 */
	public ForkState(StateMachine sm) {
		super(sm);

	}

	public void connect(StateVertex vertex) {
		super.connect(vertex, new Transit());
	}

	public void connect(StateVertex vertex, Action action) {

		super.connect(vertex, new Transit(null, action));
	}

	public void connectSync(SyncState syncState) {
		this.syncState = syncState;
	}

	/**
	 * runs the SyncState, then follows the outgoing connections.
	 */
	protected StateVertex exec(StateService service)
			throws StateMachineException {
		// connectSync must have been called first; syncState is null until then. The outgoing step
		// gets an event with a null source.
		this.syncState.exec();
		return super.exec(new StateEvent(null),service);
	}
}
