/*
 * Tracks which keys hold a lock on each of five machine states (power off, panel off, offline,
 * panel release, interrupt shift), plus a single-owner lock for application change. Each lock call
 * adds its key to that state's list, each unlock call removes it, and a state counts as locked
 * while its list holds any key. All callers share one instance from getInstance. unlockAllState
 * empties every list at once, but only when the key is a SystemEventManager.
 */
package jp.co.velralio.dsdk.system;

import java.util.ArrayList;

import jp.co.velralio.dsdk.core.manager.SystemEventManager;

public class LockMachineState {	
	/**
	 * Each list holds distinct keys, compared with equals, that currently lock one state; access
	 * goes through lockState, unlockState and isLockedState, which synchronize on the list itself.
	 */
	private ArrayList powerOffList = null;
	private ArrayList panelOffList = null;
	private ArrayList offlineList = null;
	private ArrayList panelReleaseList = null;	
	private ArrayList intShiftList = null;
	
	/**
	 * Current owner of the application-change lock, or null while no one holds it.
	 */
	private Object appliChange = null;	
	
	private static LockMachineState instance = null;	
	
	public static LockMachineState getInstance(){
		if (instance == null)
			instance = new LockMachineState();
		return instance;
	}
	
	private LockMachineState(){	
		powerOffList = new ArrayList();
		panelOffList = new ArrayList();
		offlineList = new ArrayList();
		panelReleaseList = new ArrayList();
		intShiftList = new ArrayList();
	}
	
	/**
	 * A null key throws NullPointerException from the log line before any list is touched; the
	 * same holds for every lock and unlock method below.
	 */
	public void lockPowerOff(Object key){
		System.out.println("lockPowerOff key="+key.toString());
		lockState(powerOffList, key);
	}
	
	public boolean unlockPowerOff(Object key){
		System.out.println("unlockPowerOff key="+key.toString());
		return unlockState(powerOffList, key);
	}
	
	public boolean isLockedPowerOff(){
		return isLockedState(powerOffList);
	}
	
	public void lockPanelOff(Object key){
		System.out.println("lockPanelOff key="+key.toString());
		lockState(panelOffList, key);
	}
	
	public boolean unlockPanelOff(Object key){
		System.out.println("unlockPanelOff key="+key.toString());
		return unlockState(panelOffList, key);
	}
	
	public boolean isLockedPanelOff(){
		return isLockedState(panelOffList);
	}
	
	public void lockPanelRelease(Object key){
		System.out.println("lockPanelRelease key="+key.toString());
		lockState(panelReleaseList, key);
	}
	
	public boolean unlockPanelRelease(Object key){
		System.out.println("unlockPanelRelease key="+key.toString());
		return unlockState(panelReleaseList, key);
	}
	
	public boolean isLockedPanelRelease(){
		// Panel release counts as locked only while SystemEventManager reports the panel on; with
		// the panel off this returns false even if keys are held.
		if(SystemEventManager.getInstance().getPanelOn())
			return isLockedState(panelReleaseList);
		else
			return false;		
	}
	
	public void lockOffline(Object key){
		System.out.println("lockOffline key="+key.toString());
		lockState(offlineList, key);
	}
	
	public boolean unlockOffline(Object key){
		System.out.println("unlockOffline key="+key.toString());
		return unlockState(offlineList, key);
	}
	
	public boolean isLockedOffline(){	
		return isLockedState(offlineList);
	}
	
	public void lockIntShift(Object key){
		System.out.println("lockIntShift key="+key.toString());
		lockState(intShiftList, key);
	}
	
	public boolean unlockIntShift(Object key){
		System.out.println("unlockIntShift key="+key.toString());
		return unlockState(intShiftList, key);
	}
	
	public boolean isLockedIntShift(){
		return isLockedState(intShiftList);
	}	

	/**
	 * Any other kind of key leaves all lists untouched; fresh empty lists replace the old ones
	 * rather than clearing them.
	 */
	public void unlockAllState(Object key){
		if(key instanceof SystemEventManager){
			this.powerOffList = new ArrayList();	
			this.panelOffList = new ArrayList();	
			this.offlineList = new ArrayList();	
			this.panelReleaseList = new ArrayList();	
			this.intShiftList = new ArrayList();
		}
	}	
	
/**
 * Locking twice with the same key stores it once, so lockPowerOff(a) twice and then
 * unlockPowerOff(a) once leaves power off unlocked.
 */
private void lockState(ArrayList list, Object key){
	synchronized(list){
		if(! list.contains(key))
			list.add(key);
	}
}
	
	private boolean unlockState(ArrayList list, Object key){
		boolean ret = false;
		synchronized(list){
			// Returns false when the key held no lock on this state.
			ret = list.remove(key);
		}
		return ret;
	}
	
	private boolean isLockedState(ArrayList list){
		boolean ret = true;
		synchronized(list){
			if(list.size() == 0)
				ret = false;
		}
		return ret;
	}	
	
	/**
	 * Only the first caller while the lock is free gets true; any later call, even with the same
	 * object, returns false until unlockAppliChange.
	 */
	public synchronized boolean lockAppliChange(Object oa){
		if(appliChange == null){
		System.out.println("seting lockAppliChange!!");	
			appliChange = oa;
			return true;
		}
		else
			return false;
	}

	public boolean unlockAppliChange(Object oa){
		// Only an object equal to the current owner releases the lock.
		if(appliChange != null && appliChange.equals(oa)){
			appliChange = null;
			return true;
		}
		else
			return false;
	}
	
	public boolean isLockAppliChange(){
		if(appliChange != null)
			return true;
		else
			return false;
	}
	
	public Object getLockAppliChgeObj(){
		return appliChange;
	}
}
