/*
 * Holds a reception's subject bytes with their character code and reports RxSubject's class as its
 * category. The class is loaded by name on the first call and cached in a static field shared by
 * all instances.
 */
package jp.co.velralio.dsdk.function.fax;

/**
 * 
 *         RxSubject クラス
 * 
 */
public class RxSubject implements RxAdditionalInfo {

	// フィールド
	byte[] subject; // 着表名
	/**
	 * Passed through unchanged; the bytes are not decoded here.
	 */
	short charCode; // 文字コード

	/** カテゴリクラス */
	static Class categoryClass;

	/**
	 * 着表名のコンストラクタを生成します。
	 * 
	 * @param subject
	 *            着表名
	 * @param charCode
	 *            文字コード
	 */
	public RxSubject(byte[] subject, short charCode) {
		this.subject = subject;
		this.charCode = charCode;
	}

	/**
	 * 着表名の取得を行います。
	 * 
	 * @return 着表名
	 */
	public byte[] getSubject() {
		return subject;
	}

	/**
	 * 文字コードの取得を行います。
	 * 
	 * @return 文字コード
	 */
	public short getCharCode() {
		return charCode;
	}

	public Class getCategory() {
		// The first call loads and stores the class; later calls return the cached value.
		return (categoryClass == null) ? 
			categoryClass = loadClass("jp.co.velralio.dsdk.function.fax.RxSubject") :
				categoryClass;
	}

	static Class loadClass (String name) {
        try {
           return Class.forName (name);
        } catch (ClassNotFoundException e) {
           // A missing class is rethrown as an unchecked NoClassDefFoundError.
           throw new NoClassDefFoundError (e.getMessage());
        }
     }
}
