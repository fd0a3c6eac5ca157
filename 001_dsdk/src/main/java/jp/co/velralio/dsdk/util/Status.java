/*
 * Holds a power-on flag, initially true, whose reads and writes synchronize on one private lock
 * object.
 */
package jp.co.velralio.dsdk.util;

class Status {
	private final Object obj = new Object();
	private boolean isPowerOn;
	
	protected Status()
	{
		isPowerOn = true;
	}

	
	public boolean isPowerOn() {
		synchronized(obj) {
			return isPowerOn;
		}
	}

	
	public void setPowerOn(boolean isPowerOn) {
		synchronized(obj) {
			this.isPowerOn = isPowerOn;
		}
	}
}
