/*
 * Holds a scan job's count of completed impressions as a non-negative integer attribute on
 * IntegerSyntax. It names itself "scan-job-impressions-completed" and uses this class as its
 * category.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;

public final class ScanJobImpressionsCompleted extends IntegerSyntax implements ScanJobAttribute{
	/**
	 * Passes 0 and Integer.MAX_VALUE to the superclass along with the value, the ends of the
	 * non-negative int range.
	 */
	public ScanJobImpressionsCompleted(int value){
		super(value, 0, Integer.MAX_VALUE);
	}
	
	/**
	 * The type check keeps a ScanJobMediaSheetsCompleted(3) from equalling a
	 * ScanJobImpressionsCompleted(3), whatever the superclass compares.
	 */
	public boolean equals(Object object){
		return super.equals(object) &&
		    (object instanceof ScanJobImpressionsCompleted);
	}

	public final Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobImpressionsCompleted");
        }
		return categoryClass;
	}

	public final String getName() {
		return "scan-job-impressions-completed";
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
