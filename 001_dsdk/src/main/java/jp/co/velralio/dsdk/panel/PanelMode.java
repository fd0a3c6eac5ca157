package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * Panel Mode Support class
 * <p>
 * This class holds the hardware specifications(panel's information)
 *
 */
public class PanelMode implements Serializable {

	/**
	 * Defaults hold only until the static block runs; if the ColorMode machine value matches none
	 * of the three names, LC_MONO stays in force.
	 */
	private static ColorMode colorMode = ColorMode.LC_MONO;

    /**
     * Area display width
     */
    private static int DispWidth = 640;
    /**
     * Area display height
     */

    private static int DispHeight = 240;
    /**
     * Banner display height
     */

    private static int BannerHeight = 36;
    /**
     * Bit depth
     */

    private static int BitDepth = 0;

    /**
     * Overwritten in the static block; Boolean.valueOf yields false for any value other than
     * "true" in any case, including null.
     */
    private static boolean Buzzer = true;

    private static boolean LED = true;

    /**
     * Never reassigned in this class, so getSoftkeyboard_password always returns true.
     */
    private static boolean softkeyboard_password = true;

    /**
     * Never reassigned in this class, so getWindowOpenmax always returns 20.
     */
    private static int windowOpenmax = 20;

    private static String panelModeString = "HVGA";

    PanelMode() {
	}

	static {
        /*
         * Init Color mode
         */
        if (MachineDef.getValue("ColorMode").equals("LC_MONO")) colorMode = ColorMode.LC_MONO;
        else if (MachineDef.getValue("ColorMode").equals("LC_COLOR")) colorMode = ColorMode.LC_COLOR;
        else if (MachineDef.getValue("ColorMode").equals("DISP_NONE")) colorMode = ColorMode.DISP_NONE;
        /*
         * Init Default Panel Size
         */
        panelModeString = MachineDef.getValue("PanelMode");
        /*
         * Set Display Width & Heignt & BannerHeight
         */
        DispWidth = Integer.parseInt(MachineDef.getValue("DispWidth"));
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric value, which
        // fails class initialization and makes PanelMode unusable.
        DispHeight = Integer.parseInt(MachineDef.getValue("DispHeight"));
        BannerHeight = Integer.parseInt(MachineDef.getValue("BannerHeight"));
        /*
         * Set Buzzer Flag
         */
        Buzzer = Boolean.valueOf(MachineDef.getValue("Buzzer")).booleanValue();
        /*
         * Set LED Flag
         */
        LED = Boolean.valueOf(MachineDef.getValue("LED")).booleanValue();
        // Published as system properties so code outside this class can read the panel size and
        // color mode; these lines must stay after colorMode and panelModeString are assigned.
        System.setProperty("dsdk.panel.panelsize", panelModeString);
        // colorMode is never null here because it starts as LC_MONO and is only replaced by
        // another constant.
        System.setProperty("dsdk.panel.colormode", colorMode.name);
    }


    /**
     * This function gets buzzer settings
     *
     * @return boolean
     * return [true]:buzzer ON, [false]:buzzer OFF
     */

    public static boolean getBuzzer() {
        return Buzzer;
    }

    /**
     * This function gets LED settings
     *
     * @return boolean
     * return [true]:LED ON, [false]:LED OFF
     */
    public static boolean getLED() {
        return LED;
    }

    /**
     * This function gets the soft keyboard password flag
     *
     * @return soft keyboard password flag
     */
    static boolean getSoftkeyboard_password() {
        return softkeyboard_password;
    }

    /**
     * This function gets the display width of panel's information<br>
     *
     * @return Area display width
     */
    public static int getDisplayWidth() {
        return DispWidth;
    }

    /**
     * This function gets the display height of panel's information<br>
     *
     * @return Area display height
     */
    public static int getDisplayHeight() {
        return DispHeight;
    }

    /**
     * This function gets the banner width of panel's information<br>
     *
     * @return Banner width
     */
    public static int getBannerWidth() {
        // The banner spans the full display width, so this returns DispWidth; there is no separate
        // banner width field.
        return DispWidth;
    }

    /**
     * This function gets the banner height of panel's information<br>
     *
     * @return Banner height
     */
    public static int getBannerHeight() {
        return BannerHeight;
    }

    /**
     * This function gets the bit depth of panel's information<br>
     *
     * @return BitDepth
     */
    public static int getBitDepth() {
        // Never set from machine values, so this is always 0.
        return BitDepth;
    }

    /**
     * This function gets the maximum number of open windows
     *
     * @return Maximum number of open windows
     */
    static int getWindowOpenmax() {
        return windowOpenmax;
    }

    /**
     * This function gets current setting ofpanel size
     *
     * @return current setting ofpanel size(String)
     */
    public static String getPanelMode() {
        return panelModeString;
    }

    /**
     * This function returns hardware information of display panel.<br>
     *
     * @return Returns hareware information of display panel.
     * return hardware information
     */

    public static ColorMode getColorMode() {
        return colorMode;
    }

    /**
     * This function gets local language<br>
     *
     * @return local language<br>
     * return:Language
     */
    public static Language getLocalelanguage() {
        // Checks run in order and the first match wins; ja matches on language alone, while eu and
        // en need both language and country.
        Locale locale = SystemParameter.getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Any other English country, such as en_CA, passes neither the UK nor the US test and
        // falls through to Language.other.
        if (language.equalsIgnoreCase(Locale.JAPAN.getLanguage()))        //ja
            return Language.ja;
        else if (language.equalsIgnoreCase(Locale.UK.getLanguage()) &&
                country.equalsIgnoreCase(Locale.UK.getCountry()))
            return Language.eu;
        else if (language.equalsIgnoreCase(Locale.US.getLanguage()) && country.equalsIgnoreCase(Locale.US.getCountry()))
            return Language.en;
        else if (language.equalsIgnoreCase(Locale.FRANCE.getLanguage())) return Language.fr;    //fr
        else if (language.equalsIgnoreCase(Locale.GERMAN.getLanguage()))        //de
            return Language.de;
        else if (language.equalsIgnoreCase(Locale.ITALY.getLanguage())) return Language.it;    //it
        else if (language.equalsIgnoreCase("es")) return Language.es;        //es
        else if (language.equalsIgnoreCase("nl")) return Language.nl;        //nl
        else if (language.equalsIgnoreCase("no")) return Language.no;        //no
        else if (language.equalsIgnoreCase("da")) return Language.da;        //da
        else if (language.equalsIgnoreCase("sv")) return Language.sv;        //sv
        else if (language.equalsIgnoreCase("pl")) return Language.pl;        //pl
        else if (language.equalsIgnoreCase("pt")) return Language.pt;        //pt
        else if (language.equalsIgnoreCase("hu")) return Language.hu;        //hu
        else if (language.equalsIgnoreCase("cs")) return Language.cs;        //cs
        else if (language.equalsIgnoreCase("fi")) return Language.fi;        //fi
        else if (language.equalsIgnoreCase(Locale.CHINA.getLanguage()) && !country.equalsIgnoreCase(Locale.TAIWAN.getCountry())) return Language.zhCN;        //zhCN
        else if (language.equalsIgnoreCase(Locale.TAIWAN.getLanguage())) return Language.zhTW;        //zhTW
        else if (language.equalsIgnoreCase("th")) return Language.th;                //th
        else if (language.equalsIgnoreCase("ru")) return Language.ru;                //ru
        else if (language.equalsIgnoreCase("iw")) return Language.iw;                //iw
        else if (language.equalsIgnoreCase("ar")) return Language.ar;                //ar
        else if (language.equalsIgnoreCase("el")) return Language.el;                //el
        else if (language.equalsIgnoreCase(Locale.KOREA.getLanguage())) return Language.ko;        //ko
        return Language.other;
    }

    /**
     * This function gets the icon register count<br>
     *
     * @return icon register count
     */
    public static int getIconRegistCount() {
        return ImageIcon.getIconRegcount();
    }

    /**
     * Determine if the screen is an active application window.<br>
     *
     * @return Only return true if the window is an application until false<br>
     * return: <FONT COLOR="blue"><B>[true]</B></FONT> : Other than System<br>
     * <FONT COLOR="blue"><B>[false]</B></FONT> : System<br>
     */
    public static boolean getApplicationActive(Window win) {
        // Walks up the parents until a Frame is found; a window with no Frame ancestor counts as a
        // system window.
        if (win == null) return false;
        Container f = win;
        while (!(f instanceof Frame)) {
            f = f.getParent();
            if (f == null) break;
        }
        if (f == null) return false;
        // A nonzero OCS handle on the Frame marks it as an application window.
        if (((Frame) f).getOcsHdl() != 0) return true;
        else return false;
    }

    /**
     * Initializing Class with reflection of desired class name
     *
     * @param name
     * 		name of desired class
     * @return Class
     * 		Returned class initialized with specified name
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error rather than a checked exception, so enum constant
            // setup cannot go on without it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Caches the Class object for ColorMode so that VALUES loads it only once.
     */
    static Class colorModeClass;

    /**
     * This class sets the enumeration of the color mode of LCD<br><br>
     *
     */
    public static final class ColorMode extends IntEnum {

        /**
         * No display device
         */
        public static final ColorMode DISP_NONE = new ColorMode("DISP_NONE");
        //LC_MONO(MonoChrome)
        public static final ColorMode LC_MONO = new ColorMode("LC_MONO");
        //LC_COLOR(Full Color)
        public static final ColorMode LC_COLOR = new ColorMode("LC_COLOR");

        private ColorMode(String s) {
            // The int value is read by reflection from the Const field named "COLOR_" plus the
            // constant name; for "LC_MONO" that is COLOR_LC_MONO = 1.
            super(s, Const.getConst("COLOR_" + s));
        }

        private static ColorMode valueOf(String s) {
            return (ColorMode) getValueOf(s, VALUES);
        }

        private static ColorMode valueOf(int i) {
            return (ColorMode) getValueOf(i, VALUES);
        }

        public final List family() {
            return VALUES;
        }


        /**
         * Const must declare a field for every constant name, otherwise getConst throws and the
         * ColorMode class fails to initialize.
         */
        private static final class Const {
            private static int getConst(String name) {
                try {
                    return (colorModeConstClass == null ?
                            (colorModeConstClass =
                                    loadClass("jp.co.velralio.dsdk.panel.PanelMode$ColorMode$Const")) :
                            colorModeConstClass).getDeclaredField(name).getInt(null);
                } catch (Throwable t) {
                    // Every failure, including a missing field, is rethrown unchecked after being
                    // printed.
                    t.printStackTrace();
                    throw new Causable.RuntimeException(t);
                }
            }

            private static final int COLOR_DISP_NONE = 0;
            private static final int COLOR_LC_MONO = 1;
            private static final int COLOR_LC_COLOR = 2;

        }

        private static final long serialVersionUID = -5802579366611515396L;

        /**
         * freezeEnum collects the constants declared above; VALUES is declared after them so they
         * already exist when it runs.
         */
        protected static final List VALUES =
                freezeEnum((colorModeClass == null ?
                        (colorModeClass = PanelMode.loadClass("jp.co.velralio.dsdk.panel.PanelMode$ColorMode")) :
                        colorModeClass));
    }

    /**
     * Caches the Class object for ColorMode.Const across getConst calls.
     */
    static Class colorModeConstClass;

}
