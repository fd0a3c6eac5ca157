package jp.co.velralio.dsdk.function.print.event;

import jp.co.velralio.dsdk.function.print.DocPrintJob;

/**
 * An event of a print job. The type is 101 cancelled, 102 completed, 103 failed, 104 requires
 * attention, 105 no more events or 106 data transfer completed.
 */
public class PrintJobEvent extends PrintEvent {
	private static final long serialVersionUID = 1L;

	private int reason;

	/**
	 * The reason is stored as given; it is not checked against the six types listed above.
	 */
	public PrintJobEvent(DocPrintJob source, int reason) {
		super(source);
		this.reason = reason;
	}

	public int getPrintEventType() {
		return reason;
	}
}
