package jp.co.velralio.dsdk.function.print.attribute;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 * A PrintRequestAttributeSet kept in a hash map, one attribute per category.
 */
public class HashPrintRequestAttributeSet extends HashAttributeSet implements PrintRequestAttributeSet, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every constructor hands PrintRequestAttribute.class to HashAttributeSet as the type this set
	 * is made for; a new constructor should pass the same class.
	 */
	public HashPrintRequestAttributeSet() {
		super(PrintRequestAttribute.class);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttribute attribute) {
		super(attribute, PrintRequestAttribute.class);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttribute[] attributes) {
		super(attributes, PrintRequestAttribute.class);
	}

	public HashPrintRequestAttributeSet(PrintRequestAttributeSet attributes) {
		super(attributes, PrintRequestAttribute.class);
	}
}
