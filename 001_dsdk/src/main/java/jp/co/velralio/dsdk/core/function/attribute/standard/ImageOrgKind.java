/*
 * Six scan content type choices, from NONE through GLAY, whose values are fixed strings rather
 * than MachineDef lookups. Constants are numbered in the order they appear, and the table below
 * lists them in that same order so readResolve can turn a deserialized copy back into the shared
 * constant.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Scan content type.
 */
public class ImageOrgKind implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
	
	public static final ImageOrgKind NONE = new ImageOrgKind("SDK_SCAN_ORG_KIND_NONE");
	public static final ImageOrgKind CHAR_PRINT = new ImageOrgKind("SDK_SCAN_CHAR_PRINT");
	public static final ImageOrgKind CHAR_OCR = new ImageOrgKind("SDK_SCAN_CHAR_OCR");
	public static final ImageOrgKind CHAR_PHOTO = new ImageOrgKind("SDK_SCAN_CHAR_PHOTO");
	public static final ImageOrgKind PHOTO = new ImageOrgKind("SDK_SCAN_PHOTO");
	public static final ImageOrgKind GLAY = new ImageOrgKind("SDK_SCAN_GLAY");

	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private ImageOrgKind(String value) {
		this.value = value;
	}
	

	private static final ImageOrgKind[] myEnumValueTable = {
		NONE,	CHAR_PRINT,	CHAR_OCR,	CHAR_PHOTO,	PHOTO,	GLAY
	};
	
	/**
	 * Declared after the constants, so its initializer runs only once they are built. They used
	 * the default 0 and took ordinals 0 to 5; PHOTO, for example, got 4.
	 */
	private static int nextOrdinal = 0;

	/**
	 * Final and not transient, so it is written with the object and read back unchanged; neither
	 * the constructor nor this initializer runs on deserialization.
	 */
	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_IMAGEORGKIND_ORGKIND";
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
		// Returns the same string as getValue, so printing a constant shows its value, not the
		// attribute key from getName.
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
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageOrgKind")) 
				:
					categoryClass
		;
	}

}
