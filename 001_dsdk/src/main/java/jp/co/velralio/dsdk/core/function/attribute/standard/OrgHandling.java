package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * This class is a job attribute which represents original handling setting.<br>
 * The original handling setting constants is below. <br>
 * ADF : duplex scan from ADF.<br>
 * PLATEN : Book scan from platen.<br>
 * SADF : single scan from ADF.<br>
 * <br>
 * This class is used in the following tasks. <br>
 * SCAN <br>
 */
@SuppressWarnings("serial")
public final class OrgHandling implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
    /**
     * String value which represents this attribute.
     */
    private String value;	
    /**
     * attribute instance.
     */
    public static final OrgHandling ADF  = new OrgHandling(MachineDef.getValue("ADF"));
    /**
     * attribute instance.
     */
    public static final OrgHandling PLATEN    = new OrgHandling(MachineDef.getValue("PLATEN"));
    /**
     * attribute instance.
     */
    public static final OrgHandling SADF    = new OrgHandling(MachineDef.getValue("SADF"));

    /**
     * Order must match declaration order: ADF is 0, PLATEN is 1, SADF is 2, because readResolve
     * indexes this table with the ordinal.
     */
    private static final OrgHandling[] myEnumValueTable = {ADF,PLATEN,SADF};

    private static int nextOrdinal = 0;

    /**
     * Set as each constant is constructed, so a new constant must be added both after SADF and at
     * the same position in the table above.
     */
    private final int ordinal = nextOrdinal++; 

    private OrgHandling(String value){
        this.value = value;   
    }

    static Class categoryClass;

    /**
     * Cached on first call; the result is always this class itself.
     */
    public Class getCategory(){
        if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.OrgHandling");
        }
        return categoryClass;
    }
    public String getName(){
        return "JOBMODE_ORGHANDLING";
    }

    /**
     * Maps a deserialized instance back to the shared constant with the same ordinal, keeping one
     * instance per setting.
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
     * A missing class is reported as NoClassDefFoundError instead of a checked exception.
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
