package jp.co.velralio.dsdk.util.stateMachine;

import java.util.ArrayList;
import java.util.TimerTask;

import jp.co.velralio.dsdk.core.manager.SystemController;

/**
 * class State is presentation of product state, have inactive and active
 * function for setting inner actions .
 */
public class State extends StateVertex {

	/**
	 * Timer task that feeds a time event's message into the machine as a new event.
	 */
	static class Task extends TimerTask {

		private StateMachine stateMachine;

		private Object object;

		public Task(State state, StateMachine stateMachine, Object msg) {
			super();
			this.owner = state;
			this.stateMachine = stateMachine;
			this.object = msg;
		}

		@Override
		public void run() {
			try {
				// Exceptions from the machine are dropped, so the timer thread keeps running.
				this.stateMachine.actionPerformed(this.object);
			} catch (StateMachineException e) {
				// do not handle this e;
			}

		}

		private final State owner;

	}

	private StateMachine stateMachine;

	/**
	 * Construct with sm method is used for state machine, when you want
	 * simple state without any action. 
	 * @param sm the state machine present.
	 */
	public State(StateMachine sm) {
		super(sm);
		this.stateMachine = sm;
	}

	/**
	 * Construct with IState in is used for want set in How do state when enter.  
	 * @param sm the state machine present.
	 * @param in set actions when enter.
	 */
	public State(StateMachine sm, IState in) {
		super(sm);
		this.stateMachine = sm;
		((ArrayList) this.inout).add(in);

	}

	/**
	 * Construct of a named state with StateMachine.
	 * @param sm StateMachine running sequring.
	 * @param name name of state
	 */
	public State(StateMachine sm, String name) {
		super(sm, name);
		this.stateMachine = sm;

	}

	/**
	 * Construct with IState, is used for naming and set in How do state
	 * when enter, exit. 
	 * @param sm the state machine presented.
	 * @param name name of state
	 * @param in set actions when enter.
	 */
	public State(StateMachine sm, String name, IState in) {
		super(sm, name);
		this.stateMachine = sm;
		((ArrayList) this.inout).add(in);

	}
	
	/**
	 * connect() is arranged for 'C' as Shlaer&Mellor model.
	 * @param vertex StateVertex, next branch of state machine.
	 * @param transit Transit, host of event, guards and actions.
	 */
	public void connect(StateVertex vertex, Transit transit) {
		super.connect(vertex, transit);
		// Time events are recorded so that their timers are armed on each enter.
		if (transit.getEvent() instanceof TimeEvent) {
			add((TimeEvent) transit.getEvent());
		}

	}

	/**
	 * stay() is use for self circle of same state.
	 * @param transit Transit, host of event, guards and actions.
	 */
	public void stay(Transit transit) {
		// A null target makes this a transition back to the same state.
		super.connect(null, transit);
		if (transit.getEvent() instanceof TimeEvent) {
			add((TimeEvent) transit.getEvent());
		}

	}

	/**
	 * add(StateMachine sm) are add tree method of state, if paramter is a State Machine
	 * when this State is activing state, the Sub State Machine sm is running.
	 * @param sm the sub state which in this state.
	 */
	public void add(StateMachine sm) {
		((ArrayList) this.subSm).add(sm);
	}

	/**
	 * add(IState) presentation State in/out actions. the methods are arranged
	 * as Shlaer&Mellor model.
	 * @param in the act is arranged in playing state.
	 */
	public void add(IState in) {
		((ArrayList) this.inout).add(in);
	}

	/**
	 * add(IActivity) presentation activity, and arranged as Shlaer&Mellor model.
	 * @param activity activity run in a daemon thread while in this state.
	 */
	public void add(IActivity activity) {
		// The thread is only created here; enter starts it.
		Thread tmp = new Thread(SystemController.getThreadGroup(), activity,
				"StateMachine activity Thread");
		tmp.setDaemon(true);
		((ArrayList) this.activity).add(tmp);
		this.activityTarget.add(activity);
	}
	
	/**
	 * to stop the activities when state changing
	 */
	protected void stopAllActivity(){
		for(int i= 0;i<this.activity.size();i++){
			Thread temp = (Thread) this.activity.get(i);
	
			// Interrupts only live threads that are not already interrupted.
			if(temp.isAlive() && !temp.isInterrupted()){
				temp.interrupt();
			}
			
	  }
	}

	private void add(TimeEvent temp) {
		this.timeEvList.add(temp);
	}

	private ArrayList timeEvList = new ArrayList();

	/**enter method for override superclass StateVertex
	 * @param service StateService, the interface to up system.
	 */
	protected void enter(StateService service) {
		for (int i = 0; i < this.activity.size(); i++) {
			Thread tmp = (Thread) this.activity.get(i);
			if (tmp.isAlive()) {
				synchronized (tmp) {
					tmp.notify();
				}

			} else {
				Thread fresh = new Thread(SystemController.getThreadGroup(),
						(IActivity) this.activityTarget.get(i),
						"StateMachine activity Thread");
				fresh.setDaemon(true);
				this.activity.set(i, fresh);
				fresh.start();
			}
		}
		// Timer tasks are removed before the new ones for this state are added.
		this.stateMachine.removeTimerTask();
		for (int i = 0; i < this.inout.size(); i++) {
			IState tmp = (IState) this.inout.get(i);
			tmp.enter(service);

		}
		// Each sub machine is initialized again on every enter; init failures are ignored.
		for (int i = 0; i < this.subSm.size(); i++) {
			StateMachine tmp = (StateMachine) this.subSm.get(i);
			try {
				tmp.init();
			} catch (StateMachineException e) {
				// do not handle this e
			}

		}

		for (int i = 0; i < this.timeEvList.size(); i++) {
			TimeEvent tmpTimeEvent = (TimeEvent) this.timeEvList.get(i);
			// One timer task per time event, using that event's wait time and message.
			this.stateMachine.addTask(tmpTimeEvent.getWaitTime(), new Task(
					this, this.stateMachine, tmpTimeEvent.getTimeMsg()));

		}

	}

	/**
	 * exit(StateService service) for exit action, when state exit. 
	 */
	protected void exit(StateService service) {
		for (int i = 0; i < this.inout.size(); i++) {

			IState tmp = (IState) this.inout.get(i);

			tmp.exit(service);
		}

		for (int i = 0; i < this.activity.size(); i++) {
			Thread tmp = (Thread) this.activity.get(i);
			if (tmp.isAlive()) {
				try {
					synchronized (tmp) {
						tmp.wait();
					}
				} catch (InterruptedException e) {
					// do not handle this e;
				}

			}
		}

	}

	/**
	 * executes the transition, then passes the event source to each Sub
	 *          State Machine of this State.
	 */
	StateVertex exec(StateEvent msg, StateService service) {
		// The transition runs first; then every sub machine gets the same event source, whatever
		// the transition returned.
		StateVertex temp = super.exec(msg,service);
		for (int i = 0; i < this.subSm.size(); i++) {
			StateMachine tmp = (StateMachine) this.subSm.get(i);
			try {
				tmp.actionPerformed(msg.GetSource());
				// let sub sm process the message
			} catch (StateMachineException e) {
				// do not handle this e;
			}
		}
		return temp;
	}

	protected ArrayList getSubSm() {
		return subSm;
	}

	private ArrayList subSm = new ArrayList();
	private ArrayList inout = new ArrayList();
	private ArrayList activity = new ArrayList();
	private ArrayList activityTarget = new ArrayList();

}
