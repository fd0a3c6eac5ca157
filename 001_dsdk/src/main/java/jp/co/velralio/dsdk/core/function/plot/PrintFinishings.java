/*
 * Finishing attribute for print jobs and requests. The private constructor limits it to three
 * shared constants. Each constant carries a name string, which toString and getValue return, and
 * an ordinal that maps deserialized copies back onto the constants.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * 後処理設定を設定するクラス。
 */
public final class PrintFinishings implements PrintJobAttribute,
		PrintRequestAttribute, Serializable {

	/**
	 *　なし。
	 */
	public static final PrintFinishings FINISHINGS_NONE = new PrintFinishings(
			"FINISHINGS_NONE");

	/** 
	 * ステープル。
	 */
	public static final PrintFinishings FINISHINGS_STAPLE = new PrintFinishings(
			"FINISHINGS_STAPLE");

	/**
	 * パンチ。
	 */
	public static final PrintFinishings FINISHINGS_PUNCH = new PrintFinishings(
			"FINISHINGS_PUNCH");

	private String value;

	private PrintFinishings(String value) {

		this.value = value;
	}

	/**
	 * Indexed by ordinal: positions 0, 1 and 2 hold NONE, STAPLE and PUNCH, so this order must
	 * match the declaration order of the constants.
	 */
	private static final PrintFinishings[] myEnumValueTable = {
			FINISHINGS_NONE, FINISHINGS_STAPLE, FINISHINGS_PUNCH, };

	private static int nextOrdinal = 0;

	/**
	 * The constants are built in declaration order while nextOrdinal still has its default of 0,
	 * so NONE gets 0, STAPLE gets 1 and PUNCH gets 2.
	 */
	private final int ordinal = nextOrdinal++;

	@SuppressWarnings("rawtypes")
	static Class printFinishingsClass;

	/**
	 *　属性のカテゴリを取得する。
	 */
	@SuppressWarnings("rawtypes")
	public Class getCategory() {

		return printFinishingsClass == null ? printFinishingsClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintFinishings")
				: printFinishingsClass;
	}

	/**
	 * 属性の名前を取得する。文字列"PRINT_FINISHINGS"をリターンする。
	 */
	public String getName() {

		return "PRINT_FINISHINGS";
	}

	/**
	 * After deserialization, replaces the new copy with the constant that has the same ordinal, so
	 * identity comparisons against the constants still hold.
	 */
	public Object readResolve() throws ObjectStreamException {

		return myEnumValueTable[ordinal];
	}

	/**
	 * 後処理情報を文字列に変換する。
	 * @return 後処理の文字列。以下が設定される。<br>
	 * "FINISHINGS_NONE"<br>
	 * "FINISHINGS_STAPLE"<br>
	 * "FINISHINGS_PUNCH"<br>
	 */
	public String toString() {

		return value;
	}

	/**
	 * 後処理を取得する。
	 * @return 後処理の文字列。以下が設定される。<br>
	 * "FINISHINGS_NONE"<br>
	 * "FINISHINGS_STAPLE"<br>
	 * "FINISHINGS_PUNCH"<br>
	 * 
	 */
	public Object getValue() {

		return value;
	}

	@SuppressWarnings("rawtypes")
	static Class classForName(String className) {

		try {

			return Class.forName(className);
		} catch (ClassNotFoundException e) {

			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
