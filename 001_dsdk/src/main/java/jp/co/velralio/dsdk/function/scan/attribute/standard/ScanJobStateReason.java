/*
 * Defines eight fixed scan-job state-reason constants on top of EnumSyntax. Two parallel tables
 * pair each integer value 0 through 7 with a text label and with the constant itself, and the base
 * class can request them through the table accessors. The attribute reports a fixed name, and its
 * category is its own Class, looked up by reflection on first use and cached.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.EnumSyntax;

public class ScanJobStateReason extends EnumSyntax implements Attribute {
	public static final ScanJobStateReason JOB_SCANNING                = new ScanJobStateReason(0);

	public static final ScanJobStateReason SCANNER_STOPPED          = new ScanJobStateReason(1);

	public static final ScanJobStateReason RESOURCES_ARE_NOT_READY   = new ScanJobStateReason(2);

	public static final ScanJobStateReason JOB_TRANSFORMING             = new ScanJobStateReason(3);

	public static final ScanJobStateReason JOB_COMPLETED_SUCCESSFULLY = new ScanJobStateReason(4);

	public static final ScanJobStateReason JOB_COMPLETED_WITH_ERRORS  = new ScanJobStateReason(5);

	public static final ScanJobStateReason JOB_CANCELED_BY_USER       = new ScanJobStateReason(6);

	public static final ScanJobStateReason ABORTED_BY_SYSTEM               = new ScanJobStateReason(7);
    
    
    /**
     * Labels are listed in constant-value order, so index n is the text for the constant built
     * with n; for example, index 4 is the label for JOB_COMPLETED_SUCCESSFULLY. A new constant
     * needs an entry at the same index here and in the table below.
     */
    private static final String[] myStringTable =
    {
        "scan_job-scanning",
        "scan_scanner-stopped",
        "scan_resources-are-not-ready",
        "scan_job-transforming",
        "scan_job-completed-successfully",
        "scan_job-completed-with-errors",
        "scan_job-canceled-by-user",
        "scan_aborted-by-system"
    };

    private static final ScanJobStateReason[] myEnumValueTable =
    {
    	JOB_SCANNING,
    	SCANNER_STOPPED,
    	RESOURCES_ARE_NOT_READY,
    	JOB_TRANSFORMING,
    	JOB_COMPLETED_SUCCESSFULLY,
    	JOB_COMPLETED_WITH_ERRORS,
    	JOB_CANCELED_BY_USER,
    	ABORTED_BY_SYSTEM
    };
    
    /**
     * Protected, so only this class and its subclasses create values; other code uses the shared
     * static constants.
     */
    protected ScanJobStateReason(int value) {
        super (value);
    }

    /**
     * Both accessors return a clone, so callers cannot rearrange or overwrite the shared static
     * tables.
     */
    protected String[] getStringTable() { return (String[])myStringTable.clone(); }
    protected EnumSyntax[] getEnumValueTable()  { return (EnumSyntax[])myEnumValueTable.clone(); }

	private static Class categoryClass;
    @Override
	public final Class getCategory(){
		// The first call looks up the class by name and stores it in the static field; later calls
		// return the stored Class.
		if(null==categoryClass){
			Class<?> c = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReason");
			categoryClass=c;
			return c;
		}
		return categoryClass;
	}
	
	private static final String name = "scan-job-state-reason";

    @Override
	public final String getName(){
		return name;
	}	
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so getCategory need
	 * not declare a checked exception.
	 */
	static Class classForName(String className) { 
		Class<?> c;
		try { 
			c = Class.forName(className); 
		} catch(ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		return c;
	}
	
}
