/*
 * Scan-side attribute carrying a file name as its value and string form. It is named
 * JOBMODE_SETBYFILE like the plot variant but has its own category.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import java.io.Serializable;

public class ScanSetFileAttribute implements Attribute, Serializable{
    private String fileName= null;
    static Class scanSetFileAttributeClass;

    public ScanSetFileAttribute(String fileName) {
        this.fileName=fileName;
    }

    /**
     * The class is resolved by name once and cached, giving all instances one shared category.
     */
    public Class getCategory() {
        return scanSetFileAttributeClass==null?(scanSetFileAttributeClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.ScanSetFileAttribute")):scanSetFileAttributeClass;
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
     * Wraps a failed lookup in NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
