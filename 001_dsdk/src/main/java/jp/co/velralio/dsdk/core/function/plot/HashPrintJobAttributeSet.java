/*
 * Attribute set for print job attributes, built on HashAttributeSet. Every constructor hands the
 * superclass the PrintJobAttribute interface class as its second argument, together with any
 * starting attribute, array or set. The Class is looked up by name on first use and cached in a
 * static field, so later constructions skip the lookup.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;

public class HashPrintJobAttributeSet extends HashAttributeSet implements
		PrintJobAttributeSet, Serializable {

	/**
	 * Cache for the PrintJobAttribute Class. It stays null until the first constructor call
	 * resolves it.
	 */
	@SuppressWarnings("rawtypes")
	static Class printJobAttributeClass;

	public HashPrintJobAttributeSet() {

		super(printJobAttributeClass == null ? printJobAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute")
				: printJobAttributeClass);
	}

	public HashPrintJobAttributeSet(PrintJobAttribute attribute) {

		super(attribute, printJobAttributeClass == null ? printJobAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute")
				: printJobAttributeClass);
	}

	public HashPrintJobAttributeSet(PrintJobAttribute[] attributes) {

		super((Attribute[]) attributes,
				printJobAttributeClass == null ? printJobAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute")
						: printJobAttributeClass);
	}

	public HashPrintJobAttributeSet(PrintJobAttributeSet attributes) {

		super(attributes,
				printJobAttributeClass == null ? printJobAttributeClass = classForName("jp.co.velralio.dsdk.core.function.plot.PrintJobAttribute")
						: printJobAttributeClass);
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the
	 * constructors need no throws clause.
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
