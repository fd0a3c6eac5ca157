/*
 * Int-valued enumeration of languages. Each constant is named by a code string and gets the int
 * stored in the matching LANG_ field of the nested Const class. The constructor builds the field
 * name by prefixing the code with LANG_ and reads that field reflectively, so each new constant
 * needs a Const field; a missing field makes class initialization fail. Once all constants exist,
 * the static block builds VALUES with freezeEnum, and family and the private valueOf lookups work
 * over that list.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

public final class Language extends IntEnum {

    public static Language auto = new Language("auto");
    public static Language ja = new Language("ja");
    public static Language eu = new Language("eu");
    public static Language en = new Language("en");
    public static Language fr = new Language("fr");
    public static Language de = new Language("de");
    public static Language it = new Language("it");
    public static Language es = new Language("es");
    public static Language nl = new Language("nl");
    public static Language no = new Language("no");
    public static Language da = new Language("da");
    public static Language sv = new Language("sv");
    public static Language pl = new Language("pl");
    public static Language pt = new Language("pt");
    public static Language hu = new Language("hu");
    public static Language cs = new Language("cs");
    public static Language fi = new Language("fi");
    public static Language zhCN = new Language("zhCN");
    public static Language zhTW = new Language("zhTW");
    public static Language th = new Language("th");
    public static Language ru = new Language("ru");
    public static Language iw = new Language("iw");
    public static Language ar = new Language("ar");
    public static Language el = new Language("el");
    public static Language ko = new Language("ko");
    public static Language ca = new Language("ca");
    public static Language tr = new Language("tr");
    public static Language other = new Language("other");
    /**
     * Assigned only in the static block below, after every constant above has been created.
     */
    protected static final List VALUES;
    private static final long serialVersionUID = 150356763998777457L;
    static Class languageClass;

    private Language(String s) {
        // Example: "zhCN" becomes the field name LANG_zhCN, which reads 17, and "other" reads 99.
        super(s, Const.getConst((new StringBuffer("LANG_")).append(s).toString()));
    }

    private static Language valueOf(String s) {
        return (Language) getValueOf(s, VALUES);
    }

    private static Language valueOf(int i) {
        return (Language) getValueOf(i, VALUES);
    }

    public final List family() {
        return VALUES;
    }

    static {
    	// Static initializers run in textual order, so every constant is already constructed when
    	// freezeEnum builds VALUES. The class object is cached in languageClass.
    	Class languageType;
    	if (languageClass == null){
    		languageClass = classForName("jp.co.velralio.dsdk.panel.Language");
    		languageType = languageClass;
    	} else{
    		languageType = languageClass;
    	}
        VALUES = freezeEnum(languageType);
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, which needs no declaration, so
     * static initialization code can call it.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Holds the ints that getConst reads by field name: 0 to 26 in declaration order, then 99 for
     * other.
     */
    private static final class Const implements Serializable {

        private static final int LANG_auto = 0;
        private static final int LANG_ja = 1;
        private static final int LANG_eu = 2;
        private static final int LANG_en = 3;
        private static final int LANG_fr = 4;
        private static final int LANG_de = 5;
        private static final int LANG_it = 6;
        private static final int LANG_es = 7;
        private static final int LANG_nl = 8;
        private static final int LANG_no = 9;
        private static final int LANG_da = 10;
        private static final int LANG_sv = 11;
        private static final int LANG_pl = 12;
        private static final int LANG_pt = 13;
        private static final int LANG_hu = 14;
        private static final int LANG_cs = 15;
        private static final int LANG_fi = 16;
        private static final int LANG_zhCN = 17;
        private static final int LANG_zhTW = 18;
        private static final int LANG_th = 19;
        private static final int LANG_ru = 20;
        private static final int LANG_iw = 21;
        private static final int LANG_ar = 22;
        private static final int LANG_el = 23;
        private static final int LANG_ko = 24;
        private static final int LANG_ca = 25;
        private static final int LANG_tr = 26;
        private static final int LANG_other = 99;
		/**
		 * Caches the Const class object after the first getConst call.
		 */
		static Class constClass;

        // Looks up the LANG_* constant of this class by field name.
        private static int getConst(String s) {
            try {
            	Class constType;
            	if (constClass == null){
            		constClass = Language.classForName("jp.co.velralio.dsdk.panel.Language$Const");
            		constType = constClass;
            	} else{
            		constType = constClass;
            	}
                // getInt(null) reads the static field. Any failure, such as a missing field, is
                // printed and rethrown wrapped in Causable.RuntimeException. Because this runs
                // from Language's constructors, that aborts Language's class initialization.
                int i = constType.getDeclaredField(s).getInt(null);
                return i;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new Causable.RuntimeException(throwable);
            }
        }

    }

}
