/*
 * Lists the sixteen palette colors as IntEnum constants whose int codes 0 to 15 come from COLOR_
 * fields of the same name in the nested Const class, found by reflection as each constant is
 * built. VALUES is frozen from the cached class object after all constants exist, and it backs
 * family and the private valueOf lookups. getColor maps a constant to its RGB value by using the
 * code as an index into the 16-entry table that Color16Table reads from its properties file.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * <p>
 * The colors corresponding to 16color.<br> 
 * </p>
 *
 */
public final class ColorDef extends IntEnum {
    public static final ColorDef WHITE = new ColorDef("WHITE");
    public static final ColorDef YELLOW = new ColorDef("YELLOW");
    public static final ColorDef PINK = new ColorDef("PINK");
    public static final ColorDef RED = new ColorDef("RED");
    public static final ColorDef GRAY1 = new ColorDef("GRAY1");
    public static final ColorDef GRAY2 = new ColorDef("GRAY2");
    public static final ColorDef CYAN1 = new ColorDef("CYAN1");
    public static final ColorDef BLUE3 = new ColorDef("BLUE3");
    public static final ColorDef CYAN2 = new ColorDef("CYAN2");
    public static final ColorDef GREEN1 = new ColorDef("GREEN1");
    public static final ColorDef DARK_GRAY1 = new ColorDef("DARK_GRAY1");
    public static final ColorDef DARK_GRAY2 = new ColorDef("DARK_GRAY2");
    public static final ColorDef GREEN2 = new ColorDef("GREEN2");
    public static final ColorDef BLUE2 = new ColorDef("BLUE2");
    public static final ColorDef BLUE1 = new ColorDef("BLUE1");
    public static final ColorDef BLACK = new ColorDef("BLACK");

    private ColorDef(String name) {
        // The code doubles as a position in the sixteen-color table, so changing a Const value
        // changes which color getColor returns; BLACK reads COLOR_BLACK, 0xF, which is index 15.
        super(name, Const.getConst("COLOR_"+name));
    }

    static private ColorDef valueOf(String name) {
        return (ColorDef) IntEnum.getValueOf(name, VALUES);
    }

    static private ColorDef valueOf(int code) {
        return (ColorDef) IntEnum.getValueOf(code, VALUES);
    }

    public final List family() {
        return VALUES;
    }

    /**
     * <p>
     * Get the color object<br>
     * </p>
     *
     * @return  Returns color object.<br>
     */
    Color getColor(){
        // Each call builds a new Color16Table, which reads the file again. RED has code 3 and so
        // gets entry 3, parsed from property color16_3. If the file could not be read, the table
        // stays empty and get throws IndexOutOfBoundsException.
        return (Color)new Color16Table().getTable().get(getValue());
    }

    /**
     * This sits after the sixteen constants because static initialization runs top to bottom, and
     * freezing sooner would miss them.
     */
    protected static final List VALUES = IntEnum.freezeEnum(ColorDef.colorDefClass==null ? (colorDefClass=loadClass("jp.co.velralio.dsdk.panel.ColorDef")) : ColorDef.colorDefClass);
    private static final long serialVersionUID = -5802579366611515396L;

    static Class loadClass(String clsname) {
        try {
            return Class.forName(clsname);
        } catch (ClassNotFoundException cex) {
            throw new java.lang.NoClassDefFoundError(cex.getMessage());
        }
    }

    /**
     * These fields have no initializers, so the classes cached during the earlier static
     * initialization are kept rather than reset to null.
     */
    static Class colorDefClass;
    static Class colorDefConstClass;

    private static final class Const implements Serializable {
        private static final int COLOR_WHITE = 0x00;
        private static final int COLOR_YELLOW = 0x01;
        private static final int COLOR_PINK = 0x02;
        private static final int COLOR_RED = 0x03;
        private static final int COLOR_GRAY1 = 0x04;
        private static final int COLOR_GRAY2 = 0x05;
        private static final int COLOR_CYAN1 = 0x06;
        private static final int COLOR_BLUE3 = 0x07;
        private static final int COLOR_CYAN2 = 0x08;
        private static final int COLOR_GREEN1 = 0x09;
        private static final int COLOR_DARK_GRAY1 = 0xA;
        private static final int COLOR_DARK_GRAY2 = 0xB;
        private static final int COLOR_GREEN2 = 0xC;
        private static final int COLOR_BLUE2 = 0xD;
        private static final int COLOR_BLUE1 = 0xE;
        private static final int COLOR_BLACK = 0xF;

        private static int getConst(String name) {
        	try {
        		Field fd = (colorDefConstClass==null ? (colorDefConstClass=loadClass("jp.co.velralio.dsdk.panel.ColorDef$Const")) : colorDefConstClass).getDeclaredField(name);
	            return fd.getInt(null);
        	} catch(Throwable t) {
        		t.printStackTrace();
        		throw new Causable.RuntimeException(t);
        	}
        }
    }
}
