package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * ステープルモードを表す列挙属性クラス。<br/>
 * <p>
 * バインダ機能を利用するか否かを表します。
 * </p>
 */
public final class StapleMode implements PrintJobAttribute,
		PrintRequestAttribute, Serializable {

	/*
	 * バインダ機能無しを表します。
	 */
	public static final StapleMode MFP_JOB_STAPLE_MODE_OFF = new StapleMode(
			MachineDef.getValue("MFP_JOB_STAPLE_MODE_OFF"));
	/*
	 * ステープルモードでバインダ機能を利用する事を表します。
	 */
	public static final StapleMode MFP_JOB_STAPLE_MODE_STAPLE = new StapleMode(
			MachineDef.getValue("MFP_JOB_STAPLE_MODE_STAPLE"));
	/*
	 * 無綴じモードでバインダ機能を利用する事を表します。
	 */
	public static final StapleMode MFP_JOB_STAPLE_MODE_NON_STAPLE = new StapleMode(
			MachineDef.getValue("MFP_JOB_STAPLE_MODE_NON_STAPLE"));

	/**
	 * The value comes from MachineDef at class load, so it depends on the machine definition.
	 */
	private String value;

	/*
	 * The <code>nextOrdinal</code> static field is used to initialize the
	 * <code>ordinal</code> final field. Any method of initializing the
	 * <code>ordinal</code> field must use <code>nextOrdinal</code> to generate
	 * a new ordinal value to initialize the <code>ordinal</code> field after
	 * the constructor of this class has been called.
	 */
	private static final StapleMode[] myEnumValueTable = {
			MFP_JOB_STAPLE_MODE_OFF, MFP_JOB_STAPLE_MODE_STAPLE,
			MFP_JOB_STAPLE_MODE_NON_STAPLE };
	/**
	 * Counts constructions in declaration order: OFF 0, STAPLE 1, NON_STAPLE 2, matching
	 * myEnumValueTable.
	 */
	private static int nextOrdinal = 0;
	/**
	 * Must stay aligned with the table index; adding a constant means adding it to the table in
	 * the same position.
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * Private constructor, to prevent construction other than by static
	 * constant initialization.
	 * 
	 * @param value
	 *            Enum value string
	 */
	private StapleMode(String value) {
		this.value = value;
	}

	/*
	 * 属性分類を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getCategory()
	 */
	public Class getCategory() {
		// The class name string must match this class exactly, or the first call throws
		// NoClassDefFoundError.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.StapleMode"))
				: categoryClass);
	}

	/*
	 * 属性名を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getName()
	 */
	public String getName() {
		return "JOBMODE_STAPLE_MODE";
	}

	public Object readResolve() throws ObjectStreamException {
		// Returns the canonical instance so deserialized values stay identical to the static
		// constants.
		return myEnumValueTable[ordinal]; // canonicalize
	}

	/*
	 * 属性値をtoStringします。
	 */
	public String toString() {
		return value;
	}

	/*
	 * 属性値をObjectに変換して返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getValue()
	 */
	public Object getValue() {
		return value;
	}

	static Class categoryClass = null;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
