package jp.co.velralio.dsdk.util.stateMachine;

/**
 * <p>
 * <code>SyncState</code> class is a class that is offered in
 * order to offer the synch state in UML.
 * <p>
 *
 *　以下の機能を持っています。
 * <ul>
 * <li> Forkからきたステートマシンを受ける
 * <li> Joinへステートマシンを接続する。
 * </ul>
 * 
 */
public class SyncState extends PseudoState {
	protected int reserve = 0;
	private int limit = 0;
	private StateMachine connectedSM = null;

	/**
	 * SyncState コンストラクタ
	 * @param machine 対応するステートマシン
	 * @param number joinのステートマシンの数(0のデフォールト)
	 */
	public SyncState(StateMachine machine, int number) {
		super(machine);
		limit = number;
	}
	
	/**
	 * SyncState 上限なしのコンストラクタ
	 * @param machine 対応するステートマシン
	 */
	public SyncState(StateMachine machine) {
		super(machine);
	}
	/**
	 * @param joinMachine　JOINするステートマシン
	 * @param tmpState 接続するJoinステート
	 */
	public void connect(StateMachine joinMachine, JoinState tmpState) {
		connectedSM = joinMachine;
		tmpState.connectSync(this);
	}             
	
	/**
	 * 接続しているイベントを実行するメソッド
	 * @throws StateMachineException 例外の種類
	 */
	protected void exec() throws StateMachineException{
		// A limit of 0 means the count has no upper bound.
		if (limit == 0) {
			reserve++;
		} else {
			// With a limit, reserve is capped at limit, so the exception below fires only if
			// reserve was already above limit.
			if (reserve < limit) {
				reserve++;
			}
			if (reserve > limit) {
				throw new StateMachineException("the multiple of SyncState is over");
			}
		}
	}
	
	/**
	 * 予約を一つ使うメソッド
	 */
	protected void useReserve() {
		// There is no lower bound, so reserve can become negative.
		reserve--;
	}
}
