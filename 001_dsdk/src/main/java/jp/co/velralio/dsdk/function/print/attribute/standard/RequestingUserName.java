package jp.co.velralio.dsdk.function.print.attribute.standard;

import java.util.Locale;

import jp.co.velralio.dsdk.function.TextSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * Class which defines the name of the requesting user for printing.
 */
public final class RequestingUserName
    extends TextSyntax
    implements PrintRequestAttribute {

    /**
     * Constructs a new RequestingUserName with the given name and locale.
     * 
     * @param     name      User name.
     * @param     locale    Locale.
     */
    public RequestingUserName(String name, Locale locale) {
        super(name, locale);
    }

    /**
     * Returns a boolean value indicating whether the object is a RequestingUserName object.
     *
     * @return    True if obj is RequestingUserName object.
     */
    public boolean equals(Object obj) {
        // Matching text and locale from the superclass is not enough; the object must also be a
        // RequestingUserName.
        return (super.equals(obj) && obj instanceof RequestingUserName);
    }

    /**
     * Results of retrieving the true class object type of the RequestingUserName object.
     */
    static Class requestingUserNameClass;

    /**
     * Returns a true class object type of the RequestingUserName object.
     */
    public final Class getCategory() {
        // Resolved by name once and then reused from the static field.
        return (requestingUserNameClass == null) ?
               (requestingUserNameClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.RequestingUserName")) :
               requestingUserNameClass;
    }

    /**
     * Returns string "requesting-user-name" as the RequestingUserName object's name.
     */
    public final String getName() {
        return "requesting-user-name";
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
            // Converts the checked lookup failure into an Error for callers of getCategory.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
