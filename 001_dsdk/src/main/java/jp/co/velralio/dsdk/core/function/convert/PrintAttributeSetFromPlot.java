/*
 * Presents a plot-side attribute set, kept in plotAtSet, through the print-side AttributeSet
 * interface. Every method returns a fixed result without reading or changing that set: mutators
 * and membership checks report true, get gives null, size is zero, toArray is null, isEmpty is
 * true and clear does nothing.
 */
package jp.co.velralio.dsdk.core.function.convert;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;

public class PrintAttributeSetFromPlot implements AttributeSet {

	private jp.co.velralio.dsdk.core.function.attribute.AttributeSet plotAtSet;

	public PrintAttributeSetFromPlot(jp.co.velralio.dsdk.core.function.attribute.AttributeSet attr) {
		plotAtSet = attr;
	}

	@Override
	public boolean add(Attribute attribute) {
		return true;
	}

	@Override
	public Attribute get(Class category) {
		return null;
	}

	@Override
	public boolean remove(Class category) {
		return true;
	}

	@Override
	public boolean remove(Attribute attribute) {
		return true;
	}

	/**
	 * Reports true for any category, even though size() is zero and get returns null for it.
	 */
	@Override
	public boolean containsKey(Class category) {
		return true;
	}

	@Override
	public boolean containsValue(Attribute attribute) {
		return true;
	}

	@Override
	public boolean addAll(AttributeSet attributes) {
		return true;
	}

	@Override
	public int size() {
		return 0;
	}

	@Override
	public Attribute[] toArray() {
		return null;
	}

	@Override
	public void clear() {

	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		// Reports equality with any instance of this class, while hashCode is the constant 1.
		return o instanceof PrintAttributeSetFromPlot;
	}

	@Override
	public int hashCode() {
		return 1;
	}
}
