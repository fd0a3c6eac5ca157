/*
 * Event processor for VasEventManager: process reads the event's owner, type and pid and always
 * returns true.
 */
package jp.co.velralio.dsdk.osgi.service.ACRManager;

import jp.co.velralio.dsdk.core.manager.VasEvProcessor;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;

public class VASACRListener implements VasEvProcessor{

	public boolean process(ByteArrayEvent data) {
		ByteArrayEvent event = data;
		event.getOwner();
		event.getType();
		event.getPid();
		
		return true;
		
	}

	
}
