/*
 * Defines a fixed set of scan format-type constants as a typesafe enumeration, each holding its
 * own constant name as its string value. Each instance gets an ordinal in construction order.
 * readResolve uses that ordinal to replace a deserialized copy with the matching constant in
 * myEnumValueTable, so identity comparison still works after serialization. getStaticInstance maps
 * a string back to a constant by scanning the same table.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class FormatType implements Attribute,
		ScanJobAttribute,
		ScanRequestAttribute,
		Serializable {

	 /*
	  *Select original format type
	  */
	  public static final FormatType FORMAT_MH = new FormatType("FORMAT_MH");
	  public static final FormatType FORMAT_MR = new FormatType("FORMAT_MR");
	  public static final FormatType FORMAT_MMR = new FormatType("FORMAT_MMR");


	  public static final FormatType FORMAT_JPEG_MONO = new FormatType(
		    "FORMAT_JPEG_MONO");
	  public static final FormatType FORMAT_AUTO_MONO = new FormatType(
		    "FORMAT_AUTO_MONO");
	  public static final FormatType FORMAT_JPEG_COLOR_MONO = new FormatType(
		    "FORMAT_JPEG_COLOR_MONO");
	  public static final FormatType FORMAT_JPEG_COLOR_COLOR = new FormatType(
		    "FORMAT_JPEG_COLOR_COLOR");
	  public static final FormatType FORMAT_AUTO_COLOR_MONO = new FormatType(
		    "FORMAT_AUTO_COLOR_MONO");
	  public static final FormatType FORMAT_AUTO_COLOR_COLOR = new FormatType(
		    "FORMAT_AUTO_COLOR_COLOR");
	  public static final FormatType FORMAT_NON = new FormatType("FORMAT_NON");
	  public static final FormatType FORMAT_AUTO_NON = new FormatType(
		    "FORMAT_AUTO_NON");
	  public static final FormatType FORMAT_PLOT = new FormatType("FORMAT_PLOT");
	  public static final FormatType FORMAT_PLOT_MONO = new FormatType(
		    "FORMAT_PLOT_MONO");
	  public static final FormatType FORMAT_PLOT_COLOR = new FormatType(
		    "FORMAT_PLOT_COLOR");
	  public static final FormatType FORMAT_COPY = new FormatType("FORMAT_COPY");
	  public static final FormatType FORMAT_COPY_MONO = new FormatType(
		    "FORMAT_COPY_MONO");
	  public static final FormatType FORMAT_COPY_COLOR = new FormatType(
		    "FORMAT_COPY_COLOR");
	  public static final FormatType FORMAT_MH_COLOR = new FormatType("FORMAT_MH_COLOR");
	  public static final FormatType FORMAT_MR_COLOR = new FormatType("FORMAT_MR_COLOR");
	  public static final FormatType FORMAT_MMR_COLOR = new FormatType("FORMAT_MMR_COLOR");

	  private String value;
	  /**
	   * Must list the constants in exactly their declaration order, because readResolve indexes it
	   * by ordinal: FORMAT_MH is at index 0 and FORMAT_MMR_COLOR at index 19.
	   */
	  private static final FormatType[] myEnumValueTable = { FORMAT_MH, FORMAT_MR,
	    FORMAT_MMR, FORMAT_JPEG_MONO, FORMAT_AUTO_MONO, FORMAT_JPEG_COLOR_MONO,
	    FORMAT_JPEG_COLOR_COLOR, FORMAT_AUTO_COLOR_MONO, FORMAT_AUTO_COLOR_COLOR,
	    FORMAT_NON, FORMAT_AUTO_NON, FORMAT_PLOT, FORMAT_PLOT_MONO,
	    FORMAT_PLOT_COLOR, FORMAT_COPY, FORMAT_COPY_MONO, FORMAT_COPY_COLOR,
	    FORMAT_MH_COLOR, FORMAT_MR_COLOR, FORMAT_MMR_COLOR };

	  /**
	   * Static initializers run in text order, so all twenty constants are built while this field
	   * still holds its default 0 and take ordinals 0 to 19. This assignment then resets it to 0
	   * afterwards.
	   */
	  private static int nextOrdinal = 0;
	  private final int ordinal = nextOrdinal++;

	  private FormatType(String value) {
	    this.value = value;
	  }

	  static Class categoryClass;

	  public Class getCategory() {
	    if (categoryClass == null) {
	      categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.FormatType");
	    }
	    return categoryClass;
	  }

	  public String getName() {
	    return "FORMAT_TYPE";
	  }

	  /**
	   * Returns the canonical constant for the stored ordinal. For example, a stream copy of
	   * FORMAT_JPEG_MONO has ordinal 3 and resolves to myEnumValueTable[3].
	   */
	  public Object readResolve() throws ObjectStreamException {
	    return myEnumValueTable[ordinal];
	  }

	  public String toString() {
	    return value;
	  }

	  public Object getValue(){
	    return value;
	  }
	  /**
	   * Linear, case-sensitive search on each constant's value. "FORMAT_PLOT" yields FORMAT_PLOT,
	   * while "format_plot", an unknown name or null yields null.
	   */
	  public static FormatType getStaticInstance(String value) {
	    for (int i = 0; i < myEnumValueTable.length; i++) {
	      FormatType temp = myEnumValueTable[i];
	      if (temp.getValue().equals(value)) {
	        return temp;
	      }
	    }
	    return null;
	  }

	/**
	 * Wraps Class.forName and turns the checked ClassNotFoundException into a NoClassDefFoundError
	 * with the same message, so getCategory needs no throws clause.
	 */
	static Class classForName(String name) {
		Class cls = null;

		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

		return cls;
	}

}
