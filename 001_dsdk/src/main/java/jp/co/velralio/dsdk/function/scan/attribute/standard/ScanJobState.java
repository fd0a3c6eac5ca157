/*
 * Defines the seven states a scan job reports, from IDLE (0) to COMPLETED (6), as shared
 * EnumSyntax constants. Text and value tables are ordered by the integer value, so each state's
 * name and instance sit at the index equal to its value. Every instance reports this class as its
 * category and "scan-job-state" as its name.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;

public class ScanJobState extends EnumSyntax implements ScanJobAttribute {
	public static final ScanJobState IDLE				= new ScanJobState(0);
	public static final ScanJobState PENDING			= new ScanJobState(1);
	public static final ScanJobState PROCESSING			= new ScanJobState(2);
	public static final ScanJobState PROCESSING_STOPPED = new ScanJobState(3);
	public static final ScanJobState CANCELED			= new ScanJobState(4);
	public static final ScanJobState ABORTED			= new ScanJobState(5);
	public static final ScanJobState COMPLETED			= new ScanJobState(6);

	/**
	 * Entry i is the text for state value i; for example, value 4 is CANCELED and reads
	 * "scan_canceled".
	 */
	private static final String[] myStringTable = {
		"scan_idle",
		"scan_pending",
		"scan_processing",
		"scan_processing-stopped",
		"scan_canceled",
		"scan_aborted",
		"scan_completed"
		};

	/**
	 * Must list the states in value order, IDLE at 0 through COMPLETED at 6, to stay aligned with
	 * the text table.
	 */
	private static final ScanJobState[] myEnumValueTable = {
		IDLE,
		PENDING,
		PROCESSING,
		PROCESSING_STOPPED,
		CANCELED,
		ABORTED,
		COMPLETED
	};

    protected ScanJobState(int value){
    	super(value);
    }

    protected String[] getStringTable() {
    	return myStringTable;
    }

    protected EnumSyntax[] getEnumValueTable() {
    	return myEnumValueTable;
    }

	/**
	 * The lookup runs once; after that the cached Class in categoryClass is returned.
	 */
	public final Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState");
        }
		return categoryClass;
	}

	public final String getName() {
		return "scan-job-state";
	}

	static Class categoryClass;
	/**
	 * Turns a failed class lookup into NoClassDefFoundError so getCategory declares no checked
	 * exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
