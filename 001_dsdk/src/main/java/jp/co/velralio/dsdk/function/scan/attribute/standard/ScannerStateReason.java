package jp.co.velralio.dsdk.function.scan.attribute.standard;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.EnumSyntax;

/**
 * The Class ScannerStateReason. This class is subclass of Attribute. This class
 * is EnumSyntax.
 *
 */
public class ScannerStateReason extends EnumSyntax implements Attribute {

    /**
     * The status reason could not be determined. This status reason should be
     * avoided if possible.
     */
    public static final ScannerStateReason OTHER = new ScannerStateReason(0);

    /**
     * The media has jammed.
     */
    public static final ScannerStateReason MEDIA_JAM = new ScannerStateReason(1);

    /**
     * The scanner has been paused.
     */
    public static final ScannerStateReason PAUSED = new ScannerStateReason(2);

    /**
     * The scanner is down.
     */
    public static final ScannerStateReason DOWN = new ScannerStateReason(3);

    /**
     * The scanner is connecting to the device.
     */
    public static final ScannerStateReason CONNECTING_TO_DEVICE = new ScannerStateReason(4);

    /**
     * One or more covers were open. A human operator is typically responsible for correcting the situation.
     */
    public static final ScannerStateReason COVER_OPEN = new ScannerStateReason(5);

    /**
     * The original was set. 
     */
    public static final ScannerStateReason ORIGINAL_SET = new ScannerStateReason(6);

    /**
     * The original was left.
     */
    public static final ScannerStateReason ORIGINAL_LEFT = new ScannerStateReason(7);
    
    /**
     * The DPX original was left.
     */
    public static final ScannerStateReason DPX_ORIGINAL_LEFT = new ScannerStateReason(8);
    
    /**
     * An original exists.
     */
    public static final ScannerStateReason ORIGINAL_EXIST = new ScannerStateReason(9);
    
    /**
     * The glass cover was lifted up.
     */
    public static final ScannerStateReason LIFT_UP = new ScannerStateReason(10);
    
    /**
     * The glass was dirty. 
     */
    public static final ScannerStateReason GLASS_DIRT = new ScannerStateReason(11);
    
    /**
     * The original size is unknown.
     */
    public static final ScannerStateReason ORG_SIZE_UNKNOWN = new ScannerStateReason(12);

    /**
     * Values start at 0 here, so index n holds the name for value n with no null slot; both tables
     * must keep the same length and order.
     */
    private static final String[] myStringTable = { "other", "media-jam", "paused", "down", "connecting-to-device",
            "cover-open","original_set", "original_left", "dpx_original_left", "original_exit", "lift_up", "glass_dirt", "org_size_unknown"};

    /**
     * Each constant must sit at the index equal to its value, for example LIFT_UP at 10, to match
     * the string at the same index.
     */
    private static final ScannerStateReason[] myEnumValueTable = { OTHER, MEDIA_JAM, PAUSED, DOWN,
            CONNECTING_TO_DEVICE, COVER_OPEN, ORIGINAL_SET,ORIGINAL_LEFT, DPX_ORIGINAL_LEFT, ORIGINAL_EXIST, LIFT_UP, GLASS_DIRT, ORG_SIZE_UNKNOWN};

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
    protected ScannerStateReason(int n) {
        super(n);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.EnumSyntax#getStringTable()
     */
    @Override
    protected String[] getStringTable() {
        // Copies are returned, so callers cannot alter the shared tables.
        return (String[]) myStringTable.clone();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.EnumSyntax#getEnumValueTable()
     */
    @Override
    protected EnumSyntax[] getEnumValueTable() {
        return (EnumSyntax[]) myEnumValueTable.clone();
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.Attribute#getCategory()
     */
    @Override
    public final Class getCategory() {
        if (categoryClass == null) {
            // Cached after the first call; a repeat load under a race yields the same Class.
            categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReason");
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
        return "scanner-state-reason";
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapped as an Error because the named class is this class itself.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
