/*
 * Two print job and request values, SET and RESET, each holding the string MachineDef returns for
 * its own key. The constructor is private and used only for these constants. readResolve swaps a
 * deserialized copy for the constant with the same ordinal, so identity comparisons keep working.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public final class ApsRot implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    public static final ApsRot SET   = new ApsRot(MachineDef.getValue("APS_SET"));
    public static final ApsRot RESET = new ApsRot(MachineDef.getValue("APS_RESET"));
    private String          value = null;
    private static final ApsRot[] myEnumValueTable=new ApsRot[]{SET, RESET};
    private static  int nextOrdinal=0;
    /**
     * Static initializers run in declaration order and nextOrdinal starts at its default 0, so SET
     * gets 0 and RESET gets 1, matching their positions in myEnumValueTable.
     */
    private final int ordinal=nextOrdinal++;
    static Class            apsRotClass;

    private ApsRot(String value) {
        this.value=value;
    }

    public Class getCategory() {
        return apsRotClass==null?(apsRotClass=loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.ApsRot")):apsRotClass;
    }

    public String getName() {
        // Looked up from MachineDef on every call, not stored in the instance.
        return MachineDef.getValue("JOBMODE_APS_ROT");
    }

    public Object getValue() {
        return value;
    }

    public Object readResolve()throws ObjectStreamException{
        return myEnumValueTable[this.ordinal];
    }

    public String toString(){
        return value;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
