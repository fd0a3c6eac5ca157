/*
 * Runs a background worker that takes queued scan jobs one at a time, turns their scanned pages
 * into output files and reports each outcome to the ScanJobManager. Callers pass jobs to addJob,
 * which appends to a shared list and wakes the worker, while getNextJob blocks on that list until
 * a job is there. Creating the object starts this thread, whose run only starts the inner starter
 * thread that does the loop. A TIFF or JPEG job goes through R2F conversion, page-file removal
 * and, for rotated fax scans, a TIFF header rewrite before completed or failed is sent.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import jp.co.velralio.dsdk.core.function.attribute.standard.FaxScanModeDot;
import jp.co.velralio.dsdk.core.manager.Environment;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.r2f.R2F;
import jp.co.velralio.dsdk.core.r2f.R2FEvent;
import jp.co.velralio.dsdk.function.OutputFiles;
import jp.co.velralio.dsdk.util.image.Image;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.system.LockMachineState;

class ScanTransForming extends Thread {

	/**
	 * Set by addJob and cleared only when the worker finds the queue empty, so it stays true while
	 * the last job is still being transformed.
	 */
	private boolean isActive = false;
	/**
	 * Queue of DocScanJob objects in arrival order; also the monitor for wait and notify between
	 * addJob and getNextJob.
	 */
	private LinkedList spooler;
	private ScanJobManager manager;

	/**
	 * Loops while Environment.confirmState() is true, blocking for the next job and transforming
	 * it while holding its own monitor.
	 */
	Thread starter = new Thread(SystemController.getThreadGroup(), "ScanTransForming Thread") {

		DocScanJob data;

		public void run() {

			while (Environment.getInstance().confirmState()) {
				data = getNextJob();

				synchronized (starter) {
					transformScanImg(data);
				}
			}
		}
	};

	final static String FILE_SEPARATOR = System.getProperty("file.separator");
	/**
	 * Token passed to LockMachineState so power-off stays blocked while a TIFF file is replaced.
	 */
	private Object lock = new Object();

	/**
	 * Starts this thread at once, which starts the worker, so jobs can be added right after
	 * construction.
	 */
	ScanTransForming(ScanJobManager manager) {

		this.manager = manager;
		spooler = new LinkedList();
		setDaemon(true);
		this.start();
	}

	public void run() {

		starter.setDaemon(true);
		starter.start();
	}

	/**
	 * Appending and notifying under the spooler lock lets a worker waiting in getNextJob wake and
	 * see the new job.
	 */
	public void addJob(DocScanJob job) {

		synchronized (spooler) {
			spooler.addLast(job);
			isActive = true;
			spooler.notify();
		}
	}

	boolean isActive() {

		return isActive;
	}

	/**
	 * Waits on spooler while it is empty; an interrupt is ignored and the loop checks again, so
	 * the result is never null.
	 */
	final DocScanJob getNextJob() {

		DocScanJob job = null;

		synchronized (spooler) {
			while (job == null) {
				if (!spooler.isEmpty()) {
					job = (DocScanJob) spooler.removeFirst();
				} else {
					try {
						isActive = false;
						spooler.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return job;
	}

	/**
	 * Converts the scanned images of a job to files and reports the result.
	 * 
	 * @param job
	 */
	public void transformScanImg(DocScanJob job) {

		// Any other job class or output flavor gets no completed, failed or no-more-events call.
		if (job instanceof ScanJobImpl) {
			ScanJobImpl sj = (ScanJobImpl) job;
			ScanDocFlavor docFlavor = sj.getScanDoc().getDocFlavor();
			if (docFlavor.equals(ScanDocFlavor.OUTPUT_FILES.TIFF) || docFlavor.equals(ScanDocFlavor.OUTPUT_FILES.JPEG)) {
				// Tiff or JPEG
				String baseName = ((OutputFiles) sj.getScanDoc().getScanData()).getBaseName();

				// Both events are checked only after the fax header step.
				R2FEvent r2fevt = R2F.getInstance().r2f(sj.getScanDoc());

				PFSMEvent pfevt = PFManager.removeFileData(baseName);

				/**
				 * For Fax,change tiff header
				 */
				if (!modifyHeaderForFax(sj)) {
					// A fax header failure reports failed without looking at the conversion and
					// removal codes.
					manager.invokeFailed(job);
					manager.invokeNoMoreEvents(job);
					return;
				}

				// Both event codes must equal these fixed values for completed; either way
				// no-more-events follows.
				if (r2fevt.getEventCode() == 768
						&& pfevt.getEventCode() == 8961) {
					manager.invokeCompleted(job);
					manager.invokeNoMoreEvents(job);
				} else {
					manager.invokeFailed(job);
					manager.invokeNoMoreEvents(job);
				}
			}
		}
	}

	/**
	 * If a fax scan is rotated by 90 or 270 degrees, changes the tiff header.
	 * 
	 * @param sj
	 * @return
	 */
	boolean modifyHeaderForFax(ScanJobImpl sj) {

		boolean isSuccess = true;

		// modify Fax scan Header.
		FaxScanModeDot scanMode = sj.getScanModeDot();
		// A job with no scan mode, or a non-fax mode, needs no change and counts as success.
		if (scanMode == null || !scanMode.isFax()) {
			// not fax scan
			return true;
		}

		// Only 90 or 270 degree rotations get swapped resolutions; other rotations return true.
		if (scanMode.isRot90() || scanMode.isRot270()) {
			// modify

			ArrayList filenames = ((OutputFiles) sj.getScanDoc().getScanData()).getFileNames();

			if (filenames != null && filenames.size() > 0) {

				Iterator it = ((ArrayList) filenames.clone()).iterator();
				while (it.hasNext()) {
					String filename = (String) it.next();
					File filedata = new File(filename);
					// Missing files are skipped and do not count as failures.
					if (filedata.exists()) {
						LockMachineState ins = LockMachineState.getInstance();
						// modifyTiffHeader runs before the && so every file is still rewritten
						// after an earlier one fails.
						ins.lockPowerOff(lock);
						// Any failed file makes the whole result a failure.
						isSuccess = modifyTiffHeader(filedata) && isSuccess;
						ins.unlockPowerOff(lock);
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Swaps the X and Y resolution in the tiff header, writing through a
	 * temporary file that replaces the original.
	 * 
	 * @param filedata
	 * @return
	 */
	boolean modifyTiffHeader(File filedata) {

		boolean isSuccess = false;
		FileOutputStream fz = null;
		Image img = null;
		try {
			// First
			String canon = filedata.getCanonicalPath();
			// Keeps the directory with its trailing separator, so for /data/scan/a.tif the temp
			// file goes in /data/scan/.
			String fileParent = canon.substring(0, canon.lastIndexOf(FILE_SEPARATOR) + 1);

			File file = null;

			int n = 0;
			// Tries up to 100 names built from the current milliseconds; if every try hits an
			// existing file the method returns false.
			while (file == null && n < 100) {
				file = new File(fileParent + System.currentTimeMillis() + ".tmp");
				if (file.exists()) {
					file = null;
					n++;
				} else {
					file.createNewFile();
				}
			}
			if (file == null) {
				return false;
			}

			// Second
			img = new Image(filedata, "r");
			// A file that is not TIFF is left untouched and still counts as success.
			if (img.isTiff()) {

				img.readHeader();

				// first, change the header
				int Resolution = img.XResolution_value;
				img.XResolution_value = img.YResolution_value;
				img.YResolution_value = Resolution;
				img.page_value = 1;
				img.total_value = 1;

				// second, write to file
				fz = new FileOutputStream(file);
				img.rewrite(fz, img.isLittleEndian);

				// Closing both streams before the delete and rename frees the files; the finally
				// block closes them again.
				img.close();
				fz.close();

				// Third
				if (!filedata.delete()) {
					// If the original cannot be deleted, the temp file is removed and the original
					// kept.
					file.delete();
					return false;
				}
				// Fourth
				if (!file.renameTo(filedata)) {
					return false;
				}
			}

			isSuccess = true;
		} catch (Exception e) {
			// Any exception, including header read errors, is printed and leaves the result false.
			e.printStackTrace();
		} finally {
			if (img != null) {
				try {
					img.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fz != null) {
				try {
					fz.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}
}
