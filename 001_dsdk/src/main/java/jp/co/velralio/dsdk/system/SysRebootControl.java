package jp.co.velralio.dsdk.system;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;

/**
 * This class enables permitted applications to request a reboot of the 
 * machine. Reboot requests can be forbidden with the reboot lock.
 * 
 */
public class SysRebootControl{
	
	/** The reboot process result: succeeded to reboot the machine. */
	public static final int SUCCESS = 0;
	
	/** The reboot process result 1: The reboot request has been forbidden. */
	public static final int REBOOT_FORBIDDEN = 1;
	
	/** The reboot process result 2: failed to suspend the system. */
	public static final int OFFLINE_FAILURE = 2;

	/** The reboot process result 3: A reboot is already being processed. */
	public static final int REBOOT_PROCESSING = 3;
	
	/** The reboot process result 4: Unknown error. */
	public static final int UNKNOWN_ERR = 4;
	
	/* value for users to get instance of this class */
	private static SysRebootControl sysRebootControl = null;
	
	/* flag of reboot lock */
	private boolean rebootLock = false;
		
	/* should be set while application restarts the system */
	private boolean processing = false;
	
	/* on/off line flag */
	private boolean isOffline = false; //flag of BAC --- offline
	/**
	 * isOnline and onLineing are never read or written elsewhere in this class.
	 */
	private boolean isOnline = false;//flag of BAC --- online
	private boolean Offlineing = false; // off line ing check
	private boolean onLineing = false;// on line ing check
	
	/* Process of set line mode */
	private byte oFFLineMode_ex = 0x03; 
	private byte onLineMode = 0x00;
	private byte oFFLineMode = 0x04;
		
	/* EventFilter instance */
	private static EventFilter ef = EventFilter.getInstance();
	
	//save times of offline BAC.
	int trytimes= 0;
	/**
	 * This method returns the instance of {@link SysRebootControl}.<br> 
	 * It should be acquired before any other method is involved. <br>
	 * If an incorrect key is offered, an {@link RebootException} exception is
	 * thrown. <br> 
	 * @param rebootKey An object to identify those classes and applications 
	 * which can acquire the instance of SysRebootControl. 
	 * @throws RebootException Throws this exception when the key is null 
	 * or not registered for reboot.
	 */
	public static SysRebootControl getSysRebootControl(Object rebootKey) throws RebootException{
		if(rebootKey == null){
			throw new RebootException("key = null!");
		}
		// Only keys present in Session.rebootApli may get the controller; null is rejected first.
		if(!Session.rebootApli.contains(rebootKey)){
			throw new RebootException("Wrong key for get SysRebootControl!");
					
		}
		
		// Every permitted caller shares one instance, so the lock and processing flags are shared
		// too.
		if(sysRebootControl != null ){
			return sysRebootControl;
		}else{
			sysRebootControl = new SysRebootControl();
			return sysRebootControl;
		}
	}
	
	/**
	 * Sets the reboot lock flag.
	 * @param lock {@link Boolean}: if set true, reboot requests will be 
	 * forbidden.
	 */
	public void setRebootLock(boolean lock){
		this.rebootLock = lock;
	}
	
	/**
	 * Returns the value of rebootLock flag. <br>
	 *
	 * 
	 * @return {@link Boolean} if true: reboot requests are forbidden.<br> 
	 * otherwise: reboot requests are accepted.<br> 
	 * [Note]<br> 
	 * To set the value of rebootLock flag, {@link SysRebootControl} provides 
	 * {@link #setRebootLock(boolean)} API.<br> 
	 */
	public boolean getRebootLock(){
		return this.rebootLock;
	}
	
	/**
	 * Send a REBOOT request.
	 * <p>
	 * Orders the device to go offline and online by calling 
	 * {@link #oFFlineReq(byte)}, waiting three seconds after each step, 
	 * then requests offline again and reboots the system.
	 * </p>
	 * @return 	{@link #SUCCESS}: reboot succeeded	<br/>
	 * 		{@link #REBOOT_FORBIDDEN}: reboot is forbidden	<br/> 
 	 *       {@link #OFFLINE_FAILURE}: offline request failed	<br/>
	 * 		{@link #REBOOT_PROCESSING}: a reboot is already being processed	<br/>
	 * 		{@link #UNKNOWN_ERR}: reboot failed
	 */
	public int rebootReq(){

		// rebootOFFLine is cleared on every call, even one that is rejected right after.
		SystemEventManager.getInstance().rebootOFFLine = false;
		
		if(rebootLock)
			return REBOOT_FORBIDDEN;

		// Guards against a second reboot running at the same time; the check-then-set is not
		// atomic, so two threads can both get past it.
		if(processing){
			return REBOOT_PROCESSING;
		}
		processing = true;
		
		/* 
		 * Judge whether the system is offline. 
		 * If it does, return OFFLINE_FAILURE.
		 */
		if(SystemEventManager.getInstance().isOffLine){
			processing = false;
			return OFFLINE_FAILURE;	
		}
		
		/*
		 * Reset the global variable SystemEventManager.reboot to true
		 * */
	    SystemEventManager.getInstance().reboot = true;
	    
	    
	    // judge Offline is success or not. If not, return OFFLINE_FAILURE.
		if(oFFlineReq(oFFLineMode_ex) == 2){
			
			return OFFLINE_FAILURE;
		}		
		
		/*
		 * wait 3s after each request, 6s in total.
		 * */
		try {
			System.out.println("**************fall in sleep********************");
			Thread.sleep(3000);
			System.out.println("**************wake up **************");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		/*
		 * Execute online request.
		 */
		if(oFFlineReq(onLineMode) == 2){
			return OFFLINE_FAILURE;
		}
		try {
			System.out.println("**************fall in sleep********************");
			Thread.sleep(3000);
			System.out.println("**************wake up **************");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		
		SystemEventManager.getInstance().rebootOFFLine = true;

		/***
		 * 		   Execute offline request.
		 */
		int returnCode =  oFFlineReq(oFFLineMode);
		
		/*
		 * retry the offline request; return OFFLINE_FAILURE if it still fails.
		 * */
		trytimes = 0;
		// The loop relies on oFFlineReq raising trytimes; the sequence is the first call plus up
		// to six retries, and on the fifth failure and later oFFlineReq also clears processing and
		// reboot.
		while(returnCode == 2 && trytimes < 6){	
			returnCode =  oFFlineReq(oFFLineMode);
		}
		if(returnCode == 2){	
			SystemEventManager.getInstance().rebootOFFLine = false;
			return OFFLINE_FAILURE;
		}
	
		
		/*Execute ef.SystemReBoot(). 
		 * if Reboot is success, set sysrebootcontrol.processing flag to false. 
		 * and return SUCCESS status.
		 * */
		if(ef.SystemReBoot() == 1){
			processing = false;
			SystemEventManager.getInstance().reboot = false;
			return SUCCESS;//success reboot	
		}
		/* if reboot is faulure,set sysrebootcontrol.processing flag to false. 
		 * and return UNKNOWN_ERROR.
		 * */
		else{
			processing = false;
			SystemEventManager.getInstance().reboot = false;
			return UNKNOWN_ERR; //Reboot failure
		}	
	}
	
	/**
	 * Receive the callback informing the SDK of offline event, 
	 * to set isOffline flag and wake up the waiting request.
	 * 
	 * @param offline  Boolean: whether the machine is offline.<br/>
     */
	public void notifyOFFline(boolean offline) {
		// isOffline must be set before Offlineing is cleared and waiters are woken, so oFFlineReq
		// reads the new result.
		this.isOffline = offline;
		System.out.println("notifyOFFline with "+isOffline);
		this.Offlineing = false;
		// Synchronizes on the shared instance, so notifications that arrive before
		// getSysRebootControl has created it throw NullPointerException.
		synchronized (sysRebootControl) {
			sysRebootControl.notifyAll();
		}
	}
	
	/**
	 * This method is for sending the offline request to MFP.
	 * <p>
	 * It will wait while offline : "Offlineing=true" 
	 * It will be transfered to the method of BAC.
	 * </p>
	 * @param offlineMode Byte: flag of offline mode.	
	 * @return 2: offline faulure. 0: offline success.
	 */ 
	public int oFFlineReq(byte offlineMode){
	
		try {
			// Offlineing is raised before the request is sent so a fast callback that clears it is
			// not overwritten.
			this.Offlineing = true;
			System.out.println("oFFLineMode = "+offlineMode);
			// An exception from the request is printed and treated as an offline failure.
			ef.SysApliOfflineReq(offlineMode);
		} catch (Throwable e) {
			e.printStackTrace();
			this.isOffline = false;
			this.Offlineing = false;
		}

		// Waits until notifyOFFline clears Offlineing; the flag is read inside the monitor, and
		// there is no timeout.
		synchronized (sysRebootControl) {
			while(Offlineing){
				try {
					sysRebootControl.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		}

		
		if(isOffline){

			return 0;
		}else{
			// Requests in the final offline mode fail quietly while trytimes is below 5; other
			// modes, and later attempts, also reset processing and reboot.
			if(offlineMode == oFFLineMode && trytimes < 5){
				trytimes++;
				return 2;
			}else{
				trytimes++;
				processing = false;
				SystemEventManager.getInstance().reboot = false;
				return 2;
			}
		}
	}	

}
