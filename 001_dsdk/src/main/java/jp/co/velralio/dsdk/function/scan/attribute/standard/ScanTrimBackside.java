package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * This attribute class specifies as follows:<br>
 * <br>
 * -Specify the linear coordinates of the two diagonal corners of a rectangular
 * area of an original to be scanned (back side).
 *
 * <p>TYPE: Job Attribute Element
 */
public class ScanTrimBackside extends ScanTrim {

    /**
     * Constructs a new <code>ScanTrimBackside</code> that has default trim value.
     *
     * @param use use this value at timing of executing scanning.
     */
    public ScanTrimBackside(boolean use) {
        // Same all-zero default as the front side, held in the inherited fields.
        super(ScanTrim.TRIM_MIN, ScanTrim.TRIM_MIN, ScanTrim.TRIM_MIN, ScanTrim.TRIM_MIN, use);
    }

    /**
     * Constructs a new <code>ScanTrimBackside</code> that has given trim value.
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
    public ScanTrimBackside(int clipX1, int clipX2, int clipY1, int clipY2) {
        // Explicit coordinates turn trimming on, as on the front side.
        super(clipX1, clipX2, clipY1, clipY2, true);
    }

    /**
     * Constructs a new <code>ScanTrimBackside</code> that has given trim value.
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
    public ScanTrimBackside(int clipX1, int clipX2, int clipY1, int clipY2, boolean use) {
        super(clipX1, clipX2, clipY1, clipY2, use);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getCategory() {
        // A category of its own, so a back side trim is kept apart from a front side ScanTrim.
        return ScanTrimBackside.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "scan-trim-backside";
    }

    /**
     * Writes the back side trim settings to the job-mode file; the coordinates
     * are only written when trimming is used.
     */
    @Override
    public void put(FileWriter writer) throws IOException {
        // Same layout as ScanTrim.put, but under the TRIM1 keys; the TRIM0 keys must not appear
        // here or the front side values would be overwritten.
        StringBuffer buf = new StringBuffer();

        try {
            final String HEAD = "                  ";
            buf.append("JOBMODE_SCANTRIM1_USE");
            buf.append(HEAD);
            String use_str = this.use ? MachineDef.getValue("SET") : MachineDef.getValue("RESET");
            buf.append(use_str + "\n");

            // Only the USE line is written while trimming is off.
            if (this.use) {
                buf.append("JOBMODE_SCANTRIM1_XW1");
                buf.append(HEAD);
                // Each value is clamped into 0..65535 when written, leaving the stored field
                // unchanged.
                buf.append(validateValue(this.xw1) + "\n");

                buf.append("JOBMODE_SCANTRIM1_XW2");
                buf.append(HEAD);
                buf.append(validateValue(this.xw2) + "\n");

                buf.append("JOBMODE_SCANTRIM1_YW1");
                buf.append(HEAD);
                buf.append(validateValue(this.yw1) + "\n");

                buf.append("JOBMODE_SCANTRIM1_YW2");
                buf.append(HEAD);
                buf.append(validateValue(this.yw2) + "\n");
            }
            writer.write(buf.toString());

        } catch (IOException e) {
            // Logged and rethrown so the caller still gets the failure.
            System.out.println("ScanTrimBackside : Writing job-mode data failed.");
            throw e;
        }
    }

    /**
     * A private copy of the clamp is needed because the parent's version is private and cannot be
     * called from this subclass.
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
