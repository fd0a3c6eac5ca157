/*
 * Enumerates scan resolution choices as constants whose string values come from MachineDef, keyed
 * by each field's name. The ordinal assigned during construction indexes myEnumValueTable in
 * readResolve, so deserialization yields the existing constant rather than a new object. getName
 * and getCategory report the attribute name and this class as its category.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ImageDpiKindDpiKind implements Attribute,
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** Not specify resolution */
	public static final ImageDpiKindDpiKind SCAN_DPI_NONE = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI_NONE"));
	/** 100 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI100 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI100"));
	/** 200 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI200 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI200"));
	/** 300 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI300 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI300"));
	/** 400 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI400 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI400"));
	/** 600 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI600 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI600"));
	/** 150 dpi */
	public static final ImageDpiKindDpiKind SCAN_DPI150 = new ImageDpiKindDpiKind(
			MachineDef.getValue("SCAN_DPI150"));

	private String value;
	/**
	 * Follows declaration order, not resolution order: SCAN_DPI150 is declared last, so it sits at
	 * index 6 after SCAN_DPI600. A constant inserted elsewhere must take the same slot here.
	 */
	private static final ImageDpiKindDpiKind[] myEnumValueTable = { SCAN_DPI_NONE,
			SCAN_DPI100, SCAN_DPI200, SCAN_DPI300, SCAN_DPI400, SCAN_DPI600,
			SCAN_DPI150 };

	/**
	 * Reset to 0 after the constants exist; their ordinals 0 to 6 come from counting up from the
	 * default value.
	 */
	private static int nextOrdinal = 0;
	private final int ordinal = nextOrdinal++;

	private ImageDpiKindDpiKind(String value) {
		this.value = value;
	}

	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageDpiKindDpiKind");
		}
		return categoryClass;
	}

	public String getName() {
		return "JOBMODE_IMAGEDPIKIND_DPIKIND";
	}

	/**
	 * For example, a deserialized SCAN_DPI150 holds ordinal 6 and resolves to myEnumValueTable[6].
	 */
	public Object readResolve() throws ObjectStreamException {
		return myEnumValueTable[ordinal];
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Converts a missing class into a NoClassDefFoundError that keeps the original message.
	 */
	static Class classForName(String name) {
		Class cls = null;
		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return cls;
	}
}
