/*
 * Four original image type choices for scan jobs and requests, each string fetched from MachineDef
 * by the constant's name. Each constant carries a per-instance ordinal, and readResolve maps a
 * deserialized copy back to the constant at that ordinal.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Original image type.
 */
public final class ImageFormatOrgType implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ImageFormatOrgType MFP_IQ_CHAR = new ImageFormatOrgType(MachineDef.getValue("MFP_IQ_CHAR"));
	public static final ImageFormatOrgType MFP_IQ_PHOT = new ImageFormatOrgType(MachineDef.getValue("MFP_IQ_PHOT"));
	public static final ImageFormatOrgType MFP_IQ_CHAR_PHOT = new ImageFormatOrgType(MachineDef.getValue("MFP_IQ_CHAR_PHOT"));
	public static final ImageFormatOrgType MFP_IQ_GENERAT = new ImageFormatOrgType(MachineDef.getValue("MFP_IQ_GENERAT"));

	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private ImageFormatOrgType(String value) {
		this.value = value;
	}
	

	private static final ImageFormatOrgType[] myEnumValueTable = {
		MFP_IQ_CHAR,	MFP_IQ_PHOT,	MFP_IQ_CHAR_PHOT,	MFP_IQ_GENERAT
	};

	private static int nextOrdinal = 0;

	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_IMAGEFORMAT_ORG_TYPE";
	}
	/**
	 * The object resolved the instance.
	 *
	 * @return  the instance.
	 */
	public Object readResolve() throws ObjectStreamException {
		// Looks up the table by the ordinal read from the stream. For example, a copy of
		// MFP_IQ_CHAR_PHOT arrives with ordinal 2 and resolves to the same static instance.
		return myEnumValueTable[ordinal]; 		// Canonicalize
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

	static Class categoryClass;
	
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
	 * its message, so getCategory need not declare an exception.
	 */
	static Class  classForName(String className) {
		
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
	}

	/**
	 * Caches the Class object in categoryClass on the first call and returns the cached one
	 * afterward. The name passed is this class's own, so the result is this class.
	 */
	@Override
	public Class getCategory() {
		return (categoryClass==null) ? 
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatOrgType")) 
				:
					categoryClass
		;
	}

}
