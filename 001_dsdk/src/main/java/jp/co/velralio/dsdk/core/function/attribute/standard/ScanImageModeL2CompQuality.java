package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * スキャン時の圧縮画像品質
 *
 */
public final class ScanImageModeL2CompQuality implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** 値。 */
	private int value;

	/**
	 * コンストラクタ圧縮画像品質
	 *
	 * @param value 圧縮画像品質
	 * @throws IllegalArgumentException value is not 5 <= value <= 95
	 */
	public ScanImageModeL2CompQuality(int value) {

		// Inclusive range: 5 and 95 are accepted, 4 and 96 are rejected.
		if(5 <= value && 95 >= value){
			this.value = value;
		}else{

			// Throwing here means no instance ever holds a value outside 5 to 95.
			throw new IllegalArgumentException("Quality is not 5 <= value <= 95.");

		}
	}

	/**
	 * 本属性クラス値が属するカテゴリーを取得する。
	 *
	 * @return カテゴリークラス
	 */
	public Class getCategory() {
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeL2CompQuality")): categoryClass;
	}
	/** Category class. */
	static Class categoryClass;

	/**
	 * 本属性の属性名を取得する。
	 *
	 * @return 属性名
	 */
	public String getName() {
		return "JOBMODE_SCANIMAGEMODE_L2COMP_QUALITY";
	}

	/**
	 * Returns a string representation of this object; it merely returns the
	 * value (i.e. "value"). It is not intended to return null.
	 *
	 * @return a string representation of this object, not null.
	 */
	public String toString() {
		// Renders the int in decimal, e.g. 50 becomes "50".
		return String.valueOf(value);
	}

	/**
	 * 属性値を取得する。
	 * 　
	 * @return 属性値
	 */

	public Object getValue(){

		// Returned as a String like the enum-style attributes, not as an Integer.
		return String.valueOf(value);

	}

	/** 
	 * 同じ属性値を持つオブジェクトが等しいと判定する。
	 * 　
	 * @return 等しければtrue
	 */

	public boolean equals(Object object) {

		// The null check is redundant with instanceof but harmless; equality is by quality number
		// alone, so two separately built instances of 50 are equal.
		return object != null &&
		(object instanceof ScanImageModeL2CompQuality) &&
		this.value == (((ScanImageModeL2CompQuality)object).value);

	}

	/**
	 * 指定名のクラスをロードする。
	 * @param className クラス名
	 * @return ロードしたクラス
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
