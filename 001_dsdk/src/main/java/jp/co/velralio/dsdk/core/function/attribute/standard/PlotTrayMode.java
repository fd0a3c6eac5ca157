package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * This class is a job attribute which represents tray mode.<br> 
 * The tray mode constants is below. <br>
 * MFP_JOB_APS: combination output by auto selection of a paper tray.<br>
 * MFP_JOB_TRAY: output to a specified paper tray.<br>
 * 
 * This class is used in the following tasks. <br>
 * - PRINTER <br>
 */
@SuppressWarnings("serial")
public final class PlotTrayMode implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final PlotTrayMode MFP_JOB_APS   = new PlotTrayMode(MachineDef.getValue("MFP_JOB_APS"));
    /**
     * attribute instance.
     */
    public static final PlotTrayMode MFP_JOB_TRAY = new PlotTrayMode(MachineDef.getValue("MFP_JOB_TRAY"));

    /**
     * Must keep declaration order, MFP_JOB_APS at 0 and MFP_JOB_TRAY at 1, since readResolve
     * indexes it by ordinal.
     */
    private static final PlotTrayMode[] myEnumValueTable = {MFP_JOB_APS,MFP_JOB_TRAY};

    private static int nextOrdinal = 0;

    /**
     * Assigned per constructor call from a counter starting at 0, so declaration order defines
     * each ordinal.
     */
    private final int ordinal = nextOrdinal++; 

    private PlotTrayMode(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Caches this class on first use and returns it afterwards.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.PlotTrayMode");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_PLOTTRAY_MODE";
    }

    /**
     * Maps deserialized instances back to the canonical constants, preserving identity comparison.
     */
    public Object readResolve() throws ObjectStreamException {
        return myEnumValueTable[ordinal];
    }

    public String toString(){
        return value;
    }

    public Object getValue(){
        return value;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError.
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
