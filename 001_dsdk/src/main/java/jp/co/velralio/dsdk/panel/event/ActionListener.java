package jp.co.velralio.dsdk.panel.event;

import java.util.EventListener;

/**
 * Receives the actions of a part, such as the presses of a button.
 */
public interface ActionListener extends EventListener {
	/**
	 * The event's source is the part that was acted on.
	 */
	public void actionPerformed(ActionEvent e);
}
