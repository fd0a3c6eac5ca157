/*
 * Two binding-position values for print jobs and requests, MFP_JOB_BIND_LR and MFP_JOB_BIND_TB,
 * each wrapping the string MachineDef returns for its own key. getName always returns the literal
 * JOBMODE_BINDPOSITION.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public final class BindPosition implements PrintJobAttribute, PrintRequestAttribute, Serializable {
    public static final BindPosition MFP_JOB_BIND_LR   = new BindPosition(MachineDef.getValue("MFP_JOB_BIND_LR"));
    public static final BindPosition MFP_JOB_BIND_TB   = new BindPosition(MachineDef.getValue("MFP_JOB_BIND_TB"));
    private static final BindPosition[] myEnumValueTable=new BindPosition[]{MFP_JOB_BIND_LR, MFP_JOB_BIND_TB};
    private static  int nextOrdinal=0;
    /**
     * Each constant takes the next number when built, so LR gets 0 and TB gets 1. The explicit
     * reset of nextOrdinal runs only after both exist, because static fields initialize in textual
     * order.
     */
    private final int ordinal=nextOrdinal++;
    private String                value = null;
    static Class                  bindPositionClass;

    private BindPosition(String value) {
        this.value = value;
    }

    public Class getCategory() {
        return bindPositionClass==null?(bindPositionClass=loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.BindPosition")):bindPositionClass;
    }

    public String getName() {
        return "JOBMODE_BINDPOSITION";
    }

    /**
     * Returns the shared constant whose table index equals the serialized ordinal, so a
     * deserialized copy compares equal by identity.
     */
    public Object readResolve()throws ObjectStreamException{
        return myEnumValueTable[this.ordinal];
    }

    public String toString(){
        return value;
    }

    public Object getValue() {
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
