package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute;

/**
 * The Class ScannerState. This class is subclass of Attribute. This class is
 * EnumSyntax.
 *
 */
public class ScannerState extends EnumSyntax implements ScanServiceAttribute {

    /**
     * The scanner is idle.
     */
    public static final ScannerState IDLE = new ScannerState(1);

    /**
     * State is now scanning the original.
     */
    public static final ScannerState PROCESSING = new ScannerState(2);

    /**
     * The scanner is stopped and cannot scan the original.
     */
    public static final ScannerState STOPPED = new ScannerState(3);

    /**
     * The index is the enum value: slot 0 is null because the values start at 1, so both tables
     * must stay the same length and order.
     */
    private static final String[] myStringTable = { null, "scan-idle", "scan-processing", "scan-stopped" };

    /**
     * Must line up entry for entry with myStringTable; adding a state means extending both tables
     * at the matching index.
     */
    private static final ScannerState[] myEnumValueTable = { null, IDLE, PROCESSING, STOPPED };

    /**
     * The category Class.
     */
    static Class categoryClass;

    /**
     * Constructor. Set Enum value.
     *
     * @param n
     *            value
     */
    protected ScannerState(int n) {
        // The value given here is the index into both tables.
        super(n);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.EnumSyntax#getStringTable()
     */
    @Override
    protected String[] getStringTable() {
        // The shared array is returned without a copy, so a caller that writes to it changes it
        // for every instance.
        return myStringTable;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.EnumSyntax#getEnumValueTable()
     */
    @Override
    protected EnumSyntax[] getEnumValueTable() {
        return myEnumValueTable;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.Attribute#getCategory()
     */
    @Override
    public final Class getCategory() {
        // The category is resolved lazily and cached; without synchronization two threads may both
        // load it, which still yields the same Class.
        if (categoryClass == null) {
            categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState");
        }
        return categoryClass;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.Attribute#getName()
     */
    @Override
    public final String getName() {
        return "scanner-state";
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is raised as an Error rather than a checked exception, since the
            // class loads its own name.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
