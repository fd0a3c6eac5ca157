/*
 * Loads an Xlet's main class through an XletClassloader, checks that it implements Xlet, fills a
 * property map exposed through getProperty, and drives the Xlet's lifecycle. State requests are
 * pushed onto an XletStateQueue whose own thread pops them and calls handleRequest, which runs the
 * Xlet callbacks while holding stateGuard and records the outcome through setState. A separate
 * lifecycle thread waits until the state becomes DESTROYED, then releases event resources, stops
 * the queue thread and destroys the thread group. The constructor enqueues LOADED itself, and
 * initialize, start and pause requests are ignored unless the current state allows them.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.panel.Container;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.xlet.SaveEnergyMode;
import jp.co.velralio.dsdk.xlet.Xlet;
import jp.co.velralio.dsdk.xlet.XletStateChangeException;
import jp.co.velralio.dsdk.xlet.XletStateEnum;
import jp.co.velralio.dsdk.xlet.XletSubStateEnum;

import org.osgi.framework.BundleContext;

public class XletManager {
	/**
	 * Cleared when handleRequest begins and set true when it finishes normally; an early return
	 * from a rejected request leaves it false.
	 */
	boolean requestCompleted = false;
	private DalpInfo dalpFile = null;
	private Container container = null;
	private Window rootWin = null;
	protected String title = null;
	private XletContextImpl context;
	private Class xletClass;
	public Xlet xlet = null;
	public SaveEnergyMode sem = null;
	protected XletStateQueue xletQueue;
	ThreadGroup threadGroup;
	/**
	 * Lock that serializes state transitions, and the monitor manageLifecycle waits on; setState
	 * notifies it on every change.
	 */
	private Object stateGuard = new Object();
	private XletState currentState = XletState.UNLOADED;
	/**
	 * Must be final before xletQueue is built, because the XletStateQueue constructor copies it
	 * onto its thread.
	 */
	int priority = Thread.MIN_PRIORITY;
	private Map properties = new HashMap();
	private int ListIndex = -1;
	private static SystemController sc = null;
	private static EventFilter ef = null;
	/**
	 * Static, so it sums the jar sizes over every createXlet call in this VM; nothing shown resets
	 * it.
	 */
	private static long allJarSize = 0;
	private ThreadGroup EventThreadGroup = null;
	public XletClassloader xletCL = null;
	private FunctionManagerService fnm = null;
	private boolean isPowerMode = false;
	
	/**
	 * Each element of urlLoaderState must be a URL, or the cast throws ClassCastException. The jar
	 * path drops the first character of URL.getFile(), so "/C:/apps/a.jar" becomes
	 * "C:/apps/a.jar". Both branches build the same XletClassloader from urlLoader and urla; the
	 * non-system branch only adds logging.
	 */
	public static XletManager createXlet(DalpInfo dalp, String workDir, Locale locale, Object []urlLoaderState, ClassLoader urla) throws ClassNotFoundException,MaxHeapOverException,MaxVMOverException{				
		sc = SystemController.getSystemController();
		int i = urlLoaderState.length;
		URL[] urlLoader = new URL[i];
		for(int q=0; q<i; q++){
			urlLoader[q] = (URL)urlLoaderState[q];	
			File jarFile = new File(urlLoader[q].getFile().substring(1));
			allJarSize += (long)jarFile.length();
			
			System.out.println("Url classloader = "+urlLoader[q].toString());
		}
		if(!dalp.isSystem){
			System.out.println("Thread.currentThread().--"+Thread.currentThread().getName());
			// Caches the BundleClassLoader class in a static field, so the name lookup runs once
			// per VM.
			Class cl = bundleClassLoaderClass;
			if(cl==null){
				cl = classForName("org.knopflerfish.framework.BundleClassLoader");
				bundleClassLoaderClass = cl;
			}
			if(urla.getClass().isInstance(cl)) 
				System.out.println("urlcl.getClass().isInstance(BundleClassLoader.class");
			XletClassloader ucl = new XletClassloader(urlLoader, urla);
			return new XletManager(ucl, dalp, workDir, locale);
		}else{
			XletClassloader ucl = new XletClassloader(urlLoader, urla);
			return new XletManager(ucl, dalp, workDir, locale);	
		}
	}
	protected XletManager(XletClassloader urlLoader,DalpInfo dalp, String workDir, Locale locale) throws ClassNotFoundException {
		ClassNotFoundException failure;
		this.xletCL = urlLoader;
		boolean retry = true;
		// A ClassCastException during loading is retried with 200 ms pauses. tryCount runs 0 to
		// 20, so there are up to 21 attempts before it is rethrown. Other exceptions, such as
		// ClassNotFoundException, propagate at once.
		for(int tryCount = 0; retry; ++tryCount) {
			try {
				if(dalp==null){
					System.out.println("##################dalp is null;");
				}			
				if(urlLoader == null){
					System.out.println("##################xletClassLoader is null;");
				}
				xletClass = urlLoader.loadClass(dalp.mainClass);
				retry = false;
			} catch (java.lang.ClassCastException cce) {
				if (tryCount >= 20)
					throw cce;
				else
					try {
						Thread.sleep(200L);
					} catch (Exception e) {
						// ignore
					}
			}
		}		
		/* check that the main class implements the Xlet interface */
		Class c = xletInterface;
		if (c == null) {
			c = classForName("jp.co.velralio.dsdk.xlet.Xlet");
			xletInterface = c;
		}
		// The error message names the direct superclass of the rejected class.
		if (c.isAssignableFrom(xletClass) == false) {
			String name = xletClass.getSuperclass().getName();
			failure = new ClassNotFoundException(dalp.mainClass
					+ "is not a Xlet class! it is a " + name
					+ " clase");
			throw failure;
		}
		properties.put("jp.co.velralio.dsdk.xlet.productID", dalp.product_id);
		/* check the isPowerMode */
		c = this.saveEnergyModeInterface;
		if (c == null) {
			c = classForName("jp.co.velralio.dsdk.xlet.SaveEnergyMode");
			saveEnergyModeInterface = c;
		}
		// Power mode applies only to SaveEnergyMode Xlets whose DALP workDir is not "hdd". It is
		// true when workDir is null or lies outside InstallRegistry.HDD_PATH. The property is
		// written only in that case.
		if (c.isAssignableFrom(xletClass)) {
			if (!"hdd".equals(dalp.workDir)) {
				if (workDir != null) {
					if (!workDir.startsWith(InstallRegistry.HDD_PATH)) {
						isPowerMode = true;
					}
				} else {
					isPowerMode = true;
				}
				properties.put(
						"jp.co.velralio.dsdk.xlet.energy_Save_Mode",
						(new Boolean(isPowerMode)).toString());
			}
		}
		dalpFile = dalp;
		context = new XletContextImpl(dalpFile.mainClass, this);
		properties.put("jp.co.velralio.dsdk.xlet.home", dalpFile.workDir_path);
		properties.put("jp.co.velralio.dsdk.xlet.args", dalpFile.arguments);
		if (MachineDef.getSDPaths() != null) {
			properties.put("jp.co.velralio.dsdk.xlet.sdPaths", MachineDef
					.getSDPaths());
		}
		properties.put("jp.co.velralio.dsdk.xlet.state", XletState.UNLOADED
				.toString());
		properties.put("jp.co.velralio.dsdk.xlet.installPath", workDir);
		// Removes one trailing slash, so "/apps/foo/" becomes "/apps/foo".
		String installedPath = workDir;
		if ((installedPath != null) && installedPath.endsWith("/")) {
			installedPath = installedPath.substring(0, installedPath.length() - 1);
		}
		properties.put("jp.co.velralio.dsdk.xlet.installedPath", installedPath);
		properties.put("EventFilter", ef);
		title = dalpFile.getString(locale, "title");
		// An empty default is needed because title names both the thread group and the queue
		// thread.
		if (title == null) {
			title = "";
		}
		threadGroup = new ThreadGroup(SystemController.getThreadGroup(), title);
		// Started before xletQueue exists. manageLifecycle uses the queue only after the state
		// reaches DESTROYED, and the state starts at UNLOADED.
		Thread manageThread = new Thread(new Runnable() {
			public void run() {
				manageLifecycle();
			}
		});
		manageThread.start();
		/* if SystemXlet set higher priority */
		if (xletClass.getSuperclass().getName().endsWith(
				(systemXletClass == null ? systemXletClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.SystemXlet")
						: systemXletClass).getName())) {
			priority = Thread.MAX_PRIORITY;
		}
		properties.put("jp.co.velralio.dsdk.xlet.threadGroup", threadGroup);
		// The queue constructor reads threadGroup, title and priority, so it must run after they
		// are set. Pushing LOADED makes the queue thread instantiate the Xlet.
		xletQueue = new XletStateQueue(this);
		xletQueue.push(XletState.LOADED, false);		
	}
	public Object getProperty(String key) {
		return properties.get(key);
	}
	public void setBundleContext(BundleContext bundleContext) {
		properties.put("jp.co.velralio.dsdk.xlet.bundleContext", bundleContext);
	}
	public void setFunctionManager(FunctionManagerService fnm) {
		this.fnm = fnm;		
	}
	public void setIsPowerMode(boolean isPowerMode) {
		this.isPowerMode = isPowerMode;			
	}
	public boolean getIsPwoerMode() {
		return isPowerMode;		
	}
	/**
	 * Returns the group recorded by the INITIALIZE request, which is the group of the thread that
	 * handled it. Before that request it falls back to threadGroup.
	 */
	public ThreadGroup getEventThreadGroup() {
		if (EventThreadGroup != null) {
			return EventThreadGroup;
		}			
		return threadGroup;		
	}
	public DalpInfo getDALPFile() {
		return dalpFile;
	}
	public void addListener(XletListener listener) {
		xletQueue.addEvListener(listener);
	}
	public void removeListener(XletListener listener) {
		xletQueue.removeEvListener(listener);
	}
	public void removeEvListenerAll() {
		xletQueue.removeEvListenerAll();
	}	
	public Container getContainer() {
		return container;
	}
	public void setContainer(Container container) {
		this.container = container;
	}
	public void setRootWindow(Window w) {
		rootWin = w;
	}
	public void postInitXlet() {
		xletQueue.push(DesiredXletState.INITIALIZE, false);
	}
	public void postStartXlet() throws MaxHeapOverException {
		xletQueue.push(XletState.ACTIVE, false);
	}
	public void postPauseXlet() {
		xletQueue.push(XletState.PAUSED, false);
	}
	public void postSuspendXlet(XletSubState state) {
		xletQueue.push(state, false);
	}
	public void postDestroyXlet(boolean dead) {
		// false sends CONDITIONAL_DESTROY, which the Xlet can refuse by throwing
		// XletStateChangeException; true sends DESTROYED, which ignores a refusal.
		if (dead == false) {
			xletQueue.push(DesiredXletState.CONDITIONAL_DESTROY, false);
		} else {
			xletQueue.push(XletState.DESTROYED, false);
		}
	}
	/**
	 * DESTROYED is terminal: once reached, later calls change nothing. The property holds the
	 * constant of XletSubStateEnum or XletStateEnum named by the state's string, so each state
	 * needs a matching constant.
	 */
	public void setState(XletState state) {
		synchronized (stateGuard) {
			if (currentState == XletState.DESTROYED) {
				return;
			}
			currentState = state;
			Class c = xletSubStateClass;
			if (c == null) {
				c = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState");
				xletSubStateClass = c;
			}
			if (c.isInstance(state)) {
				properties.put("jp.co.velralio.dsdk.xlet.state", XletSubStateEnum
						.valueOf(state.toString()));
			} else {
				properties.put("jp.co.velralio.dsdk.xlet.state", XletStateEnum
						.valueOf(state.toString()));
			}
			// Wakes manageLifecycle so it re-checks for DESTROYED without waiting out its 3 second
			// timeout.
			stateGuard.notifyAll();
		}
	}
	public void setListIndex(int index) {
		ListIndex = index;			
	}
	public int getListIndex() {
		return ListIndex;		
	}	
	public XletState getXletState() {
		return currentState;
	}
	/**
	 * Runs on the queue thread, one request at a time. A request that the current state does not
	 * allow returns without calling setState. An accepted request falls through to
	 * setState(newState) even when a callback failure has reset newState to currentState.
	 */
	public void handleRequest(XletState state) {
		boolean proceed = true;
		XletState newState = currentState;
		requestCompleted = false;
		try {
			synchronized (stateGuard) {
				// LOADED is accepted only from UNLOADED. It creates the Xlet through its public
				// no-argument constructor.
				if (state == XletState.LOADED) {
					if (currentState != XletState.UNLOADED) {
						return;
					}
					newState = XletState.LOADED;
					Class[] cClass = new Class[]{};
					xlet = (Xlet) xletClass.getConstructor(cClass).newInstance();
				} else if (state == DesiredXletState.INITIALIZE) {
					// INITIALIZE is accepted only from LOADED and leads to PAUSED. The
					// EventManager for the handling thread's group is created and started before
					// initXlet. A refusal destroys the Xlet unconditionally.
					if (currentState != XletState.LOADED) {
						return;
					}
					newState = XletState.PAUSED;
					try {
						EventThreadGroup = Thread.currentThread().getThreadGroup();  
						EventManager.create(EventThreadGroup);
						EventManager.start(EventThreadGroup);
						xlet.initXlet(context);					
					} catch (XletStateChangeException stateChangeException) {
						newState = XletState.DESTROYED;
						xlet.destroyXlet(true);
					}
				} else if (state == XletState.ACTIVE) {
					// ACTIVE is accepted from PAUSED or from any XletSubState.
					if ((currentState != XletState.PAUSED)
							&& !(xletSubStateClass == null ? xletSubStateClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState")
									: xletSubStateClass).isInstance(currentState)) {
						return;
					}
					newState = XletState.ACTIVE;
					try {
						// Leaving a sub-state calls resumeActive with that sub-state; otherwise
						// startXlet is called.
						if ((xletSubStateClass == null ? xletSubStateClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState")
								: xletSubStateClass).isInstance(currentState))
						{
							((SaveEnergyMode) xlet)
									.resumeActive(XletSubStateEnum
											.valueOf(((XletSubState) currentState).toString()));
							if (currentState == XletState.PAUSED) {
								newState = XletState.PAUSED;
							}
						} else {
							xlet.startXlet();
						}
					} catch (XletStateChangeException startFailure) {
						startFailure.printStackTrace();
						newState = currentState;
					} catch (NullPointerException doh) {
						doh.printStackTrace();
						newState = currentState;
					}
				} else if (state == XletState.PAUSED) {
					// PAUSED mirrors ACTIVE: it is accepted from ACTIVE or from a sub-state, using
					// resumePause or pauseXlet.
					if ((currentState != XletState.ACTIVE)
							&& !(xletSubStateClass == null ? xletSubStateClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState")
									: xletSubStateClass).isInstance(currentState)) {
						return;
					}
					newState = XletState.PAUSED;
					try {
						if ((xletSubStateClass == null ? xletSubStateClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState")
								: xletSubStateClass).isInstance(currentState)) {
							((SaveEnergyMode) xlet)
									.resumePause(XletSubStateEnum
											.valueOf(((XletSubState) currentState).toString()));
						} else {
							xlet.pauseXlet();
						}						
					} catch (XletStateChangeException startFailure) {
						newState = currentState;
					} catch (NullPointerException doh) {
						newState = currentState;
					}
				} else if ((xletSubStateClass == null ? xletSubStateClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.XletSubState")
						: xletSubStateClass).isInstance(state)) {
					newState = state;
					try {
						((SaveEnergyMode) xlet)
									.suspend(XletSubStateEnum.valueOf(((XletSubState) state)
											.toString()));
					} catch (XletStateChangeException ce) {
						newState = currentState;						
					} catch (NullPointerException doh) {
						newState = currentState;						
					}
				} else if (state == DesiredXletState.CONDITIONAL_DESTROY) {
					if (currentState == XletState.DESTROYED) {
						proceed = false;
					}
					newState = XletState.DESTROYED;
					try {
						if (proceed) {
							xlet.destroyXlet(false);
						}						
					} catch (XletStateChangeException stateFailure) {
						newState = currentState;
						sc.eventQueue.push(new CoreEvent(dalpFile,
								1000));
					}
				} else if (state == XletState.DESTROYED) {
					newState = XletState.DESTROYED;
					if (currentState == XletState.DESTROYED) {
						proceed = false;
					}
					try {
						if (proceed){
							xlet.destroyXlet(true);
						}
					} catch (XletStateChangeException ee) {
						
					}
				}
				setState(newState);
			}
		} catch (Exception e) {
			System.out.print("statechange exception === ");
            e.printStackTrace();
            if (currentState == XletState.DESTROYED) {
                setState(XletState.DESTROYED);                
            } else if (state == XletState.DESTROYED) {
                setState(XletState.DESTROYED);
            } else {
                // Retries as an unconditional destroy. The recursion ends because that path either
                // reaches DESTROYED or, if it fails, is marked DESTROYED by the branch above.
                handleRequest(XletState.DESTROYED);
            }    		
		} catch (Throwable e) {
            System.out.print("statechange exception === ");
            e.printStackTrace();
            if (currentState == XletState.DESTROYED) {
                setState(XletState.DESTROYED);
               
            } else {
                handleRequest(XletState.DESTROYED);
            }			
		}  
		requestCompleted = true;
	}

	/**
	 * Waits with a 3 second timeout so it re-checks the state even if a notify is missed.
	 */
	void manageLifecycle() {
		try {
			while (currentState != XletState.DESTROYED) {
				synchronized (stateGuard) {
					stateGuard.wait(3000);
				}
			}
			// Needs setFunctionManager to have been called. Otherwise the Throwable handler only
			// marks the Xlet DESTROYED, and the later cleanup steps are skipped.
			fnm.releaseAppResource(EventThreadGroup);
			EventManager.destroy(EventThreadGroup);
			cleanUp();
			// cleanUp clears the queue and wakes its thread. Joining that thread first matters
			// because ThreadGroup.destroy throws IllegalThreadStateException while the group still
			// has live threads.
			xletQueue.queueThread.join();
			if (!threadGroup.isDestroyed()) {
				threadGroup.destroy();	
			}
			EventThreadGroup = null;               
			threadGroup = null;
			xletCL = null;           
			System.gc();
			System.gc();
		} catch (Throwable t) {
			setState(XletState.DESTROYED);
		}
	}
	/**
	 * Clean up Xlet resources.
	 * 
	 */
	private void cleanUp() {
		xletQueue.destroy();
	}
	private void throwsEx() throws Exception {
		throw new Exception();
	}
	/**
	 * Static class caches shared by all managers and filled lazily through classForName without
	 * locking; a repeated lookup only stores the same Class again.
	 */
	static Class bundleClassLoaderClass = null;
	static Class xletInterface = null;
	static Class saveEnergyModeInterface = null;
	static Class systemXletClass = null;
	static Class xletSubStateClass = null;
	/**
	 * Passes when the second element of Session.getVMInfo() is at least needVmSize.
	 */
	private static boolean checkVM(long needVmSize) {
		if (Session.getVMInfo()[1] < needVmSize) {
			return false;
		}
		return true;

	}
	/**
	 * Free memory must strictly exceed the need. For example, a request for 10 MB with 8 MB free
	 * triggers up to two gc calls, with a re-check after each.
	 */
	private static boolean checkHeap(long needHeapSize) {
		Runtime r = Runtime.getRuntime();
		if (r.freeMemory() > needHeapSize) {
			return true;
		}
		for (int i = 0; i < 2; i++) {
			r.gc();
			if (r.freeMemory() > needHeapSize) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Wraps the checked ClassNotFoundException in a NoClassDefFoundError, so the lookup can appear
	 * inside expressions and initializers without a try block.
	 */
	static Class classForName(final String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
