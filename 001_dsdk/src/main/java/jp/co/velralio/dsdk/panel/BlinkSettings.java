package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * <p>
 * It can set the scroll settings and flash settings of Content that are displayed on the screen.<br>
 * </p>
 *
 */
public class BlinkSettings implements Serializable{

    private Mode mode = null;

    /**
     * <p>
     * The Constructor that specifies parameter.<br>
     * </p>
     *
     * @param mode Blink settings
     */
    public BlinkSettings(Mode mode) {
        this.mode = mode;
    }

    /**
     * <p>
     * The Constructor that specifies no parameters.<br>
     * The mode is set to Mode.STEADY.<br>
     * </p>
     */
    public BlinkSettings() {
        // A settings object created without arguments always starts in STEADY mode.
        this.mode = Mode.STEADY;
    }

    /**
     * <p>
     * Set the scroll settings and flash settings of Content that are displayed on the screen.<br>
     * </p>
     *
     * @param mode Blink settings
     */
    public void setMode(Mode mode){
        // Passing null does not leave STEADY in place: the assignment below overwrites it with
        // null, and only getMode turns that back into STEADY.
        if (mode == null) {
            this.mode = Mode.STEADY;
        }
        this.mode = mode;
    }

    /**
     * <p>
     * Return scroll settings and flash settings of Content that are displayed on the screen.<br>
     * </p>
     */
    public Mode getMode(){
        // The field can hold null after setMode(null) or the one-argument constructor, so callers
        // never get null back from here.
        if (this.mode == null)
            return Mode.STEADY;

        return this.mode;
    }

    static Class loadClass(String clsname) {
        try {
            return Class.forName(clsname);
        } catch (ClassNotFoundException cex) {
            throw new java.lang.NoClassDefFoundError(cex.getMessage());
        }
    }

    static Class blinkSettingsModeConstClass;

    //-------------------------------------------------------------------
    //  The nested class used for each value
    //-------------------------------------------------------------------

    /**
     * <p>
     * A set of scroll settings and flash settings of Content that is displayed on the screen.<br>
     * </p>
     */
    public static final class Mode extends IntEnum {
        public static final Mode STEADY = new Mode("STEADY");
        public static final Mode FLASH = new Mode("FLASH");
        public static final Mode SCROLL = new Mode("SCROLL");
        public static final Mode SCROLL_FLASH = new Mode("SCROLL_FLASH");


        static private Mode valueOf(String name) {
            return (Mode) IntEnum.getValueOf(name, VALUES);
        }

        static private Mode valueOf(int code) {
            return (Mode) IntEnum.getValueOf(code, VALUES);
        }

       public final List family() {
            return VALUES;
        }

        private Mode(String name) {
            // Each mode's code comes from the Const field "BLK_" plus its name, so a new mode
            // needs a matching field or initialization fails.
            super(name, Const.getConst("BLK_"+name));
        }

        /**
         * The list is frozen from the Mode class object itself, and
         * this only works if it stays below the mode constants.
         */
        protected static final List VALUES = IntEnum.freezeEnum(Mode.class);
        private static final long serialVersionUID = -5802579366611515396L;

       private static final class Const implements Serializable {
            /**
             * The codes run from 0 to 3 in declaration order.
             */
            private static final int BLK_STEADY         = 0;
            private static final int BLK_FLASH          = 1;
            private static final int BLK_SCROLL         = 2;
            private static final int BLK_SCROLL_FLASH   = 3;

            private static int getConst(String name) {
            	try {
	                Field fd = (blinkSettingsModeConstClass==null ? (blinkSettingsModeConstClass=BlinkSettings.loadClass("jp.co.velralio.dsdk.panel.BlinkSettings$Mode$Const")) : blinkSettingsModeConstClass).getDeclaredField(name);
	                return fd.getInt(null);
            	} catch(Throwable t) {
            		t.printStackTrace();
            		throw new Causable.RuntimeException(t);
            	}
            }
        }
    }
}
