/*
 * Three feed type choices (ADF, PLATEN, SADF) for scan jobs and requests, each string fetched from
 * MachineDef by the constant's name when the class is first initialized. readResolve returns the
 * shared constant whose index matches a deserialized copy's ordinal.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Feed type.
 */
public final class ImageOrgHandlingOrgHandling implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ImageOrgHandlingOrgHandling ADF = new ImageOrgHandlingOrgHandling(MachineDef.getValue("ADF"));
	public static final ImageOrgHandlingOrgHandling PLATEN = new ImageOrgHandlingOrgHandling(MachineDef.getValue("PLATEN"));
	public static final ImageOrgHandlingOrgHandling SADF = new ImageOrgHandlingOrgHandling(MachineDef.getValue("SADF"));

	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private ImageOrgHandlingOrgHandling(String value) {
		this.value = value;
	}

	

	/**
	 * ADF, PLATEN and SADF were built in this sequence and got ordinals 0, 1 and 2, which these
	 * positions must match. A new constant has to be added here at its declaration position.
	 */
	private static final ImageOrgHandlingOrgHandling[] myEnumValueTable = {
		ADF,	PLATEN,	SADF
	};

	private static int nextOrdinal = 0;

	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_IMAGEORGHANDLING_ORGHANDLING";
	}
	/**
	 * The object resolved the instance.
	 *
	 * @return  the instance.
	 */
	public Object readResolve() throws ObjectStreamException {
		// Because readResolve returns a different object, the reader of the stream receives the
		// static constant and the freshly read copy is dropped; a PLATEN copy with ordinal 1
		// yields PLATEN itself.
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
		// The first call loads and stores the Class, and later calls skip the lookup. With no
		// synchronization, concurrent first calls may each perform the lookup before either one
		// stores it.
		return (categoryClass==null) ? 
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageOrgHandlingOrgHandling")) 
				:
					categoryClass
		;
	}

}
