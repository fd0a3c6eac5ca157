package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * This class is a job attribute which represents print side.<br>
 * The print side constants is below. <br>
 * OUT_SINGLE   : one side print is valid. <br>
 * OUT_DUPLEX : double sided print is valid. <br>
 * <br>
 * This class is used in the following tasks. <br>
 * - PRINTER <br>
 */
@SuppressWarnings("serial")
public final class OutputMode implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final OutputMode OUT_SINGLE   = new OutputMode(MachineDef.getValue("OUT_SINGLE"));
    /**
     * attribute instance.
     */
    public static final OutputMode OUT_DUPLEX = new OutputMode(MachineDef.getValue("OUT_DUPLEX"));

    /**
     * Must list constants in declaration order, OUT_SINGLE at 0 and OUT_DUPLEX at 1, since
     * readResolve indexes it by ordinal.
     */
    private static final OutputMode[] myEnumValueTable = {OUT_SINGLE,OUT_DUPLEX};

    private static int nextOrdinal = 0;

    /**
     * Numbered in construction order starting at 0; adding a constant means appending it to the
     * table in the same place.
     */
    private final int ordinal = nextOrdinal++; 

    private OutputMode(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Lazily looks up and caches this class as the category.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.OutputMode");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_OUTMODE";
    }

    /**
     * Resolves a deserialized instance to the existing constant so identity checks still hold.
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
     * Converts the checked lookup failure into an unchecked error.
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
