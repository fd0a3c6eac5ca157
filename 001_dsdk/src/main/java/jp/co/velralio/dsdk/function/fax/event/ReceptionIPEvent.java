package jp.co.velralio.dsdk.function.fax.event;

import java.util.Date;

import jp.co.velralio.dsdk.function.fax.FaxReception;
import jp.co.velralio.dsdk.function.fax.FaxStorage;

/**
 * A fax received on a IP line.
 */
public class ReceptionIPEvent extends ReceptionEvent {

	/**
	 * Adds nothing to ReceptionEvent; the class itself tells the line kind.
	 */
	public ReceptionIPEvent(FaxReception source, int result, FaxStorage storage, Date date) {
		super(source, result, storage, date);
	}
}
