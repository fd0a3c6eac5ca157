/*
 * Defines the two horizontal alignment constants and reads each one's integer value by reflection
 * from the private fields of the nested Const class.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

public final class HorizontalAlignment extends IntEnum {

	public final static HorizontalAlignment CENTER = new HorizontalAlignment("CENTER");
	public final static HorizontalAlignment LEFT = new HorizontalAlignment("LEFT");

	/**
	 * The name selects the field: LEFT reads HORIZON_LEFT and gets 1, CENTER reads HORIZON_CENTER
	 * and gets 0, so any new constant needs a matching HORIZON_ field.
	 */
	private HorizontalAlignment(final String name) { super(name, Const.getConst("HORIZON_" + name)); }

	private static final class Const implements Serializable {

		private static int getConst(final String name) {
			// The Class object is cached in constClass on first use; any lookup failure is printed
			// and rethrown unchecked, which fails class initialization.
			try { return ((Class)(constClass == null ? constClass = classForName("jp.co.velralio.dsdk.panel.HorizontalAlignment$Const") : constClass)).getDeclaredField(name).getInt(null);
			} catch (Throwable t) {
				t.printStackTrace();
				throw new Causable.RuntimeException(t);
			}
		}

		static Class constClass;

		private static final int HORIZON_CENTER = 0x0000;
		private static final int HORIZON_LEFT = 0x0001;
	}

	private static HorizontalAlignment valueOf(final String NAME) { return (HorizontalAlignment)getValueOf(NAME, VALUES); }
	private static HorizontalAlignment valueOf(final int ORDINAL) { return (HorizontalAlignment)getValueOf(ORDINAL, VALUES); }

	protected static final List VALUES = freezeEnum(HorizontalAlignment.class);

	public final List family() { return VALUES; }
	private static final long serialVersionUID = -5802579366611515396L;

	static Class horizontalAlignmentClass;
	static Class classForName(final String className){
		try { return Class.forName(className);
		} catch (ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
