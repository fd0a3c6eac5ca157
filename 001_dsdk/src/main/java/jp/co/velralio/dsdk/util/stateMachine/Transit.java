package jp.co.velralio.dsdk.util.stateMachine;

/**
 * <p>
 * <code>Transit</code>Classes that are transference of state.
 * <p> 
 */

public class Transit {
	private Event event = null;
	private Action action = null;
	private IGuard guard = null;
	private String name = null;

	/**
	 * トランジット コンストラクタ
	 */
	public Transit() {
	}

	/**
	 * トランジットコンストラクタ
	 * @param op 対応するイベント
	 */
	public Transit(Event op) {
		this.event = op;
	}

	/**
	 * トランジット コンストラクタ
	 * @param op 対応するイベント 
	 * @param ac 対応するアクション
	 */
	public Transit(Event op, Action ac) {
		this.event = op;
		this.action = ac;
	}

	/**
	 * トランジット コンストラクタ
	 * @param statemachine 対応するステートマシン
	 * @param name 名前
	 * @param op 対応するイベント
	 * @param ac 対応するアクション
	 */
	public Transit(StateMachine statemachine, String name, Event op, Action ac) {
		this(statemachine, name, op, ac, null);
	}

	/**
	 * トランジット コンストラクタ
	 * @param statemachine 対応するステートマシン
	 * @param name 名前
	 * @param op 対応するイベント
	 * @param ac 対応するアクション
	 * @param iguard ガード
	 */
	public Transit(StateMachine statemachine, String name, Event op, Action ac,
			IGuard iguard) {
		this.event = op;
		this.action = ac;
		this.guard = iguard;
		this.name = name;
		// Registers under name and overwrites any transit of the same name.
		statemachine.add(this, name);
	}

	/**
	 * 対応するイベントを取得するメソッド
	 * @return event 現在のイベント
	 */
	public Event getEvent() {
		return this.event;
	}

	/**
	 * 対応するアクションを取得するメソッド
	 * @return action 現在のアクション
	 */
	public Action getAction() {
		return this.action;
	}

	/**
	 * 対応する名前を取得するメソッド
	 * @return name 遷移の名前
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 接続しているイベントを実行するメソッド
	 * @param se イベント
	 * @param service ステートマシンのサービスインタフェース
	 * @return level 遷移が成立すればtrue
	 */
	boolean exec(StateEvent se, StateService service) {
		boolean level = false;
		// A transit with no event always fires and ignores its guard.
		if (null == event) {
			level = true;
		} else if (null != guard) {
			// The guard is checked only when the event matches, because && short-circuits.
			level = event.EvMsg(se) && guard.exec(se);
		} else {
			level = event.EvMsg(se);
		}
		// The action runs inside the test, so it fires even if the target state later proves
		// invalid.
		if (level && action != null) {
			action.exec(service, se);

		}
		return level;
	}
}
