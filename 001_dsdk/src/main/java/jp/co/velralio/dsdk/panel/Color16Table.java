package jp.co.velralio.dsdk.panel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.Session;

/**
 * <p>
 * This class has a mapping between 16-color information and the 24-bit colors <br>
 * predefined for 16-color display and keep them in the table<br>
 * </p>
 *
 */
public class Color16Table extends ColorTableBase {

    private ArrayList colorTable = new ArrayList();
    private Object[] sortedArray = null;

    private String fileName = "color16table";

    /**
     * <p>
     * Default constructor. <br>
     * </p>
     */
    public Color16Table() {
        initialize();
    }

    /**
     * <p>
     * Initialize mapping table.<br>
     * </p>
     *
     */
    private void initialize() {
        FileInputStream fis = null;

        try {
            Properties p = new Properties();

            String fullPath = new StringBuffer().append(Session.getApliLoc()).append("sdk").
                    append(Home.FILE_SEPARATOR).append("common").append(Home.FILE_SEPARATOR).
                    append("color").append(Home.FILE_SEPARATOR).append(fileName).toString();

            // The file path is the application location followed by sdk/common/color/color16table.
            fis = new FileInputStream(fullPath);
            p.load(fis);

            // Keys from color16_0 to color16_15 must all exist. A missing key reaches getColor as
            // null, and a bad number throws an unchecked exception that the IOException handler
            // does not catch.
            for (int i = 0; i < 16; i++) {
                Color color = getColor(p.getProperty(new StringBuffer("color16_").append(i).toString()));
                colorTable.add(i, color);
            }

            sortedArray = getSortedArray(colorTable);

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                System.out.println(ex.toString());
            }
        }
    }

    /**
     * <p>
     * Return the 16 color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param rgb RGB data<br>
     * @return 16 color code (0-15th).<br>
     */
    public int getCode(String rgb) {
        // Any text up to the last '#' is dropped and the rest is read as hex, so "#FF0000" and
        // "FF0000" both give the same value.
        int val = Integer.parseInt(rgb.substring(rgb.lastIndexOf("#") + 1), 16);
        return getCode(new Color(val));
    }

    /**
     * <p>
     * Return the 16 color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param red Brightness of Red data(0-255).<br>
     * @param green Brightness of Green data(0-255).<br>
     * @param blue Brightness of Blue data(0-255).<br>
     * @return 16 color code (0-15th).<br>
     */
    public int getCode(int red, int green, int blue) {
        return getCode(new Color(red, green, blue));
    }

    /**
     * <p>
     * Return the 16 color code corrsponding to the indicated Color object. <br>
     * </p>
     *
     * @param col Color object<br>
     * @return 16 color code (0-15th).<br>
     */
    public int getCode(Color col) {
        // An input above the last midpoint maps to the top sorted entry.
        int index = colorTable.indexOf(sortedArray[sortedArray.length - 1]);
        int colorCode = col.getRGB();

        // This walks neighbouring pairs of the table sorted by packed RGB and picks the entry
        // whose midpoint range holds the input. The comparison uses the whole packed int, not a
        // per-channel distance. For example, with neighbours 0x000000 and 0x000080, an input of
        // 0x000030 is at or below the midpoint 0x000040 and maps to the 0x000000 entry.
        for (int i = 1; i < 15; i++) {
            int downColor = ((Color) sortedArray[i - 1]).getRGB();
            int color = ((Color) sortedArray[i]).getRGB();
            int upColor = ((Color) sortedArray[i + 1]).getRGB();

            if (colorCode <= (downColor + color) / 2) {
                index = colorTable.indexOf(sortedArray[i - 1]);
                break;
            } else if (((downColor + color) / 2 < colorCode) && (colorCode <= (color + upColor) / 2)) {
                index = colorTable.indexOf(sortedArray[i]);
                break;
            }
        }
        return index;
    }

    /**
     * <p>
     * Return the ArrayList(16yte) of CollrTable corrsponding to
     * 16 color index in RGB format (0x00RRGGBB).<br>
     * </p>
     *
     * @return ArrayList corrsponding to all 16 color codes.<br>
     */
    public ArrayList getTable() {
        return colorTable;
    }
}
