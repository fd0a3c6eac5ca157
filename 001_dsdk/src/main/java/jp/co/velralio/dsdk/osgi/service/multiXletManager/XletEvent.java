/*
 * Carries an event source and an optional string ID, which stays null when the one-argument
 * constructor is used.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.EventObject;

/**
 * Xletに関するイベント
 */
public class XletEvent extends EventObject {

	private String pid = null;

	public XletEvent(Object src) {
		super(src);
	}

	public XletEvent(Object src, String id) {
		super(src);
		pid = id;
	}

	public String getID() {
		return pid;
	}

}
