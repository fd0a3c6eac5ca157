package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import jp.co.velralio.dsdk.core.function.attribute.FaxScanJobModeElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSize;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides;

/**
 * Sets the information for Fax scan.
 *
 */

public class FaxScanMode implements FaxScanJobModeElement, ScanRequestAttribute, ScanJobAttribute {

    /**
     * The flavor must be ScanDocFlavor.OUTPUT_FILES.TIFF, or valid() throws.
     */
    private ScanDocFlavor flavor;
    private ScanRequestAttributeSet reqSet;

    private ScanResolution reso;
    private ScanMediaSize mSize;
    private MediaSizeName media;

    /**
     * Keyed by the entries of key[]; put() walks key[] up to hm.size(), so every map entry needs a
     * matching key[] slot.
     */
    HashMap hm;
    String key[];

    String resoX;
    String resoY;
    String area0XW;
    String area0YW;
    String area1XW;
    String area1YW;


    /**
     * Separator written between a key and its value on each job-mode line.
     */
    private final String SPACE = "                      ";


    boolean duplex  = false;
    boolean invert  = false;
    boolean dpxRot  = false;
    boolean rot90   = false;




    /**
     * Constructor
     * @param flavor
     * @param reqSet
     */
    public FaxScanMode(ScanDocFlavor flavor, ScanRequestAttributeSet reqSet) {
        this.flavor = flavor;
        this.reqSet = reqSet;

        hm = new HashMap();
        key = new String[1];

        // set key
        key[0]  = "JOBMODE_BWCOMPPRIORITY_PRIORITY";



        // With a null reqSet, mSize, media and reso stay null and isFax() returns false.
        if (this.reqSet != null) {

            mSize = (ScanMediaSize)this.reqSet.get(ScanMediaSize.class);
            // media stays null here, which makes isFax() return false.
            if (mSize != null) {    //ScanMediaSize may not be set.
                media = mSize.getMediaSizeName();
            }

            reso =  (ScanResolution)this.reqSet.get(ScanResolution.class);
        }
    }


    /**
     * Returns the original size(mm) of the written size value.
     * @param inputStr The name of a value.
     * @return original The size of the original.
     */
    private float getOrgSize(String inputStr) {
        float original = 0.0f;

        // A missing definition gives 0.0, which valid() rejects as an invalid size.
        String orgStr = MachineDef.getValue(inputStr);

        if (orgStr != null) {
            original = (new Float(orgStr)).floatValue();
        }

        return original;
    }



    /**
     * Judge the application is for fax or not.
     * If user sets {MediaSizeName}_FAX, true is returned.
     * @return true if the scan is for fax.
     */
    public boolean isFax() {

        // Checked first so that valid() can use reqSet and reso without null checks once this
        // returns true.
        if (reqSet == null) {
            System.out.println("Not for fax. ScanRequestAttributeSet is null.");
            return false;

        } else if (reso == null) {
            System.out.println("Not for fax. ScanResolution is null.");
            return false;
        }

        // Only the six *_FAX media size names count as fax; plain A4 or Letter returns false.
        if (media != MediaSizeName.ISO_A4_FAX    && media != MediaSizeName.ISO_A3_FAX    && media != MediaSizeName.ISO_B4_FAX
         && media != MediaSizeName.NA_LETTER_FAX && media != MediaSizeName.NA_LEGAL_FAX  && media != MediaSizeName.LEDGER_FAX) {
            System.out.println("isFax() false.");
            return false;
        }

        System.out.println("isFax() true.");
        return true;

    }



    /**
     * Validate scan functions for fax.
     * Validating ScanSides, and update ScanResolution accroding to the set original direction.
     * @return True or false.
     * @throws ScanException
     */
    public boolean valid() throws ScanException {

        //Judgment of scan job for fax
        if (!isFax()) {
            System.out.println("Not for fax.");
            return false;
        }

        // sides may be null; a null never equals any constant it is compared with below.
        ScanSides sides    =  (ScanSides)reqSet.get(ScanSides.class);

        float x = 0.0f;
        float y = 0.0f;

        //Is ScanDocFlavor.OUTPUT_FILES.TIFF set?
        if (ScanDocFlavor.OUTPUT_FILES.TIFF.equals(flavor)) {

        } else {
            // Any flavor other than TIFF is rejected here. A null flavor makes flavor.getName()
            // throw NullPointerException instead.
            throw new ScanException ("ScanDocFlavor for FAX is invalid. " + flavor.getName());
        }


        //Is ScanSides proper?  Not support 1-SIDE-COMP, 1-SIDE-N, 2-SIDE-N(Comp)
        if ("SEF".equals(mSize.getOriginalDirection()) && 
             (sides == ScanSides.LEFT_FEED_ONE_SIDED 
             || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR 
             || sides == ScanSides.RIGHT_FEED_ONE_SIDED 
             || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD)) {

            // mSize is non-null here, because isFax() only passes when media, taken from mSize, is
            // set.
            throw new ScanException ("Attribute for FAX is invalid. " + sides);
        }





        // True only for A4/Letter LEF, where the new ScanMediaSize is built with the extra "T"
        // argument.
        boolean newY = false;

        if ((media == MediaSizeName.ISO_A4_FAX || media == MediaSizeName.NA_LETTER_FAX)
                && (mSize.getOriginalDirection().equals("SEF") || mSize.getOriginalDirection().equals("LEF"))) {


            //A4SEF
            if (mSize.getOriginalDirection().equals("SEF")) {
                x = getOrgSize("FAX_A4_X_MM");
                y = getOrgSize("FAX_A4_Y_MM");

                if (sides == ScanSides.LEFT_FEED_ONE_SIDED    || sides == ScanSides.RIGHT_FEED_ONE_SIDED
                 || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
                    //These sides use the A3 width as y
                    y = getOrgSize("FAX_A3_X_MM");
                }

                // For SEF with these sides, a 400 cross-feed resolution becomes 400x401, so the
                // feed resolution changes.
                if (reso.getCrossFeedResolution(100) == 400) {
                     //Update reso. 400 -> 401
                    if (sides == ScanSides.LEFT_FEED_ONE_SIDED || sides == ScanSides.RIGHT_FEED_ONE_SIDED
                        || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {


                        // The old entry is removed first so that the set holds one ScanResolution.
                        reqSet.remove(ScanResolution.class);
                        reqSet.add(new ScanResolution(400, 401, 100));

                    }
                } 



            } else {    //A4LEF

                //yを書き換える
                x = getOrgSize("FAX_A4_X_MM");
                // LEF uses the A3 width as y whatever the sides, so newY is always set on this
                // path.
                y = getOrgSize("FAX_A3_X_MM");


                //Set true
                newY = true;

                //Update reso. 400 -> 401
                if (reso.getCrossFeedResolution(100) == 400) { 
                    reqSet.remove(ScanResolution.class);
                    // For LEF the axes are swapped compared with SEF: 401 cross-feed and 400 feed.
                    reqSet.add(new ScanResolution(401, 400, 100));
                }


            }



        } else if (media == MediaSizeName.ISO_B4_FAX) {
            //B4SEF


            if (sides == ScanSides.LEFT_FEED_ONE_SIDED || sides == ScanSides.RIGHT_FEED_ONE_SIDED 
             || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
                //Invalid reqSet. 1-SIDE-COMP, 1-SIDE-N, 2-SIDE-N(Comp), Set 2-SIDE-COMP
                System.out.println("Scan for fax(B4). Invalid ScanSides.");
            }

            // For B4, A3, Legal and Ledger, unsupported sides are only logged; the scan still goes
            // ahead.
            x = getOrgSize("FAX_B4_X_MM");
            y = getOrgSize("FAX_B4_Y_MM");

        } else if (media == MediaSizeName.ISO_A3_FAX) {
            //A3SEF


            if (sides == ScanSides.LEFT_FEED_ONE_SIDED || sides == ScanSides.RIGHT_FEED_ONE_SIDED
                || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
                //Invalid reqSet. 1-SIDE-COMP, 1-SIDE-N, 2-SIDE-N(Comp), Set 2-SIDE-COMP
                System.out.println("Scan for fax(A3). Invalid ScanSides.");
            }


            x = getOrgSize("FAX_A3_X_MM");
            y = getOrgSize("FAX_A3_Y_MM");


        } else if (media == MediaSizeName.NA_LEGAL_FAX) {
            //LEGALSEF


            if (sides == ScanSides.LEFT_FEED_ONE_SIDED || sides == ScanSides.RIGHT_FEED_ONE_SIDED
              || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
                //Invalid reqSet. 1-SIDE-COMP, 1-SIDE-N, 2-SIDE-N(Comp), Set 2-SIDE-COMP
                System.out.println("Scan for fax(Legal). Invalid ScanSides.");
            }


            // Legal reuses the A4 width, and Ledger below reuses the A3 width, each with its own
            // length.
            x = getOrgSize("FAX_A4_X_MM");
            y = getOrgSize("FAX_LEGAL_Y_MM");


        } else if (media == MediaSizeName.LEDGER_FAX) {
            //DLTSEF


            if (sides == ScanSides.LEFT_FEED_ONE_SIDED || sides == ScanSides.RIGHT_FEED_ONE_SIDED
               || sides == ScanSides.LEFT_FEED_TWO_SIDED_LR || sides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
                //Invalid reqSet. 1-SIDE-COMP, 1-SIDE-N, 2-SIDE-N(Comp), Set 2-SIDE-COMP
                System.out.println("Scan for fax(DLT). Invalid ScanSides.");
            }


            x = getOrgSize("FAX_A3_X_MM");
            y = getOrgSize("FAX_DLT_Y_MM");


        } else {
            System.out.println("Not for fax.");
            return false;
        }


        System.out.println("FaxScanMode x=" + x + "y=" + y);

        //Judge if size is 0.0.
        if (x == 0.0f || y == 0.0f) {
            System.out.println("Scan size(mm) is invalid(0).");
            return false;

        } else {

            //Replace reqSet. MediaSizeName
            reqSet.remove(ScanMediaSize.class);

            // The ScanMediaSize is removed before either add, so a failed add leaves reqSet with
            // no media size.
            if (newY) {
                try {
                    // MediaSize units of 1000 take x and y as millimetres; for example, 210 mm
                    // with 1000 gives 210000 micrometres.
                    reqSet.add(new ScanMediaSize(new MediaSize(x, y, 1000), "T"));
                } catch (ScanAttributeException e) {
                    e.printStackTrace();
                    // The ScanAttributeException is turned into a ScanException so callers handle
                    // a single exception type.
                    throw new ScanException("Creating ScanMediaSize class is failed.");
                }

            } else {
                try {
                    reqSet.add(new ScanMediaSize(new MediaSize(x, y, 1000)));
                } catch (ScanAttributeException e) {
                    e.printStackTrace();
                    throw new ScanException("Creating ScanMediaSize class is failed.");
                }
            }

        }



        return true;
    }




    /**
     * Create a hash map for writing job-mode data.
     *
     */
    public void create() {

        // put values to hashmap
        hm.put(key[0],  "SDK_BW_CMP_PRI_SIZE_OFF");


    }


    /**
     * Write the string data to the file.
     * @param f FileWriter which is opened.
     * @exception IOException
     */
    public void put(FileWriter f) throws IOException {
        String data = new String();

        try {
            // Loops over hm.size() entries, so create() must have run first or nothing is written;
            // each line is key, SPACE, value, newline.
            for (int i = 0; i < hm.size(); i++) {
                // Throws ArrayIndexOutOfBoundsException if hm ever holds more entries than key[]
                // has slots.
                f.write(key[i] + SPACE + (String)hm.get(key[i]) + "\n");
            }


        } catch (IOException e) {
            System.out.println("FaxScanMode : Writing job-mode data failed.");
            // The exception is rethrown after logging so the caller can abandon the job-mode file.
            throw e;
        }

    }


    /**
     * Gets the FaxScanMode attribute category.
     * @return The FaxScanMode attribute category.
     */
    public Class getCategory() {
        // The category is this class itself, so a request set holds at most one FaxScanMode.
        return (FaxScanMode.class);
    }


    /**
     * Gets the FaxScanMode attribute category name.
     * @return The FaxScanMode attribute category name.
     */
    public String getName() {
        return ("FaxScanMode");
    }

}
