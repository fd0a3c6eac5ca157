package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.function.attribute.JobModeElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * This attribute class specifies as follows:<br>
 * <br>
 * -Specify the linear coordinates of the two diagonal corners of a
 * rectangular area of an original to be scanned.
 *
 * <p>TYPE: Job Attribute Element
 */
public class ScanTrim implements ScanJobAttribute, ScanRequestAttribute, JobModeElement {

    /**
     * Below given MIN value cannot be specified for the trim area. The specified
     * value will be replaced by this value.
     */
    public static final int TRIM_MIN = 0;

    /**
     * Above given MAX value cannot be specified for the trim area. The specified
     * value will be replaced by this value.
     */
    public static final int TRIM_MAX = 65535;

    /**
     * Specified value(if any) of USE section of jobmode0 of jobmode file.
     */
    protected boolean use = false;

    /**
     * Specified value(if any) of XW1 section of jobmode0 of jobmode file.
     */
    protected int xw1 = 0;

    /**
     * Specified value(if any) of XW2 section of jobmode0 of jobmode file.
     */
    protected int xw2 = 0;

    /**
     * Specified value(if any) of YW1 section of jobmode0 of jobmode file.
     */
    protected int yw1 = 0;

    /**
     * Specified value(if any) of YW2 section of jobmode0 of jobmode file.
     */
    protected int yw2 = 0;

    /**
     * Constructs a new <code>ScanTrim</code> that has default trim value.
     *
     * @param use use this value at timing of executing scanning.
     */
    public ScanTrim(boolean use) {
        // The default area is all zeros; the coordinates are stored as given and only clamped when
        // written, so a later setter can still change them.
        this(TRIM_MIN, TRIM_MIN, TRIM_MIN, TRIM_MIN, use);
    }

    /**
     * Constructs a new <code>ScanTrim</code> that has given trim value.
     *
     * @param clipX1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipX2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     * @param clipY1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipY2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     */
    public ScanTrim(int clipX1, int clipX2, int clipY1, int clipY2) {
        // Giving explicit coordinates turns trimming on, so put writes the four coordinate lines.
        this(clipX1, clipX2, clipY1, clipY2, true);
    }

    /**
     * Constructs a new <code>ScanTrim</code> that has given trim value.
     *
     * @param clipX1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipX2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     * @param clipY1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipY2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     * @param use    use this value at timing of executing scanning.
     */
    public ScanTrim(int clipX1, int clipX2, int clipY1, int clipY2, boolean use) {
        // No range or order check happens here: x1 may exceed x2 and values may lie outside
        // TRIM_MIN..TRIM_MAX until put clamps them.
        xw1 = clipX1;
        xw2 = clipX2;
        yw1 = clipY1;
        yw2 = clipY2;
        this.use = use;
    }

    /**
     * Sets whether clipping is used.
     *
     * @param use the use value
     */
    public void setUse(boolean use) {
        this.use = use;
    }

    /**
     * Gets whether clipping is used.
     *
     * @return use the use
     */
    public boolean isUse() {
        return use;
    }

    /**
     * Sets clipping information.
     *
     * @param clipX1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipX2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     * @param clipY1 sets the linear coordinates (x1, y1) of the first corner of a
     *               clipped area of an original.
     * @param clipY2 sets the linear coordinates (x2, y2) of (the second corner
     *               diagonal to the first corner of) a clipped area of an original.
     */
    public void setTrim(int clipX1, int clipX2, int clipY1, int clipY2) {
        // The four values are replaced together; none is clamped or checked against the others
        // here.
        xw1 = clipX1;
        xw2 = clipX2;
        yw1 = clipY1;
        yw2 = clipY2;
    }

    /**
     * Sets clipping X1 information.
     *
     * @param clipX1 sets the linear coordinates X1 of the first corner of a clipped
     *               area of an original.
     */
    public void setTrimXw1(int clipX1) {
        xw1 = clipX1;
    }

    /**
     * Gets clipping X1 information.
     *
     * @return the linear coordinates X1 of the first corner of a clipped area
     *         of an original.
     */
    public int getTrimXw1() {
        return xw1;
    }

    /**
     * Sets clipping X2 information.
     *
     * @param clipX2 sets the linear coordinates X2 of (the second corner diagonal
     *               to the first corner of) a clipped area of an original.
     */
    public void setTrimXw2(int clipX2) {
        xw2 = clipX2;
    }

    /**
     * Gets clipping X2 information.
     *
     * @return the linear coordinates X2 of (the second corner diagonal to the
     *         first corner of) a clipped area of an original.
     */
    public int getTrimXw2() {
        return xw2;
    }

    /**
     * Sets clipping Y1 information.
     *
     * @param clipY1 sets the linear coordinates Y1 of the first corner of a clipped
     *               area of an original.
     */
    public void setTrimYw1(int clipY1) {
        yw1 = clipY1;
    }

    /**
     * Gets clipping Y1 information.
     *
     * @return the linear coordinates Y1 of the first corner of a clipped area
     *         of an original.
     */
    public int getTrimYw1() {
        return yw1;
    }

    /**
     * Sets clipping Y2 information.
     *
     * @param clipY2 sets the linear coordinates Y2 of (the second corner diagonal
     *               to the first corner of) a clipped area of an original.
     */
    public void setTrimYw2(int clipY2) {
        yw2 = clipY2;
    }

    /**
     * Gets clipping Y2 information.
     *
     * @return the linear coordinates Y2 of (the second corner diagonal to the
     *         first corner of) a clipped area of an original.
     */
    public int getTrimYw2() {
        return yw2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getCategory() {
        // ScanTrimBackside overrides this, so the front and back side settings count as separate
        // categories.
        return ScanTrim.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "scan-trim";
    }

    /**
     * Writes the front side trim settings to the job-mode file; the coordinates
     * are only written when trimming is used.
     */
    @Override
    public void put(FileWriter writer) throws IOException {
        // The whole block is built in memory first, so a failure before the write leaves nothing
        // partial from this attribute in the file.
        StringBuffer buf = new StringBuffer();

        try {
            // Key and value are separated by a fixed run of spaces; readers of the job-mode file
            // expect exactly this layout.
            final String HEAD = "                  ";
            buf.append("JOBMODE_SCANTRIM0_USE");
            buf.append(HEAD);
            // The on and off tokens come from MachineDef, so the USE line's text depends on the
            // machine definition rather than on a literal here.
            String use_str = this.use ? MachineDef.getValue("SET") : MachineDef.getValue("RESET");
            buf.append(use_str + "\n");

            // With trimming off only the USE line is written, so stale coordinates held in the
            // fields never reach the file.
            if (this.use) {
                buf.append("JOBMODE_SCANTRIM0_XW1");
                buf.append(HEAD);
                // Each coordinate is clamped on output only, for example -5 is written as 0 and
                // 70000 as 65535; the field itself keeps the raw value.
                buf.append(validateValue(this.xw1) + "\n");

                buf.append("JOBMODE_SCANTRIM0_XW2");
                buf.append(HEAD);
                buf.append(validateValue(this.xw2) + "\n");

                buf.append("JOBMODE_SCANTRIM0_YW1");
                buf.append(HEAD);
                buf.append(validateValue(this.yw1) + "\n");

                buf.append("JOBMODE_SCANTRIM0_YW2");
                buf.append(HEAD);
                buf.append(validateValue(this.yw2) + "\n");
            }

            // A single write per attribute; the writer is neither flushed nor closed here, which
            // is left to the caller.
            writer.write(buf.toString());

        } catch (IOException e) {
            // The failure is logged and then rethrown unchanged, so the caller still sees the
            // original IOException.
            System.out.println("ScanTrim : Writing job-mode data failed.");
            throw e;
        }
    }

    @Override
    public void create() {
        // Do nothing.
    }

    /**
     * Clamps to the inclusive range TRIM_MIN..TRIM_MAX; values inside it are returned untouched.
     */
    private int validateValue(int val) {
        if (val < TRIM_MIN) {
            return TRIM_MIN;
        } else if (val > TRIM_MAX) {
            return TRIM_MAX;
        }
        return val;
    }

}
