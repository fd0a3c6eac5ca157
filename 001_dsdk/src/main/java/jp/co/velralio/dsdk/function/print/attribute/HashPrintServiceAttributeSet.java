package jp.co.velralio.dsdk.function.print.attribute;

import java.io.Serializable;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 * A PrintServiceAttributeSet kept in a hash map, one attribute per category.
 */
public class HashPrintServiceAttributeSet extends HashAttributeSet implements PrintServiceAttributeSet, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every constructor hands PrintServiceAttribute.class to HashAttributeSet as the type this set
	 * is made for; a new constructor should pass the same class.
	 */
	public HashPrintServiceAttributeSet() {
		super(PrintServiceAttribute.class);
	}

	public HashPrintServiceAttributeSet(PrintServiceAttribute attribute) {
		super(attribute, PrintServiceAttribute.class);
	}

	public HashPrintServiceAttributeSet(PrintServiceAttribute[] attributes) {
		super(attributes, PrintServiceAttribute.class);
	}

	public HashPrintServiceAttributeSet(PrintServiceAttributeSet attributes) {
		super(attributes, PrintServiceAttribute.class);
	}
}
