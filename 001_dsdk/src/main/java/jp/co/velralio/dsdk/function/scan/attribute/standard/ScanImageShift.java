/*
 * Holds an on/off mode plus horizontal and vertical shift amounts for a scanned image, and writes
 * them as job-mode text through a FileWriter. Constructors and setters store shift values as
 * given. Only put clamps them to SHIFT_MIN..SHIFT_MAX while writing. When the mode is off, put
 * writes just the mode line and leaves out both shift lines.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.function.attribute.JobModeElement;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public class ScanImageShift implements ScanJobAttribute, ScanRequestAttribute, JobModeElement{
    public static final int SHIFT_MIN = -65535;
    public static final int SHIFT_MAX = 65535;

	/**
	 * Shared with the backside subclass, which reads these fields directly in its own put.
	 */
	protected boolean mode;
	protected int shift_h;
	protected int shift_v;

    /**
     * Chains to the three-argument constructor with both shifts at 0.
     */
    public ScanImageShift(boolean isSet) {
    	this(0,0,isSet);
	}

    public ScanImageShift(int shiftHolizontal, int shiftVertical) {
    	this(shiftHolizontal, shiftVertical, true);
    }

    public ScanImageShift(int shiftHolizontal, int shiftVertical, boolean isSet) {
    	shift_h = shiftHolizontal;
    	shift_v = shiftVertical;
    	mode = isSet;
	}

    public void setMode(boolean isSet) {
    	mode = isSet;
    }

    public boolean isModeSet() {
    	return mode;
    }

    public void setShift (int shiftHolizontal, int shiftVertical) {
    	shift_h = shiftHolizontal;
    	shift_v = shiftVertical;
    }

    public void setHorizontalShift (int shiftHorizontal) {
    	shift_h = shiftHorizontal;
    }

    public int getHolizontalShift () {
    	return shift_h;
    }

    public void setVerticalShift (int shiftVertical) {
    	shift_v = shiftVertical;
    }

    public int getVerticalShift () {
    	return shift_v;
    }

	public Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageShift");
        }
		return categoryClass;
	}

	public String getName() {
		return "scan-image-shift";
	}

	public void create() {
	}

	/**
	 * Writes one line per key, each made of the key name, a fixed run of spaces, the value and a
	 * newline. All lines are built in memory first and passed to a single fw.write call. With mode
	 * true and shift_h 70000, the lines are the SDK_EJOB_AS_IMAGE_SHIFT mode value, then 65535 and
	 * the vertical value. With mode false, only the RESET mode line is written.
	 */
	public void put(FileWriter fw) throws IOException {
		StringBuffer sb = new StringBuffer();

		try {
			final String tabs = "                  ";

			sb.append("JOBMODE_IMGSHIFT0_MODE").append(tabs);
			sb.append(mode ?
							MachineDef.getValue("SDK_EJOB_AS_IMAGE_SHIFT")
							: MachineDef.getValue("RESET")
						).append("\n");
			if (mode) {
				sb.append("JOBMODE_IMGSHIFT0_HORI").append(tabs).append(validateValue(shift_h)).append("\n");
				sb.append("JOBMODE_IMGSHIFT0_VERT").append(tabs).append(validateValue(shift_v)).append("\n");
			}

			// Only this write can throw IOException; the failure is logged to standard output and
			// rethrown unchanged to the caller.
			fw.write(sb.toString());
		}
		catch ( IOException e1 ) {
			System.out.println("ScanImageShift : Writing job-mode data failed.");
			throw e1;
		}
	}

	/**
	 * Clamps to the allowed range without changing the stored field. For example, 70000 becomes
	 * 65535, -70000 becomes -65535 and 120 stays 120.
	 */
	private int validateValue(int value) {
		int result = value;
		if (result < SHIFT_MIN) {
			result = SHIFT_MIN;
		}
		else if (result > SHIFT_MAX) {
			result = SHIFT_MAX;
		}
		return result;
	}

	static Class categoryClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
