/*
 * Enumerates scan image bit-depth options (binary, and 2-, 4- and 8-bit multilevel), each getting
 * its value from MachineDef under its field name. Construction order fixes each constant's
 * ordinal. readResolve returns myEnumValueTable at that ordinal, so deserialized instances
 * collapse to the shared constants.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ImageFormatDepth implements Attribute, ScanJobAttribute,
		ScanRequestAttribute, Serializable {

	/** Binary */
	public static final ImageFormatDepth MFP_BI_LEVEL = new ImageFormatDepth(
		    MachineDef.getValue("MFP_BI_LEVEL"));
	/** 4 gradations */
	public static final ImageFormatDepth MFP_MULTI_LEVEL_2BIT = new ImageFormatDepth(
		    MachineDef.getValue("MFP_MULTI_LEVEL_2BIT"));
	/** 16 gradations */
	public static final ImageFormatDepth MFP_MULTI_LEVEL_4BIT = new ImageFormatDepth(
		    MachineDef.getValue("MFP_MULTI_LEVEL_4BIT"));
	/** 256 gradations */
	public static final ImageFormatDepth MFP_MULTI_LEVEL_8BIT = new ImageFormatDepth(
		    MachineDef.getValue("MFP_MULTI_LEVEL_8BIT"));

	private String value;
	/**
	 * Order must match declaration order: MFP_BI_LEVEL is 0 and MFP_MULTI_LEVEL_8BIT is 3.
	 */
	private static final ImageFormatDepth[] myEnumValueTable = { MFP_BI_LEVEL,
		    MFP_MULTI_LEVEL_2BIT, MFP_MULTI_LEVEL_4BIT, MFP_MULTI_LEVEL_8BIT };

	private static int nextOrdinal = 0;
	/**
	 * Serialized with the instance: MFP_MULTI_LEVEL_4BIT gets 2, and a stream copy of it resolves
	 * back to index 2.
	 */
	private final int ordinal = nextOrdinal++;

	private ImageFormatDepth(String value) {
		this.value = value;
	}

	static Class categoryClass;

	/**
	 * Resolves this class by name on the first call and reuses the cached Class afterwards.
	 */
	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatDepth");
		}
		return categoryClass;
	}

	public String getName() {
		return "JOBMODE_IMAGEFORMAT_DEPTH";
	}

	public Object readResolve() throws ObjectStreamException {
		return myEnumValueTable[ordinal];
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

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
