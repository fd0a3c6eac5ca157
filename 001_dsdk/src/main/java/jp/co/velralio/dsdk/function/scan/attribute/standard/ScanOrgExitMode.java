package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Enumeration of where the original ends up after scanning. Each constant's value is also its
 * position in both tables below.
 */
public final class ScanOrgExitMode extends EnumSyntax implements
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/* Original was delivered from the scan section */
	public static final ScanOrgExitMode ORG_EXIT_UPPER = new ScanOrgExitMode(0);

	/* Original was retracted and delivered from the scan section */
	public static final ScanOrgExitMode ORG_EXIT_BACK_ROLL = new ScanOrgExitMode(1);

	/* Original was retracted and not delivered from the scan section */
	public static final ScanOrgExitMode ORG_EXIT_BACK_HOLD = new ScanOrgExitMode(2);

	/**
	 * The order must follow the constant values 0 to 2, because the name for a value is found by
	 * its position.
	 */
	private static final String[] myStringTable = { "org_exit_upper",
			"org_exit_back_roll", "org_exit_back_hold", };

	private static final ScanOrgExitMode[] myEnumValueTable = { ORG_EXIT_UPPER,
			ORG_EXIT_BACK_ROLL, ORG_EXIT_BACK_HOLD, };

	/**
	 * コンストラクタ
	 *
	 * @param value
	 */
	protected ScanOrgExitMode(int value) {
		super(value);
	}

	@Override
	protected String[] getStringTable() {
		return myStringTable;
	}

	@Override
	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			// The class is resolved by name on the first call and cached in a static field. A
			// missing class surfaces as NoClassDefFoundError.
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgExitMode");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-org-exit-mode";
	}

	/**
	 * Turns the checked ClassNotFoundException into an error, so callers need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
