package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * This class is a job attribute which represents rotating scan image by 90 degrees configuration.<br>
 * The rotating scan image by 90 degrees configuration constants is below. <br>
 * ON : rotate scan image by 90 degrees. <br>
 * OFF : not rotate scan image by 90 degrees. <br>
 * This class is used in the following tasks. <br>
 * - SCAN <br>
 */
@SuppressWarnings("serial")
public final class OrgRot90 implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final OrgRot90 ON  = new OrgRot90(MachineDef.getValue("ON"));
    /**
     * attribute instance.
     */
    public static final OrgRot90 OFF    = new OrgRot90(MachineDef.getValue("OFF"));

    /**
     * Entries must follow declaration order because readResolve uses the ordinal as index; ON is 0
     * and OFF is 1.
     */
    private static final OrgRot90[] myEnumValueTable = {ON,OFF};

    private static int nextOrdinal = 0;

    /**
     * Each constructor call takes the next counter value, so reordering constants without
     * reordering this table would swap them on deserialization.
     */
    private final int ordinal = nextOrdinal++; 

    private OrgRot90(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Caches the class object after the first lookup.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.OrgRot90");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_FORGROT90";
    }

    /**
     * Swaps a deserialized copy for the shared constant, preserving identity comparisons.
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
     * Any lookup failure surfaces as NoClassDefFoundError.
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
