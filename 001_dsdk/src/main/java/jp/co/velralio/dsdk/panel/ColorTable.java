package jp.co.velralio.dsdk.panel;

import java.util.ArrayList;

/**
 * <p>
 * This interface has a mapping between 24-bit colors <br>
 * and the number of colors when you want to display color in TTP.<br>
 * </p>
 *
 */
public interface ColorTable {

    /**
     * <p>
     * Return RGB color code corrsponding to the indicated RGB data. <br>
     * </p>
     *
     * @param rgb RGB data<br>
     * @return RGB color code.<br>
     */
    public int getCode(String rgb);

    /**
     * <p>
     * Return RGB color code corrsponding to the indicated color data.<br>
     * </p>
     *
     * @param red Brightness of Red data(0-255).<br>
     * @param green Brightness of Green data(0-255).<br>
     * @param blue Brightness of Blue data(0-255).<br>
     * @return RGB color code.<br>
     */
    public int getCode(int red, int green, int blue);

    /**
     * <p>
     * Return RGB color code corrsponding to the indicated Color object.<br>
     * </p>
     *
     * @param col Color object<br>
     * @return RGB color code.<br>
     */
    public int getCode(Color col);

    /**
     * <p>
     * Return CollrTable data. <br>
     * </p>
     *
     * @return ArrayList corrsponding to each color.
     */
    public ArrayList getTable();
}
