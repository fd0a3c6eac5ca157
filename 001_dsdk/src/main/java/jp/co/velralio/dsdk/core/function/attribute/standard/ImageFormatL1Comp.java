/*
 * Enumerates first-level compression choices for scanned images as three constants whose string
 * values come from MachineDef. Each constant gets an ordinal in declaration order, and readResolve
 * replaces any deserialized copy with the constant at that index in myEnumValueTable. getName
 * reports JOBMODE_IMAGEFORMAT_L1_COMP, and getCategory lazily loads and caches this class.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ImageFormatL1Comp implements Attribute, ScanJobAttribute,
	ScanRequestAttribute, Serializable {

	/** None: When receiving job, the same image format data as the transmitted */
	public static final ImageFormatL1Comp MFP_COMP1_NON = new ImageFormatL1Comp(
		    MachineDef.getValue("MFP_COMP1_NON"));
	/** Auto: Optimum compression technique is selected by factor of file type */
	public static final ImageFormatL1Comp MFP_COMP1_AUTO = new ImageFormatL1Comp(
		    MachineDef.getValue("MFP_COMP1_AUTO"));
	/** Internal: Optimum compression technique is selected by image data content internally */
	public static final ImageFormatL1Comp MFP_COMP1_INNER = new ImageFormatL1Comp(
		    MachineDef.getValue("MFP_COMP1_INNER"));

	private String value;
	/**
	 * Kept in declaration order, so MFP_COMP1_NON, MFP_COMP1_AUTO and MFP_COMP1_INNER sit at
	 * indices 0, 1 and 2.
	 */
	private static final ImageFormatL1Comp[] myEnumValueTable = { MFP_COMP1_NON,
		    MFP_COMP1_AUTO, MFP_COMP1_INNER };

	/**
	 * Assigned 0 only after the constants have been constructed; their ordinals come from counting
	 * up from the default value.
	 */
	private static int nextOrdinal = 0;
	private final int ordinal = nextOrdinal++;

	private ImageFormatL1Comp(String value) {
		this.value = value;
	}

	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatL1Comp");
		}
		return categoryClass;
	}

	public String getName() {
		return "JOBMODE_IMAGEFORMAT_L1_COMP";
	}

	/**
	 * A stream copy of MFP_COMP1_INNER has ordinal 2 and resolves to the shared constant.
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
