/*
 * Defines a closed set of color-selection mode constants for scan jobs and requests, as a typesafe
 * enumeration built on a private constructor. Each constant wraps the string that
 * MachineDef.getValue returns for the key spelled like the constant's own name, and toString and
 * getValue hand that string back unchanged. The constants are built in declaration order, and each
 * takes the next ordinal from a static counter. The lookup table lists them in the same order, so
 * readResolve can map a deserialized copy back to the shared constant by index. getCategory and
 * getName give a class and an attribute name that do not depend on which constant is used.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * カラー指定設定(色選択)モードを設定/確認する着色定義情報です。
 *
 */
public class ColorData2 implements Attribute, ScanJobAttribute,
		ScanRequestAttribute, Serializable {
	/** カラー指定設定(色選択)モード：FC。 */
	public static final ColorData2 COL_FC = new ColorData2(MachineDef.getValue("COL_FC"));
	/** カラー指定設定(色選択)モード：ACS黒。 */
	public static final ColorData2 COL_ACS_BLACK = new ColorData2(MachineDef.getValue("COL_ACS_BLACK"));
	/** カラー指定設定(色選択)モード：黒。 */
	public static final ColorData2 COL_BLACK = new ColorData2(MachineDef.getValue("COL_BLACK"));
	/** カラー指定設定(色選択)モード：赤。 */
	public static final ColorData2 COL_RED = new ColorData2(MachineDef.getValue("COL_RED"));
	/** カラー指定設定(色選択)モード：緑。 */
	public static final ColorData2 COL_GREEN = new ColorData2(MachineDef.getValue("COL_GREEN"));
	/** カラー指定設定(色選択)モード：青。 */
	public static final ColorData2 COL_BLUE = new ColorData2(MachineDef.getValue("COL_BLUE"));
	/** カラー指定設定(色選択)モード：黄。 */
	public static final ColorData2 COL_YELLOW = new ColorData2(MachineDef.getValue("COL_YELLOW"));
	/** カラー指定設定(色選択)モード：シアン。 */
	public static final ColorData2 COL_CYAN = new ColorData2(MachineDef.getValue("COL_CYAN"));
	/** カラー指定設定(色選択)モード：マゼンタ。 */
	public static final ColorData2 COL_MAGENTA = new ColorData2(MachineDef.getValue("COL_MAGENTA"));
	/** カラー指定設定(色選択)モード：みどり色。 */
	public static final ColorData2 COL_L_GREEN = new ColorData2(MachineDef.getValue("COL_L_GREEN"));
	/** カラー指定設定(色選択)モード：だいだい色。 */
	public static final ColorData2 COL_ORANGE = new ColorData2(MachineDef.getValue("COL_ORANGE"));
	/** カラー指定設定(色選択)モード：コバルトブルー。 */
	public static final ColorData2 COL_CO_BLUE = new ColorData2(MachineDef.getValue("COL_CO_BLUE"));
	/** カラー指定設定(色選択)モード：ベージュ色。 */
	public static final ColorData2 COL_BEIGE = new ColorData2(MachineDef.getValue("COL_BEIGE"));
	/** カラー指定設定(色選択)モード：蛍光ピンク色。 */
	public static final ColorData2 COL_PINK = new ColorData2(MachineDef.getValue("COL_PINK"));
	/** カラー指定設定(色選択)モード：紫色。 */
	public static final ColorData2 COL_PURPLE = new ColorData2(MachineDef.getValue("COL_PURPLE"));
	/** カラー指定設定(色選択)モード：蛍光白色。 */
	public static final ColorData2 COL_WHITE = new ColorData2(MachineDef.getValue("COL_WHITE"));
	/** カラー指定設定(色選択)モード：水色。 */
	public static final ColorData2 COL_M_BLUE = new ColorData2(MachineDef.getValue("COL_M_BLUE"));
	/** カラー指定設定(色選択)モード：ACS RGB。 */
	public static final ColorData2 COL_ACS_RGB = new ColorData2(MachineDef.getValue("COL_ACS_RGB"));
	/** カラー指定設定(色選択)モード：ACS Mono。 */
	public static final ColorData2 COL_ACS_MONO = new ColorData2(MachineDef.getValue("COL_ACS_MONO"));
	/** カラー指定設定(色選択)モード：登録( 1)。 */
	public static final ColorData2 COL_REGISTERED_1 = new ColorData2(MachineDef.getValue("COL_REGISTERED_1"));
	/** カラー指定設定(色選択)モード：登録( 2)。 */
	public static final ColorData2 COL_REGISTERED_2 = new ColorData2(MachineDef.getValue("COL_REGISTERED_2"));
	/** カラー指定設定(色選択)モード：登録( 3)。 */
	public static final ColorData2 COL_REGISTERED_3 = new ColorData2(MachineDef.getValue("COL_REGISTERED_3"));
	/** カラー指定設定(色選択)モード：登録( 4)。 */
	public static final ColorData2 COL_REGISTERED_4 = new ColorData2(MachineDef.getValue("COL_REGISTERED_4"));
	/** カラー指定設定(色選択)モード：登録( 5)。 */
	public static final ColorData2 COL_REGISTERED_5 = new ColorData2(MachineDef.getValue("COL_REGISTERED_5"));
	/** カラー指定設定(色選択)モード：登録( 6)。 */
	public static final ColorData2 COL_REGISTERED_6 = new ColorData2(MachineDef.getValue("COL_REGISTERED_6"));
	/** カラー指定設定(色選択)モード：登録( 7)。 */
	public static final ColorData2 COL_REGISTERED_7 = new ColorData2(MachineDef.getValue("COL_REGISTERED_7"));
	/** カラー指定設定(色選択)モード：登録( 8)。 */
	public static final ColorData2 COL_REGISTERED_8 = new ColorData2(MachineDef.getValue("COL_REGISTERED_8"));
	/** カラー指定設定(色選択)モード：登録( 9)。 */
	public static final ColorData2 COL_REGISTERED_9 = new ColorData2(MachineDef.getValue("COL_REGISTERED_9"));
	/** カラー指定設定(色選択)モード：登録(10)。 */
	public static final ColorData2 COL_REGISTERED_10 = new ColorData2(MachineDef.getValue("COL_REGISTERED_10"));
	/** カラー指定設定(色選択)モード：登録(11)。 */
	public static final ColorData2 COL_REGISTERED_11 = new ColorData2(MachineDef.getValue("COL_REGISTERED_11"));
	/** カラー指定設定(色選択)モード：登録(12)。 */
	public static final ColorData2 COL_REGISTERED_12 = new ColorData2(MachineDef.getValue("COL_REGISTERED_12"));
	/** カラー指定設定(色選択)モード：登録(13)。 */
	public static final ColorData2 COL_REGISTERED_13 = new ColorData2(MachineDef.getValue("COL_REGISTERED_13"));
	/** カラー指定設定(色選択)モード：登録(14)。 */
	public static final ColorData2 COL_REGISTERED_14 = new ColorData2(MachineDef.getValue("COL_REGISTERED_14"));
	/** カラー指定設定(色選択)モード：登録(15)。 */
	public static final ColorData2 COL_REGISTERED_15 = new ColorData2(MachineDef.getValue("COL_REGISTERED_15"));
	/** カラー指定設定(色選択)モード：ChromaMode。 */
	public static final ColorData2 COL_CHROMA = new ColorData2(MachineDef.getValue("COL_CHROMA"));
	/** カラー指定設定(色選択)モード：無効。 */
	public static final ColorData2 COL_INVALID = new ColorData2(MachineDef.getValue("COL_INVALID"));

	/**
	 * インスタンスの文字列表現です。 内部でのみ使用されます。
	 */
	private String value;

	/**
	 * Private constructor so only we can create instances.
	 */
	private ColorData2(String value) {
		// Only the static initializers above call this, once per constant. The instance
		// initializer for ordinal runs just before this body, reading the static counter and
		// incrementing it. The counter starts at its default of zero, so COL_FC gets 0,
		// COL_ACS_BLACK gets 1, COL_RED gets 3 and COL_INVALID gets 35. Static initializers run in
		// textual order, so the counter's own initializer to zero runs only after all constants
		// and the table exist. The string is stored as given, with no check.
		this.value = value;
	}

	/**
	 * ColorData2のテーブルです。内部でのみ使用します。
	 */
	private static final ColorData2[] myEnumValueTable = { COL_FC, COL_ACS_BLACK, COL_BLACK, COL_RED, COL_GREEN, COL_BLUE, COL_YELLOW,
			COL_CYAN, COL_MAGENTA, COL_L_GREEN, COL_ORANGE, COL_CO_BLUE, COL_BEIGE, COL_PINK, COL_PURPLE, COL_WHITE, COL_M_BLUE, COL_ACS_RGB,
			COL_ACS_MONO, COL_REGISTERED_1, COL_REGISTERED_2, COL_REGISTERED_3, COL_REGISTERED_4, COL_REGISTERED_5, COL_REGISTERED_6, COL_REGISTERED_7,
			COL_REGISTERED_8, COL_REGISTERED_9, COL_REGISTERED_10, COL_REGISTERED_11, COL_REGISTERED_12, COL_REGISTERED_13, COL_REGISTERED_14,
			COL_REGISTERED_15, COL_CHROMA, COL_INVALID };

	/**
	 * テーブルに格納されているColorData2の数です。内部でのみ使用します。
	 */
	private static int nextOrdinal = 0;

	/**
	 * ColorData2の順序値です。 インスタンスの順序値はargument createdによって決まります。内部でのみ使用します。
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return ColorData2クラス
	 */
	public Class getCategory() {
		// Resolves the class by its fully qualified name on the first call and caches it in the
		// static categoryClass, so later calls on any constant skip the lookup. The name string
		// must be kept in step with this class's package and name; otherwise the lookup fails or
		// finds another class.
		return (categoryClass == null) ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ColorData2"))
				: categoryClass;
	}

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return JOBMODE_COLOR_DATA2
	 */
	public String getName() {
		// Fixed attribute name, the same for every constant, so it identifies the kind of
		// attribute rather than the chosen color.
		return "JOBMODE_COLOR_DATA2";
	}

	/**
	 * オブジェクトのシリアライズを解除します。
	 */
	public Object readResolve() throws ObjectStreamException {
		// Java serialization calls this after reading an object, and it swaps the fresh copy for
		// the table entry at its stored ordinal. A deserialized COL_RED (ordinal 3) therefore
		// becomes the very same instance as COL_RED, and == comparisons keep working. The ordinal
		// comes from the stream, because deserialization skips the constructor and instance
		// initializers of a Serializable class. A stream holding an ordinal outside 0 to 35 throws
		// ArrayIndexOutOfBoundsException. A new constant must go into the table at the same
		// position as its declaration.
		return myEnumValueTable[ordinal]; // Canonicalize
	}

	/**
	 * インスタンスの文字列表現を返します。
	 * 
	 * @return 文字列表現
	 */
	public String toString() {
		// Returns the stored MachineDef string itself rather than the constant's field name, so
		// printing a constant shows the machine value.
		return value;
	}

	/**
	 * 属性のインスタンス文字列値を返します。
	 * 
	 * @return this.value
	 */
	public Object getValue() {
		// Returns the same string object as toString, typed as Object; callers that need a String
		// must cast it.
		return value;
	}

	// Hidden classes for getCategory()
	static Class categoryClass;
	/**
	 * Used by getCategory. It turns the checked ClassNotFoundException from Class.forName into the
	 * unchecked NoClassDefFoundError, so getCategory needs no throws clause. Only the message is
	 * carried over; the original exception is not attached as a cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
