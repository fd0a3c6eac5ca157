package jp.co.velralio.dsdk.function.scan.event;

/** 
 * ScanJobListener specifies an interface for listening to events on a specific 
 * ScanJob object. A ScanJobEvent identifies the ScanJob object that generated
 * the event.
 *
 */

public interface ScanJobListener {

	/**
	 * This listener is called when the job has detected that there are
	 * no more events for this job.
	 */ 
	public void scanJobNoMoreEvents(ScanJobEvent ev);

	/**
	 * This listener is called when the job has been cancelled.
	 */
	public void scanJobCanceled(ScanJobEvent ev);

	/**
	 * This listener is called when the job was suspended because of reasons
	 * to be specified in the reason of the ScanJob Attribute.
	 *
	 */
	public void scanJobRequiresAttention(ScanJobEvent ev);

	/**
	 * This listener is called when the termination due to a no interrupt error of 
	 * the job has been occurred.
	 *
	 */
	public void scanJobScanEnd(ScanJobEvent ev);

	/**
	 * This listener is called when the job was completed successfully.
	 */
	
	public void scanJobCompleted(ScanJobEvent ev);

	/**
	 * This listener is called when some errors have aborted the job.
	 */
	
	public void scanJobFailed(ScanJobEvent ev);

}
