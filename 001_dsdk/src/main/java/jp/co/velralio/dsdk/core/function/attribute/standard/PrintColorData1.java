/*
 * Defines a fixed set of color attribute instances for scan jobs and requests, each carrying the
 * string that MachineDef returns for its key at class initialization. It follows a hand-written
 * enumeration pattern. Every instance takes the next ordinal from a static counter as the
 * constants are built, and a table in the same order lets readResolve map a deserialized copy back
 * to its canonical instance. All instances share one category class and one attribute name, and
 * toString and getValue both return the stored string.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * PrintColorData1 class.
 */
public class PrintColorData1 implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
    /**
     * Built first, so it takes ordinal 0; the constants below count up to COL_INVALID at 35, 36
     * instances in all.
     */
    public static final PrintColorData1 COL_FC = new PrintColorData1(MachineDef.getValue("COL_FC"));
    public static final PrintColorData1 COL_ACS_BLACK = new PrintColorData1(MachineDef.getValue("COL_ACS_BLACK"));
    public static final PrintColorData1 COL_BLACK = new PrintColorData1(MachineDef.getValue("COL_BLACK"));
    public static final PrintColorData1 COL_RED = new PrintColorData1(MachineDef.getValue("COL_RED"));
    public static final PrintColorData1 COL_GREEN = new PrintColorData1(MachineDef.getValue("COL_GREEN"));
    public static final PrintColorData1 COL_BLUE = new PrintColorData1(MachineDef.getValue("COL_BLUE"));
    public static final PrintColorData1 COL_YELLOW = new PrintColorData1(MachineDef.getValue("COL_YELLOW"));
    public static final PrintColorData1 COL_CYAN = new PrintColorData1(MachineDef.getValue("COL_CYAN"));
    public static final PrintColorData1 COL_MAGENTA = new PrintColorData1(MachineDef.getValue("COL_MAGENTA"));
    public static final PrintColorData1 COL_L_GREEN = new PrintColorData1(MachineDef.getValue("COL_L_GREEN"));
    public static final PrintColorData1 COL_ORANGE = new PrintColorData1(MachineDef.getValue("COL_ORANGE"));
    public static final PrintColorData1 COL_CO_BLUE = new PrintColorData1(MachineDef.getValue("COL_CO_BLUE"));
    public static final PrintColorData1 COL_BEIGE = new PrintColorData1(MachineDef.getValue("COL_BEIGE"));
    public static final PrintColorData1 COL_PINK = new PrintColorData1(MachineDef.getValue("COL_PINK"));
    public static final PrintColorData1 COL_PURPLE = new PrintColorData1(MachineDef.getValue("COL_PURPLE"));
    public static final PrintColorData1 COL_WHITE = new PrintColorData1(MachineDef.getValue("COL_WHITE"));
    public static final PrintColorData1 COL_M_BLUE = new PrintColorData1(MachineDef.getValue("COL_M_BLUE"));
    public static final PrintColorData1 COL_ACS_RGB = new PrintColorData1(MachineDef.getValue("COL_ACS_RGB"));
    public static final PrintColorData1 COL_ACS_MONO = new PrintColorData1(MachineDef.getValue("COL_ACS_MONO"));
    /**
     * The fifteen registered entries are distinct instances with ordinals 19 through 33, each
     * looked up under its own key.
     */
    public static final PrintColorData1 COL_REGISTERED_1 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_1"));
    public static final PrintColorData1 COL_REGISTERED_2 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_2"));
    public static final PrintColorData1 COL_REGISTERED_3 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_3"));
    public static final PrintColorData1 COL_REGISTERED_4 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_4"));
    public static final PrintColorData1 COL_REGISTERED_5 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_5"));
    public static final PrintColorData1 COL_REGISTERED_6 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_6"));
    public static final PrintColorData1 COL_REGISTERED_7 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_7"));
    public static final PrintColorData1 COL_REGISTERED_8 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_8"));
    public static final PrintColorData1 COL_REGISTERED_9 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_9"));
    public static final PrintColorData1 COL_REGISTERED_10 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_10"));
    public static final PrintColorData1 COL_REGISTERED_11 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_11"));
    public static final PrintColorData1 COL_REGISTERED_12 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_12"));
    public static final PrintColorData1 COL_REGISTERED_13 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_13"));
    public static final PrintColorData1 COL_REGISTERED_14 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_14"));
    public static final PrintColorData1 COL_REGISTERED_15 = new PrintColorData1(MachineDef.getValue("COL_REGISTERED_15"));
    public static final PrintColorData1 COL_CHROMA = new PrintColorData1(MachineDef.getValue("COL_CHROMA"));
    public static final PrintColorData1 COL_INVALID = new PrintColorData1(MachineDef.getValue("COL_INVALID"));

    /**
     * Not final and not transient, so it is written when serialized, but readResolve discards the
     * read copy, so a deserialized value never reaches callers.
     */
    private String value;

    /**
     * Position i must hold the constant with ordinal i, so new constants go here in the same order
     * as their declarations. The table sits below them because static initializers run in textual
     * order and an earlier placement would capture nulls.
     */
    private static final PrintColorData1[] myEnumValueTable =
            {
                    COL_FC,
                    COL_ACS_BLACK,
                    COL_BLACK,
                    COL_RED,
                    COL_GREEN,
                    COL_BLUE,
                    COL_YELLOW,
                    COL_CYAN,
                    COL_MAGENTA,
                    COL_L_GREEN,
                    COL_ORANGE,
                    COL_CO_BLUE,
                    COL_BEIGE,
                    COL_PINK,
                    COL_PURPLE,
                    COL_WHITE,
                    COL_M_BLUE,
                    COL_ACS_RGB,
                    COL_ACS_MONO,
                    COL_REGISTERED_1,
                    COL_REGISTERED_2,
                    COL_REGISTERED_3,
                    COL_REGISTERED_4,
                    COL_REGISTERED_5,
                    COL_REGISTERED_6,
                    COL_REGISTERED_7,
                    COL_REGISTERED_8,
                    COL_REGISTERED_9,
                    COL_REGISTERED_10,
                    COL_REGISTERED_11,
                    COL_REGISTERED_12,
                    COL_REGISTERED_13,
                    COL_REGISTERED_14,
                    COL_REGISTERED_15,
                    COL_CHROMA,
                    COL_INVALID
            };

    /**
     * Its initializer runs only after all constants exist; they counted up from the default 0, so
     * resetting it here does not alter their ordinals.
     */
    private static int nextOrdinal = 0;
    /**
     * Assigned in construction order and serialized with the object; deserialization restores it
     * from the stream without running this initializer.
     */
    private final int ordinal = nextOrdinal++;

    /**
     * Constructor.
     * @param str the id value
     */
    private PrintColorData1(String str) {
        // This class sets no default before the constructor, so the field holds exactly what the
        // constant's MachineDef lookup returned.
        this.value = str;
    }

    /**
     * Returns this category classes.
     * @return this category classes
     */
    public Class getCategory() {
        // Every color reports this one class, so they all belong to the same attribute category.
        return PrintColorData1.class;
    }

    /**
     * Gets attribute name of this category.
     * @return the attribute name of this category
     */
    public String getName() {
        // The name is shared by all instances; only the value tells them apart.
        return "JOBMODE_PRINTCOLOR_DATA1";
    }

    /**
     * read resolve.
     * @return Object.
     * @throws ObjectStreamException
     */
    public Object readResolve() throws ObjectStreamException {
        // Indexes the table with the ordinal from the stream, so == comparisons against the
        // constants keep working after deserialization. An ordinal outside 0 to 35 throws
        // ArrayIndexOutOfBoundsException.
        return myEnumValueTable[ordinal];
    }

    /**
     * get string value.
     * @return string value
     */
    public String toString() {
        // Returns the same reference as getValue.
        return value;
    }

    /**
     * get value.
     * @return value
     */
    public Object getValue() {
        // Declared as Object, though it always holds the String given to the constructor.
        return value;
    }
}
