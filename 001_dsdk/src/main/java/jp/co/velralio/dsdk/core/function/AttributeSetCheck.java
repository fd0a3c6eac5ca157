/*
 * Copies one job's print or scan attributes into fields when it is built, then checks the scanned
 * original's size and the scan resolution against limits read from MachineDef. A kind of "p" (any
 * case) picks up the print attributes, and "s" picks up the scan attributes. Any other kind leaves
 * every field at its default. isOrgSizeOK and isResolutionOK read only these fields and the kept
 * attribute set. isResolutionOK can lower resoMax, and the lower limit stays for later calls on
 * the same instance.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.standard.BindPosition;
import jp.co.velralio.dsdk.core.function.attribute.standard.FaxScanMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0EndPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0File;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0StartPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.Finish;
import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;
import jp.co.velralio.dsdk.core.function.attribute.standard.HitSide;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatDepth;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatScanNotch;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageOrgKind;
import jp.co.velralio.dsdk.core.function.attribute.standard.InMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgDpxRot;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgHandling;
import jp.co.velralio.dsdk.core.function.attribute.standard.OutputMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.PlotTrayMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.PrintColorMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeImgComp;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeNegative;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeSize;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeXw;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeYw;
import jp.co.velralio.dsdk.core.function.attribute.standard.StapleMode;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public class AttributeSetCheck {
    AttributeSet jobmodeSet;
    private FaxScanMode faxMode;

    /**
     * isBit8MaxLength is set by the constructor when either scan width is over DEPTH_8_MAX_LENGTH.
     * isDepth8bit is set when the depth string matches the 8-bit multi-level value, and
     * isResolutionOK uses it in its area rule.
     */
    private boolean isBit8MaxLength = false;
    private boolean isBit8MaxArer = false;
    private boolean isDepth8bit = false;

    /**
     * These strings are parsed into the Integer fields below. isResolutionOK multiplies the
     * resolution limits by 10 before comparing, so the value 4000 allows a resolution of up to
     * 40000.
     */
    final static String A4_8BIT_MAX_RESORUTION = "4000";
    final static String A3_8BIT_MAX_RESORUTION = "3000";
    final static String DEPTH_8_MAX_LENGTH = "2500";

    /**
     * These limits are read from MachineDef each time an instance is made. A value that does not
     * parse as a decimal integer makes construction throw NumberFormatException.
     */
    Integer resoMax = new Integer(MachineDef
            .getValue("MAX_RESORUTION"));
    Integer resoMin = new Integer(MachineDef
            .getValue("MIN_RESORUTION"));
    Integer resoMax8bitA4 = new Integer(A4_8BIT_MAX_RESORUTION);
    Integer resoMan8bitA3 = new Integer(A3_8BIT_MAX_RESORUTION);

    /**
     * These bounds are used by isOrgSizeOK when the original handling is ADF or SADF.
     */
    Integer xMaxDf = new Integer(MachineDef.getValue("DF_MAX_MAIN_LENGTH"));
    Integer xMinDf  = new Integer(MachineDef.getValue("DF_MIN_MAIN_LENGTH"));
    Integer yMaxDf = new Integer(MachineDef.getValue("DF_MAX_SUB_LENGTH"));
    Integer yMinDf  = new Integer(MachineDef.getValue("DF_MIN_SUB_LENGTH"));

    /**
     * These bounds are used by isOrgSizeOK when the original handling is PLATEN.
     */
    Integer xMaxPlaten = new Integer(MachineDef.getValue("PLATEN_MAX_MAIN_LENGTH"));
    Integer xMinPlaten  = new Integer(MachineDef.getValue("PLATEN_MIN_MAIN_LENGTH"));
    Integer yMaxPlaten = new Integer(MachineDef.getValue("PLATEN_MAX_SUB_LENGTH"));
    Integer yMinPlaten  = new Integer(MachineDef.getValue("PLATEN_MIN_SUB_LENGTH"));

    Integer depth8Max = new Integer(DEPTH_8_MAX_LENGTH);
    /**
     * isResolutionOK loads the A4 area into bit8MaxArer and compares it with sSizeX * sSizeY. For
     * example, 2100 * 2970 = 6237000 is not greater than the limit, so the limit stays, but 2101 *
     * 2970 = 6239970 is greater.
     */
    private int bit8MaxArer = 0;
    private int arerA3 = 12474000;
    private int arerA4 = 6237000;

    /**
     * Each field holds the toString of its attribute. It stays null when the attribute is absent
     * or when kind picks the other group.
     */
    private String binPos = null;
	private String copies = null;
	private String exTray = null;
	private String exTUnit = null;
    private String finish = null;
    private String hitSide = null;
    private String punch = null;
    private String stpMode = null;
    private String stpPos = null;
    private String stpSlant = null;
    private String outMode = null;
    private String pLimit = null;
    private String trayMode = null;
    private String pColMode = null;
    private String fInfo = null;
    private String fSPage = null;
    private String fEPage = null;
    private String mTray = null;
    private String colMode = null;
    private String combOrgs = null;
    private String foType = null;
    private String iDepth = null;
    private String iHeader = null;
    private String iL1Comp = null;
    private String fL2Comp = null;
    private String iOrgType = null;
    private String iNotch = null;
    private String orgKind = null;
    private String inMode = null;
    private String lOrder = null;
    private String oDpxRot = null;
    private String oHdling = null;
    private String iComp = null;
    private String iNega = null;
    private String resoMode = null;
    private String resoPow = null;
    /**
     * The numeric scan values stay 0 when their attribute is missing. isOrgSizeOK then compares 0
     * against the minimum bounds.
     */
    private int resoX = 0;
    private int resoY = 0;
    private String sSizeMod = null;
    private String sSize = null;
    private int sSizeX = 0;
    private int sSizeY = 0;
    private String sepLine = null;

    /**
     * A null kind throws NullPointerException at the first equalsIgnoreCase. Each attribute is
     * checked for null before toString, so a missing attribute leaves its field unset instead of
     * failing.
     */
    public AttributeSetCheck(AttributeSet jobmodeSet,
            String kind) {
        this.jobmodeSet = jobmodeSet;
        if ((kind.equalsIgnoreCase("p"))) {
        	if (jobmodeSet.get(BindPosition.class) != null) {
                binPos = jobmodeSet.get(BindPosition.class).toString();
        	}
        	if (jobmodeSet.get(Finish.class) != null) {
                finish = jobmodeSet.get(Finish.class).toString();
        	}
        	if (jobmodeSet.get(HitSide.class) != null) {
                hitSide = jobmodeSet.get(HitSide.class).toString();
        	}
        	if (jobmodeSet.get(StapleMode.class) != null) {
                stpMode = jobmodeSet.get(StapleMode.class).toString();
        	}
        	if (jobmodeSet.get(OutputMode.class) != null) {
                outMode = jobmodeSet.get(OutputMode.class).toString();
        	}
        	if (jobmodeSet.get(PlotTrayMode.class) != null) {
                trayMode = jobmodeSet.get(PlotTrayMode.class).toString();
        	}
        	if (jobmodeSet.get(PrintColorMode.class) != null) {
                pColMode = jobmodeSet.get(PrintColorMode.class).toString();
        	}
        	if (jobmodeSet.get(FileInfo0File.class) != null) {
                fInfo = jobmodeSet.get(FileInfo0File.class).toString();
        	}
        	if (jobmodeSet.get(FileInfo0StartPage.class) != null) {
                fSPage = jobmodeSet.get(FileInfo0StartPage.class).toString();
        	}
        	if (jobmodeSet.get(FileInfo0EndPage.class) != null) {
                fEPage = jobmodeSet.get(FileInfo0EndPage.class).toString();
        	}
        	if (jobmodeSet.get(MediaTray.class) != null) {
                mTray = jobmodeSet.get(MediaTray.class).toString();
        	}
        }
        if ((kind.equalsIgnoreCase("s"))) {
        	if (jobmodeSet.get(FormatType.class) != null) {
                foType = jobmodeSet.get(FormatType.class).toString();
        	}
        	if (jobmodeSet.get(ImageFormatDepth.class) != null) {
                iDepth = jobmodeSet.get(ImageFormatDepth.class).toString();
                // The match recorded here makes isResolutionOK apply the lower 8-bit limit to
                // large areas.
                if (iDepth.equals(ImageFormatDepth.MFP_MULTI_LEVEL_8BIT)) {
                	isDepth8bit = true;
                }
        	}
        	if (jobmodeSet.get(ImageFormatScanNotch.class) != null) {
                iNotch = jobmodeSet.get(ImageFormatScanNotch.class).toString();
        	}
        	if (jobmodeSet.get(ImageOrgKind.class) != null) {
                orgKind = jobmodeSet.get(ImageOrgKind.class).toString();
        	}
        	if (jobmodeSet.get(InMode.class) != null) {
                inMode = jobmodeSet.get(InMode.class).toString();
        	}
        	if (jobmodeSet.get(OrgDpxRot.class) != null) {
                oDpxRot = jobmodeSet.get(OrgDpxRot.class).toString();
        	}
        	if (jobmodeSet.get(OrgHandling.class) != null) {
                oHdling = jobmodeSet.get(OrgHandling.class).toString();
        	}
        	if (jobmodeSet.get(ScanImageModeImgComp.class) != null) {
                iComp = jobmodeSet.get(ScanImageModeImgComp.class).toString();
        	}
        	if (jobmodeSet.get(ScanImageModeNegative.class) != null) {
                iNega = jobmodeSet.get(ScanImageModeNegative.class).toString();
        	}
        	if (jobmodeSet.get(ScanResoMode.class) != null) {
                resoMode = jobmodeSet.get(ScanResoMode.class).toString();
        	}
        	// Both the X and Y resolutions come from the one ScanResoPower attribute.
        	if (jobmodeSet.get(ScanResoPower.class) != null) {
                resoX = ((ScanResoPower) jobmodeSet.get(ScanResoPower.class))
                        .getX();
                resoY = ((ScanResoPower) jobmodeSet.get(ScanResoPower.class))
                        .getY();
        	}
        	if (jobmodeSet.get(ScanSizeMode.class) != null) {
                sSizeMod = jobmodeSet.get(ScanSizeMode.class).toString();
        	}
        	if (jobmodeSet.get(ScanSizeSize.class) != null) {
                sSize = ((ScanSizeSize) jobmodeSet.get(ScanSizeSize.class))
                        .getSizeCode();
        	}
        	if (jobmodeSet.get(ScanSizeXw.class) != null) {
                sSizeX = ((ScanSizeXw) jobmodeSet.get(ScanSizeXw.class))
                        .getSizeXw();
                // The comparison is strict, so a width of exactly 2500 does not set the flag,
                // while 2600 on either axis does.
                if (sSizeX>depth8Max.intValue()){
                	isBit8MaxLength = true;
                }
        	}
        	if (jobmodeSet.get(ScanSizeYw.class) != null) {
                sSizeY = ((ScanSizeYw) jobmodeSet.get(ScanSizeYw.class))
                        .getSizeYw();
                if (sSizeY>depth8Max.intValue()){
                	isBit8MaxLength = true;
                }
        	}
        }
    }
    /**
     * Runs the two-argument constructor first and then keeps the fax mode. If that mode reports
     * fax, isOrgSizeOK skips every size check.
     */
    public AttributeSetCheck(AttributeSet jobmodeSet,String kind,FaxScanMode mode) {
        this(jobmodeSet, kind);
        this.faxMode = mode;
    }

    /**
     * Returns false at the first bound broken and prints which axis failed. Bounds are inclusive,
     * so a width equal to a minimum or maximum passes. Handling other than ADF, SADF or PLATEN, or
     * no handling at all, passes unchecked.
     */
    public boolean isOrgSizeOK() {

        if (faxMode != null && faxMode.isFax()) {
            return true;
        }

    	// Checks are made only when the size mode attribute is the very MFP_JOB_SIZE instance,
    	// compared with ==. Any other size mode, or none, returns true.
    	if(jobmodeSet.get(ScanSizeMode.class)==ScanSizeMode.MFP_JOB_SIZE){
    	    if (oHdling != null && ((oHdling.equals(OrgHandling.ADF.getValue()))
    	            ||(oHdling.equals(OrgHandling.SADF.getValue())))){
    			if((sSizeX < xMinDf.intValue()) || (xMaxDf.intValue() < sSizeX)){
    			    System.out.println("DSDK : ADF X length error ! sSizeX = "+sSizeX);
                    return false;
    			}
    			if((sSizeY < yMinDf.intValue()) || (yMaxDf.intValue() < sSizeY)){
    			    System.out.println("DSDK : ADF Y length error ! sSizeY = "+sSizeY);
                    return false;
    	        }
    	    	}
    	    if (oHdling != null && (oHdling.equals(OrgHandling.PLATEN.getValue()))){
    			if((sSizeX < xMinPlaten.intValue()) || (xMaxPlaten.intValue() < sSizeX)){
    			    System.out.println("DSDK : PLATEN X length error ! sSizeX = "+sSizeX);
                    return false;
    			}
    			if((sSizeY < yMinPlaten.intValue()) || (yMaxPlaten.intValue() < sSizeY)){
    			    System.out.println("DSDK : PLATEN Y length error ! sSizeY = "+sSizeY);
                    return false;
    	        }
    	    	}
    		}
    	return true;
    }

    /**
     * For the two machine series, the resolution ceiling drops to resoMax8bitA4 in two cases. The
     * first is an 8-bit depth with an area over arerA4. The second is a size mode of
     * MFP_JOB_ORGSIZE. The change is written into resoMax itself. Either axis outside resoMin*10
     * to resoMax*10 fails the check.
     */
    public boolean isResolutionOK() {
        int machineModel = MachineDef.getMachineModel();
        // the upper 16 bits of the model code select the machine series
        if (((machineModel & 0xFFFF0000) == 0x000A0000) || ((machineModel & 0xFFFF0000) == 0x000B0000)){
            bit8MaxArer = arerA4;
            // Both parts are required, so a large area with a non-8-bit depth keeps the machine's
            // own maximum.
            if (sSizeX * sSizeY > bit8MaxArer && isDepth8bit){
                resoMax = resoMax8bitA4;
            }
            if (jobmodeSet.get(ScanSizeMode.class) == ScanSizeMode.MFP_JOB_ORGSIZE){
                resoMax = resoMax8bitA4;
            }
        }

        // Only the MFP_JOB_DPI mode, compared by identity, is range-checked. Any other mode
        // returns true without looking at resoX or resoY.
        if (jobmodeSet.get(ScanResoMode.class) == ScanResoMode.MFP_JOB_DPI) {
            // The bounds are inclusive. With resoMax at 4000, a resoX of 40000 passes and 40001
            // fails.
            if ((resoX < resoMin.intValue()*10)
                    || (resoMax.intValue()*10 < resoX)) {
                System.out.println("DSDK : X reso error !");
                return false;
            }
            if ((resoY < resoMin.intValue()*10)
                    || (resoMax.intValue()*10 < resoY)) {
                System.out.println("DSDK : Y reso error !");
                return false;
            }

        }

        return true;
    }
}
