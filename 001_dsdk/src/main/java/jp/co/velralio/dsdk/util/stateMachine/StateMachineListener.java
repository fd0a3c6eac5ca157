package jp.co.velralio.dsdk.util.stateMachine;

/**
 * <p>
 * <code>StateMachineListener</code> class is the listener that
 * receives the events of a state machine.
 * <p>
 * 
 * <pre>
 * 以下の機能を持っています。
 * <ul>
 * <li> 発生したイベントの取得
 * </ul>
 * </pre>
 * 
 */

public abstract class StateMachineListener {

	/**
	 *	the StateMachine 
	 */
	StateMachine sm;
	
	/**
	 * StateMachineListener コンストラクタ
	 * @param  stateMachine ステートマシン
	 */
	public StateMachineListener(StateMachine stateMachine) {
		// The machine that subclasses use through sm, for example to call actionPerformed.
		this.sm = stateMachine;
	}
	
	/**
	 * StateMachineListener パラメータなしのコンストラクタ
	 */
	public StateMachineListener() {
		// Listeners built this way must not use sm.
		sm = null;
	}
	
	/**
	 * 受け取ったイベントを処理するメソッド
	 * @param  event 現在処理中のイベント
	*/
	public abstract void processEvent(Object event);

}
