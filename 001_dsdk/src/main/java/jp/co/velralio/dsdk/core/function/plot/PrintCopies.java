/*
 * Print job and request attribute holding a copy count as an int. Its category, name, string form
 * and value all come from the class or that count.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.Serializable;

/**
 * 印刷部数を設定するクラス。
 */
public final class PrintCopies implements PrintJobAttribute,
		PrintRequestAttribute, Serializable {

	/**
	 * Copy count as given to the constructor; it is stored without a range check, so zero or
	 * negative values are kept.
	 */
	private int value;

	@SuppressWarnings("rawtypes")
	static Class printCopiesClass;

	/**
	 * PrintCopies(int) クラスのコンストラクタ。
	 * 
	 * @param value
	 *            プリントジョブの印刷部数。
	 */
	public PrintCopies(int value) {
		super();
		this.value = value;
	}

	/**
	 * 属性のカテゴリを取得する。
	 * 
	 * @return PrintCopiesクラス。
	 */
	@SuppressWarnings("rawtypes")
	public Class getCategory() {

		// The category is the PrintCopies Class itself, looked up once by name and then cached in
		// a static field.
		return printCopiesClass == null ? printCopiesClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintCopies")
				: printCopiesClass;
	}

	/**
	 * 属性の名前を取得する。
	 * 
	 * @return 文字列"PRINT_COPIES"をリターンする。
	 */
	public String getName() {

		return "PRINT_COPIES";
	}

	/**
	 * プリントジョブの印刷部数を文字列に変換する。
	 * 
	 * @return String 印刷部数の文字列。
	 */
	public String toString() {

		return String.valueOf(value);
	}

	/**
	 * プリントジョブの印刷部数を取得する。
	 * 
	 * @return String 印刷部数。
	 */
	public Object getValue() {

		// Returns the count as a String, not an Integer: 3 copies gives "3", the same as toString.
		return String.valueOf(value);
	}

	/**
	 * 同じクラスの同じ値か否かを判断する。
	 * 
	 * @param obj
	 *            比較対象オブジェクト。
	 * @return true 同じクラスの同じ印刷部数の場合。false 異なる場合。
	 */
	public boolean equals(Object obj) {

		// Equal only to another PrintCopies with the same count; for example, new PrintCopies(2)
		// equals another new PrintCopies(2).
		return ((obj != null) && (obj instanceof PrintCopies) && (value == ((PrintCopies) obj).value));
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
