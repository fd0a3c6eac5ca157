/*
 * Marker subtype of the function package's Attribute, adding no methods.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.Attribute;

public interface SupportedValuesAttribute extends Attribute {

}
