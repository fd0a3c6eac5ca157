package jp.co.velralio.dsdk.core.manager;

import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;

/**
 *  VasEvProcessor interface 
 * 		callback registered with VasEventManager.addProcessor
 */
public interface VasEvProcessor {	
	/**
	 * Receives each event owned by VAS; the returned flag is not used by VasEventManager.
	 */
	public boolean process(ByteArrayEvent evt);
}
