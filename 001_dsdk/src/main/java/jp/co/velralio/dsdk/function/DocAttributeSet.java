/*
 * Redeclares add and addAll from AttributeSet with identical signatures.
 */
package jp.co.velralio.dsdk.function;

public interface DocAttributeSet extends AttributeSet {
	boolean add(Attribute attribute);
	boolean addAll(AttributeSet attributes);
}
