package jp.co.velralio.dsdk.system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import jp.co.velralio.dsdk.core.manager.SystemEventListener;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.osgi.bundle.taskbar.ApplicationEventListener;
import jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBar;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;

/**
 * <p> The class is used to manage {@link SysEventListener}</p>
 * 
 * <pre>
 * Interrupt Event delivery mechanism is composed of three classes.
 * 1.{@link SystemEventListener} in BPI
 * 2.SysEventListener // in System I / F
 * 3.SysEventManager // System interface management class
 *
 * SysEventManager registers itself as a {@link SystemEventListener} with 
 * SystemEventManager and passes the events it receives on to the 
 * registered SysEventListener objects.
 *</pre>
 */

public class SysEventManager{
	private static SysEventManager sysEventManager = null;
	private ArrayList arrayEvListener = new ArrayList();
	private DispatchSystemEventListener dispatchSysEvent = new DispatchSystemEventListener();
	private DispatchApplicationEventListener dispatchAppListener = new DispatchApplicationEventListener();
	/** 
	 * Lock object to avoid access conflict of {@link ArrayList} 
	 * which is used to save {@link SysEventListener} 
	 */
	private Object arrayLock = new Object();

	/**
	 * Constructing the singleton registers a listener with SystemEventManager, so calling
	 * getInstance has this side effect.
	 */
	private  SysEventManager(){
		//Add EventManager to SystemEventListener
		SystemEventManager.getInstance().addListener(dispatchSysEvent);
	}
	
	/**
	 * <p> Get an instance of the Singleton SysEventManager class.</p>
	 * 
	 * @return the SysEventManager instance
	 */
	public static SysEventManager getInstance(){
		// Lazy creation without synchronization; concurrent first calls can build two managers,
		// and each one registers its own dispatcher.
		if(sysEventManager == null){
			sysEventManager = new SysEventManager();
		}
		return sysEventManager;
	}
	
	/**
	 * <p> Append a listener that is received from the event object by method, {@link SysEventListener}.</p>
	 * 
	 * @param ef {@link SysEventListener}
	 */
	public void addListener(SysEventListener ef){
		synchronized(arrayLock){
			// Duplicates are allowed: a listener added twice is notified twice, and one remove
			// drops only one entry.
			arrayEvListener.add(ef);
		}
	}
		
	/**
	 * <p> Remove a listener that is received from the event object by method, {@link SysEventListener}.</p>
	 * 
	 * @param ef {@link SysEventListener}
	 */
	public void removeListener(SysEventListener ef){
		synchronized(arrayLock){
			arrayEvListener.remove(ef);
		}
	}

	/**
	 * <p> When you use the MultiXlet Manager, set the event handler for special notice 
	 * that the target of OwnerRequest event is any application.</p>
	 * @param eventHandler Instance of 
	 * {@link jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBar}.
	 */
	public void setApplicationEventHandler(Object eventHandler){
		// Only a TaskBar is accepted; each call adds the same dispatcher to the handler again.
		if( eventHandler == null || !(eventHandler instanceof TaskBar)) {
			throw new IllegalArgumentException("Not Accept this EventHandler!!");
		}
		
		((TaskBar)eventHandler).addAppicationEventListener(dispatchAppListener);
	}
	
	/**
	 * <p>Listener that receives the system events and passes locale 
	 * changes on to the registered listeners.</p>
	 */
	public class DispatchSystemEventListener implements SystemEventListener{

		/**
		 * Every ask* callback answers true and every notify* callback is empty, so only
		 * changeLocale reaches registered listeners.
		 */
		public boolean askOffLine(byte offlinemode) {
			return true;
		}

		public void notifyOffline(byte offlinemode) {
		}

		public void notifyOnline() {
		}

		public boolean askPanelRelease() {
			return true;
		}

		public boolean askPanelOwner() {
			return true;

		}

		public boolean askIntShift() {
			return true;

		}

		public void notifyInIntShift() {
		}

		public void notifyOutIntShift() {
		}

		public boolean askPanelOff() {
			return true;

		}

		public boolean postAskPanelOff() {
			return true;

		}

		public void notifyPanelOn() {
		}

		public void panelOffFailed() {
		}

		public boolean askPowerOff() {
			return true;

		}

		public void notifyPowerOn() {
		}

		public void powerOffFailed() {
		}
		
		public void notifyReboot(){
			
		}

		public void notifySystemReady() {
		}

		public void changeLocale(Locale locale) {
			
			System.out.println("[SysEventManager] changeLocale("+locale.toString()+")");
			
			// Listeners run synchronously while arrayLock is held, so a listener that adds or
			// removes listeners from another thread blocks until dispatch finishes; a slow
			// listener delays all later ones.
			synchronized(arrayLock){
				Iterator i = new ArrayList(arrayEvListener).iterator();
				
				SysEventListener listener = null;
				while(i.hasNext()){
					listener = (SysEventListener)i.next();
					SystemEvent ev = new SystemEvent(locale);
					listener.changeLocale(ev);
				}
			}
		}

		public void nearEnd() {

		}	
	}
	
	/**
	 * <p>Executes the process at the time of the event.</p>
	 * 
	 */
	private static class SysEventExecuteThread extends Thread{
		private SysEventListener sysEvListener = null;
		private String methodName = null;
		private Object[] args = null;
		
		/**
		 * <p>Creates a thread that calls the named listener method.</p>
		 * 
		 * @param sysEvListener
		 * @param methodName
		 * @param args
		 */
		public SysEventExecuteThread(SysEventListener sysEvListener, String methodName, Object[] args){
			this.sysEvListener = sysEvListener;
			this.methodName = methodName;
			this.args = args;
		}
		
		public SysEventExecuteThread(ThreadGroup sysEventThreadGroup, SysEventListener sysEvListener, String methodName, Object[] args){
			super(sysEventThreadGroup, "SysEventExecuteThread");
			this.sysEvListener = sysEvListener;
			this.methodName = methodName;
			this.args = args;
		}
		
		/**
		 * Looks up the method by the runtime classes of the arguments, so the listener's parameter
		 * type must match exactly; a SystemEvent argument matches ownerRequest(SystemEvent).
		 */
		public void run(){
			// null check
			try{
				if(sysEvListener == null) return;
				if(methodName == null) return;
				
				// Make a parameter
				Class[] argType = null;
				if(args != null){
					argType = new Class[args.length];
					for(int i=0; i < args.length; i++){
						// A null element in args throws NullPointerException here, which none of
						// the catch blocks below handles.
						argType[i] = args[i].getClass(); 
					}
				}
				
				//Mapping of function
				Method method= sysEvListener.getClass().getMethod(methodName, argType);
				// A listener class that is not public (an anonymous or inner class) is called too.
				method.setAccessible(true);
				
				//Wait briefly, then invoke the listener
				sleep(500);
				// Each listener waits 500 ms on its own thread before being called, so
				// ownerRequest calls run asynchronously and in no fixed order.
				method.invoke(sysEvListener, args);
			}catch(SecurityException e){
				e.printStackTrace();
				System.out.println(e.toString());
				// A missing or inaccessible method ends the thread with a RuntimeException;
				// failures raised inside the listener are only printed.
				throw new RuntimeException();
				
			}catch(NoSuchMethodException e){
				e.printStackTrace();
				System.out.println(e.toString());
				throw new RuntimeException();			
				
			}catch(IllegalArgumentException e){
				e.printStackTrace();
				System.out.println(e.toString());			
				
			}catch(IllegalAccessException e){
				e.printStackTrace();
				System.out.println(e.toString());			
				
			}catch(InvocationTargetException e){
				e.printStackTrace();
				System.out.println(e.toString());			
				
			}catch(InterruptedException e){
				e.printStackTrace();
				System.out.println(e.toString());			
			}
		}
	}
	
	/**
	 * <p>Listener that passes application ownership requests on to the 
	 * registered listeners.</p>
	 */
	public class DispatchApplicationEventListener  implements ApplicationEventListener{

		/** 
		 * <p>Notify the event of ownership request.</p>
		 * 
		 * @param app 
		 */
		   public void ownerRequest(RunningXlet app){
	        	System.out.println("[SysEventManager] ownerRequest("+app.toString()+")");
				// Each listener gets its own event and thread; the lock is held only while the
				// threads are started, not while they run.
				synchronized(arrayLock){
					Iterator i = ((ArrayList)arrayEvListener).iterator();
					
					SysEventListener listener = null;
					while(i.hasNext()){
						listener = (SysEventListener)i.next();
						SystemEvent ev = new SystemEvent(app.getDALPFile().product_id);
						SysEventExecuteThread th = new SysEventExecuteThread(listener, "ownerRequest", new Object[]{ev});
						th.start();
					}
				}
	        }	}
}
