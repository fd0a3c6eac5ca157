/*
 * Reports which attribute categories and which attribute values were unsupported.
 */
package jp.co.velralio.dsdk.function;

public interface AttributeException {

	Class[] getUnsupportedAttributes();

	Attribute[] getUnsupportedValues();
}
