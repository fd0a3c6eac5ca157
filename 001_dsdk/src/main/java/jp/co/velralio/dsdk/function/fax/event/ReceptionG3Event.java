package jp.co.velralio.dsdk.function.fax.event;

import java.util.Date;

import jp.co.velralio.dsdk.function.fax.FaxReception;
import jp.co.velralio.dsdk.function.fax.FaxStorage;

/**
 * A fax received on a G3 line.
 */
public class ReceptionG3Event extends ReceptionEvent {

	/**
	 * Adds nothing to ReceptionEvent; the class itself tells the line kind.
	 */
	public ReceptionG3Event(FaxReception source, int result, FaxStorage storage, Date date) {
		super(source, result, storage, date);
	}
}
