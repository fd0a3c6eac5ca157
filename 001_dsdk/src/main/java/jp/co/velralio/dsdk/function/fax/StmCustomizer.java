/*
 * Declares what a state machine customizer supplies: a target object, a multi-event listener, and
 * a hook handed a StateMachine.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;

/**
 * ステートマシンカスタマイザーインターフェース
 */

interface StmCustomizer {
    public Object getTarget();
    public MultiEventListener getStmListener();
    public void cbuild(StateMachine stm);
}
