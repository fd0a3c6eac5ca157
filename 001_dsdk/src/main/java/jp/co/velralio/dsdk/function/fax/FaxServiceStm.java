/*
 * Defines the fax service state machine: a disconnected state entered from the initial state, then
 * ready, not-ready and reset states switched by FaxEvent codes 34, 35 and 33, plus code 32 to the
 * final state. Each transition runs the same ServiceAction, and the entry and exit hooks call the
 * ServiceFunction target that wraps the manager. Leaving disconnected sends the capability and
 * option requests whose answers FaxServiceManager waits for, and entering ready, not-ready or
 * reset notifies listeners with the matching FaxStatus. A StmCustomizer, when given, may add
 * states and transitions after the standard build.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.FinalState;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateService;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

 class FaxServiceStm extends StateMachine
{
	// for customize inherit FaxServiceStm
	StmCustomizer stmc			= null;

	/**
	 * Wraps the manager in a ServiceFunction, which the entry and exit hooks later fetch through
	 * getTarget.
	 */
	public FaxServiceStm(FaxServiceManager fsrvCntl){
		super(new ServiceFunction(fsrvCntl));
	}
	public FaxServiceStm(Object inParam) {
		super(inParam);
	}

	/**
	 * Uses the customizer's target as the machine's target and keeps the customizer so build can
	 * call its cbuild.
	 */
	public FaxServiceStm(StmCustomizer stmc){
		super((ServiceFunction)stmc.getTarget());

		this.stmc = stmc;

		FunctionManagerActivator.log_debug("[FAX] FaxServiceStm(StmCustomizer stmc)");
	}


	protected void build()
	{
		InitialState        initSt		= new InitialState(this);
		FinalState			finalSt		= new FinalState(this);
		State               disconSt	= new State(this, FaxStatus.FAX_DISCONNECTED.getName());
		State               readySt		= new State(this, FaxStatus.FAX_READY.getName());
		State               notreadySt	= new State(this, FaxStatus.FAX_NOT_READY.getName());
		State               resetSt		= new State(this, FaxStatus.FAX_RESET.getName());

		Action				readySaveAct	 = new Action( new ServiceAction());
		// The transition objects are shared by several connect calls, so each code leads to the
		// same target state from every state that uses it.
		Transit				ready2ready		 = new Transit( this, "fcu_ready", new CallEvent( new FaxStandardEvt(34)), readySaveAct);
		Transit				ready2notready	 = new Transit( this, "fcu_not_ready", new CallEvent( new FaxStandardEvt(35)), readySaveAct );
		Transit				ready2reset		 = new Transit( this, "fcu_result", new CallEvent( new FaxStandardEvt(33)), readySaveAct );
		// 2571 = RES_FAX_FCS_ENTRY_ANS
		Transit				reset2reset		 = new Transit( this, "res_result", new CallEvent( new FaxStandardEvt(2571)), readySaveAct);
		Transit				fin2fin			 = new Transit( this, "fax_final", new CallEvent( new FaxStandardEvt(32)), readySaveAct);

		initSt.connect(disconSt);
		disconSt.add(new DisconnectIState() );
		// Disconnected has no exit back to itself; only the device codes 34, 35, 33 and the final
		// code 32 leave it.
		disconSt.connect(readySt, ready2ready );
		disconSt.connect(notreadySt, ready2notready );
		disconSt.connect(resetSt, ready2reset );
		disconSt.connect(finalSt, fin2fin );

		readySt.add(new NotifyListenerIState(FaxStatus.FAX_READY) );
		// In this build ready has no edge for code 34, so a repeated ready event causes no
		// transition from ready.
		readySt.connect(notreadySt, ready2notready );
		readySt.connect(resetSt, ready2reset );
		readySt.connect(finalSt, fin2fin );

		notreadySt.add( new NotifyListenerIState(FaxStatus.FAX_NOT_READY) );
		notreadySt.connect(readySt, ready2ready );
		notreadySt.connect(resetSt, ready2reset );
		notreadySt.connect(finalSt, fin2fin );

		resetSt.add( new ResetIState() );
		resetSt.add(new NotifyListenerIState(FaxStatus.FAX_RESET) );
		// Code 2571 keeps the machine in reset rather than leaving it.
		resetSt.stay( reset2reset);
		resetSt.connect(readySt, ready2ready );
		resetSt.connect(notreadySt, ready2notready );
		resetSt.connect(finalSt, fin2fin );

		//extend by customizer instance.
		if( null != stmc ) stmc.cbuild(this);
	}

	/**
	 * Tells the ServiceFunction target's listeners the given status each time its state is
	 * entered.
	 */
	class NotifyListenerIState implements IState {

		private FaxStatus status;

		NotifyListenerIState(FaxStatus param){
			status = param;
		}

		public void enter(StateService ss){
			ServiceFunction fxsrv = (ServiceFunction)ss.getTarget();
			fxsrv.notifyListener(status);
		}
		public void exit (StateService ss){}
	}
	/**
	 * Entering disconnected calls faxEntry and then receiveReqest on the target; leaving it
	 * requests the line capabilities and installed options.
	 */
	class DisconnectIState implements IState {
		public void enter(StateService ss){
			ServiceFunction fxsrv = (ServiceFunction)ss.getTarget();
			fxsrv.faxEntry();
			fxsrv.receiveReqest();

		}
		public void exit (StateService ss){
			ServiceFunction fxsrv = (ServiceFunction)ss.getTarget();

			fxsrv.capaGetRequest();
			fxsrv.optionGetRequest();
		}
	}
	/**
	 * Only leaving reset does work: it calls receiveReqest on the target again.
	 */
	class ResetIState  implements IState {
		public void enter(StateService ss){}
		public void exit (StateService ss){
			ServiceFunction fxsrv = (ServiceFunction)ss.getTarget();
			fxsrv.receiveReqest();
		}
	}
}
