/*
 * Two choices for an upper original image type setting on scan jobs and requests. Their strings
 * are fixed literals, not MachineDef lookups. Ordinal numbering and readResolve keep one instance
 * per choice through serialization.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class ImageFormatOrgTypeUp implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
	
	public static final ImageFormatOrgTypeUp MFP_IQ_STANDARD = new ImageFormatOrgTypeUp("GW_IQ_STANDARD");
	public static final ImageFormatOrgTypeUp MFP_IQ_SOFT = new ImageFormatOrgTypeUp("GW_IQ_SOFT");
	
	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private ImageFormatOrgTypeUp(String value) {
		this.value = value;
	}
	

	/**
	 * Index 0 must be MFP_IQ_STANDARD and index 1 MFP_IQ_SOFT, matching the ordinals their
	 * constructors received.
	 */
	private static final ImageFormatOrgTypeUp[] myEnumValueTable = {
		MFP_IQ_STANDARD,	MFP_IQ_SOFT
	};

	private static int nextOrdinal = 0;

	private final int ordinal = nextOrdinal++;


	/**
	 * The key is a constant literal that names the attribute, while getValue names the chosen
	 * setting.
	 */
	public String getName() {
		return "JOBMODE_IMAGEFORMAT_ORG_TYPE_UP";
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
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatOrgTypeUp")) 
				:
					categoryClass
		;
	}

}
