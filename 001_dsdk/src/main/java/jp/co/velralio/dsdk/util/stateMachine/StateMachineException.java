/*
 * Checked exception raised when the state machine cannot go on, such as no start state or a
 * missing history state.
 */
package jp.co.velralio.dsdk.util.stateMachine;

/**
 * ステートマシンが実行できないときの例外
 */
public class StateMachineException extends Exception {
	/**
	 * ステートマシンが実行できないときのデフォルトの例外
	 */
	public StateMachineException(){
		super();
	}
	
	/**
	 * ステートマシンが実行できないときの例外
	 * @param Exception　エラーのを説明する
	 */
	public StateMachineException(String Exception){
		super(Exception);
	}
}
