/*
 * Serializable attribute contract exposing a name, a category class and a value.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import java.io.Serializable;

public interface Attribute extends Serializable {

	String getName();

	Class getCategory();

	Object getValue();
}
