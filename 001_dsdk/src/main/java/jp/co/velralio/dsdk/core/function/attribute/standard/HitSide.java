/*
 * Enumerates four binding-side print attributes, each getting its string value from MachineDef
 * under the key that matches its field name. Ordinals are handed out in declaration order.
 * readResolve uses them to return the canonical constant after deserialization, so identity
 * comparison still holds.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public final class HitSide implements
		PrintJobAttribute,
		PrintRequestAttribute,
		Serializable {

	public static final HitSide MFP_JOB_JOBMODE_HITSIDE_LEFT = new HitSide(
		    MachineDef.getValue("MFP_JOB_JOBMODE_HITSIDE_LEFT"));
	public static final HitSide MFP_JOB_JOBMODE_HITSIDE_BOTTOM = new HitSide(
		    MachineDef.getValue("MFP_JOB_JOBMODE_HITSIDE_BOTTOM"));
	public static final HitSide MFP_JOB_JOBMODE_HITSIDE_RIGHT = new HitSide(
		    MachineDef.getValue("MFP_JOB_JOBMODE_HITSIDE_RIGHT"));
	public static final HitSide MFP_JOB_JOBMODE_HITSIDE_TOP = new HitSide(
		    MachineDef.getValue("MFP_JOB_JOBMODE_HITSIDE_TOP"));

	  private String value;
	  /**
	   * Order must match field declaration order (LEFT 0, BOTTOM 1, RIGHT 2, TOP 3), because
	   * readResolve relies on it.
	   */
	  private static final HitSide[] myEnumValueTable = {
		  MFP_JOB_JOBMODE_HITSIDE_LEFT, MFP_JOB_JOBMODE_HITSIDE_BOTTOM,
	    MFP_JOB_JOBMODE_HITSIDE_RIGHT, MFP_JOB_JOBMODE_HITSIDE_TOP};

	  /**
	   * Set to 0 only after the constants are built; each constant's ordinal comes from counting
	   * up from the default 0 during construction.
	   */
	  private static int nextOrdinal = 0;
	  private final int ordinal = nextOrdinal++;

	  private HitSide(String value) {
	    this.value = value;
	  }

	  static Class categoryClass;

	  public Class getCategory() {
		  if (categoryClass == null) {
			  categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.HitSide");
	    }
	    return categoryClass;
	  }

	  public String getName() {
	    return "JOBMODE_HITSIDE";
	  }

	  /**
	   * A deserialized RIGHT carries ordinal 2 and is replaced by myEnumValueTable[2].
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
