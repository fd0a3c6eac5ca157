/*
 * Defines a fixed set of color setting values for print and scan jobs, using a typesafe
 * enumeration built without Java enums. Each public constant wraps a string that MachineDef
 * returns for a key equal to the constant's own name. Ordinals are handed out in declaration order
 * during static initialization. The private table lists the constants in that same order, so
 * readResolve can map a deserialized copy back to its canonical constant and callers can compare
 * values by identity. getCategory and getName identify the attribute, while toString and getValue
 * both expose the wrapped string.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Instances exist only as the static constants declared below, because the constructor is private.
 */
public class PrintColorData2 implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {


	/**
	 * Each constant takes the next ordinal in the order written here, so COL_FC gets 0 and
	 * COL_INVALID gets 35. Adding, removing or moving a constant needs the same change in
	 * myEnumValueTable, or readResolve will return the wrong constant.
	 */
	public final static PrintColorData2 COL_FC = new PrintColorData2(MachineDef.getValue("COL_FC"));

	public final static PrintColorData2 COL_ACS_BLACK = new PrintColorData2(MachineDef.getValue("COL_ACS_BLACK"));	
	public final static PrintColorData2 COL_BLACK = new PrintColorData2(MachineDef.getValue("COL_BLACK"));
	public final static PrintColorData2 COL_RED = new PrintColorData2(MachineDef.getValue("COL_RED"));
	public final static PrintColorData2 COL_GREEN = new PrintColorData2(MachineDef.getValue("COL_GREEN"));
	public final static PrintColorData2 COL_BLUE = new PrintColorData2(MachineDef.getValue("COL_BLUE"));
	public final static PrintColorData2 COL_YELLOW = new PrintColorData2(MachineDef.getValue("COL_YELLOW"));
	public final static PrintColorData2 COL_CYAN = new PrintColorData2(MachineDef.getValue("COL_CYAN"));
	public final static PrintColorData2 COL_MAGENTA = new PrintColorData2(MachineDef.getValue("COL_MAGENTA"));
	public final static PrintColorData2 COL_L_GREEN = new PrintColorData2(MachineDef.getValue("COL_L_GREEN"));
	public final static PrintColorData2 COL_ORANGE = new PrintColorData2(MachineDef.getValue("COL_ORANGE"));
	public final static PrintColorData2 COL_CO_BLUE = new PrintColorData2(MachineDef.getValue("COL_CO_BLUE"));
	public final static PrintColorData2 COL_BEIGE = new PrintColorData2(MachineDef.getValue("COL_BEIGE"));
	public final static PrintColorData2 COL_PINK = new PrintColorData2(MachineDef.getValue("COL_PINK"));
	public final static PrintColorData2 COL_PURPLE = new PrintColorData2(MachineDef.getValue("COL_PURPLE"));

	public final static PrintColorData2 COL_WHITE = new PrintColorData2(MachineDef.getValue("COL_WHITE"));
	public final static PrintColorData2 COL_M_BLUE = new PrintColorData2(MachineDef.getValue("COL_M_BLUE"));

	public final static PrintColorData2 COL_ACS_RGB = new PrintColorData2(MachineDef.getValue("COL_ACS_RGB"));
	public final static PrintColorData2 COL_ACS_MONO = new PrintColorData2(MachineDef.getValue("COL_ACS_MONO"));

	public final static PrintColorData2 COL_REGISTERED_1 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_1"));
	public final static PrintColorData2 COL_REGISTERED_2 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_2"));
	public final static PrintColorData2 COL_REGISTERED_3 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_3"));
	public final static PrintColorData2 COL_REGISTERED_4 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_4"));
	public final static PrintColorData2 COL_REGISTERED_5 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_5"));
	public final static PrintColorData2 COL_REGISTERED_6 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_6"));
	public final static PrintColorData2 COL_REGISTERED_7 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_7"));
	public final static PrintColorData2 COL_REGISTERED_8 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_8"));
	public final static PrintColorData2 COL_REGISTERED_9 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_9"));
	public final static PrintColorData2 COL_REGISTERED_10 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_10"));
	public final static PrintColorData2 COL_REGISTERED_11 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_11"));
	public final static PrintColorData2 COL_REGISTERED_12 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_12"));
	public final static PrintColorData2 COL_REGISTERED_13 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_13"));
	public final static PrintColorData2 COL_REGISTERED_14 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_14"));
	public final static PrintColorData2 COL_REGISTERED_15 = new PrintColorData2(MachineDef.getValue("COL_REGISTERED_15"));

	public final static PrintColorData2 COL_CHROMA = new PrintColorData2(MachineDef.getValue("COL_CHROMA"));

	public final static PrintColorData2 COL_INVALID = new PrintColorData2(MachineDef.getValue("COL_INVALID"));

	/**
	 * The string from MachineDef; it serves as both the string form and the attribute value of the
	 * constant.
	 */
	private String value;

	/** My enum value table. */
	private final static PrintColorData2 myEnumValueTable[] = {
		COL_FC, COL_ACS_BLACK, COL_BLACK, COL_RED, COL_GREEN, COL_BLUE, COL_YELLOW, COL_CYAN,
		COL_MAGENTA, COL_L_GREEN, COL_ORANGE, COL_CO_BLUE, COL_BEIGE, COL_PINK, COL_PURPLE,
		COL_WHITE, COL_M_BLUE, COL_ACS_RGB, COL_ACS_MONO, COL_REGISTERED_1, 
		COL_REGISTERED_2, COL_REGISTERED_3, COL_REGISTERED_4, COL_REGISTERED_5, 
		COL_REGISTERED_6, COL_REGISTERED_7, COL_REGISTERED_8, COL_REGISTERED_9, 
		COL_REGISTERED_10, COL_REGISTERED_11, COL_REGISTERED_12, COL_REGISTERED_13, 
		COL_REGISTERED_14, COL_REGISTERED_15, COL_CHROMA, COL_INVALID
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
	private PrintColorData2(String value){
		// The ordinal field initializer has already run at this point, so the constant has taken
		// the current counter before its value is stored.
		this.value = value;
	}

	/**
	 * 本属性クラス値が属するカテゴリーを取得する。
	 * 
	 * @return カテゴリークラス
	 */
	public Class getCategory() {
		// Resolves the Class on the first call and caches it in categoryClass; later calls return
		// the cached value. The name passed is this class's own, so the category of every constant
		// is PrintColorData2 itself.
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrintColorData2")): categoryClass;
	}
	/** Category class. */
	static Class categoryClass;

	/**
	 * 本属性の属性名を取得する。
	 *
	 * @return 属性名
	 */
	public String getName() {
		// The name is the same for every constant; constants differ only in value.
		return "JOBMODE_PRINTCOLOR_DATA2";
	}

	/**
	 * Read resolve.
	 *
	 * @return the object
	 * 
	 * @throws ObjectStreamException the object stream exception
	 */
	public Object readResolve() throws ObjectStreamException {
		// Replaces an object rebuilt by deserialization with the constant that has the same
		// ordinal. For example, a stream copy of COL_RED carries ordinal 3 and resolves to
		// myEnumValueTable[3], which is COL_RED, so identity comparisons still hold after a round
		// trip.
		return myEnumValueTable[ordinal]; 
	}
	
	/**
	 * Returns a string representation of this object; it merely returns the
	 * value (i.e. "value"). It is not intended to return null.
	 *
	 * @return a string representation of this object, not null.
	 */
	public String toString() {
		// Returns the MachineDef string unchanged; getValue returns the same object.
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
			// Class.forName loads and initializes the class through the caller's class loader.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error that carries the original message, so
			// callers of getCategory need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
