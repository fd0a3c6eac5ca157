/*
 * Mirrors XletStateEnum for the four energy-saving sub states: each constructor passes its name to
 * Const.getConst, which reads the Const field of that name by reflection to get the int code.
 * After the constants, the static block builds VALUES with IntEnum.freezeEnum, and valueOf
 * searches it by name or code. These values are what the SaveEnergyMode callbacks receive.
 */
package jp.co.velralio.dsdk.xlet;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * <p>
 * This is a class to define the energy saving sub states of Xlet.<BR>
 * </p>
 * 
 * <p>
 * It defines the followings.<BR>
 * - PWD_STANDBY<br>
 * - PWD_NIGHT<br>
 * - PWD_LOW<br>
 * - PWD_ENERGY<br>
 * </p>
 */
public final class XletSubStateEnum extends IntEnum {
    static final long serialVersionUID = 6247366405146068171L;

    /**
     * Names are mixed case, as in "pwd_standBy", and must match the Const field spelling exactly,
     * since getConst looks them up by name.
     */
    public static final XletSubStateEnum PWD_STANDBY = new XletSubStateEnum("pwd_standBy");
    public static final XletSubStateEnum PWD_NIGHT = new XletSubStateEnum("pwd_night");
    public static final XletSubStateEnum PWD_LOW = new XletSubStateEnum("pwd_low");
    public static final XletSubStateEnum PWD_ENERGY = new XletSubStateEnum("pwd_energy");

    private XletSubStateEnum(String name) {
        // For "pwd_low" this reads Const.pwd_low, giving 2; a name without such a field throws and
        // class initialization fails.
        super(name, Const.getConst(name));
    }

    public static XletSubStateEnum valueOf(String s) {
        return (XletSubStateEnum) getValueOf(s, VALUES);
    }

    public static XletSubStateEnum valueOf(int i) {
        return (XletSubStateEnum) getValueOf(i, VALUES);
    }

    /**
     * Every constant returns the one shared VALUES list.
     */
    public final List family() {
        return VALUES;
    }

    @Override
    public String toString() {
        return this.name;
    }

    private final static class Const {
        private final static int pwd_standBy = 0;
        private final static int pwd_night = 1;
        private final static int pwd_low = 2;
        private final static int pwd_energy = 3;

        // Reads the value of the field named like the sub state.
        private static int getConst(String name) {
            try {
                // The constClass cached here is not reset later because its declaration has no
                // initializer; Const reads its own private fields, so setAccessible is not needed.
                Class clazz = constClass != null ? constClass : (constClass = loadClass("jp.co.velralio.dsdk.xlet.XletSubStateEnum$Const"));
                Field f = clazz.getDeclaredField(name);
                return f.getInt(null);
            } catch (Throwable e) {
                // Any failure, such as a missing field, is printed and then rethrown unchecked.
                e.printStackTrace();
                throw new Causable.RuntimeException(e);
            }
        }
    }

    public static final List VALUES;
    static Class enumClass;
    static Class constClass;
    static {
        VALUES = IntEnum.freezeEnum(enumClass != null ? enumClass : (enumClass = loadClass("jp.co.velralio.dsdk.xlet.XletSubStateEnum")));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
