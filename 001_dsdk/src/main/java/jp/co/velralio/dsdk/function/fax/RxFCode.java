/*
 * Holds F-code text for a reception and reports RxFCode's class as its category. The class is
 * loaded by name once and cached in a static field shared by all instances.
 */
package jp.co.velralio.dsdk.function.fax;

/**
 * 
 *         RxFCode クラス
 * 
 */
public class RxFCode implements RxAdditionalInfo {

	// フィールド
	String code;

	static Class categoryClass;

	/**
	 * RxFCodeクラスのコンストラクタを生成します。
	 * 
	 * @param code
	 *            Fコード
	 */
	public RxFCode(String code) {
		this.code = code;
	}

	/**
	 * Fコード取得を行います。
	 * 
	 * @return Fコード
	 */
	public String getFCode() {
		return code;
	}

	public Class getCategory() {
		return (categoryClass == null) ?
			categoryClass = loadClass("jp.co.velralio.dsdk.function.fax.RxFCode") :
				categoryClass;
	}

	static Class loadClass (String name) {
		try {
			return Class.forName (name);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as an unchecked NoClassDefFoundError instead of a checked
			// exception.
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
}
