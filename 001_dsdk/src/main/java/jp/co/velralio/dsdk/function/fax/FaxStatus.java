/*
 * Provides a fixed set of fax statuses, each a name and a code, registered in enumTable in
 * declaration order and found by name through search. The names equal the state names built in
 * FaxServiceStm, which lets the current state be mapped back to a status.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Iterator;
import java.util.Vector;

public class FaxStatus{
	String name;
	int    code;
	/**
	 * Filled by the constructor, so it holds each instance made, in the order ready, reset,
	 * not_ready, disconnected.
	 */
	static final Vector enumTable = new Vector();

	public static final FaxStatus FAX_READY  = new FaxStatus("ready", 1);
	public static final FaxStatus FAX_RESET  = new FaxStatus("reset", 2);
	public static final FaxStatus FAX_NOT_READY  = new FaxStatus("not_ready", 3);
	public static final FaxStatus FAX_DISCONNECTED  = new FaxStatus("disconnected", 0);

	FaxStatus(String name, int code) {
		this.name = name;
		this.code = code;
		enumTable.add(this);
	}

	int getCode(){
		return code;
	}

	String getName(){
		return name;
	}

	/**
	 * Linear scan comparing names; returns null when no status has that name.
	 */
	static FaxStatus search(String name) {
		Iterator itr = enumTable.iterator();
		while( itr.hasNext() ){
			FaxStatus e = (FaxStatus) itr.next();
			if( e.getName().equals(name) ) return e;
		}
		return null;
	}
}
