package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Feed direction and flip axis of the original. Only the eight constants with their own values are
 * distinct instances; the named constants after them are aliases.
 */
public final class ScanSides extends EnumSyntax implements ScanJobAttribute, ScanRequestAttribute, Serializable {

	 /** Original is one-sided; left feed **/
	public static final ScanSides LEFT_FEED_ONE_SIDED = new ScanSides(0);

	/** Original is one-sided; top feed  **/
	public static final ScanSides TOP_FEED_ONE_SIDED = new ScanSides(1);

	/** Original is one-sided; right feed  **/
	public static final ScanSides RIGHT_FEED_ONE_SIDED = new ScanSides(2);

	/** Original is one-sided; bottom feed  **/
	public static final ScanSides BOTTOM_FEED_ONE_SIDED = new ScanSides(3);

	/** Original is two-sided and left and right turned **/
	public static final ScanSides LEFT_FEED_TWO_SIDED_LR = new ScanSides(4);

	/** Original is two-sided and left and right turned **/
	public static final ScanSides TOP_FEED_TWO_SIDED_LR = new ScanSides(5);

	/** Original is two-sided and top and bottom turned **/
	public static final ScanSides LEFT_FEED_TWO_SIDED_UD = new ScanSides(6);

	/** Original is two-sided and top and bottom turned **/
	public static final ScanSides TOP_FEED_TWO_SIDED_UD = new ScanSides(7);


	/**
	 * The same effect as LEFT_FEED_ONE_SIDED
	 **/
	 public static final ScanSides ONE_SIDED = LEFT_FEED_ONE_SIDED;

	/**
	 * The same effect as LEFT_FEED_TWO_SIDED_LR
	 */
	public static final ScanSides TWO_SIDED_LONG_EDGE = LEFT_FEED_TWO_SIDED_LR;
	 /**
	 * The same effect as TWO_SIDED_LONG_EDGE
	 **/
	 public static final ScanSides DUPLEX = TWO_SIDED_LONG_EDGE;

	/**
	 * The same effect as LEFT_FEED_TWO_SIDED_UD
	 **/
	 public static final ScanSides TWO_SIDED_SHORT_EDGE = LEFT_FEED_TWO_SIDED_UD;
	 /**
	 * The same effect as TWO_SIDED_SHORT_EDGE
	 **/
	 public static final ScanSides TUMBLE = TWO_SIDED_SHORT_EDGE;


	 /**
	  * Index i names value i. ONE_SIDED, DUPLEX, TUMBLE and the other aliases have no entries of
	  * their own. They are the same objects as their targets, so they resolve to the target's
	  * entry.
	  */
	 private static final String[] myStringTable = {
		 "left-feed-one-sided",
		 "top-feed-one-sided",
		 "right-feed-one-sided",
		 "bottom-feed-one-sided",
		 "left-feed-two-sided_lr",
		 "top_feed_two_seded_lr",
		 "left-feed-two-sided_ud",
		 "top_feed_two_seded_ud"
	 };
	 /**
	  * Same order as the string table, values 0 to 7. Reordering one table without the other pairs
	  * names with the wrong values.
	  */
	 private static final ScanSides[] myEnumValueTable = {
		 LEFT_FEED_ONE_SIDED,
		 TOP_FEED_ONE_SIDED,
		 RIGHT_FEED_ONE_SIDED,
		 BOTTOM_FEED_ONE_SIDED,
		 LEFT_FEED_TWO_SIDED_LR,
		 TOP_FEED_TWO_SIDED_LR,
		 LEFT_FEED_TWO_SIDED_UD,
		 TOP_FEED_TWO_SIDED_UD
		};



	/**
	 * Constructs a new ScanSides object.
	 *
	 * @param value
	 *            Enumeration value.
	 */
	protected ScanSides(int value) {
		super(value);
	}

	/**
	 * Returns the string table for class ScanSides.
	 */
	protected String[] getStringTable() {
		return myStringTable;
	}

	/**
	 * Returns the enumeration value table for class ScanSides.
	 */
	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			// Resolved by name on the first call and cached. Every alias shares this category
			// because aliases are the same instances.
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-sides";
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, so getCategory never returns null.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
