/*
 * Gives every ScanJobListener callback an empty body, so a subclass overrides only the scan job
 * events it needs and leaves the rest as no-ops.
 */
package jp.co.velralio.dsdk.function.scan.event;

/**
 * This class implements ScanJobListener.
 */
public abstract class ScanJobAdapter implements ScanJobListener
{

	public ScanJobAdapter()
	{
	}

	public void scanJobNoMoreEvents(ScanJobEvent ev)
	{
	}

	public void scanJobCanceled(ScanJobEvent ev)
	{
	}

	public void scanJobRequiresAttention(ScanJobEvent ev)
	{
	}

	public void scanJobScanEnd(ScanJobEvent ev)
	{
	}

	public void scanJobCompleted(ScanJobEvent ev)
	{
	}

	public void scanJobFailed(ScanJobEvent ev)
	{
	}
}
