/*
 * Defines seven scan compression settings as shared EnumSyntax constants with values 0 through 6.
 * Two parallel tables, ordered by value, give each constant its text and its instance. Every
 * instance reports this class as its category and "scan-compression" as its name, and the class is
 * final and Serializable.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ScanCompression extends EnumSyntax implements DocAttribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ScanCompression NON = new ScanCompression(0);

	public static final ScanCompression MH = new ScanCompression(1);

	public static final ScanCompression MR = new ScanCompression(2);

	public static final ScanCompression MMR = new ScanCompression(3);

	public static final ScanCompression JPEG = new ScanCompression(4);

	public static final ScanCompression JPG = new ScanCompression(5);

	public static final ScanCompression RICOH_ORIGINAL = new ScanCompression(6);

	/**
	 * Values 4 and 5 both map to the text "jpeg", so JPEG and JPG print alike but stay distinct
	 * constants with distinct values.
	 */
	private static final String[] myStringTable = {
			"non",
			"mh",
			"mr",
			"mmr",
			"jpeg",
			"jpeg",
			"rtype"};

	/**
	 * Order must match the values passed to the constructors: NON at 0 up to the last constant at
	 * 6.
	 */
	private static final ScanCompression[] myEnumValueTable = {
			NON,
			MH,
			MR,
			MMR,
			JPEG,
			JPG,
			RICOH_ORIGINAL};

	protected ScanCompression(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return myStringTable;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanCompression");
		}
		return categoryClass;
	}

	public String getName() {
		return "scan-compression";
	}

	static Class categoryClass;
	/**
	 * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so callers of
	 * getCategory see no checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
