/*
 * Fixed set of eight second-layer compression choices for scan jobs and requests, each holding a
 * string that MachineDef.getValue supplies for the constant's own name while the class
 * initializes. Each instance is numbered in declaration order. readResolve uses that number to
 * hand back the shared constant after deserialization, so instances can still be compared with ==.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Second layer compression.
 */
public final class ImageFormatL2Comp implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ImageFormatL2Comp MFP_COMP2_NON = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_NON"));
	public static final ImageFormatL2Comp MFP_COMP2_AUTO = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_AUTO"));
	public static final ImageFormatL2Comp MFP_COMP2_MH = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_MH"));
	public static final ImageFormatL2Comp MFP_COMP2_MR = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_MR"));
	public static final ImageFormatL2Comp MFP_COMP2_MMR = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_MMR"));
	public static final ImageFormatL2Comp MFP_COMP2_JPEG = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_JPEG"));
	public static final ImageFormatL2Comp MFP_COMP2_JPEG2 = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_JPEG2"));
	public static final ImageFormatL2Comp MFP_COMP2_INNER = new ImageFormatL2Comp(MachineDef.getValue("MFP_COMP2_INNER"));

	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private ImageFormatL2Comp(String value) {
		this.value = value;
	}

	

	/**
	 * Entries must stay in the same order as the constants above, because a position here is
	 * matched against each constant's ordinal. The table must also be declared after them, or it
	 * would be filled with nulls.
	 */
	private static final ImageFormatL2Comp[] myEnumValueTable = {
		MFP_COMP2_NON,	MFP_COMP2_AUTO,	MFP_COMP2_MH,	MFP_COMP2_MR,	MFP_COMP2_MMR,	MFP_COMP2_JPEG,
		MFP_COMP2_JPEG2,	MFP_COMP2_INNER
	};

	/**
	 * Static initializers run in text order, so the constants were built while this field still
	 * held its default 0 and received ordinals 0 through 7. This line then sets it back to 0.
	 */
	private static int nextOrdinal = 0;

	/**
	 * Deserialization restores this field from the stream instead of running the initializer, so a
	 * copy keeps its sender's ordinal; for example, MFP_COMP2_JPEG keeps 5.
	 */
	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_IMAGEFORMAT_L2_COMP";
	}
	/**
	 * The object resolved the instance.
	 *
	 * @return  the instance.
	 */
	public Object readResolve() throws ObjectStreamException {
		return myEnumValueTable[ordinal]; 		// Canonicalize
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

static Class categoryClass;
	
	static Class  classForName(String className) {
		
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
	}

	@Override
	public Class getCategory() {
		return (categoryClass==null) ? 
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatL2Comp")) 
				:
					categoryClass
		;
	}

}
