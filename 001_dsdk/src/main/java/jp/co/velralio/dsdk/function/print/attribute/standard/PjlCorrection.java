package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;
import jp.co.velralio.dsdk.util.PjlEditor;

/**
 * Class which defines the PjlCorrection for printing.
 */
public class PjlCorrection
    implements PrintRequestAttribute, PrintJobAttribute {
    /**
     * The editor is held as given and may be null; getValue hands back the same reference.
     */
    private PjlEditor pje = null;

    /**
     * Constructs a new PjlCorrection object.
     * 
     * @param     editor    Pjl editor object.
     */
    public PjlCorrection(PjlEditor editor) {
        pje = editor;
    }

    static Class pjlCorrectionClass;

    /**
     * Returns this attribute's printing model semantics for comparison.
     * 
     * @return The category object type.
     */
    public Class getCategory() {
        // Category lookup is lazy and cached, so Class.forName runs at most a few times per class
        // loader.
        return (pjlCorrectionClass == null) ?
               (pjlCorrectionClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PjlCorrection")) :
               pjlCorrectionClass;
    }

    /**
     * Returns the printing attribute name.
     * 
     * @return The print attribute name.
     */
    public String getName() {
        return "PjlCorrection";
    }

    /**
     * Returns the instance of the PjlEditor.
     */
    public Object getValue() {
        // The value is the editor object itself, not a copy or a string form.
        return pje;
    }

    /**
     * Loads a class.
     * 
     * @param     name    Class name.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
