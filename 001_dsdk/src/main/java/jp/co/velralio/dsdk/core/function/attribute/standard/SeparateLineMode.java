package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 仕切りモードを表す列挙クラス。<br/>
 * <p>
 * 仕切り線の種類を表します。<br/>
 */

public final class SeparateLineMode implements Attribute,
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/*
	 * 仕切りなし
	 */
	public static final SeparateLineMode MFP_NO_LINE = new SeparateLineMode(
			MachineDef.getValue("MFP_NO_LINE"));
	/*
	 * 実線
	 */
	public static final SeparateLineMode MFP_SOLID_LINE = new SeparateLineMode(
			MachineDef.getValue("MFP_SOLID_LINE"));
	/*
	 * 波線
	 */
	public static final SeparateLineMode MFP_DASHED_LINE_A = new SeparateLineMode(
			MachineDef.getValue("MFP_DASHED_LINE_A"));
	/*
	 * 点線
	 */
	public static final SeparateLineMode MFP_DASHED_LINE_B = new SeparateLineMode(
			MachineDef.getValue("MFP_DASHED_LINE_B"));
	/*
	 * 交差線
	 */
	public static final SeparateLineMode MFP_CROSS_LINE = new SeparateLineMode(
			MachineDef.getValue("MFP_CROSS_LINE"));

	/**
	 * Holds the machine-side string from MachineDef, which is what toString and getValue report.
	 */
	private String value;

	/*
	 * The <code>nextOrdinal</code> static field is used to initialize the
	 * <code>ordinal</code> final field. Any method of initializing the
	 * <code>ordinal</code> field must use <code>nextOrdinal</code> to generate
	 * a new ordinal value to initialize the <code>ordinal</code> field after
	 * the constructor of this class has been called.
	 */
	private static final SeparateLineMode[] myEnumValueTable = {
			MFP_NO_LINE, MFP_SOLID_LINE, MFP_DASHED_LINE_A, MFP_DASHED_LINE_B,
			MFP_CROSS_LINE };
	/**
	 * Must be declared after the constants and the table are built; each constant's constructor
	 * bumps it, so MFP_NO_LINE gets 0 through MFP_CROSS_LINE 4.
	 */
	private static int nextOrdinal = 0;
	/**
	 * The ordinal equals the constant's position in myEnumValueTable; reordering the constants or
	 * the table breaks deserialization.
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * Private constructor, to prevent construction other than by static
	 * constant initialization.
	 * 
	 * @param value
	 *            Enum value string
	 */
	private SeparateLineMode(String value) {
		this.value = value;
	}

	/*
	 * 属性分類を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getCategory()
	 */
	public Class getCategory() {
		// Lazily resolved and cached in a static field; a race only repeats the lookup.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.SeparateLineMode"))
				: categoryClass);
	}

	/*
	 * 属性名を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getName()
	 */
	public String getName() {
		return "JOBMODE_SEPARATELINEMODE";
	}

	public Object readResolve() throws ObjectStreamException {
		// Replaces a deserialized copy with the shared constant so identity comparison (==) keeps
		// working across serialization.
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

	/**
	 * Shared across all instances; null until getCategory is first called.
	 */
	static Class categoryClass = null;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
