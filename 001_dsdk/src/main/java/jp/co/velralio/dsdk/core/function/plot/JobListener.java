/*
 * Empty marker listener type that PrintJobListener extends for print job callbacks.
 */
package jp.co.velralio.dsdk.core.function.plot;

import java.util.EventListener;

public interface JobListener extends EventListener {
}
