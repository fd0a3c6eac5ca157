/*
 * Defines a fixed set of tray paper-size attribute instances, each holding the string that
 * MachineDef returns for its key when the class is initialized. The instances act as a
 * hand-written enumeration. Each one takes a sequential ordinal as it is built, and a lookup table
 * lists them in the same order, so deserialization can swap a read-in copy for the canonical
 * instance with that ordinal. getCategory and getName give every instance the same category class
 * and attribute name, while toString and getValue both return the looked-up string.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public final class PlotTraySize implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    /**
     * Constants are built in declaration order while the class initializes, so this one gets
     * ordinal 0 and the last one, CODE_7Qx10HT, gets 57. Each value is read from MachineDef once,
     * here, and is not refreshed later.
     */
    public static final PlotTraySize CODE_NO_PAPER = new PlotTraySize(MachineDef.getValue("CODE_NO_PAPER"));
    public static final PlotTraySize CODE_NO_SIZE = new PlotTraySize(MachineDef.getValue("CODE_NO_SIZE"));
    public static final PlotTraySize CODE_A0 = new PlotTraySize(MachineDef.getValue("CODE_A0"));
    public static final PlotTraySize CODE_A1 = new PlotTraySize(MachineDef.getValue("CODE_A1"));
    public static final PlotTraySize CODE_A2 = new PlotTraySize(MachineDef.getValue("CODE_A2"));
    public static final PlotTraySize CODE_A3 = new PlotTraySize(MachineDef.getValue("CODE_A3"));
    public static final PlotTraySize CODE_A4 = new PlotTraySize(MachineDef.getValue("CODE_A4"));
    public static final PlotTraySize CODE_A5 = new PlotTraySize(MachineDef.getValue("CODE_A5"));
    public static final PlotTraySize CODE_A6 = new PlotTraySize(MachineDef.getValue("CODE_A6"));
    public static final PlotTraySize CODE_A7 = new PlotTraySize(MachineDef.getValue("CODE_A7"));
    public static final PlotTraySize CODE_B0 = new PlotTraySize(MachineDef.getValue("CODE_B0"));
    public static final PlotTraySize CODE_B1 = new PlotTraySize(MachineDef.getValue("CODE_B1"));
    public static final PlotTraySize CODE_B2 = new PlotTraySize(MachineDef.getValue("CODE_B2"));
    public static final PlotTraySize CODE_B3 = new PlotTraySize(MachineDef.getValue("CODE_B3"));
    public static final PlotTraySize CODE_B4 = new PlotTraySize(MachineDef.getValue("CODE_B4"));
    public static final PlotTraySize CODE_B5 = new PlotTraySize(MachineDef.getValue("CODE_B5"));
    public static final PlotTraySize CODE_B6 = new PlotTraySize(MachineDef.getValue("CODE_B6"));
    public static final PlotTraySize CODE_B7 = new PlotTraySize(MachineDef.getValue("CODE_B7"));
    public static final PlotTraySize CODE_MAIL = new PlotTraySize(MachineDef.getValue("CODE_MAIL"));
    public static final PlotTraySize CODE_WMAIL = new PlotTraySize(MachineDef.getValue("CODE_WMAIL"));
    public static final PlotTraySize CODE_11x17 = new PlotTraySize(MachineDef.getValue("CODE_11x17"));
    public static final PlotTraySize CODE_8Hx14 = new PlotTraySize(MachineDef.getValue("CODE_8Hx14"));
    public static final PlotTraySize CODE_8Hx13 = new PlotTraySize(MachineDef.getValue("CODE_8Hx13"));
    public static final PlotTraySize CODE_8Hx11 = new PlotTraySize(MachineDef.getValue("CODE_8Hx11"));
    public static final PlotTraySize CODE_8Qx13 = new PlotTraySize(MachineDef.getValue("CODE_8Qx13"));
    public static final PlotTraySize CODE_8x13 = new PlotTraySize(MachineDef.getValue("CODE_8x13"));
    public static final PlotTraySize CODE_8x10H = new PlotTraySize(MachineDef.getValue("CODE_8x10H"));
    public static final PlotTraySize CODE_8x10 = new PlotTraySize(MachineDef.getValue("CODE_8x10"));
    public static final PlotTraySize CODE_5Hx8H = new PlotTraySize(MachineDef.getValue("CODE_5Hx8H"));
    public static final PlotTraySize CODE_7Qx10H = new PlotTraySize(MachineDef.getValue("CODE_7Qx10H"));
    /**
     * The entries from here on use the same size keys with a trailing T and take ordinals 30
     * through 57. They are separate instances, so none of them is identical to its counterpart
     * without T.
     */
    public static final PlotTraySize CODE_A0T = new PlotTraySize(MachineDef.getValue("CODE_A0T"));
    public static final PlotTraySize CODE_A1T = new PlotTraySize(MachineDef.getValue("CODE_A1T"));
    public static final PlotTraySize CODE_A2T = new PlotTraySize(MachineDef.getValue("CODE_A2T"));
    public static final PlotTraySize CODE_A3T = new PlotTraySize(MachineDef.getValue("CODE_A3T"));
    public static final PlotTraySize CODE_A4T = new PlotTraySize(MachineDef.getValue("CODE_A4T"));
    public static final PlotTraySize CODE_A5T = new PlotTraySize(MachineDef.getValue("CODE_A5T"));
    public static final PlotTraySize CODE_A6T = new PlotTraySize(MachineDef.getValue("CODE_A6T"));
    public static final PlotTraySize CODE_A7T = new PlotTraySize(MachineDef.getValue("CODE_A7T"));
    public static final PlotTraySize CODE_B0T = new PlotTraySize(MachineDef.getValue("CODE_B0T"));
    public static final PlotTraySize CODE_B1T = new PlotTraySize(MachineDef.getValue("CODE_B1T"));
    public static final PlotTraySize CODE_B2T = new PlotTraySize(MachineDef.getValue("CODE_B2T"));
    public static final PlotTraySize CODE_B3T = new PlotTraySize(MachineDef.getValue("CODE_B3T"));
    public static final PlotTraySize CODE_B4T = new PlotTraySize(MachineDef.getValue("CODE_B4T"));
    public static final PlotTraySize CODE_B5T = new PlotTraySize(MachineDef.getValue("CODE_B5T"));
    public static final PlotTraySize CODE_B6T = new PlotTraySize(MachineDef.getValue("CODE_B6T"));
    public static final PlotTraySize CODE_B7T = new PlotTraySize(MachineDef.getValue("CODE_B7T"));
    public static final PlotTraySize CODE_MAILT = new PlotTraySize(MachineDef.getValue("CODE_MAILT"));
    public static final PlotTraySize CODE_WMAILT = new PlotTraySize(MachineDef.getValue("CODE_WMAILT"));
    public static final PlotTraySize CODE_11x17T = new PlotTraySize(MachineDef.getValue("CODE_11x17T"));
    public static final PlotTraySize CODE_8Hx14T = new PlotTraySize(MachineDef.getValue("CODE_8Hx14T"));
    public static final PlotTraySize CODE_8Hx13T = new PlotTraySize(MachineDef.getValue("CODE_8Hx13T"));
    public static final PlotTraySize CODE_8Hx11T = new PlotTraySize(MachineDef.getValue("CODE_8Hx11T"));
    public static final PlotTraySize CODE_8Qx13T = new PlotTraySize(MachineDef.getValue("CODE_8Qx13T"));
    public static final PlotTraySize CODE_8x13T = new PlotTraySize(MachineDef.getValue("CODE_8x13T"));
    public static final PlotTraySize CODE_8x10HT = new PlotTraySize(MachineDef.getValue("CODE_8x10HT"));
    public static final PlotTraySize CODE_8x10T = new PlotTraySize(MachineDef.getValue("CODE_8x10T"));
    public static final PlotTraySize CODE_5Hx8HT = new PlotTraySize(MachineDef.getValue("CODE_5Hx8HT"));
    public static final PlotTraySize CODE_7Qx10HT = new PlotTraySize(MachineDef.getValue("CODE_7Qx10HT"));


    /**
     * Index i must hold the constant whose ordinal is i, because readResolve indexes this array by
     * ordinal. A new constant has to be added here at the same position as its declaration, or
     * deserialized objects resolve to the wrong size. The table must also stay below the
     * constants: static initializers run in textual order, so placed earlier it would capture
     * nulls.
     */
    private static final PlotTraySize[] myEnumValueTable =
            {
                    CODE_NO_PAPER,
                    CODE_NO_SIZE,
                    CODE_A0,
                    CODE_A1,
                    CODE_A2,
                    CODE_A3,
                    CODE_A4,
                    CODE_A5,
                    CODE_A6,
                    CODE_A7,
                    CODE_B0,
                    CODE_B1,
                    CODE_B2,
                    CODE_B3,
                    CODE_B4,
                    CODE_B5,
                    CODE_B6,
                    CODE_B7,
                    CODE_MAIL,
                    CODE_WMAIL,
                    CODE_11x17,
                    CODE_8Hx14,
                    CODE_8Hx13,
                    CODE_8Hx11,
                    CODE_8Qx13,
                    CODE_8x13,
                    CODE_8x10H,
                    CODE_8x10,
                    CODE_5Hx8H,
                    CODE_7Qx10H,
                    CODE_A0T,
                    CODE_A1T,
                    CODE_A2T,
                    CODE_A3T,
                    CODE_A4T,
                    CODE_A5T,
                    CODE_A6T,
                    CODE_A7T,
                    CODE_B0T,
                    CODE_B1T,
                    CODE_B2T,
                    CODE_B3T,
                    CODE_B4T,
                    CODE_B5T,
                    CODE_B6T,
                    CODE_B7T,
                    CODE_MAILT,
                    CODE_WMAILT,
                    CODE_11x17T,
                    CODE_8Hx14T,
                    CODE_8Hx13T,
                    CODE_8Hx11T,
                    CODE_8Qx13T,
                    CODE_8x13T,
                    CODE_8x10HT,
                    CODE_8x10T,
                    CODE_5Hx8HT,
                    CODE_7Qx10HT
            };

    /**
     * This initializer runs only after every constant above has been built. Until then the field
     * holds its default 0, which the constants count up from, so resetting it to 0 here leaves
     * their ordinals unchanged.
     */
    private static int nextOrdinal = 0;
    /**
     * Instance initializers run before the constructor body, so this default lookup happens for
     * every instance and is then overwritten with the constructor's argument.
     */
    private String value = MachineDef.getValue("CODE_NO_SIZE");
    /**
     * Taken from the shared counter in construction order. As a non-transient field it is written
     * into the serialized form, and deserialization restores it from the stream without running
     * this initializer.
     */
    private final int ordinal = nextOrdinal++;

    /**
     * Private, so the constants above are the only instances created through code; deserialized
     * copies are created without calling it.
     */
    private PlotTraySize(String value) {
        this.value = value;
    }

    /**
     * Every instance reports this same class, so all sizes fall into one attribute category
     * regardless of which constant is used.
     */
    public Class getCategory() {
        return PlotTraySize.class;
    }

    /**
     * The name is the same for every instance; only the value distinguishes one size from another.
     */
    public String getName() {
        return "JOBMODE_PLOTTRAY_SIZE";
    }

    /**
     * Serialization calls this after reading an object and returns the canonical constant at the
     * stored ordinal, so == comparisons against the constants still hold. The resulting value
     * string comes from this run's MachineDef lookup, not from the stream. A stored ordinal
     * outside 0 to 57 makes the array access throw ArrayIndexOutOfBoundsException.
     */
    public Object readResolve() throws ObjectStreamException {
        return myEnumValueTable[ordinal];
    }

    /**
     * Returns the raw looked-up string, the same reference getValue returns.
     */
    public String toString() {
        return value;
    }

    /**
     * Typed as Object, but the result is always the String that toString returns.
     */
    public Object getValue() {
        return value;
    }
}
