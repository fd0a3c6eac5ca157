package jp.co.velralio.dsdk.function.fax.event;

import java.util.Date;
import java.util.EventObject;

import jp.co.velralio.dsdk.function.fax.FaxReception;
import jp.co.velralio.dsdk.function.fax.FaxStorage;

/**
 * A fax received on one line kind; the source is the FaxReception, the result 0 when the
 * reception succeeded and 1 when it failed.
 */
public abstract class ReceptionEvent extends EventObject {

	private int result;
	private FaxStorage storage;
	private Date date;

	/**
	 * Result, storage and date are stored as given, without checks or copies, so a caller that
	 * later changes the Date changes this event's date.
	 */
	protected ReceptionEvent(FaxReception source, int result, FaxStorage storage, Date date) {
		super(source);
		this.result = result;
		this.storage = storage;
		this.date = date;
	}

	public int getResult() {
		return result;
	}

	public FaxStorage getFaxStorage() {
		return storage;
	}

	public Date getDate() {
		return date;
	}
}
