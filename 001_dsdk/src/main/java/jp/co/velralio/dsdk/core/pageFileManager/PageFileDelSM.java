/*
 * Builds the delete state machine: the initial state leads to IDLE, DEL_START moves IDLE to RUN,
 * and a delete result, error or timeup moves RUN back to IDLE. Every transition runs one shared
 * PFSMAction, which either sends the request or forwards the response.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

public class PageFileDelSM extends StateMachine{
	/**
	 * Supplies a PFSMService target because PFSMAction casts the state service's target to that
	 * class.
	 */
	public PageFileDelSM(){
		super(new PFSMService());
	}
	
	public PageFileDelSM(Object o){
		super(o);
	}
	
	protected void build(){
		// 状態作成
		InitialState st0 = new InitialState(this);
		State st2 = new State(this,"IDLE");
		State st3 = new State(this,"RUN");
		
		// アクションクラス（アクションはアクションクラスから渡す）
		Action dsaAction = new Action(new PFSMAction());
		
		// 遷移作成	
		Transit t0 = new Transit(this,"start", new CallEvent(new PFSMStandardEv(PFSMEventCode.DEL_START)),dsaAction);
		Transit t1 = new Transit(this,"start", new CallEvent(new PFSMStandardEv(PFSMEventCode.RES_DEL_RESULT)),dsaAction);
		Transit t2 = new Transit(this,"error", new CallEvent(new PFSMStandardEv(PFSMEventCode.RES_DEL_ERROR)),dsaAction);
		Transit t3 = new Transit(this,"timeup", new CallEvent(new PFSMStandardEv(PFSMEventCode.RES_DEL_TIMEUP)),dsaAction);
		
		//遷移接続
		st0.connect(st2);
		st2.connect(st3,t0);
		st3.connect(st2,t1);
		st3.connect(st2,t2);
		st3.connect(st2,t3);
	}
}
