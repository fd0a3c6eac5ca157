/*
 * Callbacks to suspend an xlet, then resume it active or paused, each given an energy-saving sub
 * state.
 */
package jp.co.velralio.dsdk.xlet;

public interface SaveEnergyMode {
	
	public void suspend(XletSubStateEnum xss)
		throws XletStateChangeException;
		
	public void resumeActive(XletSubStateEnum xss) 
		throws XletStateChangeException;
		
	public void resumePause(XletSubStateEnum xss) 
		throws XletStateChangeException;
}
