package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Enumeration of the original's content type, with values 0 to 3, shared by job and request
 * attribute sets.
 */
public final class ScanOrgType extends EnumSyntax implements
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** Text original */
	public static final ScanOrgType TEXT_TYPE = new ScanOrgType(0);

	/** Photo original */
	public static final ScanOrgType PHOTO_TYPE = new ScanOrgType(1);

	/** Mixed original */
	public static final ScanOrgType MIXED_TYPE = new ScanOrgType(2);

	/** Text original OCR engine is assumed, too */
	public static final ScanOrgType OCR_TYPE = new ScanOrgType(3);

	/**
	 * Position i holds the name for value i. A new type must be appended to both tables at the
	 * index equal to its value.
	 */
	private static final String[] myStringTable = { "text_type", "photo_type",
			"mixed_type", "ocr_type" };

	private static final ScanOrgType[] myEnumValueTable = { TEXT_TYPE,
			PHOTO_TYPE, MIXED_TYPE, OCR_TYPE };

	/**
	 * Constructs a new ScanOrgType object.
	 *
	 * @param value
	 *            Enumeration value.
	 */
	protected ScanOrgType(int value) {
		super(value);
	}

	/**
	 * Returns the string table for class ScanOrgType.
	 */
	protected String[] getStringTable() {
		return myStringTable;
	}

	/**
	 * Returns the enumeration value table for class ScanOrgType.
	 */
	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			// The category is this class itself. It is resolved once and cached, so later calls
			// skip the lookup.
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgType");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-org-type";
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError and keeps only its message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
