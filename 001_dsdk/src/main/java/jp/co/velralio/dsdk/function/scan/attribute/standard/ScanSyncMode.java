/*
 * Writes the scan-size lines that ask the device to sync the scan with the original into a
 * job-mode file. Call adjustScanAttributeSet before put: it records the document flavor and
 * whether ScanMediaSize is also requested. put then writes nothing, a fixed set of zeros and "not
 * applicable" codes, or, for the DOCUMENT_STORAGE original flavor, the tray and the xw width with
 * an open Y width.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.function.JobModeFileSet;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.JobModeElement;
import jp.co.velralio.dsdk.core.function.attribute.ScanConflictElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray;
import jp.co.velralio.dsdk.function.scan.ScanDoc;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;

public class ScanSyncMode implements ScanJobAttribute, ScanRequestAttribute,
		JobModeElement, ScanConflictElement {

	/**
	 * Computed once at class load. It is true only when the MFP_JOB_ORGSYNC machine definition has
	 * a non-null, non-empty value.
	 */
	static final boolean isSupported =
		(MachineDef.getValue("MFP_JOB_ORGSYNC") != null &&
		!"".equals(MachineDef.getValue("MFP_JOB_ORGSYNC")));

	protected int xw;

	/**
	 * Default tray when the one-argument constructor is used.
	 */
	protected MediaTray tray = MediaTray.TOP;

	/**
	 * Stays null until adjustScanAttributeSet sees a non-null ScanDoc, so put takes the generic
	 * branch if it was never called.
	 */
	private ScanDocFlavor flavor = null;

	/**
	 * Set only by adjustScanAttributeSet. Once true, it is never reset on this instance.
	 */
	private boolean isConflict = false;

	public ScanSyncMode(int xw) {
		this.xw = xw;
	}

	public ScanSyncMode(int xw, MediaTray tray) {
		this.xw = xw;
		this.tray = tray;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	/**
	 * The lazy cache is not synchronized. Concurrent first calls may each load the class, but they
	 * get the same Class object.
	 */
	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSyncMode");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-sync-mode";
	}

	/**
	 * Writes nothing when unsupported or in conflict. Otherwise it writes the mode line, zero
	 * ORG_XW and ORG_YW lines, and then one of two five-line blocks.
	 */
	@Override
	public void put(FileWriter writer) throws IOException {
		/* If there is a Job Mode attribute possibility and operation possibility during copy */
		if (!isSupported) {
			return;
		}
		/* If there is discord attribute */
		if (isConflict) {
			return;
		}
		StringBuffer strBuf = new StringBuffer();
		// Fixed separator placed between each key and its value.
		String spaces = "                  ";
		try {
			strBuf.append("JOBMODE_SCANSIZE_MODE");
			strBuf.append(spaces);
			strBuf.append(MachineDef.getValue("MFP_JOB_ORGSYNC"));
			strBuf.append("\n");
			strBuf.append("JOBMODE_SCANSIZE_ORG_XW");
			strBuf.append(spaces);
			strBuf.append(0);
			strBuf.append("\n");
			strBuf.append("JOBMODE_SCANSIZE_ORG_YW");
			strBuf.append(spaces);
			strBuf.append(0);
			strBuf.append("\n");
			/* For a RICOH_ORIGINAL doc flavor the tray and X width are set
			 * and the Y width is left open (-1).
			 */
			if (ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL
					.equals(this.flavor)) {
				// A tray that has no job-mode equivalent (convert returns null) falls back to
				// TRAY_1.
				jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray jobModeTray =
					jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.convert(tray);
				if (jobModeTray == null) {
					jobModeTray =
						jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_1;
				}
				strBuf.append("JOBMODE_SCANSIZE_TRAY");
				strBuf.append(spaces);
				strBuf.append(jobModeTray.getValue());
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_SIZE");
				strBuf.append(spaces);
				strBuf.append(MachineDef.getValue("CODE_FREEmm"));
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_XW");
				strBuf.append(spaces);
				strBuf.append(this.xw);
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_YW");
				strBuf.append(spaces);
				// -1 leaves the Y width open, while the X width comes from xw.
				strBuf.append(-1);
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_ORG_SIZE");
				strBuf.append(spaces);
				strBuf.append(MachineDef.getValue("CODE_NO_PAPER"));
				strBuf.append("\n");
			}
			else {
				// Taken for any other flavor, including a null flavor.
				strBuf.append("JOBMODE_SCANSIZE_TRAY");
				strBuf.append(spaces);
				strBuf.append(MachineDef.getValue("TRAY_NA"));
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_SIZE");
				strBuf.append(spaces);
				strBuf.append(MachineDef.getValue("CODE_NO_SIZE"));
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_XW");
				strBuf.append(spaces);
				strBuf.append(0);
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_YW");
				strBuf.append(spaces);
				strBuf.append(0);
				strBuf.append("\n");
				strBuf.append("JOBMODE_SCANSIZE_ORG_SIZE");
				strBuf.append(spaces);
				strBuf.append(0);
				strBuf.append("\n");
			}
			// The whole buffer is written with one call, so only this write can raise the
			// IOException.
			writer.write(strBuf.toString());
		} catch (IOException e) {
			System.out
			.println("ScanSyncMode : Writing job-mode data failed.");
			// The exception is rethrown after logging, so the caller still sees the failure.
			throw e;
		}
	}

	@Override
	public void create() {
	}

	public void adjustScanAttributeSet(ScanDoc scanDoc,
		ScanRequestAttributeSet scanRequestAttributeSet) {
		/* If there is a Job Mode attribute possibility and operation possibility during 
		 * copy */
		if (!isSupported) {
			return;
		}
		/* ScanMediaSize and ScanSyncMode are jobmode,
		 * so it does not support it now.
		 */
		if (scanRequestAttributeSet.containsKey(ScanMediaSize.class))
		{
			// Returns before the flavor is recorded, and the later put writes nothing for this
			// attribute.
			isConflict = true;
			return;
		}
		// A null ScanDoc keeps any flavor recorded earlier.
		if (null != scanDoc) {
			flavor = scanDoc.getDocFlavor();
		}
	}

	public void adjustJobModeSet(AttributeSet attributeSet) {
		return;
	}

	public void adjustJobModeFile(JobModeFileSet jobModeData) {
		return;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * getCategory declares no exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
