package jp.co.velralio.dsdk.function.print.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.function.JobModeFileSet;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.JobModeElement;
import jp.co.velralio.dsdk.core.function.attribute.PrintConflictElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.print.Doc;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttributeSet;

/**
 * SyncMode which defines the sync mode for printing.
 */
public class SyncMode implements PrintRequestAttribute,
                                 PrintJobAttribute,
                                 JobModeElement,
                                 PrintConflictElement {

    /*
     * True if this function can be used, i.e. the machine definition
     * has a non-empty value for MFP_JOB_ORGSYNC.
     */
    final static boolean isSupported =
                             (MachineDef.getValue("MFP_JOB_ORGSYNC") == null ||
                             "".equals(MachineDef.getValue("MFP_JOB_ORGSYNC")))
                             ?false:true;

    /** MediaTray class */
    protected MediaTray tray;

    /** Number of sheets to be loaded when plotting */
    protected int xw;

    /**
     * Constructs a new SyncMode with the specified number of sheets to
     * be loaded and the default tray when plotting.
     * 
     * @param     xw        Number of sheets.
     * @param     tray      Default tray.
     */
    public SyncMode(int xw, MediaTray tray) {
        this.xw = xw;
        this.tray = tray;
    }

    static Class syncModeClass;

    /**
     * Returns this attribute's printing model semantics for comparison.
     *
     * @return    The category object type.
     */
    public Class getCategory() {
        return (syncModeClass == null) ?
               (syncModeClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.SyncMode")) :
               syncModeClass;
    }

    /**
     * Returns string "sync-mode" as the SyncMode object's name.
     *
     * @return    The print attribute name.
     */
    public String getName() {
        return "sync-mode";
    }

    /**
     * Writes job-mode data of sync-mode to a job-mode file.
     *
     * @param     writer    Job-mode file writer.
     * @return    Void.
     */
    public void put(FileWriter writer) throws IOException {

        // When the machine definition lacks MFP_JOB_ORGSYNC, nothing is written, so the job-mode
        // file has no plot-tray lines at all.
        if(!isSupported)return;

        // Falls back to tray 1 when the tray cannot be converted
        jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray coreTray =
                jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.convert(tray);
        if(coreTray == null) {
            // A null tray or one with no core equivalent ends up as tray 1, so the tray line
            // always has a value.
            coreTray = jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_1;
        }
        StringBuffer sb = new StringBuffer();
        // Each key and its value are separated by this fixed run of spaces, one entry per line
        // ending in a newline.
        String pre_space = "                  ";
        try {
            // JOBMODE_PLOTTRAY_MODE
            sb.append("JOBMODE_PLOTTRAY_MODE");
            sb.append(pre_space);
            // A missing machine-definition value is appended as the text "null".
            sb.append(MachineDef.getValue("MFP_JOB_APS"));
            sb.append("\n");
            // JOBMODE_PLOTTRAY_TRAY
            sb.append("JOBMODE_PLOTTRAY_TRAY");
            sb.append(pre_space);
            sb.append(coreTray.getValue());
            sb.append("\n");
            // JOBMODE_PLOTTRAY_SIZE
            sb.append("JOBMODE_PLOTTRAY_SIZE");
            sb.append(pre_space);
            sb.append(MachineDef.getValue("CODE_FREEmm"));
            sb.append("\n");
            // JOBMODE_PLOTTRAY_XW
            sb.append("JOBMODE_PLOTTRAY_XW");
            sb.append(pre_space);
            // The sheet count is written as given, with no range check here.
            sb.append(xw);
            sb.append("\n");
            // JOBMODE_PLOTTRAY_YW
            sb.append("JOBMODE_PLOTTRAY_YW");
            sb.append(pre_space);
            // The YW entry is always written as -1.
            sb.append(-1);
            sb.append("\n");

            // Everything is built first and written in a single call, so an earlier failure cannot
            // leave part of the block in the file.
            writer.write(sb.toString());
        }
        catch(IOException e) {
            System.out.println("SyncMode : Writing job-mode data failed.");
            // The failure is logged and then rethrown, so the caller still sees the IOException.
            throw e;
        }
    }

    /**
     * Does nothing.
     *
     * @return    Void.
     */
    public void create() {
        // nothing
    }

    /**
     * Adjusts printAttributeSet for execution of sync-mode printing by removing
     * any MediaTray attribute.
     *
     * @return    Void.
     */
    public void adjustPrintAttributeSet(Doc doc, PrintRequestAttributeSet prs) {

        // Without sync-mode support the attribute set is left unchanged, so a MediaTray request
        // still applies.
        if(!isSupported)return;

        // Any MediaTray request is dropped, because the tray is chosen by this attribute's
        // job-mode data instead. A tray is kept under its category, Media.
        if(prs.get(Media.class) instanceof MediaTray) {
            prs.remove(Media.class);
        }
    }

    /**
     * Does nothing.
     * 
     * @return    Void.
     */
    public void adjustJobModeSet(AttributeSet as) {
        // nothing
    }

    /**
     * Does nothing.
     *
     * @return    Void.
     */
    public void adjustJobModeFile(JobModeFileSet jobmodefileset) {
        // nothing
    }

    static Class mediaTrayClass;

    /**
     * Loads a class.
     *
     * @param     name      Class name.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
