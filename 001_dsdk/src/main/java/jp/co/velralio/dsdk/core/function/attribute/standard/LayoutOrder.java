/*
 * Four page run-direction choices for the page layout setting, with fixed string values. getName
 * returns one fixed key for all of them, while getValue and toString return the chosen direction
 * string. Each instance gets an ordinal in declaration order, which lets readResolve return the
 * shared constant after deserialization.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * The value which specifies a run direction of page.
 */
public final class LayoutOrder implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {
	
	public static final LayoutOrder MFP_JOB_NIN1_TL_TR = new LayoutOrder("GW_EJOB_NIN1_TL_TR");
	public static final LayoutOrder MFP_JOB_NIN1_TR_TL = new LayoutOrder("GW_EJOB_NIN1_TR_TL");
	public static final LayoutOrder MFP_JOB_NIN1_TL_BL = new LayoutOrder("GW_EJOB_NIN1_TL_BL");
	public static final LayoutOrder MFP_JOB_NIN1_TR_BR = new LayoutOrder("GW_EJOB_NIN1_TR_BR");

	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private LayoutOrder(String value) {
		this.value = value;
	}

	

	/**
	 * Positions 0 to 3 must follow the declaration order above. If MFP_JOB_NIN1_TR_TL were moved
	 * to index 0, a deserialized MFP_JOB_NIN1_TL_TR (ordinal 0) would resolve to
	 * MFP_JOB_NIN1_TR_TL.
	 */
	private static final LayoutOrder[] myEnumValueTable = {
		MFP_JOB_NIN1_TL_TR,	MFP_JOB_NIN1_TR_TL,	MFP_JOB_NIN1_TL_BL,	MFP_JOB_NIN1_TR_BR
	};

	private static int nextOrdinal = 0;

	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_NIN1DIR";
	}

	/**
	 * The object resolved the instance.
	 *
	 * @return  the instance.
	 */
	public Object readResolve() throws ObjectStreamException {
		return myEnumValueTable[ordinal]; 		// Canonicalize
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

	static Class categoryClass;
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, an Error that
	 * callers of getCategory need not catch.
	 */
	static Class  classForName(String className) {
		
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
	}


	@Override
	public Class getCategory() {
		// categoryClass is static, so the cached Class is shared by all four constants.
		return (categoryClass==null) ? 
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.LayoutOrder")) 
				:
					categoryClass
		;
	}
}
