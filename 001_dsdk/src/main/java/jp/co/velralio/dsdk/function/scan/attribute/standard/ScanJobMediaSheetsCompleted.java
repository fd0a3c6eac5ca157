/*
 * Holds a scan job's count of completed media sheets as a non-negative integer attribute on
 * IntegerSyntax. It names itself "scan-job-media-sheets-completed" and uses this class as its
 * category.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;

public final class ScanJobMediaSheetsCompleted extends IntegerSyntax implements ScanJobAttribute{
	/**
	 * Hands the superclass 0 and Integer.MAX_VALUE with the value, matching the impressions
	 * counter.
	 */
	public ScanJobMediaSheetsCompleted(int value){
		super(value, 0, Integer.MAX_VALUE);
	}

	/**
	 * Requires the other object to be this exact attribute type, so an impressions count with the
	 * same number is never equal.
	 */
	public boolean equals(Object object){
		return super.equals(object) &&
		    (object instanceof ScanJobMediaSheetsCompleted);
	}

	public final Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobMediaSheetsCompleted");
        }
		return categoryClass;
	}

	public final String getName() {
		return "scan-job-media-sheets-completed";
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
