package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 *  Class which defines the number-up for printing.
 */
public final class NumberUp
    extends IntegerSyntax
    implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {

    /**
     * Constructs a NumberUp with the given integer value.
     *
     * @param     value     Number of pages to print on each side of a sheet of media,
     *                      at least 1.
     */
    public NumberUp(int value) {
        // Values below 1 are rejected by the range passed to the superclass; the upper bound is
        // the largest int.
        super(value, 1, Integer.MAX_VALUE);
    }

    /**
     * Returns whether this NumberUp object is equivalent to the passed object.
     * 
     * @param     object    Object to test for equivalence to this one.
     */
    public boolean equals(Object object) {
        // The superclass comparison alone could match another integer attribute holding the same
        // number, so the type check keeps a NumberUp of 2 from equalling a different attribute of
        // 2.
        return (super.equals(object) && object instanceof NumberUp);
    }

    /**
     * Results of retrieving the true class object type of the NumberUp object.
     */
    static Class numberUpClass;

    /**
     * Returns the true class object type of the the NumberUp object.
     */
    public final Class getCategory() {
        // The class is resolved by name on first use and cached in a static field; concurrent
        // first calls only resolve it twice.
        return (numberUpClass == null) ?
               (numberUpClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.NumberUp")) :
               numberUpClass;
    }

    /**
     * Returns string "number-up" as the name of the NumberUp object.
     */
    public final String getName() {
        return "number-up";
    }

    /**
     * Loads a class.
     * 
     * @param     name      Class name.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            // Failure to find the class becomes an unchecked Error, which getCategory lets
            // propagate.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
