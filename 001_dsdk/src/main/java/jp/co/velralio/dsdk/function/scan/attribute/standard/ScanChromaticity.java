/*
 * Defines the two colour-mode values a scan can take, monochrome (0) and color (1), as shared
 * constants built on EnumSyntax. Each constant's integer value equals its position in both lookup
 * tables. Every instance reports this class as its attribute category and "scan-chromaticity" as
 * its name.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class ScanChromaticity extends EnumSyntax implements DocAttribute, ScanJobAttribute, ScanRequestAttribute{
    public static final ScanChromaticity MONOCHROME = new ScanChromaticity(0);
    public static final ScanChromaticity COLOR = new ScanChromaticity(1);

    /**
     * Entry i is the text for the constant built with value i, so this table and the value table
     * must keep the same length and order.
     */
    private static final String[] myStringTable = {
        "monochrome", "color"
    };

    private static final ScanChromaticity[] myEnumValueTable = {
        MONOCHROME, COLOR
    };

    protected ScanChromaticity(int value){
    	super(value);
    }

    protected String[] getStringTable() {
    	return myStringTable;
    }

    protected EnumSyntax[] getEnumValueTable() {
    	return myEnumValueTable;
    }

	/**
	 * The Class is looked up by name on the first call and kept in a static field, so later calls
	 * return the same object.
	 */
	public final Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanChromaticity");
        }
		return categoryClass;
	}

	public final String getName() {
		return "scan-chromaticity";
	}

	static Class categoryClass;
	/**
	 * A missing class is rethrown as NoClassDefFoundError, which is unchecked, so getCategory
	 * needs no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
