/*
 * Builds the state machine for the R2F sequence: an initial state leading to IDLE, then PREPARE
 * and RUN. Each transition fires on an R2FStandardEv that matches one event code, and all of them
 * run the same Action around one R2FAction. A full cycle runs START from IDLE to PREPARE, then any
 * number of PSET, then PEND into RUN. EXEC, SKIP, STOP, error or time-up keep the machine in RUN,
 * and the result response takes it back to IDLE.
 */
package jp.co.velralio.dsdk.core.r2f;

import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * <p>
 * Title: R2FSM 
 * </p>
 *
 */
public class R2FSM extends StateMachine {

    /**
     * コンストラクタ
     * 
     */
    public R2FSM() {
        // The default service is a new R2FService, whose methods send the R2F commands.
        super(new R2FService());
    }

    /**
     * コンストラクタ
     *
     * @param service サービスオブジェクト
     */
    public R2FSM(final Object service) {
        super(service);
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.dsdk.util.stateMachine.StateMachine#build()
     */
    protected void build() {
        
        // 全ての状態に共通しているAction
        R2FAction raction = new R2FAction();
        // A single Action serves every transition, so any difference in handling between codes has
        // to come from the event it is given.
        Action action = new Action(raction);
        
        //初期状態
        InitialState initialState = new InitialState(this);

        // _r2f圧縮プロセスの状態
        State idleState = new State(this, "IDLE");
        // _r2f圧縮プリントファイル状態
        State prepareState = new State(this, "PREPARE");
        // _r2f圧縮実行状態
        State execState = new State(this, "RUN");
        
        //_r2f圧縮プロセスを開始
        Transit start = new Transit(this, "start",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_START)),
                action);
        //_r2fプリントファイル登録
        Transit pset = new Transit(this, "Pset",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_PSET)),
                action);
        //_r2fプリントファイル登録完了
        Transit pend = new Transit(this, "Pend",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_PEND)),
                action);
        //_r2f圧縮実行
        Transit exec = new Transit(this, "Exec",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_EXEC)),
                action);
        
      //_r2f圧縮Skip
        Transit skip = new Transit(this, "Skip",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_SKIP)),
                action);
        //_r2f圧縮Stop
        Transit stop = new Transit(this, "Stop",
                new CallEvent(new R2FStandardEv(R2FEventCode.R2F_STOP)),
                action);
        
        // R2Fコード通知_実行結果
        Transit result = new Transit(this, "result",
                new CallEvent(new R2FStandardEv(
                        R2FEventCode.RES_R2F_RESULT)),action);

        //  R2Fコード通知_エラー
        Transit error = new Transit(this, "error",
                new CallEvent(new R2FStandardEv(
                        R2FEventCode.RES_R2F_ERROR)),action);
        
        
        // R2Fコード通知_タイムアップ
        Transit timeup = new Transit(this, "timeup",
                new CallEvent(new R2FStandardEv(
                        R2FEventCode.RES_R2F_TIMEUP)),action);

        // The initial state moves to IDLE with no triggering event.
        initialState.connect(idleState);                //待ち受け状態
        // IDLE has only the START transition, so no other code has a transition out of IDLE.
        idleState.connect(prepareState, start);         //プリントファイル登録状態

        // Registering a print file stays in PREPARE, so several files can be registered before
        // PEND.
        prepareState.stay(pset);
        prepareState.connect(execState, pend);    //実行状態
        // An error response while preparing returns to IDLE; time-up has no transition from
        // PREPARE.
        prepareState.connect(idleState, error);   //待ち受け状態

        // Exec, stop, skip, error and time-up all keep the machine in RUN; only the result
        // response (0x0300) leads back to IDLE.
        execState.stay(exec);
        execState.stay(stop);
        execState.stay(skip);
        execState.stay(error);
        execState.stay(timeup);
        execState.connect(idleState, result);      //待ち受け状態
    }

}
