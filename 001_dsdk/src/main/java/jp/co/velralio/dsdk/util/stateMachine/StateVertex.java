package jp.co.velralio.dsdk.util.stateMachine;

import java.util.ArrayList;

/**
 * 
 * <code>StateVertex</code> class is the general of the state which controls the 
 * State.<BR>
 * 
 */

public class StateVertex {
	private String name = "anonymous";

	/**
	 * <code>ToState</code> is represents a path between a steate and state.
	 */
	class ToState {
		private ArrayList list = new ArrayList();

		/**
		 * 全ての遷移を削除する。
		 */
		void killAll() {
			list.clear();
		}

		/**
		 * 一つの遷移を削除する
		 * @param v 遷移先のステート
		 * @param t 遷移
		 */
		void killConnect(StateVertex v, Transit t) {
			for (int i = 0; i < list.size(); i++) {
				StateTrs st = (StateTrs) list.get(i);
				// Removing during a forward scan without stepping back can skip the element that
				// moves into slot i.
				if (t.equals(st.transit) && v.equals(st.state)) {
					list.remove(st);
				}
			}
		}

		/**
		 * @param v 遷移先のステート
		 */
		void disConnect(StateVertex v) {
			System.out.println("connect  = " + list.size());
			for (int i = 0; i < list.size(); i++) {
				StateTrs st = (StateTrs) list.get(i);
				System.out.println("require state =" + v.getName()
						+ "; state = " + st.state.getName());

				if (v.getName().equals(st.state.getName())) {
					System.out.println(st.transit.toString());
					list.remove(st);
					// The scan restarts after each removal so that every connection to a state
					// with that name is removed.
					i = -1;
				}

			}
		}

		/**
		 * @param v 遷移先のステート
		 * @param t 遷移
		 */
		boolean add(StateVertex v, Transit t) {
			return list.add(new StateTrs(v, t));
		}

		/**
		 * @param se イベント
		 * @param service ステートマシンのサービスインタフェース
		 */
		StateVertex exec(StateEvent se, StateService service) {
			StateVertex result = null;
			StateTrs st;
			for (int i = 0; i < list.size(); i++) {
				st = (StateTrs) list.get(i);
				// Transits are tried in the order they were connected, and the first one that
				// fires wins.
				if (st.transit.exec(se, service)) {
					result = st.state;
					break;
				}
			}
			return result;
		}

		/**
		 * <code>StateTrs</code> is represents a path from a steate to state.
		 */
		class StateTrs {
			StateVertex state;
			Transit transit;

			/**
			 * ステートTRS コンストラクタ
			 * @param v 遷移先のステート
			 * @param t 遷移
			 */
			public StateTrs(StateVertex v, Transit t) {
				state = v;
				transit = t;
			}
		}
	}

	ToState toState = new ToState();

	/**
	 * ステートVertex　コンストラクタ
	 * @param statemachine 対応ステートマシン
	 * @param name このステートの名称
	 */
	public StateVertex(StateMachine statemachine, String name) {
		// The vertex registers itself with the machine before name is set, so the machine cannot
		// read the name during add.
		statemachine.add(this, name);
		this.name = name;
	}

	/**
	 * ステートVertex 名前なしのコンストラクタ
	 * @param statemachine 対応ステートマシン
	 */
	public StateVertex(StateMachine statemachine) {
		statemachine.add(this);
	}

	/**
	 * 名前をもらうメソッド
	 * @return name　ステートの名称
	 */
	public String getName() {
		return name;

	}

	/**
	 * 接続するメソッド
	 * @param v 次のステート
	 * @param t 遷移
	 */
	public void connect(StateVertex v, Transit t) {
		toState.add(v, t);
	}

	/**
	 * すべての遷移を削除するメソッド
	 */
	public void killAllConnect() {
		toState.killAll();
	}

	/**
	 * 一つの遷移を削除するメソッド
	 * @param v 遷移先のステート
	 * @param t 遷移
	 */
	public void killOneConnect(StateVertex v, Transit t) {
		toState.killConnect(v, t);
	}

	/**
	 * 指定したステートへの遷移を切断するメソッド
	 * @param v つながっているステート
	 */
	public void disConnect(StateVertex v) {
		toState.disConnect(v);
	}

	/**
	 * このクラスのステートを開始するメソッド
	 * @param service ステートマシンのサービスインタフェース
	 */
	protected void enter(StateService service) {

	}

	/**
	 * このクラスのステートを終了するメソッド
	 * @param service ステートマシンのサービスインタフェース
	 */
	protected void exit(StateService service) {

	}

	/**
	 * 接続しているイベントを行う。
	 * @param se イベント
	 * @param service ステートマシンのサービスインタフェース
	 */
	StateVertex exec(StateEvent se, StateService service) {
		StateVertex result = null;
		result = toState.exec(se, service);

		return result;
	}

}
