package jp.co.velralio.dsdk.panel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.Session;

/**
 * <p>
 * This class has a mapping between 256-color information and the 24-bit colors <br>
 * predefined for 256-color display and keep them in the table<br>
 * </p>
 *
 */
public class Color256Table extends ColorTableBase {

    private ArrayList colorTable = new ArrayList();
    private Object[] sortedArray = null;
    private String fileName = "color256table";
    /**
     * Returned codes are shifted up by 16, so the first table entry maps to 16.
     */
    private int colorIDSlider = 16;

    /**
     * <p>
     * Default constructor. <br>
     * </p>
     */
    public Color256Table() {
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
            fis = new FileInputStream(fullPath);
            p.load(fis);

            // the value is only parsed, not used
            Integer.parseInt(p.getProperty("SLIDE_ID_NUM"));
            // Keys from color256_0 to color256_255 must all exist.
            for (int i = 0; i < 256; i++) {
                Color color = getColor(p.getProperty(new StringBuffer("color256_").append(i).toString()));
                colorTable.add(i, color);
            }

            sortedArray = getSortedArray(colorTable);

        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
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
     * Return the 256 color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param rgb RGB data<br>
     * @return 256 color code.<br>
     */
    public int getCode(String rgb) {
        int val = Integer.parseInt(rgb.substring(rgb.lastIndexOf("#") + 1), 16);
        return getCode(new Color(val));
    }

    /**
     * <p>
     * Return 256 color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param red Brightness of Red data(0-255).<br>
     * @param green Brightness of Green data(0-255).<br>
     * @param blue Brightness of Blue data(0-255).<br>
     * @return 256color code.<br>
     */
    public int getCode(int red, int green, int blue) {
        return getCode(new Color(red, green, blue));
    }

    /**
     * <p>
     * Return 256 color code corrsponding to the indicated Color object. <br>
     * </p>
     *
     * @param col Color object<br>
     * @return 256 color code .<br>
     */
    public int getCode(Color col) {
        // An input above the last midpoint maps to the top sorted entry.
        int index = colorTable.indexOf(sortedArray[sortedArray.length - 1]);
        int colorCode = col.getRGB();

        // This uses the same midpoint search as the 16-color table over sorted neighbours.
        for (int i = 1; i < 255; i++) {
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
        // For example, the table entry at index 5 is returned as code 21.
        return index + colorIDSlider;
    }

    /**
     * <p>
     * Return the ArrayList(256byte) of CollrTable corrsponding to
     * 256 color index in RGB format (0x00RRGGBB).<br>
     * </p>
     *
     * @return ArrayList corrsponding to all 256 color codes.<br>
     */
    public ArrayList getTable() {
        return colorTable;
    }
}
