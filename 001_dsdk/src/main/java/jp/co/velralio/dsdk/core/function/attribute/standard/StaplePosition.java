package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * ステープル位置を表す列挙属性クラス。<br/>
 * 綴じる位置を定義します。<br/>
 */
public final class StaplePosition implements PrintJobAttribute, PrintRequestAttribute, Serializable {
	/*
	 * 左上を表します。
	 */
	public static final StaplePosition MFP_JOB_STAPLE_POS_TOP = new StaplePosition(MachineDef.getValue("MFP_JOB_STAPLE_POS_TOP"));
	/*
	 * 左下を表します。
	 */
	public static final StaplePosition MFP_JOB_STAPLE_POS_BOTTOM = new StaplePosition(MachineDef.getValue("MFP_JOB_STAPLE_POS_BOTTOM"));
	/*
	 * スリー綴じを表します。
	 */
	public static final StaplePosition MFP_JOB_STAPLE_POS_BOTH = new StaplePosition(MachineDef.getValue("MFP_JOB_STAPLE_POS_BOTH"));
	/*
	 * 中綴じを表します。
	 */
	public static final StaplePosition MFP_JOB_STAPLE_POS_SADDLE = new StaplePosition(MachineDef.getValue("MFP_JOB_STAPLE_POS_SADDLE"));

	/**
	 * Holds the MachineDef string returned by toString and getValue.
	 */
	private String value;

	/*
	 * The <code>nextOrdinal</code> static field is used to initialize the
	 * <code>ordinal</code> final field. Any method of initializing the
	 * <code>ordinal</code> field must use <code>nextOrdinal</code> to generate
	 * a new ordinal value to initialize the <code>ordinal</code> field after
	 * the constructor of this class has been called.
	 */
	private static final StaplePosition[] myEnumValueTable = { MFP_JOB_STAPLE_POS_TOP, MFP_JOB_STAPLE_POS_BOTTOM, MFP_JOB_STAPLE_POS_BOTH, MFP_JOB_STAPLE_POS_SADDLE };
	/**
	 * Incremented once per constructor call: TOP 0, BOTTOM 1, BOTH 2, SADDLE 3.
	 */
	private static int nextOrdinal = 0;
	/**
	 * Index into myEnumValueTable; the constant order and the table order must be kept identical.
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * The Constructor.
	 *
	 * @param value
	 *            Enum value string
	 */
	private StaplePosition(String value) {
		this.value = value;
	}

	/*
	 * 属性分類を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getCategory()
	 */
	public Class getCategory() {
		// Caches the Class object; a concurrent first call may repeat the lookup harmlessly.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.StaplePosition")) : categoryClass);
	}

	/*
	 * 属性名を返します。
	 * @see jp.co.velralio.dsdk.core.function.attribute.Attribute#getName()
	 */
	public String getName() {
		return "JOBMODE_STAPLE_POSITION";
	}

	public Object readResolve() throws ObjectStreamException {
		// Maps a deserialized object back to its static constant, so == comparison against the
		// constants still holds.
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
			// ClassNotFoundException is converted to an Error since the class naming itself cannot
			// be absent at runtime.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
