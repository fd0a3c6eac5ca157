/*
 * Defines the fixed set of scan color modes as typesafe enumeration constants. Each constant holds
 * the string that MachineDef.getValue returns for the key matching its name. The constants take
 * ordinals 0 to 7 in declaration order, matching the lookup table, so readResolve can return the
 * shared constant after deserialization.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * スキャンで使用可能なカラーモードを設定／確認する着色定義情報です。
 *
 */
public class ColorMode implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
	/** 文字列(1Colour)。 */
	public static final ColorMode COL_MODE_1C = new ColorMode(MachineDef.getValue("COL_MODE_1C"));
	/** 文字列(2Colour)。 */
	public static final ColorMode COL_MODE_2C = new ColorMode(MachineDef.getValue("COL_MODE_2C"));
	/** 文字列(FullColour)。 */
	public static final ColorMode COL_MODE_4C = new ColorMode(MachineDef.getValue("COL_MODE_4C"));
	/** 文字列(ACSCMYK)。 */
	public static final ColorMode COL_MODE_ACS_CMYK = new ColorMode(MachineDef.getValue("COL_MODE_ACS_CMYK"));
	/** 文字列(Mono)。 */
	public static final ColorMode COL_MODE_MONO = new ColorMode(MachineDef.getValue("COL_MODE_MONO"));
	/** 文字列(RGB)。 */
	public static final ColorMode COL_MODE_RGB = new ColorMode(MachineDef.getValue("COL_MODE_RGB"));
	/** 文字列(ACSRGB)。 */
	public static final ColorMode COL_MODE_ACS_RGB = new ColorMode(MachineDef.getValue("COL_MODE_ACS_RGB"));
	/** 文字列(無効)。 */
	public static final ColorMode COL_INFO_INVALID = new ColorMode(MachineDef.getValue("COL_INFO_INVALID"));

	/**
	 * インスタンスの文字列表現です。 内部でのみ使用されます。
	 */
	private String value;

	/**
	 * Private constructor so only we can create instances.
	 */
	private ColorMode(String value) {
		// Called once per constant. The ordinal initializer runs first, so COL_MODE_1C gets 0,
		// COL_MODE_RGB gets 5 and COL_INFO_INVALID gets 7.
		this.value = value;
	}

	/**
	 * ColorModeのテーブルです。内部でのみ使用します。
	 */
	private static final ColorMode[] myEnumValueTable = {COL_MODE_1C, COL_MODE_2C, COL_MODE_4C, COL_MODE_ACS_CMYK,
			COL_MODE_MONO, COL_MODE_RGB, COL_MODE_ACS_RGB, COL_INFO_INVALID};
	
	/**
	 * テーブルに格納されているColorModeの数です。内部でのみ使用します。
	 */
	private static int nextOrdinal = 0;
	
	/**
	 * ColorModeの順序値です。 インスタンスの順序値はargument createdによって決まります。内部でのみ使用します。
	 */
	private final int ordinal = nextOrdinal++;

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return ColorModeクラス
	 */
	public Class getCategory() {
		// Looks the class up on the first call and caches it in the static field shared by all
		// constants.
		return (categoryClass == null) ? (categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ColorMode"))
				: categoryClass;
	}

	/**
	 * 常にキャストなし返します。
	 * 
	 * @return JOBMODE_COLOR_MODE
	 */
	public String getName() {
		// Fixed attribute name, shared by every color mode constant.
		return "JOBMODE_COLOR_MODE";
	}

	/**
	 * オブジェクトのシリアライズを解除します。
	 */
	public Object readResolve() throws ObjectStreamException {
		// Replaces a deserialized copy with the table entry at its stored ordinal; for example,
		// ordinal 4 yields COL_MODE_MONO, which keeps identity comparison valid. The table order
		// must stay equal to the declaration order.
		return myEnumValueTable[ordinal]; // Canonicalize
	}

	/**
	 * インスタンスの文字列表現を返します。
	 * 
	 * @return 文字列表現
	 */
	public String toString() {
		return value;
	}

	/**
	 * 属性のインスタンス文字列値を返します。
	 * 
	 * @return this.value
	 */
	public Object getValue() {
		return value;
	}

	// Hidden classes for getCategory()
	static Class categoryClass;
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so getCategory stays free
	 * of checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
