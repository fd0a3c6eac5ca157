package jp.co.velralio.dsdk.framework.panel;

import java.util.Vector;

/**
 * Parts that belong together on a screen, added to its WindowContainer at once.
 */
public class ComponentList {
	private final WindowContainer parent;
	/**
	 * Handlers in the order they were added.
	 */
	private final Vector handlers = new Vector();

	public ComponentList(WindowContainer parent) {
		this.parent = parent;
	}

	public void add(ComponentHandler handler) {
		handlers.add(handler);
	}

	public ComponentHandler[] getComponentHandler() {
		// A new array, so changing it does not change the list.
		return (ComponentHandler[]) handlers.toArray(new ComponentHandler[handlers.size()]);
	}

	public WindowContainer getParentContainer() {
		return parent;
	}
}
