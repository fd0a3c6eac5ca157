package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Where originals are fed from: manual, ADF or SADF, with values 0 to 2.
 */
public final class ScanSourceMode extends EnumSyntax implements
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/** Manual feed mode */
	public static final ScanSourceMode MANUAL_MODE = new ScanSourceMode(0);

	/** ADF mode */
	public static final ScanSourceMode ADF_MODE = new ScanSourceMode(1);

	/** SADF mode */
	public static final ScanSourceMode SADF_MODE = new ScanSourceMode(2);

	/**
	 * The names are matched to values by position and keep the mixed case written here.
	 */
	private static final String[] myStringTable = { "manual_mode", "ADF_mode",
			"SADF_mode" };

	/**
	 * Must list the constants in value order, the same order as the string table.
	 */
	private static final ScanSourceMode[] myEnumValueTable = { MANUAL_MODE,
			ADF_MODE, SADF_MODE };

	/**
	 * Constructs a new ScanSourceMode object.
	 *
	 * @param value
	 *            Enumeration value.
	 */
	protected ScanSourceMode(int value) {
		super(value);
	}

	/**
	 * Returns the string table for class ScanSourceMode.
	 */
	protected String[] getStringTable() {
		return myStringTable;
	}

	/**
	  Returns the enumeration value table for class ScanSourceMode.
	 */
	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSourceMode");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-source-mode";
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, so getCategory never returns null.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
