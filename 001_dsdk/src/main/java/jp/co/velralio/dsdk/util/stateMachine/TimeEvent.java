package jp.co.velralio.dsdk.util.stateMachine;

/**
 * <code>TimeEvent </code> class is a subclass of Event that controls an
 * event occurring automatically after a specified time period.
 *
 */

public class TimeEvent extends Event {

	
	private long waitTime = 0;
	private Object object;

	/**
	 * 　タイムイベント コンストラクタ
	 * @param  time 実行までの時間秒
	 * @param  msg 対応メッセージ
	 */
	public TimeEvent(int time, Object msg) {
		// Seconds are converted to milliseconds in int arithmetic before widening, so it overflows
		// above about 2147483 seconds.
		this.waitTime = time * 1000;
		object = msg;
	}
	
	/**
	 * 待ち時間の設定を取得するメソッド
	 * @return  waitTime 現在の待機時間
	*/
	public long getWaitTime() {
		return waitTime;
	}

	/**
	 * 対応するメッセージの取得
	 * @return  object
	*/
	public Object getTimeMsg() {
		return object;
	}

	/**
	 * 対応するメッセージと外から入力する時間メッセージを比較する。
	 * @param  event ステートマシンへの状態のメッセージ
	 * @return  一致すればtrue
	 */
	public boolean EvMsg(StateEvent event) {
		// StateEvent.equals compares the wrapped messages.
		StateEvent timeEvent = new StateEvent(object);
		boolean level = false;
		if (timeEvent.equals(event)) {
			level = true;
		}
		return level;
	}
}
