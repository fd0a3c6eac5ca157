/*
 * Declares a set of attributes looked up by category class, with add, remove, membership, bulk
 * add, array view and equality operations.
 */
package jp.co.velralio.dsdk.function;

public interface AttributeSet {

	Attribute get(Class category);
	boolean add(Attribute attributes);
	boolean remove(Class category);
	boolean remove(Attribute attribute);
	boolean containsKey(Class category);
	boolean containsValue(Attribute attribute);
	boolean addAll(AttributeSet attributes);
	int size();
	Attribute[] toArray();
	void clear();
	boolean isEmpty();
	boolean equals(Object object);
	int hashCode();
}
