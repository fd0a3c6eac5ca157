/*
 * Moves a scan job through a graph of named states. The public do methods and the decoded driver
 * events both become ScanMsg messages posted to the state service, and EvScanMsg matches each
 * message name to pick a transition. build wires the states together, and their entry hooks either
 * call back into the ScanJobManager target or send requests out through Send. Timers end a stalled
 * wait, a long suspend and the error state. sendMsg(ByteArrayEvent) decodes driver responses by
 * owner and type and turns each one into the matching ScanMsg.
 */
package jp.co.velralio.dsdk.core.state.scan;

import jp.co.velralio.dsdk.core.function.ScanJobManager;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResScanBackOrg;
import jp.co.velralio.dsdk.core.system.struct.ResScanCount;
import jp.co.velralio.dsdk.core.system.struct.ResScanResult;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.core.system.struct.ScnActStat;
import jp.co.velralio.dsdk.core.system.struct.ScnAdfStat;
import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.JunctionState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.TimeEvent;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * スキャン部分の状態マシンクラス
 *
 * StateServiceから状態を取得し、
 * 実ドライバからデータを受け取る関数を提供する
 */
public class ScanStateMachine extends StateMachine {
	
	//タイムアウト(初期値)
	private static final int waitTimeOut = 60;
	/**
	 * The suspend delay and the 60 used for SCN_WAIT are passed to TimeEvent as plain numbers, so
	 * their unit is whatever TimeEvent uses.
	 */
	private static final int suspendTimeOut = 180;
	/**
	 * Delay passed to tr_forced_cancel_by_timer, whose trigger is TO_CANCEL.
	 */
	private static final int executeTimeOut = 180;	//強制キャンセル発動タイムアウト
	
    /**
     * The target is the ScanJobManager that the state hooks and sendMsg cast getTarget() back to.
     */
    public ScanStateMachine(ScanJobManager target) {
    	super(target);
    }
    
    //---------------------------------------------------------------------
    //スキャン開始
    //---------------------------------------------------------------------
    public boolean doStart() {
    	boolean ret = false;
    	//---------------------------------------------------------------------
        // 今はSCN_IDLEかジャンクションからしか有効にしない
        //---------------------------------------------------------------------
    	String curState = getNowState().getName();
    	// Only idle or a junction state accepts a start. For example, a call made in SCN_EXECUTE
    	// returns false and posts nothing.
    	if( ("SCN_IDLE".equals(curState)) || 
    	    (getNowState() instanceof JunctionState) ) {
            ret = true;
            // True means START was posted, not that the transition has run; in build, tr_start is
            // connected only from SCN_IDLE.
            getStateService().sendMsg(new ScanMsg(ScanMsg.START));
        }
    	return ret;
    }
    
    //---------------------------------------------------------------------
    //スキャン停止 (SCN_EXECUTEのまま)
    //---------------------------------------------------------------------
    public void doStop() {
    	// Posted whatever the current state is; in build, tr_stop is wired only as a stay on
    	// SCN_EXECUTE, so in any other state STOP matches none of the wired transitions.
    	getStateService().sendMsg(new ScanMsg(ScanMsg.STOP));
    }

    //---------------------------------------------------------------------
    //SCN_SUSPEND / SCN_WAIT -> SCN_EXECUTE
    //---------------------------------------------------------------------
    public void doCancel() {
    	//---------------------------------------------------------------------
        // 状態遷移後に終了要求を送信するので、ここでは実際に投げない
        //---------------------------------------------------------------------
    	getStateService().sendMsg(new ScanMsg(ScanMsg.CANCEL));
    }

    //---------------------------------------------------------------------
    //SCN_SUSPEND -> SCN_EXECUTE
    //---------------------------------------------------------------------
    public void doContinue() {
    	//---------------------------------------------------------------------
        // 状態遷移後に終了要求を送信するので、ここでは実際に投げない
        //---------------------------------------------------------------------
    	getStateService().sendMsg(new ScanMsg(ScanMsg.CONTINUE));
    }

    //---------------------------------------------------------------------
    //SCN_SUSPEND -> SCN_EXECUTE
    //---------------------------------------------------------------------
    public void doEnd() {
    	//---------------------------------------------------------------------
        // 状態遷移後に終了要求を送信するので、ここでは実際に投げない
        //---------------------------------------------------------------------
    	getStateService().sendMsg(new ScanMsg(ScanMsg.END));
    }
    
    //生成メソッド
    @Override
    protected void build() {
    	//状態
    	InitialState Initial			= new InitialState(this);
    	// Each State pairs a name, which doStart compares as text, with an IState whose enter hook
    	// runs when the state is reached.
    	State SCN_IDLE					= new State(this,"SCN_IDLE", new IsScanIdle());
    	State SCN_EXECUTE				= new State(this,"SCN_EXECUTE", new IsScanExec());
    	State SCN_WAIT					= new State(this,"SCN_WAIT", new IsScanWait());
    	State SCN_SUSPEND				= new State(this,"SCN_SUSPEND", new IsScanSuspend());
    	State SCN_ERROR					= new State(this,"SCN_ERROR", new IsScanError());
    	State SCN_IMG_SAVE				= new State(this,"SCN_IMG_SAVE", new IsScanImgSave());
    	State SCN_SUSPEND_TO_CANCEL		= new State(this,"SCN_SUSPEND_TO_CANCEL", new IsScanSuspendToCancel());
    	State SCN_SUSPEND_TO_END		= new State(this,"SCN_SUSPEND_TO_END", new IsScanSuspendToEnd());
    	//状態遷移
		Transit tr_start				= new Transit(this,"tr_start",   new CallEvent(new EvScanMsg(ScanMsg.START)),new Action(new AcScan(1)) );
		// Each Transit pairs an EvScanMsg trigger with an AcScan action. The AcScan numbers are
		// passed as given, and transitions that share a message share a number; for example,
		// tr_cancel and tr_cancel_by_timer both use 3.
		Transit tr_stop					= new Transit(this,"tr_stop",   new CallEvent(new EvScanMsg(ScanMsg.STOP)),new Action(new AcScan(2)) );
		Transit tr_cancel				= new Transit(this,"tr_cancel",   new CallEvent(new EvScanMsg(ScanMsg.CANCEL)),new Action(new AcScan(3)) );
		Transit tr_continue				= new Transit(this,"tr_continue",   new CallEvent(new EvScanMsg(ScanMsg.CONTINUE)),new Action(new AcScan(4)) );
		Transit tr_end					= new Transit(this,"tr_end",   new CallEvent(new EvScanMsg(ScanMsg.END)),new Action(new AcScan(5)) );
		Transit tr_back_org				= new Transit(this,"tr_back_org",   new CallEvent(new EvScanMsg(ScanMsg.BACK_ORG)),new Action(new AcScan(7)) );
		Transit tr_count				= new Transit(this,"tr_count",   new CallEvent(new EvScanMsg(ScanMsg.COUNT)),new Action(new AcScan(8)) );
		Transit tr_result_ok			= new Transit(this,"tr_result_ok",   new CallEvent(new EvScanMsg(ScanMsg.RESULT_OK)),new Action(new AcScan(11)) );
		Transit tr_result_ng			= new Transit(this,"tr_result_ng",   new CallEvent(new EvScanMsg(ScanMsg.RESULT_NG)),new Action(new AcScan(12)) );
		Transit tr_error				= new Transit(this,"tr_error",   new CallEvent(new EvScanMsg(ScanMsg.ERROR)),new Action(new AcScan(15)) );
		Transit tr_suspend				= new Transit(this,"tr_suspend",   new CallEvent(new EvScanMsg(ScanMsg.SUSPEND)),new Action(new AcScan(6)) );
		Transit tr_status_ng			= new Transit(this,"tr_status_ng",   new CallEvent(new EvScanMsg(ScanMsg.STATUS_NG)),new Action(new AcScan(10)) );
		Transit tr_status_ok			= new Transit(this,"tr_status_ok",   new CallEvent(new EvScanMsg(ScanMsg.STATUS_OK)),new Action(new AcScan(9)) );
		Transit tr_img_save				= new Transit(this,"tr_img_save",   new CallEvent(new EvScanMsg(ScanMsg.IMG_SAVED)),new Action(new AcScan(13)) );

		// A TimeEvent is built from a delay plus an EvScanMsg; this one reuses the CANCEL trigger
		// and action with waitTimeOut.
		Transit tr_cancel_by_timer		= new Transit(this,"tr_cancel_by_timer",   new TimeEvent(waitTimeOut,new EvScanMsg(ScanMsg.CANCEL)),new Action(new AcScan(3)) );	//キャンセルというイベント。
		Transit tr_end_by_timer			= new Transit(this,"tr_end_by_timer",   new TimeEvent(suspendTimeOut,new EvScanMsg(ScanMsg.END)),new Action(new AcScan(5)) );					//Suspendタイムアウト
    							// Both staging transitions reuse AcScan(6), the same action as
    							// tr_suspend.
    							Transit tr_to_suspend_for_cancel = new Transit(this,"tr_to_suspend_for_cancel",   new CallEvent(new EvScanMsg(ScanMsg.TO_CANCEL)),new Action(new AcScan(6)) );
    	    					Transit tr_to_suspend_for_end	= new Transit(this,"tr_to_suspend_for_end",   new CallEvent(new EvScanMsg(ScanMsg.TO_END)),new Action(new AcScan(6)) );
		Transit tr_forced_cancel_by_timer = new Transit(this,"tr_forced_cancel_by_timer",   new TimeEvent(executeTimeOut,new EvScanMsg(ScanMsg.TO_CANCEL)),new Action(new AcScan(6)) );	//強制キャンセル処理
		// With a delay of 1 and the RESULT_NG trigger, this lets SCN_ERROR return to SCN_IDLE even
		// when no failed result arrives.
		Transit tr_error_end_by_timer			= new Transit(this,"tr_error_end_by_timer",   new TimeEvent(1,new EvScanMsg(ScanMsg.RESULT_NG)),new Action(new AcScan(12)) );
		
		// The initial state moves straight to SCN_IDLE, whose entry hook reports scan end only
		// when a job is active.
		Initial.connect(SCN_IDLE);
		
		// START is the only message wired out of SCN_IDLE, which matches the state check in
		// doStart.
		SCN_IDLE.connect(SCN_EXECUTE, tr_start);

		// STOP, BACK_ORG and COUNT run their AcScan actions while the machine stays in
		// SCN_EXECUTE.
		SCN_EXECUTE.stay(tr_stop);
		SCN_EXECUTE.stay(tr_back_org);
		SCN_EXECUTE.stay(tr_count);
		// From SCN_EXECUTE, SUSPEND goes to SCN_SUSPEND, a bad status goes to SCN_WAIT, ERROR goes
		// to SCN_ERROR and a good result goes to SCN_IMG_SAVE.
		SCN_EXECUTE.connect(SCN_SUSPEND, tr_suspend);
		SCN_EXECUTE.connect(SCN_WAIT, tr_status_ng);
		SCN_EXECUTE.connect(SCN_ERROR, tr_error);
		SCN_EXECUTE.connect(SCN_IMG_SAVE, tr_result_ok);
		// These two go through the staging states, whose entry hooks send the cancel or end
		// request before SCN_SUSPEND is reached.
		SCN_EXECUTE.connect(SCN_SUSPEND_TO_CANCEL, tr_to_suspend_for_cancel); //中間状態を経由する
		SCN_EXECUTE.connect(SCN_SUSPEND_TO_END, tr_to_suspend_for_end);
		
		// Both staging states leave only on SUSPEND, and both use the same tr_suspend object as
		// SCN_EXECUTE.
		SCN_SUSPEND_TO_CANCEL.connect(SCN_SUSPEND,tr_suspend);	//自動的に遷移。
		
		SCN_SUSPEND_TO_END.connect(SCN_SUSPEND,tr_suspend);	//自動的に遷移。
		
		// SCN_WAIT returns to SCN_EXECUTE on a good status, on CANCEL, or once the waitTimeOut of
		// 60 has passed.
		SCN_WAIT.connect(SCN_EXECUTE, tr_status_ok);
		SCN_WAIT.connect(SCN_EXECUTE, tr_cancel);
		SCN_WAIT.connect(SCN_EXECUTE, tr_cancel_by_timer);
		
		// Every exit wired from SCN_SUSPEND leads back to SCN_EXECUTE, including the END raised by
		// the suspendTimeOut timer.
		SCN_SUSPEND.connect(SCN_EXECUTE, tr_continue);
		SCN_SUSPEND.connect(SCN_EXECUTE, tr_end);
		SCN_SUSPEND.connect(SCN_EXECUTE, tr_cancel);
		SCN_SUSPEND.connect(SCN_EXECUTE, tr_end_by_timer);
		
		// Once the image is saved the machine goes back to SCN_IDLE, and the idle hook then
		// reports scan end for the active job.
		SCN_IMG_SAVE.connect(SCN_IDLE, tr_img_save);

		// Further ERROR messages loop on SCN_ERROR; RESULT_NG or the timer with delay 1 leads back
		// to SCN_IDLE.
		SCN_ERROR.connect(SCN_ERROR, tr_error);
		SCN_ERROR.connect(SCN_IDLE, tr_result_ng);
		SCN_ERROR.connect(SCN_IDLE, tr_error_end_by_timer);

	}

    //---------------------------------------------------------------------
    //EXEC CTRLＨＡＬを通して、イベントを受け取る
    //---------------------------------------------------------------------
    public void sendMsg(ByteArrayEvent event) {
    	//----- Scan系イベント -----
		if(event.getOwner()==3) {
    		// Owner 3 carries scan responses. Each known type is decoded into its response struct
    		// and posted as a ScanMsg with that struct as payload, and any type not listed posts
    		// nothing.
    		switch(event.getType()) {
    		case 256:	//スキャン結果
    			ResScanResult rSR = new ResScanResult(event);
    			// A good result leads to SCN_IMG_SAVE through RESULT_OK. A failed one becomes
    			// RESULT_NG, which is wired only out of SCN_ERROR.
    			if(rSR.getResult()) {
    				getStateService().sendMsg(new ScanMsg(ScanMsg.RESULT_OK, rSR));
    			}
    			else {
    				getStateService().sendMsg(new ScanMsg(ScanMsg.RESULT_NG, rSR));
    			}
    			break;
    		case 257:	//共通エラー
    			ResCommonErr rSE = new ResCommonErr(event);
    			// For type 41 the manager is told of the cancel first, and then the same ERROR
    			// message is posted as for any other common error.
    			if(rSE.getType()==41) {
					//キャンセル時はStateMachineに対し、キャンセル通知する
					ScanJobManager scanJobManager = (ScanJobManager)getTarget();
					scanJobManager.invokeCanceled();
    			}
    			getStateService().sendMsg(new ScanMsg(ScanMsg.ERROR, rSE));
    			break;
    			
    		case 258:	//中断
    			ResSuspendReason rSS = new ResSuspendReason(event);
    			getStateService().sendMsg(new ScanMsg(ScanMsg.SUSPEND, rSS));
    			break;
    		case 259:
    			ResScanBackOrg rSB = new ResScanBackOrg(event);
    			getStateService().sendMsg(new ScanMsg(ScanMsg.BACK_ORG, rSB));
    			break;
    		case 260:	//カウント
    			ResScanCount rSC = new ResScanCount(event);
    			getStateService().sendMsg(new ScanMsg(ScanMsg.COUNT, rSC));
    			break;
    		case 262:	//ステータス (0, 2 は正常)
    			ResStatus rS = new ResStatus(event);
    			int status = rS.getType();
    			// Statuses 0 and 2 count as normal. For example, status 1 posts STATUS_NG, which
    			// moves SCN_EXECUTE to SCN_WAIT.
    			if(status==0 || status==2) {
    				getStateService().sendMsg(new ScanMsg(ScanMsg.STATUS_OK, rS));
    			}
    			else {
        			getStateService().sendMsg(new ScanMsg(ScanMsg.STATUS_NG, rS));
    			}
    			break;
    		}
    	}
    	//----- Sys系イベント -----
    	if(event.getOwner()==2) {
    		// Owner 2 events are only decoded: the ScnAdfStat or ScnActStat object is built but
    		// neither kept nor posted, and any other owner is ignored.
    		switch(event.getType()) {
			//ADF状態通知
			case 3132:
				new ScnAdfStat(event);
				break;
    		case 3137:
    			new ScnActStat(event);
    			break;
    		}
    	}
    }
}
