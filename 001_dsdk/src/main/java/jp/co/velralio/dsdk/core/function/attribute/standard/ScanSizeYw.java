/*
 * Holds one integer Y scan size as a scan job and request attribute; the integer is kept as given,
 * reported as a decimal string, compared by value, and its category class is looked up by name
 * once and then cached.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 走査サイズ（Y）を表す整数。<br/>
 */
public class ScanSizeYw implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	/**
	 * No range check is made, so zero or negative sizes are stored too.
	 */
	private int value;

	/**
	 * 走査サイズ（Y）属性のコンストラクタ。
	 * @param value 走査サイズ（Y）
	 * @throws ScanAttributeException
	 */
	public ScanSizeYw(int value) throws ScanAttributeException {
		this.value = value;
	}

	/**
	 * 走査サイズ（Y）を返す。
	 * @return 走査サイズ（Y）
	 */
	public int getSizeYw() {
		return value;
	}

	public Class getCategory() {
		// The first call loads the class reflectively; later calls reuse the static cache.
		return (categoryClass == null ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeYw")) : categoryClass);
	}

	public String getName() {
		return "JOBMODE_SCANSIZE_YW";
	}

	public String toString() {
		return String.valueOf(value);
	}

	public Object getValue() {
		// A size of 300 is returned as the String "300", not an Integer.
		return String.valueOf(value);
	}

	/**
	 * このオブジェクトと指定されたオブジェクトとが等しいかを比較する。
	 * @param obj 比較対象となるオブジェクト
	 * @return 一致する場合にはtrue、一致しない場合にはfalseを返す
	 */
	public boolean equals(Object obj) {
		// Two instances built with 300 are equal even though they are distinct objects.
		return((obj != null) &&
				(obj instanceof ScanSizeYw) &&
				(value == ((ScanSizeYw)obj).value));

	}
	
  	static Class categoryClass = null;

  	static Class classForName(String className)
  	{
	  	try {
		  	return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// Rethrown as an Error so getCategory need not declare a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
 	}	


}
