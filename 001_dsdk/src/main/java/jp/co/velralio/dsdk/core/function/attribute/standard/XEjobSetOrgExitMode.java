package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 排出方法を表す列挙属性クラス。<br/>
 */
public final class XEjobSetOrgExitMode implements Attribute, ScanJobAttribute,
		ScanRequestAttribute, Serializable {
	/*
	 * 上位置基準を表します。
	 */
	public static final XEjobSetOrgExitMode EJOB_ORG_EXIT_UPPER = new XEjobSetOrgExitMode(
			0);
	/*
	 * 後着順ロール排出を表します。
	 */
	public static final XEjobSetOrgExitMode EJOB_ORG_EXIT_BACK_ROLL = new XEjobSetOrgExitMode(
			1);
	/*
	 * 後着順プロセス待ち排出を表します。
	 */
	public static final XEjobSetOrgExitMode EJOB_ORG_EXIT_BACK_HOLD = new XEjobSetOrgExitMode(
			2);

	private int value;

	/*
	 * The <code>nextOrdinal</code> static field is used to initialize the
	 * <code>ordinal</code> final field. Any method of initializing the
	 * <code>ordinal</code> field must use <code>nextOrdinal</code> to generate
	 * a new ordinal value to initialize the <code>ordinal</code> field after
	 * the constructor of this class has been called.
	 */
	private static final XEjobSetOrgExitMode[] myEnumValueTable = {
			EJOB_ORG_EXIT_UPPER, EJOB_ORG_EXIT_BACK_ROLL,
			EJOB_ORG_EXIT_BACK_HOLD };
	/**
	 * Incremented per constant in declaration order, so UPPER 0, BACK_ROLL 1, BACK_HOLD 2, which
	 * here also equals each int value.
	 */
	private static int nextOrdinal = 0;
	/**
	 * The ordinal and the int value coincide only by declaration order; readResolve relies on the
	 * ordinal, not the value.
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * Private constructor, to prevent construction other than by static
	 * constant initialization.
	 * 
	 * @param value
	 *            Enum value
	 */
	private XEjobSetOrgExitMode(int value) {
		this.value = value;
	}

	/*
	 * 属性分類を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getCategory()
	 */
	public Class getCategory() {
		// Cached after the first lookup; the name must match this class.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.XEjobSetOrgExitMode"))
				: categoryClass);
	}

	/*
	 * 属性名を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getName()
	 */
	public String getName() {
		return "EJOBSETMODE_SET_ORGEXIT_MODE";
	}

	public Object readResolve() throws ObjectStreamException {
		// Swaps a deserialized copy for the static constant with the same table index.
		return myEnumValueTable[ordinal]; // canonicalize
	}

	/*
	 * 属性値をtoStringします。
	 */
	public String toString() {
		return String.valueOf(value);
	}

	/*
	 * 属性値をObjectに変換して返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getValue()
	 */
	public Object getValue() {
		// Converted to a String like toString; use getIntValue for the numeric form.
		return String.valueOf(value);
	}

	/**
	 * Numeric form of the mode, for example 1 for EJOB_ORG_EXIT_BACK_ROLL.
	 */
	public int getIntValue() {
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
