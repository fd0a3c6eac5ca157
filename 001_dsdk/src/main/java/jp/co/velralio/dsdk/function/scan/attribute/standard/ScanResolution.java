package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.ResolutionSyntax;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Resolution in the cross-feed and feed directions plus a unit. Storage and comparison of these
 * numbers come from ResolutionSyntax.
 */
public final class ScanResolution extends ResolutionSyntax implements
		ScanJobAttribute, ScanRequestAttribute, Serializable {

	private int value;

	public ScanResolution(int crossFeedResolution, int feedResolution,
			int units) {
		super(crossFeedResolution, feedResolution, units);
	}

	/**
	 * Both checks must pass, so another ResolutionSyntax subclass holding the same numbers is
	 * never equal to a ScanResolution.
	 */
	public boolean equals(Object object) {
		return super.equals(object) && object instanceof ScanResolution;
	}

	/** Get the printing attribute class which is to be used as the "category" */
	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution");
		}
		return categoryClass;
	}

	/** Get the name of the category of which this attribute value is an
	    instance. */
	public String getName() {
		return "scan-resolution";
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
