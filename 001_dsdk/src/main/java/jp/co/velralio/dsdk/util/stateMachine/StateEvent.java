package jp.co.velralio.dsdk.util.stateMachine;

/**
 * class StateEvent is internal presentation of a event object. The class
 * contains a source object of the event. Variant  can open and compare
 * identity with him.
 */
public class StateEvent {
	/**
	 * Source of the event, returned by GetSource.
	 */
	Object msg = null;

	/**
	 * Optional extra data, null unless given to the constructor or set later.
	 */
	Object contant = null;

	/**
	 * Construct with msg method.
	 * @param msg base source of these event. 
	 */
	public StateEvent(Object msg) {
		this.msg = msg;
	}

	/**
	 * Construct with msg and contant.
	 * @param msg base source of these event.
	 * @param contant some description about the event.
	 */
	public StateEvent(Object msg, Object contant) {
		this.msg = msg;
		this.contant = contant;
	}

	/**GetSource() get source of this event.
	 * @return the source of this event.
	 */
	public Object GetSource() {
		return msg;
	}

	/**
	 * GetContant() get contant of this event.
	 * @return contant of event
	 */
	public Object GetContant() {

		return contant;
	}

	/**
	 * setContant() set a new contant of this event.
	 * @param contant contant of event
	 */
	public void setContant(Object contant) {
		this.contant = contant;
	}

	/**
	 * Two events are equal when their sources are equal; TimeEvent matches its message this way.
	 * @param obj the event to compare with.
	 * @return true if obj is a StateEvent with an equal source.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof StateEvent)) {
			return false;
		}
		Object other = ((StateEvent) obj).msg;
		return msg == null ? other == null : msg.equals(other);
	}

	public int hashCode() {
		return msg == null ? 0 : msg.hashCode();
	}

}
