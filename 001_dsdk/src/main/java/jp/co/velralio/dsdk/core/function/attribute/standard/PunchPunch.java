package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * The Class PunchPunch is a printing attribute class, which is used for
 * setting up the finisher. It is used to specify punch hole function.
 */
public final class PunchPunch implements PrintJobAttribute, PrintRequestAttribute, Serializable {

	/** Reset Punch hole function */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_RESET = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_RESET"));

	/** 2 hole punch */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_PUNCH2 = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_PUNCH2"));	

	/** 3 hole punch */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_PUNCH3 = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_PUNCH3"));	

	/** 4 hole punch *EU */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_PUNCH4_EU = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_PUNCH4_EU"));	

	/** 4 hole punch *NE */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_PUNCH4_NE = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_PUNCH4_NE"));	

	/** 2 hole punch *NA */
	public final static PunchPunch MFP_JOB_JOBMODE_PUNCH_PUNCH2_NA = new PunchPunch(MachineDef.getValue("MFP_JOB_JOBMODE_PUNCH_PUNCH2_NA"));	

	/** The string value. */
	private String value;

	/** My enum value table. */
	private final static PunchPunch myEnumValueTable[] = {
		MFP_JOB_JOBMODE_PUNCH_RESET,
		MFP_JOB_JOBMODE_PUNCH_PUNCH2,
		MFP_JOB_JOBMODE_PUNCH_PUNCH3,
		MFP_JOB_JOBMODE_PUNCH_PUNCH4_EU,
		MFP_JOB_JOBMODE_PUNCH_PUNCH4_NE,
		MFP_JOB_JOBMODE_PUNCH_PUNCH2_NA
	};

	/** The next ordinal. */
	private static int nextOrdinal = 0;

	/** The ordinal. */
	private final int ordinal = nextOrdinal++;


	/**
	 * Instantiates a new punch punch.
	 *
	 * @param value the value
	 */
	private PunchPunch(String value) {
		// Ordinal is assigned by the field initializer in declaration order: RESET 0 through
		// PUNCH2_NA 5.
		this.value = value;
	}

	/**
	 * Returns the category class this attribute value belongs to.
	 *
	 * @return the category class
	 */
	public Class getCategory() {
		// Lazily cached; concurrent first calls only repeat the same lookup.
		return (categoryClass == null)? (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PunchPunch")) : categoryClass;
	}

	/** The category class. */
	static Class categoryClass;

	/**
	 * Returns the name of this attribute.
	 *
	 * @return the attribute name
	 */
	public String getName() {
		// One name for every punch setting; the specific hole layout is carried by value.
		return "JOBMODE_PUNCH_PUNCH";
	}

	/**
	 * Read resolve.
	 *
	 * @return the object
	 * @throws ObjectStreamException the object stream exception
	 */
	public Object readResolve() throws ObjectStreamException {
		// Returns the canonical constant for the stored ordinal, so myEnumValueTable must list
		// constants in declaration order or deserialized values would map to the wrong punch
		// setting.
		return myEnumValueTable[ordinal];
	}

	/**
	 * Returns a string representation of this object; it merely returns the
	 * value (i.e. "value"). It is not intended to return null.
	 *
	 * @return a string representation of this object, not null.
	 */
	public String toString() {
		// Returns the MachineDef string for this constant rather than the constant's field name.
		return value;
	}

	/**
	 * 属性値を取得する。
	 * 
	 * @return 属性値
	 */
	public Object getValue(){
		return value;
	}

	/**
	 * Load class.
	 *
	 * @param className the class name
	 * @return the class
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Missing class becomes an Error instead of a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
