package jp.co.velralio.dsdk.util.stateMachine;

import java.util.ArrayList;

/**
 * <p>
 * <code>StateService</code> class provides the services of a
 * StateMachine to its states.
 * 
 */

public class StateService {
	/**
	 * Every call delegates to this machine, so a StateService belongs to exactly one StateMachine.
	 */
	private StateMachine sm;
	private Object target = null;
	private ArrayList addiTargets = new ArrayList();

	/**
	 * StateService コンストラクタ
	 * @param sm 対応するステートマシン
	 * @param target 状態を持つオブジェクト
	 */
	public StateService(StateMachine sm, Object target) {
		this.sm = sm;
		this.target = target;
	}

	/**
	 * 対応しているステートマシンの状態を持つオブジェクトを取得する。
	 * @return target オブジェクト
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * @param className クラス名
	 * @return 追加オブジェクト
	 */
	public Object getAdditionalTaget(String className) {
		for (int i = 0; i < addiTargets.size(); i++) {
			// Matches on the exact class name, not on subclasses; the first match wins when a
			// class was added twice.
			if (addiTargets.get(i).getClass().getName().equals(className)) {
				return addiTargets.get(i);
			}
		}
		return null;
	}

	/**
	 * 追加オブジェクトを登録するメソッド
	 * @param object オブジェクト
	 */
	public void addTarget(Object object) {
		addiTargets.add(object);
	}

	/**
	 * イベントを発生させるメソッド
	 */
	public synchronized void genOutSignal(Object event) {

		if (null != event) {
			this.sm.genOutEvent(event);
		}
	}

	/**
	 * ステートマシンのリスナを追加するメソッド。
	 * @param listener 種類
	 */
	public void addListener(StateMachineListener listener) {
		if (null != listener) {
			// Listeners added through the service receive output events, not input events.
			this.sm.addOutputListener(listener);
		}
	}

	/**
	 * 現在の状態が引き数の状態かを確認するメソッド
	 * @param name 比較するステート
	 * @return result 比較の結果
	 */
	public boolean is_in(String name) {
		boolean result = false;
		// Throws NullPointerException once a FinalState has set the current state to null.
		if (this.sm.getNowState().getName().equals(name)) {
			result = true;
		}
		return result;
	}

	/**
	 * 現在の状態が引き数の状態かを確認するメソッド
	 * @param thatVertex 比較するステート
	 * @return result 比較の結果
	 */
	public boolean is_in(StateVertex thatVertex) {
		boolean result = false;
		if (this.sm.getNowState().equals(thatVertex)) {
			result = true;
		}
		return result;
	}

	/**
	 * ステートマシンに入力イベントを送るメソッド
	 * @param object イベント
	 */
	public void sendMsg(Object object) {
		// Queued and handled later on the event thread, not at once.
		sm.receiveEvent(object);

	}

}
