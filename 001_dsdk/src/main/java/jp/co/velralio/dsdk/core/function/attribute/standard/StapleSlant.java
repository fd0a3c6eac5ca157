package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * ステープル斜め綴じを表す列挙クラス。<br/>
 * 斜め綴じを使用するかどうかを表します。
 */
public final class StapleSlant implements PrintJobAttribute, PrintRequestAttribute, Serializable {
	/*
	 * 斜め綴じなしを表します。
	 */
	public static final StapleSlant MFP_JOB_STAPLE_SLANT_OFF = new StapleSlant(MachineDef.getValue("MFP_JOB_STAPLE_SLANT_OFF"));
	/*
	 * 斜め綴じに変更するのみ(折り設定は変更しない)を表します。
	 */
	public static final StapleSlant MFP_JOB_STAPLE_SLANT_ONLY = new StapleSlant(MachineDef.getValue("MFP_JOB_STAPLE_SLANT_ONLY"));
	/*
	 * 斜め綴じに変更が優先するを表します。
	 */
	public static final StapleSlant MFP_JOB_STAPLE_SLANT_PRIORITY = new StapleSlant(MachineDef.getValue("MFP_JOB_STAPLE_SLANT_PRIORITY"));
	/*
	 * 生産処理と連動を表します。
	 */
	public static final StapleSlant MFP_JOB_STAPLE_SLANT_PROD = new StapleSlant(MachineDef.getValue("MFP_JOB_STAPLE_SLANT_PROD"));

	/**
	 * The machine-side string from MachineDef; toString and getValue both return it as is.
	 */
	private String value;

	/*
	 * The <code>nextOrdinal</code> static field is used to initialize the
	 * <code>ordinal</code> final field. Any method of initializing the
	 * <code>ordinal</code> field must use <code>nextOrdinal</code> to generate
	 * a new ordinal value to initialize the <code>ordinal</code> field after
	 * the constructor of this class has been called.
	 */
	private static final StapleSlant[] myEnumValueTable = { MFP_JOB_STAPLE_SLANT_OFF, MFP_JOB_STAPLE_SLANT_ONLY, MFP_JOB_STAPLE_SLANT_PRIORITY, MFP_JOB_STAPLE_SLANT_PROD };
	/**
	 * Each constructor call takes the next number in declaration order: OFF 0, ONLY 1, PRIORITY 2,
	 * PROD 3.
	 */
	private static int nextOrdinal = 0;
	/**
	 * The ordinal is the position in myEnumValueTable; inserting a constant elsewhere than at the
	 * same table slot misroutes deserialized values.
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * Private constructor, to prevent construction other than by static
	 * constant initialization.
	 *
	 * @param value
	 *            Enum value string
	 */
	private StapleSlant(String value) {
		this.value = value;
	}

	/*
	 * 属性分類を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getCategory()
	 */
	public Class getCategory() {
		// The category is this class itself, resolved once and cached.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.StapleSlant")) : categoryClass);
	}

	/*
	 * 属性名を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getName()
	 */
	public String getName() {
		return "JOBMODE_STAPLE_SLANT";
	}

	public Object readResolve() throws ObjectStreamException {
		// Canonicalizes deserialization: a stream with ordinal 2 resolves to
		// MFP_JOB_STAPLE_SLANT_PRIORITY.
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
			// Failure to find the class is raised as an Error rather than a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
