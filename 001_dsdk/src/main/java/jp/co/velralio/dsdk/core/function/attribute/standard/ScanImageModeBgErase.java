package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * スキャン時の背景除去機能の設定（SET/RESET）クラス
 *
 */
public class ScanImageModeBgErase implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** set 背景除去機能を使用。 */
	public final static ScanImageModeBgErase SET = new ScanImageModeBgErase("SET");
	/** reset 背景除去機能を使用しない。 */
	public final static ScanImageModeBgErase RESET = new ScanImageModeBgErase("RESET");
	
	/** 定義値。 */
	private String value;

	/** 定義値の配列。 */
	private final static ScanImageModeBgErase myEnumValueTable[] = {
		SET,
		RESET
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
	private ScanImageModeBgErase(String value){
		// Unlike the other classes here, the value is the literal "SET" or "RESET" rather than a
		// MachineDef lookup.
		this.value = value;
	}

	/**
	 * 本属性クラス値が属するカテゴリーを取得する。
	 * 
	 * @return カテゴリークラス
	 */
	public Class getCategory() {
		// Cached on first use; a race just reloads the same class.
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeBgErase")): categoryClass;
	}
	/** Category class. */
	static Class categoryClass;

	/**
	 * 本属性の属性名を取得する。
	 *
	 * @return 属性名
	 */
	public String getName() {
		// Name shared by both settings; SET or RESET is carried by value.
		return "JOBMODE_SCANIMAGEMODE_BG_ERASE";
	}

	/**
	 * Read resolve.
	 *
	 * @return the object
	 * 
	 * @throws ObjectStreamException the object stream exception
	 */
	public Object readResolve() throws ObjectStreamException {
		// Maps a deserialized instance back to SET (0) or RESET (1) so reference equality holds.
		return myEnumValueTable[ordinal]; 
	}
	
	/**
	 * Returns a string representation of this object; it merely returns the
	 * value (i.e. "value"). It is not intended to return null.
	 *
	 * @return a string representation of this object, not null.
	 */
	public String toString() {
		// Returns "SET" or "RESET".
		return value;
	}

	/**
	 * 属性値を取得する。
	 * @return 属性値
	 */

	public Object getValue(){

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
