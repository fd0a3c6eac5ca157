package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class JoinState is library default pseudo state. it is used for creating
 * parallel state running. it is the end of forked running. 
 */
public class JoinState extends PseudoState {
	private SyncState syncState = null;

	/**
	 * Construct method of JoinState. 
	 * @param sm StateMachine, now it is running.
	 */
	public JoinState(StateMachine sm) {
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
	 * follows the outgoing connections only when the SyncState has a reserve left,
	 * consuming one; otherwise returns null.
	 */
	protected StateVertex exec(StateService service) {
		// With no reserve left the join does not move on and returns null; otherwise it uses one
		// reserve before following the connections.
		if (this.syncState.reserve == 0) {
			return null;
		}
		this.syncState.useReserve();
		return super.exec(new StateEvent(null), service);
	}
}
