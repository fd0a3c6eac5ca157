/*
 * Defines the two vertical alignments, MIDDLE and TOP, as IntEnum constants. Each constant's int
 * value is read by reflection from the VERTICAL_-prefixed field of the nested Const class with the
 * same name, so MIDDLE gets 0 and TOP gets 1. VALUES is built from this class after both constants
 * exist.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * This is the enum class of the vertical alignment.
 */
public final class VerticalAlignment extends IntEnum {

    // the vertical alignment is middle.
    public static final VerticalAlignment MIDDLE = new VerticalAlignment("MIDDLE");

    // the vertical alignment is top.
    public static final VerticalAlignment TOP = new VerticalAlignment("TOP");
    /**
     * Declared after MIDDLE and TOP, so both constants are already created when this initializer
     * runs.
     */
    protected static final List VALUES = freezeEnum(VerticalAlignment.verticalAlignmentClass == null ? (VerticalAlignment.verticalAlignmentClass = classForName("jp.co.velralio.dsdk.panel.VerticalAlignment")) : VerticalAlignment.verticalAlignmentClass);
    private static final long serialVersionUID = -5802579366611515396L;

    /**
     * Caches the looked-up Class objects so that classForName runs only on first use.
     */
    static Class verticalAlignmentClass;
    static Class constClass;

    private VerticalAlignment(String name) {
        // The name must match a Const field after the prefix. Otherwise getConst throws, and the
        // class fails to initialize.
        super(name, Const.getConst("VERTICAL_" + name));
    }

    private static VerticalAlignment valueOf(String name) {
        return (VerticalAlignment) getValueOf(name, VALUES);
    }

    private static VerticalAlignment valueOf(int value) {
        return (VerticalAlignment) getValueOf(value, VALUES);
    }

    public final List family() {
        return VALUES;
    }

    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError, so that it can be used
     * in static initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This class manages a constant value.
     */
    private static final class Const implements Serializable {

        // the middle alignment.
        private static final int VERTICAL_MIDDLE = 0;

        // the top alignment.
        private static final int VERTICAL_TOP = 1;

        // looks up the constant field of this class by name
        private static int getConst(String fieldName) {
            try {
                // Reads a static int field by its declared name. Any failure is printed and
                // rethrown wrapped in Causable.RuntimeException.
                return (constClass == null ? (constClass = classForName("jp.co.velralio.dsdk.panel.VerticalAlignment$Const")) : constClass).getDeclaredField(fieldName).getInt(null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new Causable.RuntimeException(throwable);
            }
        }
    }
}
