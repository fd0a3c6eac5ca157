package jp.co.velralio.dsdk.util;

import java.util.Vector;

/**
 * This class provies two methods,{@link #lock} and {@link #unlock}, 
 * to control Power mode of MFP device. 
 * These methods can be used to avoid being stopped the access to MFP device 
 * in the critical section.
 */
public class EnergyControl {
	
	/**
	 * Number of attempts to switch the energy status to normal in lock method.
	 */
	private static final int challengeCount = 20;
	
	/**
	 * Milliseconds to wait between the attempts in lock method.
	 */
	private static final int interval = 1000;
	
	private static final Object obj = new Object();
	private static EnergyControl instance = null;
	
	private Control control;
	private Status status;
	private PowerMode powerMode;
	
	private Vector lockObjects = new Vector();

	/**
	 * For getting an instance of this class.
	 *@return An instance of this class.
	 */
	public static EnergyControl getInstance() {
		// Creation is guarded by obj so that concurrent first calls build only one instance and
		// register only one listener.
		synchronized (obj) {
			if (null == instance)
			{
				instance = new EnergyControl();	
			}
		}
		return instance;
	}

	/**
	 * Constructor to set a PowerEventListener.
	 */
	private EnergyControl() {
		powerMode = PowerMode.getInstance(); 
		control = new Control();
		status = new Status();
		
		PowerEventListener listener = new PowerEventListener() {
			public boolean askPowerOff() {
				print("PowerEventListener.askPowerOff()", "in");
				boolean ret1 = false;
				// Locks on control so the check and status update happen together with the
				// power-off allowed in lock() and unlock().
				synchronized (control) {
					ret1 = control.isPowerOff();
					// Records power as off only when the off request is accepted; notifyPowerOn or
					// powerOffFailed set it back to on.
					if (ret1) status.setPowerOn(false);
					print("PowerEventListener.askPowerOff()", "return " + ret1);
				}
				return ret1;
			}			
			public void notifyPowerOn() {
				status.setPowerOn(true);
			}
			public void powerOffFailed() {
				status.setPowerOn(true);
			}			
		};
		PowerEventManager manager = PowerEventManager.getPowerEventManager();
		manager.addPowerEventListener(listener);
	}
	
	/**
	 * Method to avoid being stopped the access to MFP device.
	 * If the energy status of MFP devices is in Energy Saver Mode, this method 
	 * switches to Normal Mode to avoid being stopped the current critical section. 
	 *@return if lock method succeeds, this method returns a Java
	 *Object that is required to unlock the critical section, otherwise returns null.
	 */
	public Object lock() {
		print("lock()", "in");
		
		Object lockObject = new Object();
		synchronized(lockObjects) {
			lockObjects.add(lockObject);
		}
		// Forbids power-off before waking the device, so a power-off asked during the retries is
		// refused.
		control.setPowerOff(false);

		int i;
		// Retries up to challengeCount times, one interval apart: about 20 seconds at most with 20
		// and 1000 ms.
		for(i=0; i < challengeCount; i++){
			if (status.isPowerOn()) break;
			print("lock()", "setEnergyStatus");
			try {
				// Errors are printed and the loop goes on, so one failed attempt does not end
				// lock().
				powerMode.setEnergyStatus(1);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		// All attempts used up without power on: this lockObject is withdrawn and null is
		// returned.
		if (i >= challengeCount){
			int size;
			synchronized(lockObjects) {
				lockObjects.remove(lockObject);
				size = lockObjects.size();
			}
			//除去の後、空になったら電源OFF可能にする。
			if (0 == size){
				synchronized (control) {
					control.setPowerOff(true);
				}
			}
			lockObject = null;
		}
		print("lock()", "out");
		return lockObject;
	}

	/**
	 * Method to unlock the critical section locked by lock method.
	 * @param lockObject A Java Object that is the return value of lock method.
	 */	
	public void unlock(Object lockObject) {
		synchronized(lockObjects) {
			// An object not from lock(), or null, removes nothing; the empty check still runs and
			// can allow power-off.
			lockObjects.remove(lockObject);
			if (0 == lockObjects.size()) {
				control.setPowerOff(true);
			}
		}			
	}

	protected void finalize() throws Throwable {
		System.out.println();
		lockObjects.removeAllElements();
		super.finalize();
	}	
	
	private void print(String methodName, String message) {
		Class cls = this.getClass();
		String packageName = cls.getPackage().getName();
		// Keeps the leading '.' of the class name, e.g. ".EnergyControl".
		String className = cls.getName().substring(packageName.length());

		System.out.println("[" + className + "]" + methodName + ":" + message);
	}
	
}
