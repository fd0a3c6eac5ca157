/*
 * Defines a fixed set of four panel modes as IntEnum instances, each pairing its name with an int
 * taken reflectively from the private field of the same name in Const. VALUES is built from the
 * class object, and both valueOf lookups search that list.
 */
package jp.co.velralio.dsdk.osgi.service.panelManager;

public final class PanelModeEnum extends jp.co.velralio.dsdk.util.IntEnum {

    public static final PanelModeEnum FLINE  = new PanelModeEnum("FLINE");
    public static final PanelModeEnum HVGA   = new PanelModeEnum("HVGA");
    public static final PanelModeEnum WVGA   = new PanelModeEnum("WVGA");
    public static final PanelModeEnum SVGA   = new PanelModeEnum("SVGA");

    /**
     * The class object is loaded once by name and cached in panelModeEnumClass; the cache fields
     * have no initializer, so a value stored during static initialization stays set.
     */
    public static final java.util.List VALUES =
        freezeEnum((PanelModeEnum.panelModeEnumClass == null) ?
                        (panelModeEnumClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelModeEnum"))
                        : PanelModeEnum.panelModeEnumClass);

    private PanelModeEnum(String name) {
        // Each name must match a Const field, e.g. "WVGA" yields 65536; a name with no matching
        // field throws and aborts class initialization.
        super(name, Const.getConst(name));
    }

    public static PanelModeEnum valueOf(String name) {
        return (PanelModeEnum)getValueOf(name, VALUES);
    }

    public static PanelModeEnum valueOf(int value) {
        return (PanelModeEnum)getValueOf(value, VALUES);
    }

    public final java.util.List family() {
        return VALUES;
    }

    public String toString() {
        return name;
    }

    /* Numeric values of the modes, looked up by field name */
    private final static class Const
    {
        private static final int FLINE = 16;
        private static final int HVGA  = 256;
        private static final int WVGA  = 65536;
        private static final int SVGA  = 1048576;

        private static int getConst(final String name) {
            // Any reflection failure is printed and rethrown wrapped, so a misspelled constant
            // surfaces as an unchecked exception.
            try {
                return ((panelModeEnumConstClass == null) ?
                        (panelModeEnumConstClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelModeEnum$Const"))
                        : panelModeEnumConstClass).getDeclaredField(name).getInt(null);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new jp.co.velralio.dsdk.util.Causable.RuntimeException(e);
            }
        }
    }

    static Class loadClass(final String name) {
        try {
            // A missing class becomes a NoClassDefFoundError, an Error rather than a checked
            // exception.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class panelModeEnumClass;
    static Class panelModeEnumConstClass;
}
