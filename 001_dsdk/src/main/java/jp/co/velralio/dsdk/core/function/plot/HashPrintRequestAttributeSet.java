/*
 * Hash-based set for print request attributes, a twin of the job-attribute set. Each constructor
 * passes HashAttributeSet the PrintRequestAttribute interface class together with any starting
 * attribute, array or set. The Class object is resolved by name only while the static cache is
 * still null, and it is reused afterwards.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;

public class HashPrintRequestAttributeSet extends HashAttributeSet implements
		PrintRequestAttributeSet, Serializable {

	/**
	 * Static cache of the PrintRequestAttribute Class, filled by the first constructor that runs.
	 */
	@SuppressWarnings("rawtypes")
	static Class printRequestAttributeClass;

	public HashPrintRequestAttributeSet() {

		super(printRequestAttributeClass == null ? printRequestAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute")
				: printRequestAttributeClass);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttribute attribute) {

		super(attribute, printRequestAttributeClass == null ? printRequestAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute")
				: printRequestAttributeClass);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttribute[] attributes) {

		super(attributes,
				printRequestAttributeClass == null ? printRequestAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute")
						: printRequestAttributeClass);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttributeSet attributes) {

		super(attributes,
				printRequestAttributeClass == null ? printRequestAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintRequestAttribute")
						: printRequestAttributeClass);
	}

	/**
	 * Wraps a failed lookup as NoClassDefFoundError, which is unchecked, so callers never handle
	 * ClassNotFoundException.
	 */
	@SuppressWarnings("rawtypes")
	static Class classForName(String className) {

		try {

			return Class.forName(className);
		} catch (ClassNotFoundException e) {

			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
