package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * This class is a job attribute which represents primary/secondary scan direction switching.<br>
 * The scan direction switching state constants is below. <br>
 * ON : switch scan direction. <br>
 * OFF : not switch scan direction. <br>
 * This class is used in the following tasks. <br>
 * - SCAN <br>
 */
@SuppressWarnings("serial")
public final class OrgDpxRot implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final OrgDpxRot ON  = new OrgDpxRot(MachineDef.getValue("ON"));
    /**
     * attribute instance.
     */
    public static final OrgDpxRot OFF    = new OrgDpxRot(MachineDef.getValue("OFF"));

    /**
     * Order must match the declaration order of the constants, since each instance's ordinal
     * indexes this table in readResolve; here ON is 0 and OFF is 1.
     */
    private static final OrgDpxRot[] myEnumValueTable = {ON,OFF};

    private static int nextOrdinal = 0;

    /**
     * Assigned during each constructor call, so constants get 0, 1 in textual order; this relies
     * on nextOrdinal being initialized to 0 before ON is created.
     */
    private final int ordinal = nextOrdinal++; 

    private OrgDpxRot(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Lazily caches the class object; concurrent first calls may each load it, which yields the
     * same class.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.OrgDpxRot");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_FORGDPXROT";
    }

    /**
     * Replaces a deserialized copy with the matching shared constant, so identity comparison with
     * ON or OFF keeps working after serialization.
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
     * Turns the checked lookup failure into an error, so callers need no throws clause.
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
