/*
 * Marker subtype of Attribute that adds no members of its own.
 */
package jp.co.velralio.dsdk.function;

public interface DocAttribute extends Attribute {
}
