/*
 * Turns a scan request into dot-mode job-mode settings for a fax scan and writes them out as key
 * and value lines. The caller runs valid() first. It checks the output flavor, media size,
 * original direction, resolution pair and feed side against fixed tables, then fills the
 * resolution, scan-area and scan-size fields. create() copies those fields and fixed codes into a
 * map under the keys set up in the constructor, and adds rotation keys when the runtime version is
 * high enough. put() then writes the map to a FileWriter in key order. The request set and flavor
 * are fixed at construction, and the Class handles used to look up request attributes are cached
 * in static fields on first use.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.function.attribute.FaxScanJobModeElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides;

/**
 * Job-mode element for fax scanning in dot mode.
 * Derives resolution and scan area values from the scan request and writes them as job-mode data.
 */

public class FaxScanModeDot implements FaxScanJobModeElement, ScanRequestAttribute, ScanJobAttribute {

	/*-----------------------------------
	 * Data Member:
	 *-----------------------------------*/
	// job-mode data

	private final 	String SPACE = "                      ";

	/**
	 * Job-mode values keyed by entries of key. Only create() fills it, and put() reads it back by
	 * key index.
	 */
	HashMap			jobModeMap;
	/**
	 * Output order of the job-mode keys. create() always fills slots 0 to 3 and 5 to 18, fills
	 * slot 4 only for a known X resolution, and fills slots 19 and 20 only when a rotation is
	 * chosen.
	 */
	String			key[];

	/**
	 * Resolution strings written under the X and Y keys. In the tables they are ten times the dpi
	 * of the chosen row: for example, a 200 cross-feed by 400 feed request on A4 SEF gives "2000"
	 * and "4000". setResolution can overwrite them.
	 */
	String			resoX;
	String			resoY;
	/**
	 * Width and height of scan area 0, taken from the table row matched in valid(). In most rows
	 * area 1 gets the same pair.
	 */
	String			area0XW;
	String			area0YW;
	String			area1XW;
	String			area1YW;

	/**
	 * Written under the JOBMODE_SCANSIZE_SIZE, _XW and _YW keys. valid() sets them to "0" for most
	 * rows, and to "133", "2100" and "2970" for Letter SEF and for LEF originals with a side feed.
	 * setResolution never changes them.
	 */
	String			scansizeSize;
	String			scansizeXW;
	String			scansizeYW;

	// Flags
	boolean			faxFlg;
	boolean			duplex 		= false;

	boolean			invert 		= false;

	boolean			dpxRot 		= false;
	boolean			rot90 		= false;

	/**
	 * Output format checked by valid(); every flavor other than the TIFF output flavor makes it
	 * return false.
	 */
	private ScanDocFlavor              flavor;
	/**
	 * Scan request that is queried for media size, resolution and sides. A null set makes isFax,
	 * isRot90, isRot270 and valid all return false.
	 */
	private ScanRequestAttributeSet reqSet;

    /**
     * Lazily filled Class handles. They serve as lookup keys into the request set and, for the
     * last one, as this element's category. Each is set on first use and reused afterwards.
     */
    static Class scanMediaSizeClass;
    static Class scanResolutionClass;
    static Class scanSidesClass;
    static Class faxScanModeDotClass;


	/*-----------------------------------
	 * Constructor:
	 *-----------------------------------*/
	public FaxScanModeDot(ScanDocFlavor flavor, ScanRequestAttributeSet reqSet){

		// Only stores the flavor and the request set and prepares the empty map and key table. No
		// attribute is read until valid(), create() or a check method runs.
		this.flavor = flavor;
		this.reqSet = reqSet;

			jobModeMap 		= new HashMap();

			faxFlg 			= false;

			// Twenty-one slots, one per job-mode key assigned below. The index order here is the
			// order in which put() writes its lines.
			key 			= new String[21];

			// For Scanner
			key[0]			= "JOBMODE_IMAGEOUTPUT_OUTPUT";

			key[1] 			= "JOBMODE_SCANRESO_MODE";
			key[2] 			= "JOBMODE_SCANRESO_X";
			key[3] 			= "JOBMODE_SCANRESO_Y";

			key[4] 			= "JOBMODE_IMAGEDPIKIND_DPIKIND";

			key[5] 			= "JOBMODE_SCANSIZE_MODE";
			key[6] 			= "JOBMODE_SCANSIZE_ORG_SIZE";

			key[7] 			= "JOBMODE_SCANSIZE_AREA0_X1";
			key[8] 			= "JOBMODE_SCANSIZE_AREA0_Y1";
			key[9] 			= "JOBMODE_SCANSIZE_AREA0_XW";
			key[10] 		= "JOBMODE_SCANSIZE_AREA0_YW";

			key[11] 		= "JOBMODE_SCANSIZE_AREA1_X1";
			key[12] 		= "JOBMODE_SCANSIZE_AREA1_Y1";
			key[13] 		= "JOBMODE_SCANSIZE_AREA1_XW";
			key[14] 		= "JOBMODE_SCANSIZE_AREA1_YW";

			key[15] 		= "JOBMODE_BWCOMPPRIORITY_PRIORITY";

			key[16] 		= "JOBMODE_SCANSIZE_SIZE";
			key[17] 		= "JOBMODE_SCANSIZE_XW";
			key[18] 		= "JOBMODE_SCANSIZE_YW";

		    key[19]         = "JOBMODE_SCANSIZE_SCAN_ROTATE_SET";
		    key[20]         = "JOBMODE_SCANSIZE_SCAN_ROTATE";
	}

    /**
     * Returns true only when the request set holds both a media size and a resolution. Unlike
     * valid(), it checks neither the flavor nor whether the pair matches a table row, so true here
     * does not mean valid() will succeed.
     */
    public boolean isFax() {

        if (reqSet == null) {
            System.out.println("ScanRequestAttributeSet is null.");
            return false;
        }
        // The ternary loads the Class by name once and stores it in the static cache, so later
        // lookups skip Class.forName.
        ScanMediaSize scanMediaSize =(ScanMediaSize)reqSet.get(scanMediaSizeClass==null? scanMediaSizeClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize"):scanMediaSizeClass);
        if (scanMediaSize ==null) {
            System.out.println("ScanMediaSize is null.");
            return false;
        }
        ScanResolution scanResolution =(ScanResolution)reqSet.get(scanResolutionClass==null? scanResolutionClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution"):scanResolutionClass);
        if (scanResolution ==null) {
            System.out.println("ScanResolution is null.");
            return false;
        }

        return true;
    }

	/**
	 * True only for a right-feed one-sided request. A missing set or sides attribute gives false,
	 * and so does every other sides value.
	 */
	public boolean isRot90() {

        if (reqSet == null) {
            System.out.println("ScanRequestAttributeSet is null.");
            return false;
        }
        ScanSides scanSides =(ScanSides)reqSet.get(scanSidesClass==null? scanSidesClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides"):scanSidesClass);
        if (scanSides ==null) {
            System.out.println("ScanSides is null.");
            return false;
        }

		if (      scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) {
		    return true;
        }
		else {
            return false;
        }
	}


    /**
     * True for the three left-feed sides values, which are the same ones create() maps to a 270
     * rotation. A missing set or sides attribute gives false.
     */
    public boolean isRot270() {

        if (reqSet == null) {
            System.out.println("ScanRequestAttributeSet is null.");
            return false;
        }
        ScanSides scanSides =(ScanSides)reqSet.get(scanSidesClass==null? scanSidesClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides"):scanSidesClass);
        if (scanSides ==null) {
            System.out.println("ScanSides is null.");
            return false;
        }

		if ( (    scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED)                    ||
			 (    scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)                 ||
			 (    scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD)  ) {
		    return true;
        }
		else {
            return false;
        }
	}

	/**
	 * Fax attributes Setting
	 * @return true if the fax attributes are set
	 */
	public boolean valid() {

		if (reqSet == null) {
			System.out.println("ScanRequestAttributeSet is null.");
			return false;
		}

		// Once one call has succeeded, later calls return true at once and keep the values from
		// that run, including any installed afterwards through setResolution.
		if (faxFlg)
			return true;

        ScanMediaSize  scanMediaSize =(ScanMediaSize)reqSet.get(scanMediaSizeClass==null? scanMediaSizeClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize"):scanMediaSizeClass);
        if (scanMediaSize ==null) {
            System.out.println("ScanMediaSize is null.");
            return false;
        }
        ScanResolution scanResolution =(ScanResolution)reqSet.get(scanResolutionClass==null? scanResolutionClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution"):scanResolutionClass);
        if (scanResolution ==null) {
            System.out.println("ScanResolution is null.");
            return false;
        }
        // Sides may be absent, unlike media size and resolution. A null value matches none of the
        // side-feed comparisons below, so the request is treated as a top or bottom feed.
        ScanSides scanSides =(ScanSides)reqSet.get(scanSidesClass==null? scanSidesClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides"):scanSidesClass);

		// No Fax
		if ( !ScanDocFlavor.OUTPUT_FILES.TIFF.equals(flavor) )
			return false;

		// left/right feed is not allowed for SEF
		if ( ("SEF".equals(scanMediaSize.getOriginalDirection())) &&
			 ((scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
			 (  scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
			 (  scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
			 (  scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) ) {
				return false;
		}

		// Each media size and direction pair has its own table. Within it, the cross-feed and feed
		// resolutions, both read with argument 100, select one row. An unlisted pair logs a
		// message and returns false without setting faxFlg. For example, A4 SEF at 200 by 200 sets
		// "2000" by "2000", with both areas 1728 by 2336.
		if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.ISO_A4_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			// A 200 by 100 request and a 100 by 200 request fall into the same row. In every table
			// both are stored as "2000" by "1000".
			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				(scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "1728";
				area0YW 		= "1173";

				area1XW 		= "1728";
				area1YW 		= "1173";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "1728";
				area0YW 		= "2336";

				area1XW 		= "1728";
				area1YW 		= "2336";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "1728";
				area0YW 		= "4583";

				area1XW 		= "1728";
				area1YW 		= "4583";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "3456";
				area0YW 		= "4683";

				area1XW 		= "3456";
				area1YW 		= "4683";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else {

				// Only the four listed pairs are accepted. The message shows only the cross-feed
				// value, so a rejected 200 by 300 request prints 200 here.
				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}
		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.NA_LETTER_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			// Letter SEF rows differ from A4 SEF rows in their area heights. They also always set
			// the scan-size trio "133", "2100", "2970" instead of zeros.
			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				(scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "1728";
				area0YW 		= "1102";

				area1XW 		= "1728";
				area1YW 		= "1102";

				// Control real DPI
				scansizeSize 	= "133";
				scansizeXW 		= "2100";
				scansizeYW 		= "2970";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "1728";
				area0YW 		= "2195";

				area1XW 		= "1728";
				area1YW 		= "2195";

				// Control real DPI
				scansizeSize 	= "133";
				scansizeXW 		= "2100";
				scansizeYW 		= "2970";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "1728";
				area0YW 		= "4306";

				area1XW 		= "1728";
				area1YW 		= "4306";

				// Control real DPI
				scansizeSize 	= "133";
				scansizeXW 		= "2100";
				scansizeYW 		= "2970";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "3456";
				area0YW 		= "4406";

				area1XW 		= "3456";
				area1YW 		= "4406";

				// Control real DPI
				scansizeSize 	= "133";
				scansizeXW 		= "2100";
				scansizeYW 		= "2970";
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}

		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.ISO_A4_FAX && scanMediaSize.getOriginalDirection().equals("LEF")) ) {

			// For LEF, each row first sets values for a top or bottom feed, and a left or right
			// feed then overrides some of them. For example, 100 by 200 with a left feed ends as
			// "1000" by "2000", with areas 1160 by 1728 and the non-zero scan-size trio.
			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				(scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "2432";
				area0YW 		= "815";

				area1XW 		= "2432";
				area1YW 		= "815";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				// These are the same four sides values that the earlier SEF check rejects, so this
				// override is reached only for LEF originals.
				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
					 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
					 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
					 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

					resoX 			= "1000";
					resoY 			= "2000";

					area0XW 		= "1160";
					area0YW 		= "1728";

					area1XW 		= "1160";
					area1YW 		= "1728";

					scansizeSize 	= "133";
					scansizeXW 		= "2100";
					scansizeYW 		= "2970";
				}
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "2432";
				area0YW 		= "1630";

				area1XW 		= "2432";
				area1YW 		= "1630";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				// At 200 by 200, a side feed keeps the resolution and changes only the two areas
				// and the scan size.
				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

						area0XW 		= "2288";
						area0YW 		= "1728";

						area1XW 		= "2288";
						area1YW 		= "1728";

						scansizeSize 	= "133";
						scansizeXW 		= "2100";
						scansizeYW 		= "2970";
				}
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "2432";
				area0YW 		= "3260";

				area1XW 		= "2432";
				area1YW 		= "3260";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						(scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						(scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						(scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

							// At 200 by 400, a side feed swaps the resolution to "4000" by "2000".
							// In this row area 0 width is 4576 and area 1 width is 3260.
							resoX 			= "4000";
							resoY 			= "2000";

							area0XW 		= "4576";
							area0YW 		= "1728";

							area1XW 		= "3260";
							area1YW 		= "1728";

							scansizeSize 	= "133";
							scansizeXW 		= "2100";
							scansizeYW 		= "2970";
				}

			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "4864";
				area0YW 		= "3260";

				area1XW 		= "4864";
				area1YW 		= "3260";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

						// At 400 by 400, a side feed keeps "4000" by "4000" and sets both areas to
						// 4592 by 3456.
						area0XW 		= "4592";
						area0YW 		= "3456";

						area1XW 		= "4592";
						area1YW 		= "3456";

						scansizeSize 	= "133";
						scansizeXW 		= "2100";
						scansizeYW 		= "2970";
				}
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}

		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.NA_LETTER_FAX && scanMediaSize.getOriginalDirection().equals("LEF")) ) {

			// Letter LEF uses the same structure as A4 LEF, with its own area numbers in every
			// row.
			if (   (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				 (scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200)    ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "2432";
				area0YW 		= "838";

				area1XW 		= "2432";
				area1YW 		= "838";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
					 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
					 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
					 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

					resoX 			= "1000";
					resoY 			= "2000";

					area0XW 		= "1072";
					area0YW 		= "1728";

					area1XW 		= "1072";
					area1YW 		= "1728";

					scansizeSize 	= "133";
					scansizeXW 		= "2100";
					scansizeYW 		= "2970";
				}
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "2432";
				area0YW 		= "1676";

				area1XW 		= "2432";
				area1YW 		= "1676";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

						area0XW 		= "2152";
						area0YW 		= "1728";

						area1XW 		= "2152";
						area1YW 		= "1728";

						scansizeSize 	= "133";
						scansizeXW 		= "2100";
						scansizeYW 		= "2970";
				}
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "2432";
				area0YW 		= "3353";

				area1XW 		= "2432";
				area1YW 		= "3353";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						(scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						(scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						(scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

						// Unlike the A4 LEF row for the same pair, a side feed here leaves the
						// resolution at "2000" by "4000" and changes only the areas and scan size.
						resoX 			= "2000";
						resoY 			= "4000";

						area0XW 		= "2320";
						area0YW 		= "3456";

						area1XW 		= "2320";
						area1YW 		= "3456";

						scansizeSize 	= "133";
						scansizeXW 		= "2100";
						scansizeYW 		= "2970";
				}

			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "4864";
				area0YW 		= "3453";

				area1XW 		= "4864";
				area1YW 		= "3453";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";

				if ( (scanSides == 	ScanSides.LEFT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_LR)   ||
						 (scanSides == 	ScanSides.RIGHT_FEED_ONE_SIDED) ||
						 (scanSides == 	ScanSides.LEFT_FEED_TWO_SIDED_UD) ) {

						area0XW 		= "4640";
						area0YW 		= "3456";

						area1XW 		= "4640";
						area1YW 		= "3456";

						scansizeSize 	= "133";
						scansizeXW 		= "2100";
						scansizeYW 		= "2970";
				}
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}

		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.ISO_A3_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			// The A3, B4, Legal and Ledger tables accept only SEF, so an LEF original in these
			// sizes reaches the final else and is refused. None of these four tables sets a
			// non-zero scan size.
			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				(scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "2432";
				area0YW 		= "1661";

				area1XW 		= "2432";
				area1YW 		= "1661";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "2432";
				area0YW 		= "3314";

				area1XW 		= "2432";
				area1YW 		= "3314";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "2432";
				area0YW 		= "6520";

				area1XW 		= "2432";
				area1YW 		= "6520";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "4864";
				area0YW 		= "6614";

				area1XW 		= "4864";
				area1YW 		= "6614";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}
		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.ISO_B4_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				  (scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "2048";
				area0YW 		= "1439";

				area1XW 		= "2048";
				area1YW 		= "1437";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "2048";
				area0YW 		= "2865";

				area1XW 		= "2048";
				area1YW 		= "2865";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "2048";
				area0YW 		= "5638";

				area1XW 		= "2048";
				area1YW 		= "5638";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "4096";
				area0YW 		= "5640";

				area1XW 		= "4096";
				area1YW 		= "5640";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}
		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.NA_LEGAL_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100
					) || (scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "1728";
				area0YW 		= "1408";

				area1XW 		= "1728";
				area1YW 		= "1408";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "1728";
				area0YW 		= "2809";

				area1XW 		= "1728";
				area1YW 		= "2809";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "1728";
				area0YW 		= "5506";

				area1XW 		= "1728";
				area1YW 		= "5506";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "3456";
				area0YW 		= "5613";

				area1XW 		= "3456";
				area1YW 		= "5613";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}
		}

		else if ( (scanMediaSize.getMediaSizeName() == MediaSizeName.LEDGER_FAX && scanMediaSize.getOriginalDirection().equals("SEF")) ) {

			if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 100) ||
				(scanResolution.getCrossFeedResolution(100) == 100 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "1000";

				area0XW 		= "2432";
				area0YW 		= "1709";

				area1XW 		= "2432";
				area1YW 		= "1709";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 200) ) {

				resoX 			= "2000";
				resoY 			= "2000";

				area0XW 		= "2432";
				area0YW 		= "3409";

				area1XW 		= "2432";
				area1YW 		= "3409";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 200 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "2000";
				resoY 			= "4000";

				area0XW 		= "2432";
				area0YW 		= "6706";

				area1XW 		= "2432";
				area1YW 		= "6706";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else if ( (scanResolution.getCrossFeedResolution(100) == 400 && scanResolution.getFeedResolution(100) == 400) ) {

				resoX 			= "4000";
				resoY 			= "4000";

				area0XW 		= "4864";
				area0YW 		= "6824";

				area1XW 		= "4864";
				area1YW 		= "6824";

				// Control real DPI
				scansizeSize 	= "0";
				scansizeXW 		= "0";
				scansizeYW 		= "0";
			}

			else {

				System.out.println("Invalid cross feed resolution." + scanResolution.getCrossFeedResolution(100));
				return false;
			}
		}

		else {
			// Any other size or direction ends here, for example an A3 LEF original.
			System.out.println("Not for fax.");
			return false;
		}

		// Set only after a row has filled every field, so later calls can skip the lookup.
		faxFlg = true;
		return true;
	}

	/*===================================
	   --- setter ----
	 *===================================*/

	public void setResolution(String resoX, String resoY, String area0XW, String area0YW, String area1XW, String area1YW ) {

		// Replaces the six resolution and area values but not the scan-size trio. Because a
		// successful valid() is cached, calling this after valid() and before create() keeps the
		// new values; calling it before the first valid() lets valid() overwrite them.
		this.resoX 		= resoX;
		this.resoY 		= resoY;
		this.area0XW	= area0XW;
		this.area0YW 	= area0YW;
		this.area1XW 	= area1XW;
		this.area1YW 	= area1YW;

	}

	public void setInvert() {

		invert 		= true;
	}

	public void setDuplex() {

		duplex 		= true;
	}

	public void setFOrgDpxRot(boolean dpxRot) {

		this.dpxRot		= dpxRot;

	}

	public void setFOrgRot90(boolean rot90) {

		this.rot90 = rot90;
	}

	/*===================================
  		--- data operator ----
	 *===================================*/
	public void create() {

			// Must follow a successful valid() or a call to setResolution, because the resolution,
			// area and scan-size fields go straight into the map and are null otherwise. Fixed
			// codes fill the output, mode and original-size keys, and both areas start at position
			// 0,0.
			jobModeMap.put(key[0], 	"SDK_IMAGE_OUTPUT_FILE");

			jobModeMap.put(key[1], 	"SDK_EJOB_DPI");

			jobModeMap.put(key[2], 	resoX);
			jobModeMap.put(key[3], 	resoY);

			// Maps the X resolution string to a dpi code, for example "4000" to SDK_SCAN_DPI400.
			// Any other value, including null, leaves key[4] out of the map.
			if ("2000".equals(resoX))
				jobModeMap.put(key[4], 	"SDK_SCAN_DPI200");
			else if ("4000".equals(resoX))
				jobModeMap.put(key[4], 	"SDK_SCAN_DPI400");
			else if ("1000".equals(resoX))
				jobModeMap.put(key[4], 	"SDK_SCAN_DPI100");

			jobModeMap.put(key[5], 	"SDK_EJOB_DOT");
			jobModeMap.put(key[6], 	"SDK_CODE_NO_PAPER");

			jobModeMap.put(key[7], 	"0");
			jobModeMap.put(key[8], 	"0");

			jobModeMap.put(key[9], 	area0XW);
			jobModeMap.put(key[10], area0YW);

			jobModeMap.put(key[11], "0");
			jobModeMap.put(key[12], "0");

			jobModeMap.put(key[13], area1XW);
			jobModeMap.put(key[14], area1YW);

			jobModeMap.put(key[15], "SDK_BW_CMP_PRI_SIZE_OFF");

			jobModeMap.put(key[16], scansizeSize);
			jobModeMap.put(key[17], scansizeXW);
			jobModeMap.put(key[18], scansizeYW);


			/*-----------------------------
			* scan rotation, depending on the Vas version
			*-----------------------------*/
			if (OSGIStarter.vasVersion == null) {
				// Vas null
				System.out.println("Fax Scan Rot NoMacth Vas Version");
			}
			else {

				// The version string must hold at least two dot-separated integer parts. Fewer
				// parts make nextToken throw, and non-numeric parts make valueOf throw; either way
				// create() stops after the puts made above.
				StringTokenizer st1 = new StringTokenizer(OSGIStarter.vasVersion, ".");

				int mjIntVas 	= Integer.valueOf(st1.nextToken());
				int mnIntVas 	= Integer.valueOf(st1.nextToken());

				System.out.println("Vas Version = " + mjIntVas + " - " + mnIntVas);

				// The required version comes from MachineDef under these two keys, and each value
				// must parse as an integer.
				Integer mjInt1   = new Integer(MachineDef.getValue("FAX_SCAN_VAS_MAJOR"));
				Integer mnInt1   = new Integer(MachineDef.getValue("FAX_SCAN_VAS_MAINER"));

				// Vas Version >=   MachineDef.getValue("FAX_SCAN_VAS_MAJOR").MachineDef.getValue("FAX_SCAN_VAS_MAINER")
				if (  ((mjIntVas == mjInt1) && (mnIntVas >= mnInt1)) || (mjIntVas > mjInt1)   ) {

					// Reached when the major part is higher, or when it is equal and the minor
					// part is at least the required one. With a required 3.4, "3.5" and "4.0" pass
					// and "3.3" does not.
					System.out.println("Fax Scan Rot Vas Version = " +mjIntVas +" - "+ mnIntVas);

					// Sides are read again from the request here. A null or unlisted value matches
					// no branch, so key[19] and key[20] stay absent.
					ScanSides scanSides =(ScanSides)reqSet.get(scanSidesClass==null? scanSidesClass =classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides"):scanSidesClass);

					// Left feeds map to 270, bottom one-sided and top two-sided LR to 180, top
					// one-sided and top two-sided UD to 0, and right one-sided to 90. key[19]
					// marks that a rotation value is present.
					if (scanSides ==  ScanSides.LEFT_FEED_ONE_SIDED ||scanSides ==  ScanSides.LEFT_FEED_TWO_SIDED_LR ||scanSides ==  ScanSides.LEFT_FEED_TWO_SIDED_UD) {
								jobModeMap.put(key[19], "SDK_VAS_SET");
								jobModeMap.put(key[20], "SDK_ROT_270");	// Rotation
					}
                    else if (scanSides ==   ScanSides.BOTTOM_FEED_ONE_SIDED ||scanSides ==  ScanSides.TOP_FEED_TWO_SIDED_LR) {
								jobModeMap.put(key[19], "SDK_VAS_SET");
								jobModeMap.put(key[20], "SDK_ROT_180");
                    } else if (scanSides ==   ScanSides.TOP_FEED_ONE_SIDED ||scanSides ==  ScanSides.TOP_FEED_TWO_SIDED_UD) {
								jobModeMap.put(key[19], "SDK_VAS_SET");
								jobModeMap.put(key[20], "SDK_ROT_0");

	                } else if (scanSides ==  ScanSides.RIGHT_FEED_ONE_SIDED) {
								jobModeMap.put(key[19], "SDK_VAS_SET");
								jobModeMap.put(key[20], "SDK_ROT_90");
					}
				}
				// Vas Version lower than the required one
				else {
					// Versions below the required one get no rotation keys at all, so the map
					// keeps at most 19 entries.
					System.out.println("Fax Scan Rot NoSuport Vas Version");
				}
			}

			if (!rot90) {
			}
	}

	public void put(FileWriter writer) throws IOException {

		// Each line is the key, the fixed run of spaces, then the value.
		try {

			// Walks key indexes, not the map, for as many steps as the map has entries. A full map
			// of 21 writes key[0] to key[20] in that order, and 19 entries write key[0] to
			// key[18]. The map's keys must therefore be exactly the leading entries of key for the
			// output to match it.
			for (int i = 0; i < jobModeMap.size(); i++) {
				writer.write(key[i]+SPACE+(String)jobModeMap.get(key[i])+"\n");
			}
		}

		catch(IOException e) {
			// Logs the failure and rethrows it, so the caller still sees the IOException; the
			// writer is not closed here.
			System.out.println("FaxScanModeDot : Writing job-mode data failed.");
			throw e;
		}
	}



    /**
     * The category is this class itself, loaded by name once and cached in the static field.
     */
    public Class getCategory() {
        return faxScanModeDotClass==null? faxScanModeDotClass=classForName("jp.co.velralio.dsdk.core.function.attribute.standard.FaxScanModeDot"):faxScanModeDotClass;
    }

    public String getName() {
        return "FaxScanModeDot";
    }
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookups
     * above need no throws clause.
     */
    static Class classForName(String sClz) {
        try {
            return Class.forName(sClz);

        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
