/*
 * Fixed set of 36 color values used as scan job and scan request attributes, each wrapping the
 * string MachineDef returns for the key matching the constant's name. The private constructor is
 * used only for these constants. They share one category, so a HashAttributeSet holds at most one
 * color. readResolve maps a deserialized copy back to the matching constant through an
 * ordinal-indexed table.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class ColorData1   implements Attribute, ScanJobAttribute, ScanRequestAttribute,Serializable {
    /**
     * Declaration order fixes each constant's ordinal, starting at 0 for COL_FC. A new color must
     * therefore be added here and at the same position in myEnumValueTable.
     */
    public static final ColorData1 COL_FC = new ColorData1(MachineDef.getValue("COL_FC"));
    public static final ColorData1 COL_ACS_BLACK = new ColorData1(MachineDef.getValue("COL_ACS_BLACK"));
    public static final ColorData1 COL_BLACK = new ColorData1(MachineDef.getValue("COL_BLACK"));
    public static final ColorData1 COL_RED = new ColorData1(MachineDef.getValue("COL_RED"));
    public static final ColorData1 COL_GREEN = new ColorData1(MachineDef.getValue("COL_GREEN"));
    public static final ColorData1 COL_BLUE = new ColorData1(MachineDef.getValue("COL_BLUE"));
    public static final ColorData1 COL_YELLOW = new ColorData1(MachineDef.getValue("COL_YELLOW"));
    public static final ColorData1 COL_CYAN = new ColorData1(MachineDef.getValue("COL_CYAN"));
    public static final ColorData1 COL_MAGENTA = new ColorData1(MachineDef.getValue("COL_MAGENTA"));
    public static final ColorData1 COL_L_GREEN = new ColorData1(MachineDef.getValue("COL_L_GREEN"));
    public static final ColorData1 COL_ORANGE = new ColorData1(MachineDef.getValue("COL_ORANGE"));
    public static final ColorData1 COL_CO_BLUE = new ColorData1(MachineDef.getValue("COL_CO_BLUE"));
    public static final ColorData1 COL_BEIGE = new ColorData1(MachineDef.getValue("COL_BEIGE"));
    public static final ColorData1 COL_PINK = new ColorData1(MachineDef.getValue("COL_PINK"));
    public static final ColorData1 COL_PURPLE = new ColorData1(MachineDef.getValue("COL_PURPLE"));
    public static final ColorData1 COL_WHITE = new ColorData1(MachineDef.getValue("COL_WHITE"));
    public static final ColorData1 COL_M_BLUE = new ColorData1(MachineDef.getValue("COL_M_BLUE"));
    public static final ColorData1 COL_ACS_RGB = new ColorData1(MachineDef.getValue("COL_ACS_RGB"));
    public static final ColorData1 COL_ACS_MONO = new ColorData1(MachineDef.getValue("COL_ACS_MONO"));
    public static final ColorData1 COL_REGISTERED_1 = new ColorData1(MachineDef.getValue("COL_REGISTERED_1"));
    public static final ColorData1 COL_REGISTERED_2 = new ColorData1(MachineDef.getValue("COL_REGISTERED_2"));
    public static final ColorData1 COL_REGISTERED_3 = new ColorData1(MachineDef.getValue("COL_REGISTERED_3"));
    public static final ColorData1 COL_REGISTERED_4 = new ColorData1(MachineDef.getValue("COL_REGISTERED_4"));
    public static final ColorData1 COL_REGISTERED_5 = new ColorData1(MachineDef.getValue("COL_REGISTERED_5"));
    public static final ColorData1 COL_REGISTERED_6 = new ColorData1(MachineDef.getValue("COL_REGISTERED_6"));
    public static final ColorData1 COL_REGISTERED_7 = new ColorData1(MachineDef.getValue("COL_REGISTERED_7"));
    public static final ColorData1 COL_REGISTERED_8 = new ColorData1(MachineDef.getValue("COL_REGISTERED_8"));
    public static final ColorData1 COL_REGISTERED_9 = new ColorData1(MachineDef.getValue("COL_REGISTERED_9"));
    public static final ColorData1 COL_REGISTERED_10 = new ColorData1(MachineDef.getValue("COL_REGISTERED_10"));
    public static final ColorData1 COL_REGISTERED_11 = new ColorData1(MachineDef.getValue("COL_REGISTERED_11"));
    public static final ColorData1 COL_REGISTERED_12 = new ColorData1(MachineDef.getValue("COL_REGISTERED_12"));
    public static final ColorData1 COL_REGISTERED_13 = new ColorData1(MachineDef.getValue("COL_REGISTERED_13"));
    public static final ColorData1 COL_REGISTERED_14 = new ColorData1(MachineDef.getValue("COL_REGISTERED_14"));
    public static final ColorData1 COL_REGISTERED_15 = new ColorData1(MachineDef.getValue("COL_REGISTERED_15"));
    public static final ColorData1 COL_CHROMA = new ColorData1(MachineDef.getValue("COL_CHROMA"));
    public static final ColorData1 COL_INVALID = new ColorData1(MachineDef.getValue("COL_INVALID"));

    /**
     * Must list the constants in exactly their declaration order: COL_RED is declared fourth, gets
     * ordinal 3 and sits at index 3 here. A mismatch would make readResolve return the wrong
     * color, and a missing entry would throw ArrayIndexOutOfBoundsException.
     */
    private static final ColorData1[] myEnumValueTable={COL_FC, COL_ACS_BLACK, COL_BLACK, COL_RED, COL_GREEN, COL_BLUE,
            COL_YELLOW, COL_CYAN, COL_MAGENTA, COL_L_GREEN, COL_ORANGE, COL_CO_BLUE,
            COL_BEIGE, COL_PINK, COL_PURPLE, COL_WHITE, COL_M_BLUE, COL_ACS_RGB,
            COL_ACS_MONO, COL_REGISTERED_1, COL_REGISTERED_2, COL_REGISTERED_3, COL_REGISTERED_4, COL_REGISTERED_5,
            COL_REGISTERED_6, COL_REGISTERED_7, COL_REGISTERED_8, COL_REGISTERED_9, COL_REGISTERED_10, COL_REGISTERED_11,
            COL_REGISTERED_12, COL_REGISTERED_13, COL_REGISTERED_14, COL_REGISTERED_15, COL_CHROMA, COL_INVALID
    };

    /**
     * Runs after all constants and the table are built, because static initializers execute in
     * textual order; until then the counter holds its default 0.
     */
    private static  int nextOrdinal=0;
    /**
     * Assigned from the counter as each instance is built, and written with the object when
     * serialized, so readResolve can find the matching constant.
     */
    private final int ordinal=nextOrdinal++;
    private String                value = null;
    static Class                  colorData1Class;

    /**
     * Private, so no colors exist beyond the constants declared above.
     */
    private ColorData1(String value){
        this.value=value;
    }

    /**
     * Resolves this class by name on first use and caches it in the static field; later calls
     * return the cached Class object.
     */
    public Class getCategory(){
        return colorData1Class==null?(colorData1Class=loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.ColorData1")):colorData1Class;
    }

    /**
     * A fixed key, unlike getValue, which returns the machine-defined string.
     */
    public String getName(){
        return "JOBMODE_COLOR_DATA1";
    }

    /**
     * For example, a deserialized COL_BLUE copy carries ordinal 5 and is replaced by
     * myEnumValueTable[5], the shared COL_BLUE.
     */
    public Object readResolve() throws ObjectStreamException {
        return myEnumValueTable[this.ordinal];
    }

    public String toString(){
        return value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
     * getCategory can call it inside an expression.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
