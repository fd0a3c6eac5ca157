/*
 * Defines a fixed set of paper sizes, each pairing a size code read from MachineDef with X and Y
 * lengths in units of 0.1 mm. The constructor is private, so the static constants are the only
 * instances. Each constant takes the next value of a shared counter as its ordinal, and a table
 * lists the constants in the same order. When a serialized instance is read back, readResolve uses
 * that ordinal to return the matching constant. Identity comparison therefore still works, since
 * the class keeps Object's equals. getCategory and loadClass lazily load and cache this class's
 * own Class object.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
* <ul>
* Class <i>MediaSize</i> represents a media size (the size of paper):
* a size code name together with its X and Y dimensions in 0.1 mm.
* </ul>
*/
public final class MediaSize implements Serializable {
    /**
     * Constants get ordinals 0, 1, 2 and so on in the order they are declared here, starting from
     * the counter's default of zero. A constant added, removed or moved must change
     * myEnumValueTable the same way, or readResolve returns the wrong size. For sizes without the
     * T suffix, X holds the longer side: CODE_A4 is 2970 x 2100, that is 297 mm by 210 mm.
     */
    public static final MediaSize CODE_NO_PAPER = new MediaSize(MachineDef.getValue("CODE_NO_PAPER"), 2970, 4200);
    /**
     * CODE_NO_PAPER and this constant carry the same 2970 x 4200 as CODE_A3T, so X and Y alone do
     * not tell these three apart; compare the constants themselves or their code names.
     */
    public static final MediaSize CODE_NO_SIZE = new MediaSize(MachineDef.getValue("CODE_NO_SIZE"), 2970, 4200); // 不定
    public static final MediaSize CODE_A0 = new MediaSize(MachineDef.getValue("CODE_A0"), 11890, 8410);
    public static final MediaSize CODE_A1 = new MediaSize(MachineDef.getValue("CODE_A1"), 8410, 5940);
    public static final MediaSize CODE_A2 = new MediaSize(MachineDef.getValue("CODE_A2"), 5940, 4200);
    public static final MediaSize CODE_A3 = new MediaSize(MachineDef.getValue("CODE_A3"), 4200, 2970);
    public static final MediaSize CODE_A4 = new MediaSize(MachineDef.getValue("CODE_A4"), 2970, 2100);
    public static final MediaSize CODE_A5 = new MediaSize(MachineDef.getValue("CODE_A5"), 2100, 1480);
    public static final MediaSize CODE_A6 = new MediaSize(MachineDef.getValue("CODE_A6"), 1480, 1050);
    public static final MediaSize CODE_A7 = new MediaSize(MachineDef.getValue("CODE_A7"), 1050, 740);
    public static final MediaSize CODE_B0 = new MediaSize(MachineDef.getValue("CODE_B0"), 14560, 10300);
    public static final MediaSize CODE_B1 = new MediaSize(MachineDef.getValue("CODE_B1"), 10300, 7280);
    public static final MediaSize CODE_B2 = new MediaSize(MachineDef.getValue("CODE_B2"), 7280, 5150);
    public static final MediaSize CODE_B3 = new MediaSize(MachineDef.getValue("CODE_B3"), 5150, 3640);
    public static final MediaSize CODE_B4 = new MediaSize(MachineDef.getValue("CODE_B4"), 3640, 2570);
    public static final MediaSize CODE_B5 = new MediaSize(MachineDef.getValue("CODE_B5"), 2570, 1820);
    public static final MediaSize CODE_B6 = new MediaSize(MachineDef.getValue("CODE_B6"), 1820, 1280);
    public static final MediaSize CODE_B7 = new MediaSize(MachineDef.getValue("CODE_B7"), 1280, 910);
    public static final MediaSize CODE_MAIL = new MediaSize(MachineDef.getValue("CODE_MAIL"), 1480, 1000);
    public static final MediaSize CODE_WMAIL = new MediaSize(MachineDef.getValue("CODE_WMAIL"), 2000, 1480);
    /**
     * These lengths come from inches at 25.4 mm each: 17 x 25.4 = 431.8 mm is stored as 4318, and
     * 11 x 25.4 = 279.4 mm is stored as 2794.
     */
    public static final MediaSize CODE_11x17 = new MediaSize(MachineDef.getValue("CODE_11x17"), 4318, 2794);
    public static final MediaSize CODE_8Hx14 = new MediaSize(MachineDef.getValue("CODE_8Hx14"), 3556, 2159);
    public static final MediaSize CODE_8Hx13 = new MediaSize(MachineDef.getValue("CODE_8Hx13"), 3302, 2159);
    public static final MediaSize CODE_8Hx11 = new MediaSize(MachineDef.getValue("CODE_8Hx11"), 2794, 2159);
    public static final MediaSize CODE_8Qx13 = new MediaSize(MachineDef.getValue("CODE_8Qx13"), 3302, 2096);
    public static final MediaSize CODE_8x13 = new MediaSize(MachineDef.getValue("CODE_8x13"), 3302, 2032);
    public static final MediaSize CODE_8x10H = new MediaSize(MachineDef.getValue("CODE_8x10H"), 2667, 2032);
    public static final MediaSize CODE_8x10 = new MediaSize(MachineDef.getValue("CODE_8x10"), 2540, 2032);
    public static final MediaSize CODE_5Hx8H = new MediaSize(MachineDef.getValue("CODE_5Hx8H"), 2159, 1397);
    public static final MediaSize CODE_7Qx10H = new MediaSize(MachineDef.getValue("CODE_7Qx10H"), 2667, 1842);
    /**
     * Each T constant repeats the size of the constant without the suffix with X and Y swapped, so
     * CODE_A0 is 11890 x 8410 and CODE_A0T is 8410 x 11890.
     */
    public static final MediaSize CODE_A0T = new MediaSize(MachineDef.getValue("CODE_A0T"), 8410, 11890);
    public static final MediaSize CODE_A1T = new MediaSize(MachineDef.getValue("CODE_A1T"), 5940, 8410);
    public static final MediaSize CODE_A2T = new MediaSize(MachineDef.getValue("CODE_A2T"), 4200, 5940);
    public static final MediaSize CODE_A3T = new MediaSize(MachineDef.getValue("CODE_A3T"), 2970, 4200);
    public static final MediaSize CODE_A4T = new MediaSize(MachineDef.getValue("CODE_A4T"), 2100, 2970);
    public static final MediaSize CODE_A5T = new MediaSize(MachineDef.getValue("CODE_A5T"), 1480, 2100);
    public static final MediaSize CODE_A6T = new MediaSize(MachineDef.getValue("CODE_A6T"), 1050, 1480);
    public static final MediaSize CODE_A7T = new MediaSize(MachineDef.getValue("CODE_A7T"), 740, 1050);
    public static final MediaSize CODE_B0T = new MediaSize(MachineDef.getValue("CODE_B0T"), 10300, 14560);
    public static final MediaSize CODE_B1T = new MediaSize(MachineDef.getValue("CODE_B1T"), 7280, 10300);
    public static final MediaSize CODE_B2T = new MediaSize(MachineDef.getValue("CODE_B2T"), 5150, 7280);
    public static final MediaSize CODE_B3T = new MediaSize(MachineDef.getValue("CODE_B3T"), 3640, 5150);
    public static final MediaSize CODE_B4T = new MediaSize(MachineDef.getValue("CODE_B4T"), 2570, 3640);
    public static final MediaSize CODE_B5T = new MediaSize(MachineDef.getValue("CODE_B5T"), 1820, 2570);
    public static final MediaSize CODE_B6T = new MediaSize(MachineDef.getValue("CODE_B6T"), 1280, 1820);
    public static final MediaSize CODE_B7T = new MediaSize(MachineDef.getValue("CODE_B7T"), 910, 1280);
    public static final MediaSize CODE_MAILT = new MediaSize(MachineDef.getValue("CODE_MAILT"), 1000, 1480);
    public static final MediaSize CODE_WMAILT = new MediaSize(MachineDef.getValue("CODE_WMAILT"), 1480, 2000);
    public static final MediaSize CODE_11x17T = new MediaSize(MachineDef.getValue("CODE_11x17T"), 2794, 4318);
    public static final MediaSize CODE_8Hx14T = new MediaSize(MachineDef.getValue("CODE_8Hx14T"), 2159, 3556);
    public static final MediaSize CODE_8Hx13T = new MediaSize(MachineDef.getValue("CODE_8Hx13T"), 2159, 3302);
    public static final MediaSize CODE_8Hx11T = new MediaSize(MachineDef.getValue("CODE_8Hx11T"), 2159, 2794);
    public static final MediaSize CODE_8Qx13T = new MediaSize(MachineDef.getValue("CODE_8Qx13T"), 2096, 3302);
    public static final MediaSize CODE_8x13T = new MediaSize(MachineDef.getValue("CODE_8x13T"), 2032, 3302);
    public static final MediaSize CODE_8x10HT = new MediaSize(MachineDef.getValue("CODE_8x10HT"), 2032, 2667);
    public static final MediaSize CODE_8x10T = new MediaSize(MachineDef.getValue("CODE_8x10T"), 2032, 2540);
    public static final MediaSize CODE_5Hx8HT = new MediaSize(MachineDef.getValue("CODE_5Hx8HT"), 1397, 2159);
    public static final MediaSize CODE_7Qx10HT = new MediaSize(MachineDef.getValue("CODE_7Qx10HT"), 1842, 2667);
    /** The media size ID */
    private String code = MachineDef.getValue("CODE_NO_SIZE");
    /** The media size（0.1mm） */
    private int x = 2970;
    /**
     * The initial values of code, x and y are always replaced by the constructor's arguments. On
     * deserialization these initializers do not run and the fields are filled from the stream.
     */
    private int y = 4200;
    /** The media size（ordinal 配列） */
    private static final MediaSize[] myEnumValueTable =  {CODE_NO_PAPER, CODE_NO_SIZE, CODE_A0, CODE_A1, 
            CODE_A2, CODE_A3, CODE_A4, CODE_A5, CODE_A6, CODE_A7, CODE_B0, CODE_B1, CODE_B2, CODE_B3, CODE_B4, 
            CODE_B5, CODE_B6, CODE_B7, CODE_MAIL, CODE_WMAIL, CODE_11x17, CODE_8Hx14, CODE_8Hx13, CODE_8Hx11, 
            CODE_8Qx13, CODE_8x13, CODE_8x10H, CODE_8x10, CODE_5Hx8H, CODE_7Qx10H, CODE_A0T, CODE_A1T, CODE_A2T, 
            CODE_A3T, CODE_A4T, CODE_A5T, CODE_A6T, CODE_A7T, CODE_B0T, CODE_B1T, CODE_B2T, CODE_B3T, CODE_B4T, 
            CODE_B5T, CODE_B6T, CODE_B7T, CODE_MAILT, CODE_WMAILT, CODE_11x17T, CODE_8Hx14T, CODE_8Hx13T, 
            CODE_8Hx11T, CODE_8Qx13T, CODE_8x13T, CODE_8x10HT, CODE_8x10T, CODE_5Hx8HT, CODE_7Qx10HT, };
    /** The media size（ordinal） */
    private static int nextOrdinal = 0;
    /**
     * Assigned as each constant is built, before the constructor body runs, and serialized with
     * the object, so a deserialized copy keeps the index of the constant it was written from. The
     * counter's own initializer to 0 runs only after all constants and the table exist, because
     * static initializers run in textual order.
     */
    private final int ordinal = nextOrdinal++;

    /**
     * The MediaSize constructor
     * @param code The media size ID
     * @param x The media size（0.1mm）
     * @param y The media size（0.1mm）
     */
    private MediaSize(String code, int x, int y) {
        this.code = code;
        this.x = x;
        this.y = y;
    }

    /**
     * The Code name.
     * @return The Code name.
     */
    public String getCodeName() {
        return code;
    }

    public Class getCategory() {
        // The first call loads this class by name and stores it in mediaSizeClass; later calls
        // return the stored object without another lookup.
        return (Class) (mediaSizeClass == null
                ? mediaSizeClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.MediaSize")
                : mediaSizeClass);
    }

    /**
     * The logical media size X-axis
     * @return The media size X-axis
     */
    public int getX() {
        return x;
    }

    /**
     * The logical media size Y-axis
     * @return The media size Y-axis
     */
    public int getY() {
        return y;
    }

    /**
     * The readResolve
     * @return The readResolve
     * @throws ObjectStreamException The object stream exception
     */
    public Object readResolve() throws ObjectStreamException {
        // Replaces a freshly deserialized copy with the shared constant at its ordinal. For
        // example, ordinal 6 yields CODE_A4 (CODE_NO_PAPER 0, CODE_NO_SIZE 1, CODE_A0 2 through
        // CODE_A4 6). An ordinal outside 0 to 57 throws ArrayIndexOutOfBoundsException.
        return myEnumValueTable[this.ordinal];
    }

    /**
     * The String.
     * @return The String.
     */
    public String toString() {
        // Builds the code name, a full-width colon, then X, " x ", Y and the unit, so CODE_A4
        // gives its code followed by ：2970 x 2100 [0.1mm].
        StringBuffer sb = new StringBuffer();
        sb.append(code);
        sb.append("：");
        sb.append(x);
        sb.append(" x ");
        sb.append(y);
        sb.append(" [0.1mm]");
        return sb.toString();
    }

    /**
     * Class cache for getCategory, shared by all instances; it starts null and is set on the first
     * call.
     */
    static Class mediaSizeClass;

    /**
     * Loads a class by name
     * @param s The class name
     * @return The loaded class
     */
    static Class loadClass(String s) {
        try {
            // A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, keeping
            // only its message, so callers of getCategory need no catch clause.
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(
                    classnotfoundexception.getMessage());
        }
    }

}
