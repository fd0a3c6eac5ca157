package jp.co.velralio.dsdk.util;

/**
 * A simple lightweight class for creating named objects that cannot be cloned
 * and provide a <code>toString</code> that prints the object's name.
 */
public class NamedObject {
    /**
     * Will contain the name's value.
     */
    public final String name;

    /**
     * Contruct a named object.
     * 
     * @param name
     *                The name of this object.
     */
    public NamedObject(String name) {
        this.name = name;
    }

    /**
     * Retrieve a String representation of this object.
     * 
     * @return The <code>name</code> field.
     */
    public String toString() {
        return name;
    }

    /**
     * Cloning not allowed by this base type; a
     * <code>CloneNotSupportedException</code> is always thrown.
     * 
     * @return (no value). This method does not execute.
     */
    public final Object clone() throws CloneNotSupportedException {
        // clone is final, so subclasses cannot re-enable cloning. The name field is public and
        // final, so it is set only here.
        throw new CloneNotSupportedException();
    }
}
