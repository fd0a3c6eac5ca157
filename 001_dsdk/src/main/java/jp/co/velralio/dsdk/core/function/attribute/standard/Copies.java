/*
 * Holds one int as a print job and request attribute. Instances are plain values compared by their
 * int, and toString and getValue both render it in decimal.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;

/**
 * 印刷コピー枚数を指定します。
 *
 */
public final class Copies implements PrintJobAttribute,PrintRequestAttribute,Serializable {

	/**
	 * 属性の値を格納するメンバ変数です。
	 */
	private int value;

	/**
	 * コンストラクタ。
	 */
	public Copies(int value) {
		// Any int is stored as given, including zero or negatives; for example, new
		// Copies(5).toString() returns "5".
		this.value = value;
	}

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return Copiesクラス
	 */
	public Class getCategory(){
		return (categoryClass == null) ?  (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.Copies"))
                : categoryClass;
	}
	
	/**
	 * 常にキャストなし返します。
	 * 
	 * @return JOBMODE_CSET
	 */
	public String getName(){
		return "JOBMODE_CSET";
	}

	/**
	 * 属性のインスタンス文字列表現を返します。
	 * 
	 * @return 文字列表現
	 */
	public String toString(){ return String.valueOf(value); }

	/**
	 * 属性のインスタンス文字列値を返します。
	 * 
	 * @return this.value
	 */
	public Object getValue(){ return String.valueOf(value); }

	
	/**
	 * このクラスのインスタンスにオブジェクトとして等しい場合、trueを返します。
	 * 
	 * @return　このクラスのインスタンスにオブジェクトとして等しい場合、true
	 */
	public boolean equals(Object o) {
		// Compares only the stored int, so two separately built Copies(1) are equal although they
		// are not ==.
		return ( o != null &&
				 o instanceof Copies &&
				 this.value == ((Copies)o).value);
	}

	/**
	 * このクラスのインスタンスのハッシュコードを返します。
	 * 
	 * @return ハッシュコード
	 */
	public int hashCode() {
		// Returning the int as the hash code keeps hashCode consistent with equals.
		return value;
	}
	
	// Hidden classes for getCategory()
    static Class categoryClass;
    /**
     * Turns a ClassNotFoundException from the lookup into NoClassDefFoundError, keeping only its
     * message.
     */
    static Class classForName(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
	
}
