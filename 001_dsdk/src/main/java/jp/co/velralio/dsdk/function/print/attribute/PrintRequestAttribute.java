package jp.co.velralio.dsdk.function.print.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 * An attribute of a print request: what the application asks of the job.
 */
public interface PrintRequestAttribute extends Attribute {
}
