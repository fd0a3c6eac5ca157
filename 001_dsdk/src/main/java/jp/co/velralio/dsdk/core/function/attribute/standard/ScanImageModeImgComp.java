package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * スキャン時のシステム出力画像圧縮形式のカテゴリークラス。
 *
 */
public final class ScanImageModeImgComp implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** 2 値（白黒）圧縮画像。 */
	public final static ScanImageModeImgComp MFP_IC_BB = new ScanImageModeImgComp(MachineDef.getValue("MFP_IC_BB")); 

	/** ディザ画像圧縮。 */
	public final static ScanImageModeImgComp MFP_IC_DB = new ScanImageModeImgComp(MachineDef.getValue("MFP_IC_DB")); 

	/** 多値画像圧縮。 */
	public final static ScanImageModeImgComp MFP_IC_MB = new ScanImageModeImgComp(MachineDef.getValue("MFP_IC_MB")); 

	/** 2 値カラー圧縮画像。 */
	public final static ScanImageModeImgComp MFP_IQ_BC = new ScanImageModeImgComp(MachineDef.getValue("MFP_IQ_BC")); 

	/** ディザ画像カラー圧縮。 */
	public final static ScanImageModeImgComp MFP_IQ_DC = new ScanImageModeImgComp(MachineDef.getValue("MFP_IQ_DC")); 

	/** 多値画像カラー圧縮。 */
	public final static ScanImageModeImgComp MFP_IQ_MC = new ScanImageModeImgComp(MachineDef.getValue("MFP_IQ_MC")); 

	/** 定義値。 */
	private String value;

	/** 定義値の配列。 */
	private final static ScanImageModeImgComp myEnumValueTable[] = {
		MFP_IC_BB,
		MFP_IC_DB,
		MFP_IC_MB,
		MFP_IQ_BC,
		MFP_IQ_DC,
		MFP_IQ_MC
	};

	/** next ordinal. */
	private static int nextOrdinal = 0;

	/** ordinal. */
	private final int ordinal = nextOrdinal++;

	/**
	 * コンストラクタ
	 *
	 * @param value 定義値
	 */
	private ScanImageModeImgComp(String value){
		// Ordinal comes from the counter in declaration order, MFP_IC_BB 0 to MFP_IQ_MC 5,
		// matching the table.
		this.value = value;
	}

	/**
	 * 本属性クラス値が属するカテゴリーを取得する。
	 * 
	 * @return カテゴリークラス
	 */
	public Class getCategory() {
		// Caches the category class; races only repeat an identical lookup.
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeImgComp")): categoryClass;
	}
	/** Category class. */
	static Class categoryClass;

	/**
	 * 本属性の属性名を取得する。
	 *
	 * @return 属性名
	 */
	public String getName() {
		// One name for all compression kinds; the chosen kind is in value.
		return "JOBMODE_SCANIMAGEMODE_IMGCOMP";
	}

	/**
	 * Read resolve.
	 *
	 * @return the object
	 * 
	 * @throws ObjectStreamException the object stream exception
	 */
	public Object readResolve() throws ObjectStreamException {
		// Keeps one instance per compression kind across serialization, relying on table order
		// equal to declaration order.
		return myEnumValueTable[ordinal]; 
	}
	
	/**
	 * Returns a string representation of this object; it merely returns the
	 * value (i.e. "value"). It is not intended to return null.
	 *
	 * @return a string representation of this object, not null.
	 */
	public String toString() {
		return value;
	}

	/**
	 * 属性値を取得する。
	 * 　
	 * @return 属性値
	 */

	public Object getValue(){

		// Returns the MachineDef-defined string, not the constant name.
		return value;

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
