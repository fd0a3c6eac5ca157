/*
 * Attribute for plot print jobs and requests that carries a file name as both its value and its
 * string form, under the fixed name JOBMODE_SETBYFILE.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;

public class PlotSetFileAttribute implements Attribute, PrintJobAttribute, PrintRequestAttribute, Serializable{
    private String fileName= null;
    static Class plotSetFileAttributeClass;

    public PlotSetFileAttribute(String fileName) {
        this.fileName=fileName;
    }

    /**
     * Loads this class by name once and caches it, so every instance shares one category and a set
     * holds at most one of them.
     */
    public Class getCategory() {
        return plotSetFileAttributeClass==null?(plotSetFileAttributeClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.PlotSetFileAttribute")):plotSetFileAttributeClass;
    }

    public String getName() {
        return "JOBMODE_SETBYFILE";
    }

    public String toString() {
        return fileName;
    }

    public Object getValue() {
        return fileName;
    }

    /**
     * Turns ClassNotFoundException into an error, so callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
