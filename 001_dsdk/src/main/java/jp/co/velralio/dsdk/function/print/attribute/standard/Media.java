package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * Class containing the media information for printing.
 */
public abstract class Media
    extends EnumSyntax
    implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {

    /**
     * Constructs a Media with the specified value.
     *
     * @param     value  Enum value.
     */
    protected Media(int value) {
        super(value);
    }

    /**
     * Returns true if object is Media and has the same value as this Media.
     *
     * @param     obj    Object to compare.
     */
    public boolean equals(Object obj) {
        // Both the instanceof check and the exact-class check are needed, so a Media of one
        // subclass never equals a Media of another subclass even when their enum values match.
        return !(obj == null ||
                 !(obj instanceof Media) ||
                 obj.getClass() != this.getClass() ||
                 ((Media)obj).getValue() != this.getValue());
    }

    /**
     * Results of retrieving the true class object type of the Media object.
     */
    static Class mediaClass;

    /**
     * Returns a true class object type of the Media object.
     */
    public final Class getCategory() {
        // Every subclass reports Media as its category, so all media kinds share one slot in an
        // attribute set; the class is looked up once and cached, and a race only repeats the
        // lookup.
        return (mediaClass == null) ?
               (mediaClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Media")) :
               mediaClass;
    }

    /**
     * Returns string 'media' as name of Media object.
     */
    public final String getName() {
        return "media";
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers never have to handle a checked
            // exception from getCategory.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
