/*
 * Two-valued scan attribute for image continuous capture, with SET and RESET getting their string
 * values from MachineDef. Each constant gets an ordinal in construction order, and readResolve
 * maps a deserialized copy back to the matching constant. getCategory loads this class by name
 * only once.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ImageAdsAds implements Attribute, ScanJobAttribute,
		ScanRequestAttribute, Serializable {

	/** Image continuous capture: Execute */
	public static final ImageAdsAds SET = new ImageAdsAds(MachineDef.getValue("SET"));
	/** Image continuous capture: Not execute */
	public static final ImageAdsAds RESET = new ImageAdsAds(MachineDef.getValue("RESET"));

	private String value;
	/**
	 * Index order must equal declaration order, so that SET is 0 and RESET is 1 for readResolve.
	 */
	private static final ImageAdsAds[] myEnumValueTable = { SET, RESET };

	private static int nextOrdinal = 0;
	private final int ordinal = nextOrdinal++;

	private ImageAdsAds(String value) {
		this.value = value;
	}

	static Class categoryClass;

	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageAdsAds");
		}
		return categoryClass;
	}

	public String getName() {
		return "JOBMODE_IMAGEADS_ADS";
	}

	/**
	 * A stream copy of RESET carries ordinal 1 and resolves to the shared RESET constant.
	 */
	public Object readResolve() throws ObjectStreamException {
		return myEnumValueTable[ordinal];
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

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
