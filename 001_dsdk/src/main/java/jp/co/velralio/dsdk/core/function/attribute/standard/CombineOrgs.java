/*
 * Wraps one int as a scan job and request attribute. It is an open value class rather than a fixed
 * set of constants: any int is accepted, and two instances are equal when their ints match. Both
 * toString and getValue expose the int as its decimal string.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * “2in1”と呼ばれる縮小割り付けをオリジナルイメージに適用する条件を設定／確認する縮小割り付け定義情報です。
 *
 */
public final class CombineOrgs
	implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
		
	/**
	 * 属性の値を格納するメンバ変数です。
	 */
	private int value;

	/**
	 * コンストラクタ。
	 */
	public CombineOrgs(int value) {
		// There is no range check, so zero and negative values are kept as given. Instances are
		// created freely, so compare them with equals, not ==.
		this.value = value;
	}
	
	/**
	 * カテゴリを返します。
	 * @return CombineOrgsクラス
	 */
	public Class getCategory(){
		return (categoryClass == null) ?  (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.CombineOrgs"))
                : categoryClass;
	}

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return JOBMODE_COMBINEORGS
	 */
	public String getName(){
		return "JOBMODE_COMBINEORGS";
	}

	/**
	 * 属性のインスタンス文字列表現を返します。
	 * 
	 * @return そのまま
	 */
	public String toString(){
		return String.valueOf(value);
	}

	/**
	 * 属性のインスタンス文字列値を返します。
	 * 
	 * @return 文字列表現
	 */
	public Object getValue() {
        // Builds a new decimal string on each call; for example, new CombineOrgs(2).getValue()
        // gives "2".
        return String.valueOf(value);
    }

	
	/**
	 * このクラスのインスタンスにオブジェクトとして等しい場合、trueを返します。
	 * 
	 * @return　このクラスのインスタンスにオブジェクトとして等しい場合、true
	 */
	public boolean equals(Object o) {
		// Equality depends only on the int, so new CombineOrgs(2) equals another new
		// CombineOrgs(2) even though they are not the same object.
		return ( o != null &&
				 o instanceof CombineOrgs &&
				 this.value == ((CombineOrgs)o).value);
	}

	/**
	 * このクラスのインスタンスのハッシュコードを返します。
	 * 
	 * @return ハッシュコード
	 */
	public int hashCode() {
		// Uses the int itself as the hash code, which stays consistent with equals because both
		// depend only on value.
		return value;
	}
	
	// Hidden classes for getCategory()
    static Class categoryClass;
    static Class classForName(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}
