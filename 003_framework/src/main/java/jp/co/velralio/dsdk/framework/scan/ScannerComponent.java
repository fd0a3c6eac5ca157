package jp.co.velralio.dsdk.framework.scan;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;
import jp.co.velralio.dsdk.function.OutputFiles;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanException;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.SimpleScanDoc;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.event.ScanJobAdapter;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeListener;

/**
 * Runs a scan job through the scan service with a ScanData's settings, handing the job's and
 * the scanner's events to the listeners set here.
 */
public class ScannerComponent {
	private ScanServiceAttributeListener serviceListener;
	private ScanJobAdapter jobListener;

	public void setScanServiceEventCallback(ScanServiceAttributeListener listener) {
		this.serviceListener = listener;
	}

	public void setScanJobEndCallback(ScanJobAdapter listener) {
		this.jobListener = listener;
	}

	/**
	 * Starts a scan into files named fileName in outPath.
	 *
	 * @return the running job
	 * @throws ScanException when no scanner takes the settings or the job cannot start
	 */
	public DocScanJob execScan(ScanData scanData, String outPath, String fileName)
			throws ScanException, ScanAttributeException {
		// The same attribute set chooses the service and runs the job.
		HashScanRequestAttributeSet attributes = scanData.getScanRequestAttribute();
		// Finds a scanner for this flavor and these attributes; null means none takes them.
		ScanService service = ScanServiceLookup.lookupScanService(scanData.getScanDocFlavor(), attributes);
		if (service == null) {
			throw new ScanException("no scan service for these settings");
		}
		DocScanJob job = service.createScanJob();
		// The listeners are added before scan(), so they are in place when the job starts.
		if (jobListener != null) {
			job.addScanJobListener(jobListener);
		}
		if (serviceListener != null) {
			service.addScanServiceAttributeListener(serviceListener);
		}
		// A false return from scan() becomes a ScanException; the listeners added above stay on
		// the job and the service.
		if (!job.scan(new SimpleScanDoc(new OutputFiles(outPath, fileName), scanData.getScanDocFlavor(), null), attributes)) {
			throw new ScanException("the scan job did not start");
		}
		return job;
	}
}
