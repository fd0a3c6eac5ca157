package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.DocAttribute;
import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Bits per pixel. Unlike the other scan enumerations, the values are bit counts rather than
 * positions, which is why the offset below exists.
 */
public final class ScanPixelDepth extends EnumSyntax implements DocAttribute,
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	/* Monocrome */
	public static final ScanPixelDepth DEPTH_BITS_1 = new ScanPixelDepth(1);

	/* Multi-value in the gray scale */
	public static final ScanPixelDepth DEPTH_BITS_8 = new ScanPixelDepth(8);

	/* Indexed by value minus the offset; unused values are null */
	private static final String[] myStringTable = { "depth_bits_1",
			null, null, null, null, null, null, "depth_bits_8" };

	/**
	 * Must stay aligned with the string table. DEPTH_BITS_8 has value 8, and 8 minus offset 1
	 * gives index 7; the slots between hold null.
	 */
	private static final ScanPixelDepth[] myEnumValueTable = {
			DEPTH_BITS_1, null, null, null, null, null, null, DEPTH_BITS_8 };

	/**
	 * Constructs a new ScanPixelDepth object.
	 *
	 * @param value
	 *            Enumeration value.
	 */
	protected ScanPixelDepth(int value) {
		super(value);
	}

	/**
	 * Returns the string table for class ScanPixelDepth.
	 */
	protected String[] getStringTable() {
		return myStringTable;
	}

	/**
	 * Returns the enumeration value table for class ScanPixelDepth.
	 */
	protected EnumSyntax[] getEnumValueTable() {
		return myEnumValueTable;
	}

	/**
	 * The lowest value here is 1, not 0. Changing this shifts every lookup in both tables by one
	 * slot.
	 */
	protected int getOffset() {
		return 1;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			// Resolved by name on the first call and cached afterwards.
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanPixelDepth");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-pixel-depth";
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
