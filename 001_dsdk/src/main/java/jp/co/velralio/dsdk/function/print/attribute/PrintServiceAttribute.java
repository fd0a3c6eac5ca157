package jp.co.velralio.dsdk.function.print.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 * An attribute of a print service: its state and capabilities.
 */
public interface PrintServiceAttribute extends Attribute {
}
