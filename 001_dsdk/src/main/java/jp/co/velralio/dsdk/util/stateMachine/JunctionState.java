package jp.co.velralio.dsdk.util.stateMachine;

import java.util.HashMap;
import java.util.Iterator;

/**
 * class JunctionState is library default pseudo state. it is comparing entity,
 * when state arrived JunctionState, it is compared by Guard parameters.
 * example: junction.connect(guard1, state1)
 *          junction.connect(guard2, state2)
 *          junction.connect(guard3, state3)
 *          junction.connect(state4)
 *          when state arrived JunctionState and  this junction is compared
 *          Guards one by one, find if any match and run his action. when all
 *          Guards be unmatched, run default action of state4.
 */
public class JunctionState extends PseudoState {

	private HashMap checkItem = null;
	private HashMap actions = null;
	private StateVertex normalState = null;
	private Transit normalTransit = null;

	/**
	 * Construct method of JunctionState.
	 * @param sm StateMachine, now it is running.
	 */
	public JunctionState(StateMachine sm) {
		super(sm);
		this.checkItem = new HashMap();
		this.actions = new HashMap();

	}

	/**
	 * connect() is comparing entity creates junction.
	 * @param check Guard is the comparison parameter. 
	 * @param vertex StateVertex, next branch of state machine.
	 * @param action Action, the active after running this line. if no need,
	 * is null.
	 */
	public void connect(IGuard check, StateVertex vertex, Action action) {
		Transit tran = new Transit(null, action);
		this.checkItem.put(check, vertex);
		this.actions.put(check, tran);
	}

	/**
	 * connect() is comparing entity creates junction, it is without action.
	 * @param check Guard is the comparison parameter. 
	 * @param vertex StateVertex, next branch of state machine.
	 */
	public void connect(IGuard check, StateVertex vertex) {
		Transit tran = new Transit();
		this.checkItem.put(check, vertex);
		this.actions.put(check, tran);
	}

	/**
	 * connect() is default line at last of Judging lines.  
	 * @param vertex StateVertex, next branch of state machine.
	 * @param action Action, the active after running this line. if 
	 * no need, is null.
	 */
	public void connect(StateVertex vertex, Action action) {
		this.normalState = vertex;
		this.normalTransit = new Transit(null, action);
	}
	
	/**
	 * connect() is no-action method of connect() defines above.
	 * @param vertex StateVertex, next branch of state machine.
	 */
	public void connect(StateVertex vertex) {
		this.normalState = vertex;
		this.normalTransit = new Transit();
	}

	/**
	 * overridden exec() of superclass PseudoState, execute the judging step.
	 */
	@Override
	protected StateVertex exec(StateEvent msg, StateService service) {
		StateVertex temp = null;
		// Guards are tried in HashMap order, not in the order they were added; the first one that
		// returns true wins.
		if (!this.checkItem.isEmpty()) {
			Iterator k = this.checkItem.keySet().iterator();
			while (k.hasNext()) {
				IGuard tmpCheck = (IGuard) k.next();
				if (tmpCheck.exec(msg)) {
					// Always true for guards added by connect, which stores a Transit for each.
					if (null != this.actions.get(tmpCheck)) {

						// The branch is connected only for this one step and then removed, so the
						// junction never keeps a guarded connection.
						super.connect((StateVertex) this.checkItem
								.get(tmpCheck), (Transit) this.actions
								.get(tmpCheck));
						temp = super.exec(new StateEvent(null), service);
						super.killOneConnect((StateVertex) this.checkItem
								.get(tmpCheck), (Transit) this.actions
								.get(tmpCheck));
						return temp;
					}

				}

			}

		}
		// Fallback when no guard matches; normalState must have been set with connect(vertex).
		super.connect(this.normalState, this.normalTransit);
		temp = super.exec(new StateEvent(null), service);
		super.killOneConnect(this.normalState, this.normalTransit);
		return temp;

	}
}
