/*
 * Defines ten scan density settings as shared EnumSyntax constants: a default at value 0 and
 * levels 1 to 9 at matching values. Parallel text and value tables, ordered by value, tie each
 * number to its name and instance. Every instance reports this class as its category and
 * "scan-image-density" as its name.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ScanImageDensity extends EnumSyntax implements ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ScanImageDensity DENSITY_DEFAULT = new ScanImageDensity(0);

	public static final ScanImageDensity DENSITY_LEVEL1 = new ScanImageDensity(1);

	public static final ScanImageDensity DENSITY_LEVEL2 = new ScanImageDensity(2);

	public static final ScanImageDensity DENSITY_LEVEL3 = new ScanImageDensity(3);

	public static final ScanImageDensity DENSITY_LEVEL4 = new ScanImageDensity(4);

	public static final ScanImageDensity DENSITY_LEVEL5 = new ScanImageDensity(5);

	public static final ScanImageDensity DENSITY_LEVEL6 = new ScanImageDensity(6);

	public static final ScanImageDensity DENSITY_LEVEL7 = new ScanImageDensity(7);

	public static final ScanImageDensity DENSITY_LEVEL8 = new ScanImageDensity(8);

	public static final ScanImageDensity DENSITY_LEVEL9 = new ScanImageDensity(9);

	/**
	 * Index 0 holds the default and indexes 1 to 9 match the level numbers, so DENSITY_LEVEL7 has
	 * value 7 and the text "density_level7".
	 */
	private static final String[] myStringTable = {
		"density_default",
		"density_level1",
		"density_level2",
		"density_level3",
		"density_level4",
		"density_level5",
		"density_level6",
		"density_level7",
		"density_level8",
		"density_level9"};

	/**
	 * Keeps the same order as the text table; a new level needs an entry in both at the index
	 * equal to its value.
	 */
	private static final ScanImageDensity[] myEnumValueTable = {
		DENSITY_DEFAULT,
		DENSITY_LEVEL1,
		DENSITY_LEVEL2,
		DENSITY_LEVEL3,
		DENSITY_LEVEL4,
		DENSITY_LEVEL5,
		DENSITY_LEVEL6,
		DENSITY_LEVEL7,
		DENSITY_LEVEL8,
		DENSITY_LEVEL9};

	protected ScanImageDensity(int value){
    	super(value);
    }

    protected String[] getStringTable() {
    	return myStringTable;
    }

    protected EnumSyntax[] getEnumValueTable() {
    	return myEnumValueTable;
    }

	/**
	 * The first call loads this class by name into the static categoryClass field, and every later
	 * call returns that cached object.
	 */
	public Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageDensity");
        }
		return categoryClass;
	}

	public String getName() {
		return "scan-image-density";
	}

	static Class categoryClass;
	/**
	 * A failed lookup surfaces as NoClassDefFoundError rather than a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
