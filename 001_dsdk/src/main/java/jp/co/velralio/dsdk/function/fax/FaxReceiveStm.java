/*
 * Defines a fax receive flow as a state machine. From the initial state it moves to idle, where
 * event 20 leads to receive; event 2562 loops on receive, and event 21 ends the flow from either
 * idle or receive. All three transitions share one action built from a ReceiveAction, and build
 * lets an optional customizer extend the finished flow.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.FinalState;
import jp.co.velralio.dsdk.util.stateMachine.IGuard;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateService;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * This class define a FAX receive flow based on StateMachine framework.
 */
class FaxReceiveStm extends StateMachine {

	// customizer
	StmCustomizer stmc = null;

	/**
	 * Constractor
	 */
	public FaxReceiveStm() {
		// Uses a new ReceiveFunction as the target and leaves stmc null, so build adds no
		// customization.
		super(new ReceiveFunction());
	}

	/**
	 * Constractor
	 * 
	 * @param stmc
	 */
	public FaxReceiveStm(StmCustomizer stmc) {
		// The customizer's target is cast to ReceiveFunction, so a target of another type throws
		// ClassCastException here.
		super((ReceiveFunction) stmc.getTarget());
		this.stmc = stmc;
		FunctionManagerActivator
				.log_debug("[FAX] FaxReceiveStm(StmCustomizer stmc)");
	}

	/**
	 * Constractor
	 * 
	 * @param target
	 */
	public FaxReceiveStm(Object target) {
		super(target);
	}

	/**
	 * Build the flow
	 */
	protected void build() {
		FunctionManagerActivator.log_debug("[FAX] FaxReceiveStm : build");
		// initialize state
		InitialState sInitial = new InitialState(this);
		FinalState sFinal = new FinalState(this);
		State sIdle = new State(this, "idle");
		State sReceive = new State(this, "receive");

		// iState
		ReceiveIState rcv = new ReceiveIState();

		// action
		ReceiveAction ay = new ReceiveAction();
		Action act = new Action(ay);

		// transition
		Transit tRcvstart = new Transit(this, "revice_start", new CallEvent(
				new FaxStandardEvt(20)), act);
		Transit tRcvN = new Transit(this, "receive_result", new CallEvent(
				new FaxStandardEvt(2562)), act);
		Transit tRcvEnd = new Transit(this, "receive_final",
				new CallEvent(
						new FaxStandardEvt(21)), act,
				new Guard());

		// build flow
		sInitial.connect(sIdle);
		sIdle.connect(sReceive, tRcvstart);
		sIdle.connect(sFinal, tRcvEnd);
		sReceive.add(rcv);
		// This self-transition keeps the machine in receive for each result event until event 21
		// arrives.
		sReceive.connect(sReceive, tRcvN);
		sReceive.connect(sFinal, tRcvEnd);

		// if StmCustomizer exists, invoke it's method.
		if (null != stmc)
			stmc.cbuild(this);
	}

	/**
	 * internal state
	 * 
	 */
	class ReceiveIState implements IState {

		public void enter(StateService ss) {
		}

		public void exit(StateService ss) {
		}

	}

	/**
	 * Guard
	 * 
	 */
	private class Guard implements IGuard {
		/**
		 * Always returns true, so the guard never blocks the event 21 transition to final.
		 */
		public boolean exec(StateEvent stateEvent) {
			return true;
		}
	}
}
