package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * This class is a job attribute which represents tray limitless ON/OFF.<br>
 * The tray limitless setting constants is below. <br>
 * MFP_JOB_LIMITLESS_OFF : tray limitless off.<br>
 * MFP_JOB_LIMITLESS_NO_ROT : tray limitless on, without rotation.<br>
 * MFP_JOB_LIMITLESS_ROT : tray limitless on, with rotation.<br>
 * 
 * This class is used in the following tasks. <br>
 * - PRINTER <br>
 */
@SuppressWarnings("serial")
public final class PlotTrayLimitless implements
		PrintJobAttribute, PrintRequestAttribute, Serializable {
	
	/**
	 * String value which represents this attribute.
	 */
	private String value;
	/**
	 * attribute instance.
	 */
	public static final PlotTrayLimitless MFP_JOB_LIMITLESS_OFF = new PlotTrayLimitless(MachineDef.getValue("MFP_JOB_LIMITLESS_OFF"));
    /**
	 * attribute instance.
	 */
	public static final PlotTrayLimitless MFP_JOB_LIMITLESS_NO_ROT = new PlotTrayLimitless(MachineDef.getValue("MFP_JOB_LIMITLESS_NO_ROT"));
	/**
	 * attribute instance.
	 */
	public static final PlotTrayLimitless MFP_JOB_LIMITLESS_ROT = new PlotTrayLimitless(MachineDef.getValue("MFP_JOB_LIMITLESS_ROT"));
	
	/**
	 * Order must mirror declaration order: OFF is 0, NO_ROT is 1, ROT is 2, because readResolve
	 * uses the ordinal as the index here.
	 */
	private static final PlotTrayLimitless[] myEnumValueTable = { MFP_JOB_LIMITLESS_OFF, MFP_JOB_LIMITLESS_NO_ROT,
			MFP_JOB_LIMITLESS_ROT };
    
    private static int nextOrdinal = 0;
    
    /**
     * Taken from the counter as each constant is constructed, so the three constants receive 0, 1
     * and 2 in the order they are declared above.
     */
    private final int ordinal = nextOrdinal++; 
    
    private PlotTrayLimitless(String value) {
        this.value = value;
    }
    
    static Class categoryClass;

    /**
     * The class object is looked up once and kept in a static field.
     */
    public Class getCategory() {
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.PlotTrayLimitless");
        }
        return categoryClass;
    }
    public String getName() {
        return "JOBMODE_PLOTTRAY_LIMITLESS";
    }

    /**
     * Returns the shared constant for the stored ordinal, so a deserialized value compares
     * identical to the matching constant.
     */
    public Object readResolve() throws ObjectStreamException {
        return myEnumValueTable[ordinal];
    }

    public String toString() {
        return value;
    }

    public Object getValue() {
        return value;
    }
    
    /**
     * Reports a missing class as NoClassDefFoundError so callers need not handle a checked
     * exception.
     */
    static Class classForName(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
        return result;
    }
}
