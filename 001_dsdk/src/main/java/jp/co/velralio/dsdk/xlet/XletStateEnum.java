/*
 * Five xlet lifecycle states as IntEnum constants, each carrying an int code fixed by the nested
 * Const class. A constant's constructor passes its name to Const.getConst, which reads the Const
 * field of that same name by reflection. The static block comes after the constants in the source,
 * so it runs after they are built; it fills VALUES with IntEnum.freezeEnum, and both valueOf
 * methods search that list.
 */
package jp.co.velralio.dsdk.xlet;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

public final class XletStateEnum extends IntEnum {
	private static final long serialVersionUID = 2930954115480279318L;
	
	public static final XletStateEnum UNLOADED = new XletStateEnum("unloaded");
	public static final XletStateEnum LOADED = new XletStateEnum("loaded");
	public static final XletStateEnum PAUSED = new XletStateEnum("paused");
	public static final XletStateEnum ACTIVE = new XletStateEnum("active");
	public static final XletStateEnum DESTROYED = new XletStateEnum("destroyed");

	private XletStateEnum(String name){
		// The name must equal a Const field name: "paused" reads Const.paused, giving 2; a
		// mismatch throws and class initialization fails.
		super(name, Const.getConst(name));
	}

	public static XletStateEnum valueOf(String s) {
		return (XletStateEnum) getValueOf(s, VALUES);
	}
    
	public static XletStateEnum valueOf(int i) {
		return (XletStateEnum) getValueOf(i, VALUES);
	}

	public final List family() {
		return VALUES;
	}
	public String toString() {
		return this.name;
	}

	private final static class Const {
		private final static int unloaded = 0;
		private final static int loaded = 1;
		private final static int paused = 2;
		private final static int active = 3;
		private final static int destroyed = 4;

		// Reads the value of the field named like the state.
		private static int getConst(String name) {
			try {
				// constClass has no initializer, so the value cached here while constants are
				// built is not reset; Const reads its own private fields, so setAccessible is not
				// needed.
				Class clazz = constClass != null ? constClass : (constClass = loadClass("jp.co.velralio.dsdk.xlet.XletStateEnum$Const"));
				Field f = clazz.getDeclaredField(name);
				return f.getInt(null);
			}
			catch (Throwable e) {
				e.printStackTrace();
				throw new Causable.RuntimeException(e);
			}
		}
	}

	public static final List VALUES;
	static Class enumClass;
	static Class constClass;
	static {
		VALUES = IntEnum.freezeEnum(enumClass != null ? enumClass : (enumClass = loadClass("jp.co.velralio.dsdk.xlet.XletStateEnum")));
	}
	/**
	 * Rethrows a missing class as NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
