package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * This class is a job attribute which represents scan image inverse setting.<br>
 * The inverse setting constants is below. <br>
 * ON : invert scan image.<br>
 * OFF : not invert scan image.<br>
 * <br>
 * This class is used in the following tasks. <br>
 * - SCAN <br>
 */
@SuppressWarnings("serial")
public final class OrgInvert implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final OrgInvert ON  = new OrgInvert(MachineDef.getValue("ON"));
    /**
     * attribute instance.
     */
    public static final OrgInvert OFF    = new OrgInvert(MachineDef.getValue("OFF"));

    /**
     * Indexed by ordinal in readResolve, so it must list constants in declaration order: ON at 0,
     * OFF at 1.
     */
    private static final OrgInvert[] myEnumValueTable = {ON,OFF};

    private static int nextOrdinal = 0;

    /**
     * Counter starts at 0 and increments per constructor call, giving ON 0 and OFF 1.
     */
    private final int ordinal = nextOrdinal++; 

    private OrgInvert(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Loaded once and cached in a static field; later calls return the same class.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.OrgInvert");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_FORGINVERT";
    }

    /**
     * Returns the canonical constant so deserialized values stay identical to ON or OFF.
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
     * Wraps the checked lookup failure in an unchecked error.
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
