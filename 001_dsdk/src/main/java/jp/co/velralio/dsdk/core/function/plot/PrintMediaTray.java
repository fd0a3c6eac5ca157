/*
 * Print job and request attribute wrapping a MediaTray. It reports the tray's code name as both
 * its string form and its value.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray;

public final class PrintMediaTray implements PrintJobAttribute,
		PrintRequestAttribute, Serializable {

	private MediaTray value;

	@SuppressWarnings("rawtypes")
	static Class printMediaTrayClass;

	public PrintMediaTray(MediaTray value) {

		super();
		this.value = value;
	}

	@SuppressWarnings("rawtypes")
	public Class getCategory() {

		return printMediaTrayClass == null ? printMediaTrayClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintMediaTray")
				: printMediaTrayClass;
	}

	public String getName() {

		return "PRINT_MEDIA_SIZE_TRAY";
	}

	public String toString() {

		// A null MediaTray given to the constructor makes this method and getValue throw
		// NullPointerException.
		return value.getCodeName();
	}

	public Object getValue() {

		return value.getCodeName();
	}
	
	/**
	 * Returns the MediaTray itself, for callers that need more than its code name.
	 */
	public MediaTray getTrayCode() {
		return value;
	}

	public boolean equals(Object obj) {

		// Matches another PrintMediaTray only when both hold the identical MediaTray object,
		// because the comparison is by reference.
		return ((obj != null)
				&& (obj instanceof PrintMediaTray) && value == ((PrintMediaTray) obj).value);
	}

	@SuppressWarnings("rawtypes")
	static Class classForName(String className) {

		try {

			return Class.forName(className);
		} catch (ClassNotFoundException e) {

			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
