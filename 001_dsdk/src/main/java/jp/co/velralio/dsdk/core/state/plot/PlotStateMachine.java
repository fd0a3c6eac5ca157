package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResPrintCount;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;
import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.JunctionState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.TimeEvent;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * State machine for entities of Printer<br>
 * Manages the state and perform control of it.<br>
 *
 */
public class PlotStateMachine extends StateMachine {
	static final Logger lg = Logging.getLogger(PlotStateMachine.class.getName());

	/**
	 * Constructor
	 * 
	 * @param target
	 */
	public PlotStateMachine(PlotJobManager target){
		super(target);
	}

	/**
	 * Start of print processing
	 * 
	 * @return {@code true} if the start had been succeeded, {@code false} - otherwise
	 */
	public boolean doStart(){
		// Start is accepted only in the idle state or in the junction pseudo-state; otherwise
		// nothing is sent and false is returned.
		if ("PLT_IDLE".equals(this.getNowState().getName()) || this.getNowState() instanceof JunctionState){
			// The message is only queued; the actual switch to PLT_EXECUTE happens through
			// tr_start.
			getStateService().sendMsg(new PlotMsg(PlotMsg.START));
			return true;
		}
		return false;
	}

	/**
	 * Interruption of print processing
	 * 
	 */
	public void doStop(){
		// Only PLT_EXECUTE has a stop transition; in other states the message matches no
		// transition.
		getStateService().sendMsg(new PlotMsg(PlotMsg.STOP));
	}

	/**
	 * Canceling print processing
	 * 
	 */
	public void doCancel(){
		// Cancel stays in PLT_EXECUTE with action 2, but returns from wait or pause to execute
		// with action 3.
		getStateService().sendMsg(new PlotMsg(PlotMsg.CANCEL));
	}

	/**
	 * Continue of print processing
	 * 
	 */
	public void doContinue(){
		getStateService().sendMsg(new PlotMsg(PlotMsg.CONTINUE));
	}

	/*
	 * @see jp.co.velralio.dsdk.util.stateMachine.StateMachine#build()
	 */
	@Override
	protected void build() {
		// State:Initial
		InitialState st00 = new InitialState(this);

		// State:Wait state normal
		State st01 = new State( 
				this 
				,"PLT_IDLE" 
				,new IsPlotIdle()
		);

		// State:Print mode start
		State st02 = new State( 
				this 
				,"PLT_EXECUTE" 
				,new IsPlotExec()
		);

		// State:Print mode start waiting
		State st03 = new State( 
				this 
				,"PLT_WAIT" 
				,new IsPlotWait()
		);

		// State:Printer Now Pause
		State st04 = new State( 
				this 
				,"PLT_SUSPEND" 
				,new IsPlotSuspend()
		);

		// State:Print mode Abort
		State st05 = new State( 
				this 
				,"PLT_ERROR" 
				,new IsPlotError()
		);

		// State:Intermediate pseudo-state(Next state connection)
		JunctionState st06 = new JunctionState(this);

		// Transitions:Print mode start transition
		Transit tr00 = new Transit( 
				this 
				,"tr_start" 
				,new CallEvent(new EvPlotMsg(PlotMsg.START)) 
				,new Action(new AcPlot(1))
		);

		// Transitions:Print mode stopped transition
		Transit tr01 = new Transit( 
				this 
				,"tr_stop" 
				,new CallEvent(new EvPlotMsg(PlotMsg.STOP)) 
				,new Action(new AcPlot(2))
		);

		// Transitions:Print mode stopped transition
		Transit tr01b = new Transit( 
				this 
				,"tr_stop" 
				,new CallEvent(new EvPlotMsg(PlotMsg.CANCEL)) 
				,new Action(new AcPlot(2))
		);

		// Transitions:Print mode abort transition
		Transit tr02 = new Transit( 
				this 
				,"tr_cancel" 
				,new CallEvent(new EvPlotMsg(PlotMsg.CANCEL)) 
				,new Action(new AcPlot(3))
		);

		// Transitions:Print mode continue transition
		Transit tr03 = new Transit( 
				this 
				,"tr_continue" 
				,new CallEvent(new EvPlotMsg(PlotMsg.CONTINUE)) 
				,new Action(new AcPlot(4))
		);

		// Transitions:Auto continue waiting for transition
		Transit tr04 = new Transit( 
				this 
				,"tr_autocont" 
				,new CallEvent(new EvPlotMsg(PlotMsg.AUTOCONT)) 
				,new Action(new AcPlot(5))
		);

		// Transitions:Printing process transitions
		Transit tr05 = new Transit( 
				this 
				,"tr_count" 
				,new CallEvent(new EvPlotMsg(PlotMsg.COUNT)) 
				,new Action(new AcPlot(7))
		);

		// Transitions:Print mode OK transition
		Transit tr06 = new Transit( 
				this 
				,"tr_result_ok" 
				,new CallEvent(new EvPlotMsg(PlotMsg.RESULT_OK)) 
				,new Action(new AcPlot(10))
		);

		// Transitions:Print mode NG transition
		Transit tr07 = new Transit( 
				this 
				,"tr_result_ng" 
				,new CallEvent(new EvPlotMsg(PlotMsg.RESULT_NG)) 
				,new Action(new AcPlot(11))
		);

		// Transitions:Abort transition
		Transit tr08 = new Transit( 
				this 
				,"tr_error" 
				,new CallEvent(new EvPlotMsg(PlotMsg.ERROR)) 
				,new Action(new AcPlot(12))
		);

		// Transitions:pause transition of print mode
		Transit tr09 = new Transit( 
				this 
				,"tr_suspend" 
				,new CallEvent(new EvPlotMsg(PlotMsg.SUSPEND)) 
				,new Action(new AcPlot(6))
		);

		// Transitions:Print mode abnormal transition
		Transit tr10 = new Transit( 
				this 
				,"tr_status_ng" 
				,new CallEvent(new EvPlotMsg(PlotMsg.STATUS_NG)) 
				,new Action(new AcPlot(9))
		);

		// Transitions:Processing start OK transition
		Transit tr11 = new Transit( 
				this 
				,"tr_status_ok" 
				,new CallEvent(new EvPlotMsg(PlotMsg.STATUS_OK)) 
				,new Action(new AcPlot(8))
		);

		// Transitions:If abort waiting has timed out
		Transit tr12 = new Transit( 
				this 
				,"tr_to_cnacel" 
				,new TimeEvent(60, new EvPlotMsg(PlotMsg.CANCEL)) 
				,new Action(new AcPlot(3))		// "cancel" and the event processing is the same
		);

		//
		// Connect a state transition
		//
		st00.connect(st01);								// Initial state→Wait state normal
		st01.connect(st02, tr00);						// Wait state normal→Print mode start
		// Stop and cancel keep the machine in execute so that the device's result message can move
		// it on.
		st02.stay(tr01);								// Print mode start→Print mode start
		st02.stay(tr01b);								// Print mode start→Print mode start
		// Progress counts run action 7 without leaving the execute state.
		st02.stay(tr05);								// Print mode start→Print mode start
		st02.connect(st04, tr09);						// Print mode start→Printer Now Pause
		st02.connect(st03, tr10);						// Print mode start→Print mode start waiting
		st02.connect(st05, tr08);						// Print mode start→Print mode Abort
		// Only a successful result goes through the junction to idle, which then starts the next
		// spooled job.
		st02.connect(st06, tr06);						// Print mode start→Next state connection pseudo-state
		st03.connect(st02, tr11);						// Print mode start waiting→Print mode start
		st03.connect(st02, tr02);						// Print mode start waiting→Print mode start
		// The timeout reuses cancel handling, so a wait that lasts too long behaves like a cancel.
		st03.connect(st02, tr12);						// Print mode start waiting→Print mode start (When waiting is over)
		st03.connect(st05, tr08);						// Print mode start waiting→Print mode Abort
		st04.connect(st02, tr03);						// Printer Now Pause→Print mode start
		st04.connect(st02, tr04);						// Printer Now Pause→Print mode start
		st04.connect(st02, tr02);						// Printer Now Pause→Print mode start
		st04.connect(st05, tr08);						// Printer Now Pause→Print mode Abort
		// From abort only an NG result leads back to idle; an OK result matches no transition
		// here.
		st05.connect(st06, tr07);						// Print mode Abort→Next state connection pseudo-state
		// Repeated error notices re-enter the abort state and report the error again.
		st05.connect(st05, tr08);						// Print mode Abort→Print mode Abort
		// The junction passes straight to idle with action 0, so it never holds the machine.
		st06.connect(st01, new Action(new AcPlot(0)));		// Next state connection pseudo-state→Wait state normal
	}

	/**
	 * Message receiving for StateMacheine
	 * 
	 * @param msg
	 */
	public void sendMsg(ByteArrayEvent msg){
		// Only events with owner 3 belong to this machine; all others are ignored.
		if ( msg.getOwner() != 3 ) return;

		switch(msg.getType()){

		case 512:			// Print mode process result notification
			{
				lg.fine("ResponseType=[RES_PLOT_RESULT]");
				ResCommonResult resp = new ResCommonResult(msg);
				// A true result becomes RESULT_OK, which leaves execute; false becomes RESULT_NG,
				// which only leaves the abort state.
				if (resp.getResult()) {
					getStateService().sendMsg(new PlotMsg(PlotMsg.RESULT_OK,resp));
				}
				else {
					getStateService().sendMsg(new PlotMsg(PlotMsg.RESULT_NG,resp));
				}
			}
			break;
		case 513:			// Printing process Notice of abnormal completion
			lg.fine("ResponseType=[RES_PLOT_ERROR]");
			getStateService().sendMsg(new PlotMsg(PlotMsg.ERROR,new ResCommonErr(msg)));
			break;
		case 514:			// Auto continue waiting notification during print mode processing
			lg.fine("ResponseType=[RES_PLOT_CONT]");
			getStateService().sendMsg(new PlotMsg(PlotMsg.AUTOCONT));
			break;
		case 515:			// Suspend of processing notification during print mode processing
			lg.fine("ResponseType=[RES_PLOT_SUSPEND]");
			getStateService().sendMsg(new PlotMsg(PlotMsg.SUSPEND,new ResSuspendReason(msg)));
			break;
		case 516:			// Print progress notification
			lg.fine("ResponseType=[RES_PLOT_COUNT]");
			getStateService().sendMsg(new PlotMsg(PlotMsg.COUNT,new ResPrintCount(msg)));
			break;
		case 518:			// Printing status notification
			{
				lg.fine("ResponseType=[RES_PLOT_STATUS]");
				ResStatus resp = new ResStatus(msg);
				int stat = resp.getType();
				// Status types 0 and 2 count as OK and resume from wait; every other value,
				// unknown ones included, is sent as STATUS_NG.
				if ( 0 == stat
				     || 2 == stat ) {
					getStateService().sendMsg(new PlotMsg(PlotMsg.STATUS_OK,resp));
				}
				else {
					getStateService().sendMsg(new PlotMsg(PlotMsg.STATUS_NG,resp));
				}
			}
			break;
		// Unlisted response types, 517 among them, are dropped without a message.
		default:
			break;
		}
	}

}
