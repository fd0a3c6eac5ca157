/*
 * Defines a serializable attribute that reports its category class and name.
 */
package jp.co.velralio.dsdk.function;

import java.io.Serializable;

public interface Attribute extends Serializable {
	Class getCategory();
	String getName();
}
