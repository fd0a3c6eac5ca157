package jp.co.velralio.dsdk.function.print.attribute;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 * A PrintJobAttributeSet kept in a hash map, one attribute per category.
 */
public class HashPrintJobAttributeSet extends HashAttributeSet implements PrintJobAttributeSet, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every constructor hands PrintJobAttribute.class to HashAttributeSet as the type this set is
	 * made for; a new constructor should pass the same class.
	 */
	public HashPrintJobAttributeSet() {
		super(PrintJobAttribute.class);
	}

	public HashPrintJobAttributeSet(PrintJobAttribute attribute) {
		super(attribute, PrintJobAttribute.class);
	}

	public HashPrintJobAttributeSet(PrintJobAttribute[] attributes) {
		super(attributes, PrintJobAttribute.class);
	}

	public HashPrintJobAttributeSet(PrintJobAttributeSet attributes) {
		super(attributes, PrintJobAttribute.class);
	}
}
