/*
 * Decides whether a scan request matches one of the fixed fax scan parameter files and, if it
 * does, builds a ScanSetFileAttribute that points at that file. isFax reads the media size and
 * resolution from the request set given to the constructor. It maps them to a paper code plus a
 * two-digit resolution suffix, then caches the resulting attribute so that later calls return true
 * at once. getScanSetFileAttribute returns null until isFax has succeeded.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.function.attribute.ScanSetFileAttribute;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;

class ScanForFax {
	private ScanSetFileAttribute scanFileAtr;
	private ScanRequestAttributeSet reqSet;
	/**
	 * Relative directory that is appended to the application location; it ends with a separator so
	 * the file name can be appended directly.
	 */
	private final String fixedPath = new StringBuffer()
										.append("sdk")
										.append(Home.FILE_SEPARATOR)
										.append("common")
										.append(Home.FILE_SEPARATOR)
										.append("scanparm")
										.append(Home.FILE_SEPARATOR)
										.append("fax")
										.append(Home.FILE_SEPARATOR)
										.toString();

	/**
	 * The constructor.
	 */
	public ScanForFax(ScanRequestAttributeSet reqSet) {
		this.reqSet = reqSet;
		scanFileAtr = null;
	}

	/**
	 * Get a scanAttr.
	 */
	public ScanSetFileAttribute getScanSetFileAttribute() {
		return scanFileAtr;
	}

	/**
	 * Check for a SDK fax transmission.
	 */
	public boolean isFax() {
		// Check scan setting.
		if(reqSet == null) {
			System.out.println("ScanRequestAttributeSet is null.");
			return false;
		}

		// Already searched.
		if(scanFileAtr !=null) {
			// A cached attribute means an earlier call already succeeded, so the lookup is not
			// repeated.
			System.out.println("Scanning for fax.");
			return true;
		}

		// Check ScanMediaSize.
		ScanMediaSize mediaSize =
			(ScanMediaSize)reqSet.get(scanMediaSizeClass==null?scanMediaSizeClass=classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize"):scanMediaSizeClass);

		if(mediaSize==null) {
			System.out.println("Not for fax.");
			return false;
		}

		// Create file name.
		String paperCode = null;
		String path = Session.getApliLoc();
		path += fixedPath;
		String fName = null;

		// Letter fax maps to the same A4 codes and ledger fax to the A3 code. A3, B4 and legal are
		// accepted only with short-edge feed; for example ISO_A4_FAX with direction LEF gives A4L.
		if((mediaSize.getMediaSizeName()==MediaSizeName.ISO_A4_FAX ||
			mediaSize.getMediaSizeName()==MediaSizeName.NA_LETTER_FAX) &&
			mediaSize.getOriginalDirection()=="SEF")
			paperCode = "A4S";
		else if((mediaSize.getMediaSizeName()==MediaSizeName.ISO_A4_FAX ||
			mediaSize.getMediaSizeName()==MediaSizeName.NA_LETTER_FAX) &&
			mediaSize.getOriginalDirection()=="LEF")
			paperCode = "A4L";
		else if((mediaSize.getMediaSizeName()==MediaSizeName.ISO_A3_FAX ||
			mediaSize.getMediaSizeName()==MediaSizeName.LEDGER_FAX) &&
			mediaSize.getOriginalDirection()=="SEF")
			paperCode = "A3S";
		else if(mediaSize.getMediaSizeName()==MediaSizeName.ISO_B4_FAX &&
			mediaSize.getOriginalDirection()=="SEF")
			paperCode = "B4S";
		else if(mediaSize.getMediaSizeName()==MediaSizeName.NA_LEGAL_FAX &&
			mediaSize.getOriginalDirection()=="SEF")
			paperCode = "LGS";
		else {
			System.out.println("Not for fax.");
			return false;
		}

		ScanResolution rs =
			(ScanResolution)reqSet.get(scanResolutionClass==null?scanResolutionClass=classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution"):scanResolutionClass);
		if(rs==null) {
			System.out.println("Need a ScanResolution.");
			return false;
		}

		// Resolutions are read in dots per inch (unit 100).
		if(rs.getCrossFeedResolution(100) == 200 &&
			rs.getFeedResolution(100) == 100)
			fName = paperCode + "21";
		else if(rs.getCrossFeedResolution(100) == 200 &&
			rs.getFeedResolution(100) == 200)
			fName = paperCode + "22";
		else if(rs.getCrossFeedResolution(100) == 200 &&
			rs.getFeedResolution(100) == 400)
			fName = paperCode + "24";
		else if(rs.getCrossFeedResolution(100) == 400 &&
			rs.getFeedResolution(100) == 400)
			fName = paperCode + "44";
		else {
			// Unsupported pairs, such as 400 cross-feed with 200 feed, leave scanFileAtr null, so
			// a later call repeats the whole check.
			System.out.println("Invalid cross feed resolution." +  rs.getCrossFeedResolution(100));
			return false;
		}

		// The path is the application location, then sdk/common/scanparm/fax/, then the code; A4
		// short-edge at 200 by 200 dpi ends in A4S22.
		path += fName;
		// Create a scanAttr.
		scanFileAtr = new ScanSetFileAttribute(path);

		System.out.println("Scanning for FAX. " +  path);
		return true;
	}

	/**
	 * Turns a missing class into an error so that callers need no checked-exception handling; it
	 * fills the two static Class caches lazily.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Shared by all instances; each is set the first time isFax reaches its lookup and is reused
	 * afterwards as the key into the request set.
	 */
	static Class scanMediaSizeClass;
	static Class scanResolutionClass;

}
