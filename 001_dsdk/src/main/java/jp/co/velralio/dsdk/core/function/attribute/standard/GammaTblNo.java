/*
 * Wraps one caller-supplied string as the JOBMODE_GAMMA_TBL_NO scan attribute. Unlike the
 * enumerated attributes, it has a public constructor, so any string, including null, is accepted,
 * and getValue and toString return it unchanged.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class GammaTblNo implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
	private String value = null;

	/** コンストラクタ */
	public GammaTblNo(String value) {
		this.value = value;
	}

	public String getName() {
		return "JOBMODE_GAMMA_TBL_NO"; //$NON-NLS-1$
	}

	static Class categoryClass;

	/**
	 * Loads this class by name on the first call and caches it in the shared static field for
	 * later calls.
	 */
	public Class getCategory() {
		if (categoryClass == null) {
			categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.GammaTblNo");
		}
		return categoryClass;
	}

	public Object getValue() {
		return this.value;
	}

	public String toString() {
		return this.value;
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
