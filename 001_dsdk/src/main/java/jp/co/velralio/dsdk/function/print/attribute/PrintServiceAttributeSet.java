package jp.co.velralio.dsdk.function.print.attribute;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;

/**
 * A set that holds only PrintServiceAttribute values.
 */
public interface PrintServiceAttributeSet extends AttributeSet {
	/**
	 * Takes any Attribute, though the type's comment limits the set to PrintServiceAttribute
	 * values.
	 */
	public boolean add(Attribute attribute);

	public boolean addAll(AttributeSet attributes);
}
