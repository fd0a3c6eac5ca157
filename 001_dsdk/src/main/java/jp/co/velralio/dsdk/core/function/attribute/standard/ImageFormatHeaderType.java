/*
 * Enumerates scan image header choices (none, TIFF big endian and TIFF little endian), with string
 * values from MachineDef. Ordinals follow construction order, and readResolve uses them to return
 * the canonical constant after deserialization. getValue and toString both return the MachineDef
 * string.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ImageFormatHeaderType implements Attribute,
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** None */
	public static final ImageFormatHeaderType MFP_HEAD_NON = new ImageFormatHeaderType(
		    MachineDef.getValue("MFP_HEAD_NON"));
	/** TIFF Big Endian */
	public static final ImageFormatHeaderType MFP_HEAD_TIFF_BIG_ENDIAN = new ImageFormatHeaderType(
		    MachineDef.getValue("MFP_HEAD_TIFF_BIG_ENDIAN"));
	/** TIFF Little Endian */
	public static final ImageFormatHeaderType MFP_HEAD_TIFF_LITTLE_ENDIAN = new ImageFormatHeaderType(
		    MachineDef.getValue("MFP_HEAD_TIFF_LITTLE_ENDIAN"));

	private String value;
	/**
	 * Indices 0 to 2 must line up with declaration order, since readResolve looks up by ordinal
	 * alone.
	 */
	private static final ImageFormatHeaderType[] myEnumValueTable = { MFP_HEAD_NON,
		    MFP_HEAD_TIFF_BIG_ENDIAN, MFP_HEAD_TIFF_LITTLE_ENDIAN };

	private static int nextOrdinal = 0;
	/**
	 * Counts up from the default 0 during static initialization, so MFP_HEAD_TIFF_LITTLE_ENDIAN
	 * receives 2.
	 */
	private final int ordinal = nextOrdinal++;

	private ImageFormatHeaderType(String value) {
		this.value = value;
	}

	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatHeaderType");
		}
		return categoryClass;
	}

	public String getName() {
		return "JOBMODE_IMAGEFORMAT_HEADER_TYPE";
	}

	/**
	 * A deserialized MFP_HEAD_TIFF_BIG_ENDIAN carries ordinal 1 and resolves to
	 * myEnumValueTable[1].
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
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, keeping its message.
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
