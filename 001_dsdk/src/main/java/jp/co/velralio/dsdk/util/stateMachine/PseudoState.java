package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class PseudoState is a state of running control, not a status of product.
 */
public class PseudoState extends StateVertex {

	/**
	 * Construct method of PseudoState are used for control sub state.
	 * @param sm StateMachine of this state trace host.
	 */
	public PseudoState(StateMachine sm) {
		// Only control vertices extend this; it adds nothing to StateVertex.
		super(sm);
	}

}
