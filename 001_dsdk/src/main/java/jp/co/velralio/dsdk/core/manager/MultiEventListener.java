/*
 * Callback contract: exec receives a result state as an untyped Object.
 */
package jp.co.velralio.dsdk.core.manager;

public interface MultiEventListener {

	public void exec(Object retState) ;

}
