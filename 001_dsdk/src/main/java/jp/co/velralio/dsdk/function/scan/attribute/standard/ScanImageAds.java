/*
 * Defines the two settings of the scan-image-ads attribute, ADS_RESET (0) and ADS_SET (1), as
 * shared EnumSyntax constants. Unlike the chromaticity and compression attributes, it is a scan
 * job and request attribute only, with no DocAttribute role.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class ScanImageAds extends EnumSyntax implements ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final ScanImageAds ADS_RESET = new ScanImageAds(0);

	public static final ScanImageAds ADS_SET = new ScanImageAds(1);

	/**
	 * Position i holds the text for value i: "ads_reset" at 0 and "ads_set" at 1.
	 */
	private static final String[] myStringTable = {
		"ads_reset",
		"ads_set"};

	private static final ScanImageAds[] myEnumValueTable = {
		ADS_RESET,
		ADS_SET};

	protected ScanImageAds(int value){
    	super(value);
    }

    protected String[] getStringTable() {
    	return myStringTable;
    }

    protected EnumSyntax[] getEnumValueTable() {
    	return myEnumValueTable;
    }

	/**
	 * Resolves and caches this class on the first call; later calls skip the lookup.
	 */
	public Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageAds");
        }
		return categoryClass;
	}

	public String getName() {
		return "scan-image-ads";
	}

	static Class categoryClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
