package jp.co.velralio.dsdk.function.fax.event;

import java.util.EventObject;

import jp.co.velralio.dsdk.function.fax.FaxService;
import jp.co.velralio.dsdk.function.fax.FaxStatus;

/**
 * A change of the fax service's status; the source is the FaxService.
 */
public class FaxServiceEvent extends EventObject {

	private FaxStatus status;

	/**
	 * getSource() returns the FaxService. The status is stored as given, without a null check.
	 */
	public FaxServiceEvent(FaxService source, FaxStatus status) {
		super(source);
		this.status = status;
	}

	public FaxStatus getStatus() {
		return status;
	}
}
