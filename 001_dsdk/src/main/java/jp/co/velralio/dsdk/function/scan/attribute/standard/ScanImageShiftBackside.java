package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.FileWriter;
import java.io.IOException;

import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * Same shift attribute for the back side of the page: it reuses the mode and shift state, setters
 * and getters of ScanImageShift. It overrides getCategory, getName and put, so it reports its own
 * category and name. Its put writes the IMGSHIFT1 keys instead of IMGSHIFT0.
 */
public class ScanImageShiftBackside extends ScanImageShift {

	public ScanImageShiftBackside(boolean isSet) {
		super(0,0,isSet);
	}

    public ScanImageShiftBackside(int shiftHorizontal, int shiftVertical) {
    	super(shiftHorizontal, shiftVertical, true);
    }

	/**
	 * Takes the mode first and the shifts after, the reverse of the parent's three-argument
	 * constructor, which it calls with the arguments reordered.
	 */
	public ScanImageShiftBackside(boolean isSet, int shiftHolizontal, int shiftVertical) {
		super(shiftHolizontal, shiftVertical, isSet);
	}

	public Class getCategory() {
		if (categoryClass == null) {
            categoryClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageShiftBackside");
        }
		return categoryClass;
	}

	public String getName() {
		return "scan-image-shift-backside";
	}

	/**
	 * Mirrors the parent's put: mode line always, both clamped shift lines only when mode is true,
	 * one write, and IOException logged then rethrown.
	 */
	public void put(FileWriter fw) throws IOException {
		StringBuffer sb = new StringBuffer();

		try {
			final String tabs = "                  ";

			sb.append("JOBMODE_IMGSHIFT1_MODE").append(tabs);
			sb.append(mode?
							MachineDef.getValue("SDK_EJOB_AS_IMAGE_SHIFT")
							: MachineDef.getValue("RESET")
						).append("\n");
			if (mode) {
				sb.append("JOBMODE_IMGSHIFT1_HORI").append(tabs).append(validateValue(shift_h)).append("\n");
				sb.append("JOBMODE_IMGSHIFT1_VERT").append(tabs).append(validateValue(shift_v)).append("\n");
			}

			fw.write(sb.toString());
		}
		catch ( IOException e1 ) {
			System.out.println("ScanImageShiftBackside : Writing job-mode data failed.");
			throw e1;
		}
	}

	/**
	 * Needed here because the parent's validateValue is private and not visible to this class;
	 * same clamp to -65535..65535.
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

	/**
	 * Hides the parent's static field, so this class and ScanImageShift each cache their own Class
	 * object.
	 */
	static Class categoryClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
