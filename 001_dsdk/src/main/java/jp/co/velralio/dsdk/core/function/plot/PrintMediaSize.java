/*
 * Print job and request attribute wrapping a MediaSize. Its string form and its value are both the
 * size's code name.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.standard.MediaSize;

public final class PrintMediaSize implements PrintJobAttribute,
		PrintRequestAttribute, Serializable {

	private MediaSize value;

	@SuppressWarnings("rawtypes")
	static Class printMediaSizeClass;

	public PrintMediaSize(MediaSize value) {
		super();
		this.value = value;
	}

	@SuppressWarnings("rawtypes")
	public Class getCategory() {

		return printMediaSizeClass == null ? printMediaSizeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintMediaSize")
				: printMediaSizeClass;
	}

	public String getName() {

		return "JOBMODE_PLOTTRAY_SIZE";
	}

	public String toString() {

		// Dereferences value, so an instance built with null throws NullPointerException here and
		// in getValue.
		return value.getCodeName();
	}

	public Object getValue() {

		return value.getCodeName();
	}
	
	public MediaSize getSizeCode() {
		return value;
	}

	public boolean equals(Object obj) {

		// Compares the MediaSize references with ==, so two attributes match only when they wrap
		// the very same MediaSize object.
		return ((obj != null)
				&& (obj instanceof PrintMediaSize) && value == ((PrintMediaSize) obj).value);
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
