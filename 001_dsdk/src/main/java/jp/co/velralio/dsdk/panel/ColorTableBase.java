package jp.co.velralio.dsdk.panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public abstract class ColorTableBase implements ColorTable {

    /**
     * <p>
     * Return the ArrayList of CollrTable <br>
     * </p>
     *
     * @return ArrayList corrsponding to each color.
     */
    public abstract ArrayList getTable();

    /**
     * <p>
     * Return the color of CollrTable parsed from "red,green,blue" data <br>
     * </p>
     *
     * @return Color corrsponding to the indicated RGB data.<br>
     */
    protected Color getColor(String rgb) {
        // The input must be "r,g,b" with at least three parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
        String[] strs = PanelUtil.separate(rgb, ",");
        return new Color(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]), Integer.parseInt(strs[2]));
    }

    /**
     * <p>
     * Return array of sorted color table <br>
     * </p>
     *
     * @param colorTable current color table<br>
     * @return array of sorted color table
     */
    protected Object[] getSortedArray(ArrayList colorTable) {
        // The sort works on a copied array, so the list order stays the same and indexOf in
        // getCode still returns the original table position.
        Object[] array = colorTable.toArray();
        Arrays.sort(array, new ColorComparator());
        return array;
    }

    /**
     * <p>
     * Return the color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param rgb RGB data<br>
     * @return This code is depend on number of colors we used, Example, Color16 Table return 16 color code.<br>
     */
    public abstract int getCode(String rgb);

    /**
     * <p>
     * Return the color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param red Brightness of Red data(0-255).<br>
     * @param green Brightness of Green data(0-255).<br>
     * @param blue Brightness of Blue data(0-255).<br>
     * @return This code is depend on number of colors we used, Example, Color16 Table return 16 color code.<br>
     */
    public abstract int getCode(int red, int green, int blue);

    /**
     * <p>
     * Return the color code corrsponding to the indicated Color object. <br>
     * </p>
     *
     * @param col Color object<br>
     * @return This code is depend on number of colors we used, Example, Color16 Table return 16 color code.<br>
     */
    public abstract int getCode(Color col);

    /**
     * <p>
     * Color Comparator (compare RGB values).<br>
     * </p>
     */
    class ColorComparator implements Comparator {
        /**
         * <p>
         * Compare RGB values.<br>
         * </p>
         *
         * @return Result of comparing RGB values.<br>
         * @param o1
         *            Color object<br>
         * @param o2
         *            Color object<br>
         * @exception IllegalArgumentException
         */
        public int compare(Object o1, Object o2) {
            // Arrays.sort passes the IllegalArgumentException through to the caller if the table
            // holds anything other than Color.
            if (!(o1 instanceof Color)) {
                throw new IllegalArgumentException("Only Instance of Color Class.");
            }
            if (!(o2 instanceof Color)) {
                throw new IllegalArgumentException("Only Instance of Color Class.");
            }
            Color col1 = (Color) o1;
            Color col2 = (Color) o2;
            // The subtraction cannot overflow when both values share the same alpha byte, because
            // the difference of the lower 24 bits stays within the int range.
            return col1.getRGB() - col2.getRGB();
        }
    }
}
