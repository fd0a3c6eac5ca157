package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * A Finish is the printing finishing attribute (off, sort, stack, rotate sort, rotate stack).
 *
 */

public final class Finish implements PrintJobAttribute, PrintRequestAttribute, Serializable {

   /**
     * Finish MFP_JOB_FINISH_OFF
     */
    public static final Finish MFP_JOB_FINISH_OFF      = new Finish(MachineDef.getValue("MFP_JOB_FINISH_OFF"));
    /**
     * Finish MFP_JOB_FINISH_SORT
     */
    public static final Finish MFP_JOB_FINISH_SORT     = new Finish(MachineDef.getValue("MFP_JOB_FINISH_SORT"));
    /**
     * Finish MFP_JOB_FINISH_STACK
     */
    public static final Finish MFP_JOB_FINISH_STACK    = new Finish(MachineDef.getValue("MFP_JOB_FINISH_STACK"));
    /**
     * Finish MFP_JOB_FINISH_ROT_SORT
     */
    public static final Finish MFP_JOB_FINISH_ROT_SORT = new Finish(MachineDef.getValue("MFP_JOB_FINISH_ROT_SORT"));
    /**
     * Finish MFP_JOB_FINISH_ROT_STACK
     */
    public static final Finish MFP_JOB_FINISH_ROT_STACK = new Finish(MachineDef.getValue("MFP_JOB_FINISH_ROT_STACK"));
      
    /**
     * Taken from MachineDef when the class is loaded; it is null if that key has no definition.
     */
    private String value;

    /**
     * Must list the constants in declaration order: readResolve() uses each constant's ordinal as
     * its index here.
     */
    private static final Finish[] myEnumValueTable = { MFP_JOB_FINISH_OFF,
													   MFP_JOB_FINISH_SORT,
													   MFP_JOB_FINISH_STACK,
													   MFP_JOB_FINISH_ROT_SORT,
													   MFP_JOB_FINISH_ROT_STACK,
													  };

    /**
     * Starts at 0, and each constant takes the next value when its field initializer runs during
     * class loading.
     */
    private static int nextOrdinal = 0;

    /**
     * For example, MFP_JOB_FINISH_OFF gets 0 and MFP_JOB_FINISH_ROT_STACK gets 4, matching their
     * positions in the table.
     */
    private final int ordinal = nextOrdinal++;

    /**
     * private constructor
     * @param value Finish value
     */
    private Finish(String value) {
    	this.value = value;
    }

    /**
     * Gets the Finish Attribute category.
     * @return Finish Attribute category.
     */
    public Class getCategory() {
        return Finish.class;
    }

    /**
     * Gets the Finish Attribute category name
     * @return Finish Attribute category name
     */
    public String getName() {
    		return "JOBMODE_FINISH";
	}

    /**
     * Returns Finish object.
     * @return Finish object.
     */
     public Object readResolve() throws ObjectStreamException {
        // Maps a deserialized copy back to the shared constant with the same ordinal, so ==
        // comparisons keep working.
        return Finish.myEnumValueTable[ordinal];
    }

    public String toString() {
    	return value;
    }
    
	public Object getValue() {
		return value;
	}

}
