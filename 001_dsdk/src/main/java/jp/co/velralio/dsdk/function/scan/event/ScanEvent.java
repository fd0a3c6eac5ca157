package jp.co.velralio.dsdk.function.scan.event;

import java.util.EventObject;

/**
 * This is the root class for all scan application events.
 */
public class ScanEvent extends EventObject {

	/**
	 * The source is stored unchanged; EventObject rejects a null source with
	 * IllegalArgumentException.
	 */
	public ScanEvent(Object Source)
	{
		super(Source);
	}
}
