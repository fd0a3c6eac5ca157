package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 印刷時の色モードのcategory定義クラス。
 *
 */
public class PrintColorMode implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	/**
	 * Declaration order sets ordinals 0 to 7; keep it in step with myEnumValueTable.
	 */
	public final static PrintColorMode COL_MODE_1C = new PrintColorMode(MachineDef.getValue("COL_MODE_1C"));
	public final static PrintColorMode COL_MODE_2C = new PrintColorMode(MachineDef.getValue("COL_MODE_2C"));
	public final static PrintColorMode COL_MODE_4C = new PrintColorMode(MachineDef.getValue("COL_MODE_4C"));
	public final static PrintColorMode COL_MODE_ACS_CMYK = new PrintColorMode(MachineDef.getValue("COL_MODE_ACS_CMYK"));
	public final static PrintColorMode COL_MODE_MONO = new PrintColorMode(MachineDef.getValue("COL_MODE_MONO"));
	public final static PrintColorMode COL_MODE_RGB = new PrintColorMode(MachineDef.getValue("COL_MODE_RGB"));
	public final static PrintColorMode COL_MODE_ACS_RGB = new PrintColorMode(MachineDef.getValue("COL_MODE_ACS_RGB"));
	/**
	 * Last constant, ordinal 7, matching the final table slot.
	 */
	public final static PrintColorMode COL_INFO_INVALID = new PrintColorMode(MachineDef.getValue("COL_INFO_INVALID"));

	/**
	 * String obtained from MachineDef for the constant's name; returned by toString and getValue.
	 */
	private String value;

	/** My enum value table. */
	private final static PrintColorMode myEnumValueTable[] = {
		COL_MODE_1C, COL_MODE_2C, COL_MODE_4C, COL_MODE_ACS_CMYK, COL_MODE_MONO, COL_MODE_RGB, COL_MODE_ACS_RGB, COL_INFO_INVALID
	};

	/** The next ordinal. */
	private static int nextOrdinal = 0;

	/** The ordinal. */
	private final int ordinal = nextOrdinal++;
	
	/**
	 * コンストラクタ
	 *
	 * @param value 定義値
	 */
	private PrintColorMode(String value){
		// By now the field initializer has given this instance its ordinal from the counter.
		this.value = value;
	}

	/**
	 * 本属性クラス値が属するカテゴリーを取得する。
	 * 
	 * @return カテゴリークラス
	 */
	public Class getCategory() {
		// Caches the Class on first call; a race only repeats a lookup that returns the same
		// class.
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrintColorMode")): categoryClass;
	}
	/** Category class. */
	static Class categoryClass;

	/**
	 * 本属性の属性名を取得する。
	 *
	 * @return 属性名
	 */
	public String getName() {
		// Name is the same for all modes; the chosen mode is carried only by value.
		return "JOBMODE_PRINTCOLOR_MODE";
	}

	/**
	 * Read resolve.
	 *
	 * @return the object
	 * 
	 * @throws ObjectStreamException the object stream exception
	 */
	public Object readResolve() throws ObjectStreamException {
		// Resolves a deserialized object to the shared constant at its ordinal, keeping one
		// instance per mode.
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
			// Rethrown as an Error so callers of getCategory handle no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
