package jp.co.velralio.dsdk.function.print;

/**
 * A print job that can be cancelled.
 */
public interface CancelablePrintJob extends DocPrintJob {

	/**
	 * Throws PrintException when the job cannot be cancelled.
	 */
	public void cancel() throws PrintException;
}
