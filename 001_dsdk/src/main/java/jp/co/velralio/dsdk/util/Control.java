/*
 * Holds one power-off flag, read and written only under a private lock so that threads see a
 * consistent value.
 */
package jp.co.velralio.dsdk.util;

/**
 * Internal class for controlling of power. 
 *
 */
class Control {

	private final Object obj = new Object();
	/**
	 * Starts true, so power-off counts as allowed until setPowerOff(false) is called.
	 */
	private boolean isPowerOff = true;
	
	protected Control() {}
	
	public boolean isPowerOff() {
		boolean ret1 = false;
		synchronized (obj) {
			ret1 = isPowerOff;
		}
		return ret1;
	}
	
	public void setPowerOff(boolean isPowerOff) {
		synchronized (obj) {
			this.isPowerOff = isPowerOff;
		}
	}
}
