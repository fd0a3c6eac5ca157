package jp.co.velralio.dsdk.panel.event;

import java.util.EventObject;

/**
 * An action on a part of the panel, such as a button press. The source is the part.
 */
public class ActionEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * EventObject throws IllegalArgumentException for a null source.
	 */
	public ActionEvent(Object source) {
		super(source);
	}
}
