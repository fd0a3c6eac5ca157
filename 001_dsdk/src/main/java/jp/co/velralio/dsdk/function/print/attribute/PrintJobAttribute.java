package jp.co.velralio.dsdk.function.print.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 * An attribute of a print job: its state, progress and settings.
 */
public interface PrintJobAttribute extends Attribute {
}
