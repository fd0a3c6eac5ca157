/*
 * Contract for a collection of Attribute objects keyed by category class, supporting lookup,
 * removal by key or value, bulk addition and array copies.
 */
package jp.co.velralio.dsdk.core.function.attribute;

public interface AttributeSet {

	Attribute get(Class category);

	boolean add(Attribute attribute);

	boolean remove(Class category);

	boolean remove(Attribute attribute);

	boolean containsKey(Class category);

	boolean containsValue(Attribute attribute);

	boolean addAll(AttributeSet attrset);

	int size();

	Attribute[] toArray();

	void clear();

	boolean isEmpty();

	boolean equals(Object object);

	int hashCode();
}
