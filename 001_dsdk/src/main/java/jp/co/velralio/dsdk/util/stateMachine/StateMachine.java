/*
 * Runs a state machine whose states and named transitions register themselves with it. init calls
 * build, registers the input listener and picks the start state. Input events queued by
 * receiveEvent reach actionPerformed on a daemon thread; it asks the current vertex for a target,
 * resolves junction, fork, join and final pseudo states, then runs exit and enter and records
 * history. Output events raised by states travel on the same thread to the output listeners. The
 * StateMachine monitor serialises init, actionPerformed and setState, while the EventProcessor
 * monitor guards both queues.
 */
package jp.co.velralio.dsdk.util.stateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.velralio.dsdk.core.manager.SystemController;

/** 
 * <p>
 * <code>StateMachine</code> class manages the states and the transitions
 * of a state machine.
 * <p>
 *
 *　以下の機能を持っています。
 * <ul>
 * <li> Stateの生成
 * <li> Stateの追加
 * <li> 次のStateまでの遷移をつなげる
 * <li> Eventを発生させる(入力Event/出力Event)
 * </ul>
 * 
 */
public class StateMachine {
	/** the Timer list */
	private ArrayList taskList;

	/** this is present condition  */
	private Object nowCondition = null;

	/** the deep history */
	protected static final int DEEP_HISTORY = 1;

	/** the shallow history */
	protected static final int SHALLOW_HISTORY = 2;

	/**
	 * 0 means no history; setDeepHistory or setShallowHistory switch it to DEEP_HISTORY or
	 * SHALLOW_HISTORY, and init, actionPerformed and setState read it.
	 */
	private int isHistory = 0;
	private EventProcessor eventProcessor;
	/**
	 * Created only by setDeepHistory, so it stays null unless deep history is chosen; keys are
	 * this machine and its sub machines, values their current vertex.
	 */
	private HashMap stateHistoryMap;
	/**
	 * Once set, init returns to this vertex instead of running the initial state.
	 */
	private StateVertex historyState = null;
	private String targetName = null;
	/**
	 * Pending AttachMachine entries; each is removed from the list when it is rebuilt, so it is
	 * rebuilt once.
	 */
	private ArrayList reConstructs = new ArrayList();

	/**
	 * Hook for subclasses, run first in init; states and transits created here add themselves
	 * through their constructors.
	 */
	protected void build() {
	};

	/**
	 * 追加構築するStateMachineの登録を行う。
	 * @param attach 登録する機能モジュール
	 */
	public synchronized void addConstrut(AttachMachine attach) {
		reConstructs.add(attach);
	}

	/**
	 * ステートマシンを初期化し、開始ステートを決定する。
	 * @throws StateMachineException 開始ステートが決定できないとき
	 */
	public synchronized void init() throws StateMachineException {
		StateMachineUtil.getMessage("init");
		build();
		// Input events reach actionPerformed through this listener on the event thread, so calling
		// init twice would register it twice and process each event twice. It is added before the
		// start state is entered, so an answer to a request sent on entering is not lost: it
		// waits for init to end, since actionPerformed takes the same lock.
		addListener(new StateMachineListener(this) {
			public void processEvent(Object e) {
				try {
					sm.actionPerformed(e);
				} catch (StateMachineException ex) {
				}
			}
		});
		// Deep history is tried first, but only if something was stored; stateHistoryMap cannot be
		// null here because DEEP_HISTORY is set only together with the map.
		if (isHistory == DEEP_HISTORY && !stateHistoryMap.isEmpty()) {
			restoreDeepHistory();
		} else if (isHistory == SHALLOW_HISTORY && historyState != null) {
			restoreShallowHistory();
		} else {
			// getInitial already enters the start state, so init does not call enter; null here
			// means no InitialState is registered.
			nowState = states.getInitial();
			if (null == nowState) {
				String msg = StateMachineUtil.getMessage("initFail");
				throw new StateMachineException(msg);
			}

		}

	}

	/**
	 * タイマー、アクティビティ、イベント処理スレッドを停止する。
	 */
	protected void finalize() {
		StateMachineUtil.getMessage("final");
		// The timer is created only by addTask, so a machine that never scheduled a task skips
		// this block.
		if (timer != null) {
			removeTimerTask();
			taskList.clear();
			timer.cancel();
		}
		// Only State has activities; pseudo states, and null after a final state, are skipped.
		if (nowState instanceof State)
			((State) nowState).stopAllActivity();
		// Clears the running flag of the event thread and wakes it.
		eventProcessor.stop();
	}

	/**
	 * タイマークラス
	 */
	private Timer timer = null;

	/** this present state */
	private StateVertex nowState = null;

	/** the Map of the transiton */
	private HashMap transitMap;

	/** the list of the State */
	private StateList states;

	/** the object to be contorolled */
	private StateService service = null;

	/**
	 * Constructor for StateMachine.
	 * @param target 状態を持つオブジェクト
	 */
	public StateMachine(Object target) {
		// targetName must be set before the EventProcessor is built below, because its constructor
		// names and starts the event thread with it.
		targetName = target.getClass().getName();
		transitMap = new HashMap();
		states = new StateList(this);
		service = new StateService(this, target);
		taskList = new ArrayList();
		// The event thread is already running when the constructor returns, before init.
		eventProcessor = new EventProcessor(this);
	}

	/**
	 * Constructor for StateMachine.
	 * @param target 状態を持つオブジェクト
	 */
	public StateMachine(Object target, ThreadGroup group) {
		// Same as the other constructor, except that the event thread is placed in the given
		// group.
		targetName = target.getClass().getName();
		transitMap = new HashMap();
		states = new StateList(this);
		service = new StateService(this, target);
		taskList = new ArrayList();
		eventProcessor = new EventProcessor(this, group);
	}

	/**
	 * 状態を持つオブジェクトを取得する。
	 * @return オブジェクト
	 */
	public Object getTarget() {
		return service.getTarget();
	}

	/**
	 * @param className クラス名
	 * @return 追加オブジェクト
	 */
	public Object getadditionalTaget(String className) {
		// Matches additional targets by their exact class name, as registered through
		// AttachMachine.getTarget.
		return service.getAdditionalTaget(className);
	}
	
	public StateService getStateService() {
		return service;
	}
	
	/**
	 * ディープ履歴を使用するように設定する。
	 */
	protected void setDeepHistory() {
		isHistory = DEEP_HISTORY;
		stateHistoryMap = new HashMap();
	}

	/**
	 * シャロー履歴を使用するように設定する。
	 */
	protected void setShallowHistory() {
		isHistory = SHALLOW_HISTORY;
	}

	/**
	 * このステートマシンとサブステートマシンの現在のステートを履歴に保存する。
	 */
	private void storeDeepHistory() {
		// Breadth-first walk: level 0 is this machine's state; each level gathers the sub machines
		// of the previous level's states, records each one's current state, and those states form
		// the next level until a level yields none.
		ArrayList currentStatelist = new ArrayList();
		ArrayList tmpStatelist = new ArrayList();
		ArrayList nextStatelist = new ArrayList();

		nextStatelist.add(nowState);
		stateHistoryMap.put(this, nowState);

		while (!nextStatelist.isEmpty()) {
			currentStatelist.clear();
			for (int i = 0; i < nextStatelist.size(); i++) {
				currentStatelist.addAll(((State) nextStatelist.get(i))
						.getSubSm());
				for (int t = 0; t < currentStatelist.size(); t++) {
					stateHistoryMap.put(currentStatelist.get(t),
							((StateMachine) currentStatelist.get(t))
									.getNowState());
					tmpStatelist.add(((StateMachine) currentStatelist.get(t))
							.getNowState());
				}
			}
			nextStatelist.clear();
			if (!tmpStatelist.isEmpty()) {
				nextStatelist.addAll(tmpStatelist);
				tmpStatelist.clear();
			}
		}

	}

	/**
	 * 履歴に保存されたステートを各ステートマシンに戻す。
	 * @throws StateMachineException 履歴のステートがないとき
	 */
	private void restoreDeepHistory() throws StateMachineException {
		// This machine gets its state directly, without enter; every other machine goes through
		// setState, which exits its current state and enters the stored one. Any null entry aborts
		// with badState01.
		StateMachine tmpsm = null;
		Iterator smList = stateHistoryMap.keySet().iterator();

		while (smList.hasNext()) {
			tmpsm = (StateMachine) smList.next();
			if (this.equals(tmpsm)) {
				nowState = (StateVertex) stateHistoryMap.get(tmpsm);
				if (nowState == null) {
					String msg = StateMachineUtil.getMessage("badState01");
					throw new StateMachineException(msg);
				}
			} else {
				if (null == stateHistoryMap.get(tmpsm)) {
					String msg = StateMachineUtil.getMessage("badState01");
					throw new StateMachineException(msg);
				} else {
					tmpsm.setState((StateVertex) stateHistoryMap.get(tmpsm));
				}
			}
		}
	}

	/**
	 * Shallow history keeps one vertex of this machine only; sub machines are not recorded.
	 */
	private void storeShallowHistory() {
		historyState = nowState;
	}

	/**
	 * Sets the state directly; enter is not called.
	 */
	private void restoreShallowHistory() {
		nowState = historyState;
	}

	/**
	 * @param state 新規ステート
	 * @param name ステート名
	 */
	public void add(StateVertex state, String name) {
		// The name is ignored here; the StateVertex constructor stores it itself.
		states.add(state);
	}

	/**
	 * @param state 新規ステート
	 */
	void add(StateVertex state) {
		states.add(state);
	}

	/**
	 * @param state 削除するステート
	 */
	public void removeState(StateVertex state) {
		// Drops the removed state's outgoing transitions; transitions of other states that point
		// at it are kept.
		state.killAllConnect();
		states.remove(state);
	}

	/**
	 * @param smName ステート名
	 * @param state 新しいステート
	 */
	public void replaceState(String smName, StateVertex state) {
		for (int i = 0; i < states.size(); i++) {
			if (((StateVertex) states.get(i)).getName().equals(smName))
				states.remove(i);
		}
		states.add(state);
	}

	/**
	 * @param state 新しいステート
	 */
	public void replaceState(StateVertex state) {
		replaceState(state.getName(), state);
	}

	/**
	 * @param transit 遷移
	 * @param Name 遷移名
	 */
	void add(Transit transit, String Name) {
		// Keyed by name, so a second transit with the same name replaces the first.
		transitMap.put(Name, transit);
	}

	/**
	 * @param TransName 遷移名
	 */
	public void removeTrans(String TransName) {
		transitMap.remove(TransName);
	}

	/**
	 * @param transit 新しい遷移
	 */
	public void replaceTrans(Transit transit) {
		transitMap.put(transit.getName(), transit);
	}

	/**
	 * @param TransName 遷移名
	 * @param newTransit 新しい遷移
	 */
	public void replaceTrans(String TransName, Transit newTransit) {
		transitMap.put(TransName, newTransit);
	}

	/**
	 * 入力イベントリスナーを追加する。
	 * @param listener Eventがあったときに呼び出されるラスナー
	 */
	public void addListener(StateMachineListener listener) {
		eventProcessor.addInputListener(listener);
	}

	/**
	 * 出力リスナーを追加する。
	 * @param listener Eventがあったときに呼び出されるラスナー
	 */
	public void addOutputListener(StateMachineListener listener) {
		eventProcessor.addOutputListener(listener);
	}

	/**
	 * タイマータスクを登録する。
	 * @param time 実行までの待ち時間(ミリ秒)
	 * @param task 実行するタイマータスク
	 * @return 登録できれば0、タイマーが使用できなければ1
	 */
	int addTask(long time, TimerTask task) {
		// Timer(true) runs on a daemon thread and is created on the first task.
		if (timer == null)
			timer = new Timer(true);
		try {
			// java.util.Timer throws IllegalStateException when the timer is cancelled or the task
			// was already scheduled or cancelled; the task is then not tracked and 1 is returned.
			timer.schedule(task, time);
		} catch (IllegalStateException e) {
			return 1;
		}
		taskList.add(task);

		return 0;
	}

	/**
	 * 登録されたタイマータスクをすべて取り消す。
	 */
	protected void removeTimerTask() {
		// car-- undoes the removal's shift: with tasks [a, b], a at 0 is cancelled and removed,
		// car goes from -1 back to 0, b is now at 0 and is handled, and the list ends empty.
		for (int car = 0; car < taskList.size(); car++) {
			((TimerTask) taskList.get(car)).cancel();
			taskList.remove(car);
			car--;
		}

	}

	/**
	 * @return StateVertex 現在のステート
	 */
	public StateVertex getNowState() {
		return this.nowState;
	}

	/** 
	 * @return StateVertex search the state 
	 * @return StateVertex 検索されたステート
	 */
	public StateVertex findState(String stateName) {
		// Linear search in registration order; the first name match ends it.
		StateVertex tmpState = null;
		for (int car = 0; car < states.size(); car++) {
			tmpState = ((StateVertex) states.get(car));
			if (stateName.equals(tmpState.getName()))
				break;
		}
		return tmpState;
	}

	/**
	 * @return Transit FindTransit the transit 
	 * @return Transit 検索された遷移
	 */
	public Transit findTransit(String transitName) {
		Transit tmpTrans = null;
		tmpTrans = (Transit) transitMap.get(transitName);
		return tmpTrans;
	}
	/**
	 * Cached Class of PseudoState, loaded by name on the first taken transition; static, so it is
	 * shared by all machines.
	 */
	static Class pseudoStateClass;
	
	/**
	 * 入力イベントを処理し、ステートを遷移させる。
	 * @param event 入力イベント
	 * @return 遷移後のステート
	 */
	public synchronized StateVertex actionPerformed(Object event)
			throws StateMachineException {
		// Marks a walk that ended in a FinalState, so a null result means termination rather than
		// an error.
		boolean finalFlag = false;
		StateVertex nextstate = null;

		StateMachineUtil.getMessage("actionPerform", event.toString());

		StateEvent sEvent = new StateEvent(event);

		if (reConstructs.size() != 0) {
			for (int i = 0; i < reConstructs.size(); i++) {
				AttachMachine attach = (AttachMachine) reConstructs.get(i);
				if (attach.getBuildState() == null) {
					if (attach.getTarget() != null) {
						service.addTarget(attach.getTarget());
					}
					attach.rebuild(this);
					reConstructs.remove(attach);
					// 配列の長さを変えてるので、発見ループを最初からやり直す
					i = -1;
				}
			}
		}

		// nowCondition is consumed by exactly one event and then cleared.
		if (null != nowCondition) {
			sEvent.setContant(nowCondition);
			setNowCondition(null);
		}
		// The vertex tries its transitions in connect order and returns the target of the first
		// whose event matches and guard passes, running that transition's action; null means none
		// fired.
		nextstate = nowState.exec(sEvent, service);
		if (nextstate != null) {
			if (pseudoStateClass == null) {
				pseudoStateClass = loadClass("jp.co.velralio.dsdk.util.stateMachine.PseudoState");
			}
			// Example: state A to Junction J to State B; J.exec yields B, which is not a
			// PseudoState, so the loop ends and B is entered. The ifs run in sequence on the
			// updated value, so a Fork that yields a Join is resolved in the same pass.
			while (pseudoStateClass.isAssignableFrom(nextstate
					.getClass())) {
				if (nextstate instanceof JunctionState) {
					nextstate = ((JunctionState) nextstate).exec(
							sEvent, service);
				}

				if (nextstate instanceof ForkState) {
					nextstate = ((ForkState) nextstate).exec(service);
				}
				if (nextstate instanceof JoinState) {
					nextstate = ((JoinState) nextstate).exec(service);
				}
				if (nextstate instanceof FinalState) {
					nextstate = ((FinalState) nextstate).exec();
					finalFlag = true;
					break;
				}
				if (nextstate == null) {
					break;
				}
			}
			// Null without a final state is an error; null after a final state ends the machine;
			// otherwise the target is taken.
			if ((null == nextstate) && (false == finalFlag)) {
				String msg = StateMachineUtil.getMessage("badState01");
				throw new StateMachineException(msg);
			} else if ((null == nextstate) && (true == finalFlag)) {
				// The machine is left with no current state, and exit of the old state is not
				// called on this path.
				nowState = null;
			} else {
				// Exit runs before enter, and nowState changes only after enter, so code inside
				// enter still sees the old state through getNowState or is_in.
				nowState.exit(service);
				nextstate.enter(service);

				StateMachineUtil.getMessage("actionPerform", nextstate
						.getName());
				nowState = nextstate;

				// History is recorded after each taken transition, so it holds the state just
				// entered.
				if (isHistory == DEEP_HISTORY) {
					storeDeepHistory();
				} else if (isHistory == SHALLOW_HISTORY) {
					storeShallowHistory();
				}
			}
		} else {
			// nextStateがNULLだったもしくは ガードがtureを返さなかった。
			nextstate = nowState;
		}

		// Attach machines bound to a build state are rebuilt once that state has become current;
		// their target is added to the service before rebuild so the rebuilt states can look it
		// up.
		if (reConstructs.size() != 0) {
			for (int i = 0; i < reConstructs.size(); i++) {
				AttachMachine attach = (AttachMachine) reConstructs.get(i);
				if (attach.getBuildState() != null) {
					if (attach.getBuildState().equals(nowState)) {
						if (attach.getTarget() != null) {
							service
									.addTarget(attach.getTarget());
						}
						attach.rebuild(this);
						reConstructs.remove(attach);
						// 配列の長さを変えてるので、発見ループを最初からやり直す
						i = -1;
					}
				}
			}
		}
		return nextstate;
	}

	/**
	 * @param state 設定するステート
	 */
	protected synchronized StateVertex setState(StateVertex state)
			throws StateMachineException {
		StateVertex nextstate = null;
		StateMachineUtil.getMessage("setState", state.getName());
		// Only a State registered with this machine is accepted; pseudo states and foreign states
		// raise badState02. Unlike actionPerformed, no transition, guard or action runs.
		if (states.contains(state)) {
			if (state instanceof State) {
				nowState.exit(service);
				state.enter(service);
				nextstate = state;
				nowState = state;
				if (isHistory == DEEP_HISTORY) {
					storeDeepHistory();
				} else if (isHistory == SHALLOW_HISTORY) {
					storeShallowHistory();
				}
			} else {
				String msg = StateMachineUtil.getMessage("badState02");
				throw new StateMachineException(msg);
			}
		} else {
			String msg = StateMachineUtil.getMessage("badState02");
			throw new StateMachineException(msg);
		}
		return nextstate;
	}

	/**
	 * @param event 出力Event
	 */
	protected void genOutEvent(Object event) {
		// Null events are dropped.
		if (null != event) {
			// addOutputEvent wakes the event processor itself.
			eventProcessor.addOutputEvent(event);
		}
	}

	/**
	 * @param event イベント
	 */
	protected void receiveEvent(Object event) {
		// Only queues the event; it is processed later on the event thread. StateService.sendMsg
		// reaches the machine through here.
		if (null != event) {
			eventProcessor.addInputEvent(event);
		}
	}

	/**
	 * 入力・出力イベントキューを空にする。
	 */
	protected void flashQ() {
		// Pending input and output events are discarded without being delivered.
		eventProcessor.flashQ();
	}

	/**
	 * @return NowCondition　状態
	 */
	public Object getNowCondition() {
		return nowCondition;
	}

	/**
	 * @param object 現在の条件
	 */
	public void setNowCondition(Object object) {
		// The value is consumed by the next actionPerformed call.
		nowCondition = object;
	}

	/**
	 * Owns the daemon thread and two FIFO queues; each pass of its loop takes at most one input
	 * and one output event and hands each to every listener of its kind in registration order.
	 */
	private class EventProcessor implements Runnable {

		private ArrayList inputListeners = new ArrayList();
		private ArrayList outputListeners = new ArrayList();
		private LinkedList inputeventQ;
		private LinkedList outputeventQ;
		private StateMachine stateMachine;
		private boolean running;
		/**
		 * The thread waits only while both flags say empty; the add methods clear the matching
		 * flag before notifyAll.
		 */
		private boolean isEmptyInputQ = true;
		private boolean isEmptyOutputQ = true;
		private Thread eventProcessor;

		EventProcessor(StateMachine stateMachine) {
			this.stateMachine = stateMachine;
			inputeventQ = new LinkedList();
			outputeventQ = new LinkedList();
			// Reads the outer targetName, which both StateMachine constructors set before building
			// this object.
			this.eventProcessor = new Thread(SystemController.getThreadGroup(),
					this, targetName + "-stateMachine");
			eventProcessor.setDaemon(true);
			eventProcessor.start();
		}

		EventProcessor(StateMachine stateMachine, ThreadGroup group) {
			this.stateMachine = stateMachine;
			inputeventQ = new LinkedList();
			outputeventQ = new LinkedList();
			this.eventProcessor = new Thread(group, this, targetName
					+ "-stateMachine");
			eventProcessor.setDaemon(true);
			eventProcessor.start();
		}

		public synchronized boolean isRunning() {
			return running;
		}

		public synchronized void setRunning(boolean run) {
			running = run;
		}

		public void run() {
			setRunning(true);
			Object nextOutputEvent;
			Object nextInputEvent;
			// The processor monitor is held for the whole loop and released only inside wait, so
			// addInputEvent and addOutputEvent from other threads block while listeners run.
			synchronized (this) {
				while (isRunning()) {
					// With both queues empty, getNextInputEvent waits; after a notify it returns
					// null, and if an input event arrived meanwhile getNextOutputEvent does not
					// wait, so the next pass picks that event up.
					nextInputEvent = getNextInputEvent();
					nextOutputEvent = getNextOutputEvent();
					if (nextInputEvent != null) {
						for (int i = 0; i < inputListeners.size(); i++) {
							((StateMachineListener) inputListeners.get(i))
									.processEvent(nextInputEvent);
						}
					}
					if (nextOutputEvent != null) {
						for (int i = 0; i < outputListeners.size(); i++) {
							((StateMachineListener) outputListeners.get(i))
									.processEvent(nextOutputEvent);
						}
					}
				}
			}
		}

		/**
		 * Returns null after waking, so the caller simply polls again.
		 */
		private synchronized Object getNextInputEvent() {
			Object event = null;
			if (!inputeventQ.isEmpty()) {
				synchronized (inputeventQ) {
					event = inputeventQ.removeFirst();
				}
			} else {
				isEmptyInputQ = true;
				// isEmptyInputQ was just set, so only the output flag decides whether to wait.
				if ((isEmptyInputQ == true) && (isEmptyOutputQ == true)) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			return event;
		}

		private synchronized Object getNextOutputEvent() {
			Object event = null;
			if (!outputeventQ.isEmpty()) {
				synchronized (outputeventQ) {
					event = outputeventQ.removeFirst();
				}
			} else {
				isEmptyOutputQ = true;
				if ((isEmptyInputQ == true) && (isEmptyOutputQ == true)) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			return event;
		}

		private synchronized void addInputEvent(Object event) {
			// The queue lock nests inside the processor monitor; notifyAll wakes the event thread
			// out of wait.
			synchronized (inputeventQ) {
				inputeventQ.addLast(event);
				isEmptyInputQ = false;
			}
			this.notifyAll();
		}

		private synchronized void addOutputEvent(Object event) {
			synchronized (outputeventQ) {
				outputeventQ.addLast(event);
				isEmptyOutputQ = false;
			}
			this.notifyAll();
		}

		private void addInputListener(StateMachineListener listener) {
			synchronized (inputListeners) {
				inputListeners.add(listener);
			}
		}

		private void addOutputListener(StateMachineListener listener) {
			synchronized (outputListeners) {
				outputListeners.add(listener);
			}
		}

		private synchronized void flashQ() {
			inputeventQ.clear();
			outputeventQ.clear();
		}

		/**
		 * The loop reads running only between passes, so it stops after the current pass.
		 */
		private synchronized void stop() {
			running = false;
			this.notifyAll();
		}
	}

	/**
	 * <code>StateList</code> is the class of the individual 
	 * control the each State.
	 */
	static class StateList extends ArrayList {
		/**
		 * getInitial reads the owner's state list and service.
		 */
		private final StateMachine owner;

		StateList(StateMachine owner) {
			super();
			this.owner = owner;
		}

		protected boolean add(StateVertex s) {
			return super.add(s);
		}

		/**
		 * Uses the first InitialState in the list, runs its transitions with an event holding a
		 * null message, and enters the resulting state.
		 */
		protected StateVertex getInitial() {
			StateVertex ivtx;
			StateVertex result;
			ivtx = null;
			result=null;
			for (int i = 0; i < owner.states.size(); i++) {
				if (owner.states.get(i) instanceof InitialState) {
					ivtx = (StateVertex) owner.states.get(i);
					result = ivtx.exec(new StateEvent(null), owner.service);
					result.enter(owner.service);
					break;
				}

			}
			return result;
		}

	}

	/**
	 * A getBuildState of null asks for a rebuild before the next event is processed; otherwise the
	 * rebuild happens after a transition into that state.
	 */
	public interface AttachMachine {
		/**
		 * StateMachineを再構築するためのメソッド。 
		 * @param sm 再構築されるStateMachine
		 */
		void rebuild(StateMachine sm);

		/**
		 * 状態が開始されるときステートを取得するためのメソッド。 
		 * @return 開始されるステート
		 */
		State getBuildState();

		/**
		 * ステートが所属するオプジェクトを取得するためのメソッド。 
		 * @return ステートが所属されているオブジェクト
		 */
		Object getTarget();
	}

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error, so callers need not handle a
	 * checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


}
