/*
 * Starts and stops the task bar xlet inside this OSGi bundle's lifecycle. start stores the context
 * and opens three service trackers whose customizers keep public static service fields current. It
 * then creates a log and launches the xlet through the multi-xlet manager, blocking until the xlet
 * reports ACTIVE or 60 seconds pass. stop reverses this: it destroys the xlet, waiting up to 5
 * seconds for DESTROYED, then closes the trackers and clears the static fields. The static fields,
 * including the DalpInfo found during start, are the state shared by these phases and the listener
 * inner classes, so stop depends on start having run first.
 */
package jp.co.velralio.dsdk.osgi.bundle.taskbar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.dalp.DALPWalker;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.SystemEventListener;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxHeapOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxRunningXletException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MaxVMOverException;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletEvent;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletListener;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletState;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

import org.knopflerfish.service.log.LogRef;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class TaskBarActivator implements BundleActivator 
{
    // AppManagerService object
	public static AppManagerService amService = null;
    /**
     * Tracker for the AppManagerService; its customizer writes the current service object into
     * amService. The two tracker pairs below work the same way for mxmService and pamService.
     */
    ServiceTracker appManagerTracker;
    ServiceTrackerCustomizer appManagerCustomizer;

    // MultiXletManagerService object
	public static MultiXletManagerService mxmService = null;
    ServiceTracker multiXletManagerTracker;
    ServiceTrackerCustomizer multiXletManagerCustomizer;

    // PanelManagerService object
	public static PanelManagerService pamService = null;
    ServiceTracker panelManagerTracker;
    ServiceTrackerCustomizer panelManagerCustomizer;

    // SystemEventManager object
	public static SystemEventManager semsService = null;

    // BundleContext object
    public static BundleContext bc = null;	

    // Logger object
    public static LogRef log = null;

    /**
     * Prefix put before every log message in this class, built from the simple class name, giving
     * "[TaskBarActivator] ".
     */
    private static final String logPrefix = "[" + TaskBarActivator.class.getSimpleName() + "] ";
    
    // DalpInfo object
    private static DalpInfo di = null;
    
    // product ID of the TaskBar application
    private static int pdid = 11030101;

	public TaskBarActivator() 
    {
    }

	/**
	 * Order matters here. The trackers are opened before startTaskBar, so any of the three
	 * services that is already registered is stored in its static field by the time the task bar
	 * starts. log is also created before startTaskBar, which writes to it.
	 */
	public void start(BundleContext bc) throws Exception 
    {
    	String className = this.getClass().getName();
    	
        System.out.println("Bundle start " + className);
        
        // The parameter shadows the static field, hence the class-qualified assignment; the static
        // copy lets startTaskBar and the inner classes reach the context.
        TaskBarActivator.bc = bc;

        // Taken from a singleton rather than a tracker, so no customizer ever changes this field.
        semsService = SystemEventManager.getInstance();
        
        // Establish access to an AppManagerService
        appManagerCustomizer = new AppManagerServiceTrackerCustomizer(bc);
        // The service class is loaded once and cached in appManagerServiceClass. The tracker
        // filters by its fully qualified name and passes add, modify and remove events to
        // appManagerCustomizer.
        appManagerTracker = new ServiceTracker(bc, ((appManagerServiceClass == null) ? (appManagerServiceClass = TaskBarActivator.loadClass("jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService")) : appManagerServiceClass).getName(), appManagerCustomizer);
        // open() starts tracking and calls addingService for each matching service already
        // registered, so amService can be set before this returns.
        appManagerTracker.open();

        // Establish access to an MultiXletManagerService
        multiXletManagerCustomizer = new MultiXletManagerServiceTrackerCustomizer(bc);
    	multiXletManagerTracker = new ServiceTracker(bc, ((multiXletManagerServiceClass == null) ? (multiXletManagerServiceClass = TaskBarActivator.loadClass("jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService")) : multiXletManagerServiceClass).getName(), multiXletManagerCustomizer);
        multiXletManagerTracker.open();

        // Establish access to an PanelManagerService
        panelManagerCustomizer = new PanelManagerServiceTrackerCustomizer(bc);
    	panelManagerTracker = new ServiceTracker(bc, ((panelManagerServiceClass == null) ? (panelManagerServiceClass = TaskBarActivator.loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService")) : panelManagerServiceClass).getName(), panelManagerCustomizer);
        panelManagerTracker.open();

        // Use LogRef to log.
        if (bc != null) {
            log = new LogRef(bc, true);
        }
        
        // Start TaskBar
        startTaskBar();

    }

	/**
	 * Runs start in reverse. The xlet is destroyed while the tracked services are still available,
	 * then the trackers are closed and the shared static references cleared.
	 */
	public void stop(BundleContext bc) throws Exception 
    {
    	String className = this.getClass().getName();
    	
        System.out.println("Bundle stop " + className);

        // Stop TaskBar
        stopTaskBar();
        
        // Closing a tracker calls removedService for each service it still tracks, which also sets
        // the matching static field to null.
        appManagerTracker.close();

        multiXletManagerTracker.close();
        
        panelManagerTracker.close();
        
        // set null
        amService = null;
        mxmService = null;
        pamService = null;
        semsService = null;
        
        // Close LogRef
        if (log != null) {
            log.close();
            log = null;
        }
        
        TaskBarActivator.bc = null;
    }
    
    /**
     * Launches the task bar only when the multi-xlet, panel and system event services are all
     * present; amService is not checked. It works out the SD slot from the bundle's own location,
     * searches the DALP list for the task bar product ID, and hands the matching entry to the
     * multi-xlet manager.
     */
    private void startTaskBar(){
    	
    	if(mxmService == null || pamService == null || semsService == null){
            if (log.doError()) {
                log.error(logPrefix + "other services unavailable.");
            }
    	} else {
            // TaskBar is started using the API of MultiXletManagerService.
    		DALPWalker dalpWalker = new DALPWalker(3, 10);
    		
    		// The bundle location is a URL string, and getFile() keeps only its path part, so
    		// file:/x/y.jar gives /x/y.jar. If the location is not a valid URL, path keeps the raw
    		// location.
    		String path = bc.getBundle().getLocation();
    		System.out.println("location path=" + path);
    		try {
				URL url = new URL(path);
				path = url.getFile();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			System.out.println("path=" + path);
    		
    		// install target derived from the SD card slot the bundle lives on
    		int sdcard = 0;
    		// The slot comes from the first prefix that matches, checked in the order SD1, SD2,
    		// SD3, then SD4 only when SD4_PATH is set. For example, a path starting with SD2_PATH
    		// gives 2, and a path that matches none of them gives 5.
    		if(path.startsWith(InstallRegistry.SD1_PATH)){
    			sdcard = 1;
    		}
    		else if(path.startsWith(InstallRegistry.SD2_PATH)){
    			sdcard = 2;
    		}
    		else if(path.startsWith(InstallRegistry.SD3_PATH)){
    			sdcard = 3;
    		}
    		else if(InstallRegistry.SD4_PATH != null){
    			if(path.startsWith(InstallRegistry.SD4_PATH)){
    				sdcard = 4;	
    			}
    			else{
    				sdcard = 5;	
    			}
    		}
    		else{
    			sdcard = 5;
    		}
            
            // Registry entry built from this product ID and slot, handed with
            // OSGIStarter.kunlunDir to the walker before its list is read.
            InstallRegistry ir = new InstallRegistry(1, pdid, new InstallInfo(sdcard, true, false, false));
	    	dalpWalker.addDalpInfo(OSGIStarter.kunlunDir, ir);

	    	List dl = dalpWalker.getDalpList();
	    	
	    	// The first entry whose product_id equals the text form of the static pdid,
	    	// "11030101", is kept in the static di. The local pdid shadows the field, hence the
	    	// qualified name. If nothing matches, di keeps its earlier value, which is null on a
	    	// first start, and in that case no xlet is created.
	    	if(dl != null){
	    		for(int i=0;i<dl.size();i++){
	    			DalpInfo dalp = (DalpInfo)dl.get(i);
	    			String pdid = dalp.product_id;
	    			if(pdid != null && pdid.equals(String.valueOf(TaskBarActivator.pdid))){
	    				di = dalp;
	    				break;
	    			}
	    		}
	    	}
	    	
	    	
        	try {
        		
        		if(di != null){
        			// The entry is marked as a system xlet, and its main jar is set to this
        			// bundle's own file path.
        			di.isSystem = true;
        			di.mainJar = path;
        			// The TaskBar class is loaded once and cached. The loader that defined it
        			// becomes the parent loader of the new xlet.
        			Class c = (taskBarClass == null) ? (taskBarClass = TaskBarActivator.loadClass("jp.co.velralio.dsdk.osgi.bundle.taskbar.TaskBar")) : taskBarClass;
        			ClassLoader parentLoader = c.getClassLoader();
					RunningXlet rxlet = mxmService.createXlet(di, parentLoader);
		            
		            if (rxlet != null) {
		            	// The listener is attached before initXlet and startXlet, so the change to
		            	// ACTIVE is always observed.
		            	StartXletListener listener = new StartXletListener(rxlet);
		            	rxlet.addListener(listener);
		            	
		            	// Run Xlet
		            	mxmService.initXlet(rxlet);
		    			mxmService.startXlet(rxlet);

		            	// Blocks this thread on the xlet's monitor until StartXletListener calls
		            	// notify on ACTIVE, or until 60 seconds pass. Either way the listener is
		            	// removed afterwards, and an interruption only prints its trace.
		            	synchronized(rxlet){
		        			try{
		        				long time = (long)60*1000; // wait time : 60s 
		        				rxlet.wait(time);
		        			}catch(IllegalMonitorStateException e){
		        				e.printStackTrace();
		        			}catch(InterruptedException e){
		        				e.printStackTrace();
		        			}
		        			
		                    if (log.doDebug()) {
		                        log.debug(logPrefix + "removeListener()");
		                    }
		        			rxlet.removeListener(listener);
    		    		}
		            }
        		}
			} catch (ClassNotFoundException e) {
				// Each listed exception is printed and swallowed, so start still returns normally
				// and the bundle stays started without a running task bar.
				e.printStackTrace();
			} catch (JarAuthenticationException e) {
				e.printStackTrace();
			} catch (MaxRunningXletException e) {
				e.printStackTrace();
			} catch (MaxHeapOverException e) {
				e.printStackTrace();
			} catch (MaxVMOverException e) {
				e.printStackTrace();
			}
    	}
    }

    /**
     * Destroys the xlet recorded in di, if it is running, and waits up to 5 seconds for
     * StopXletListener to report DESTROYED. It needs the same three services as startTaskBar and
     * only logs an error if any of them is missing.
     */
    private void stopTaskBar(){
    	
    	if(mxmService == null || pamService == null || semsService == null){
            if (log.doError()) {
                log.error(logPrefix + "other services unavailable.");
            }
    	} else {
			if(di != null){
				// If no running xlet is found for di, nothing is destroyed and no wait happens.
				RunningXlet rxlet = mxmService.getRunningXlet(di);
				if(rxlet != null){
					StopXletListener listener = new StopXletListener(rxlet);
	            	// The listener is attached before destroyXlet, so the change to DESTROYED is
	            	// always observed.
	            	rxlet.addListener(listener);
	            	
					mxmService.destroyXlet(rxlet, true);
	
					// Waits on the same monitor that StopXletListener notifies; after 5 seconds or
					// a wake-up the listener is removed whether or not the xlet reported
					// DESTROYED.
					synchronized(rxlet){
	        			try{
	        				long time = (long)5*1000; // wait time : 5s 
	        				rxlet.wait(time);
	        			}catch(IllegalMonitorStateException e){
	        				e.printStackTrace();
	        			}catch(InterruptedException e){
	        				e.printStackTrace();
	        			}
	        			rxlet.removeListener(listener);
					}
				}
			}
    	}
    }
    
    /**
     * Lazily loaded Class objects; after the first lookup, the expressions in start and
     * startTaskBar reuse the cached value.
     */
    static Class appManagerServiceClass;
    static Class multiXletManagerServiceClass;
    static Class panelManagerServiceClass;
    static Class taskBarClass;

	/**
	 * Resolves a class by name through Class.forName. A ClassNotFoundException is rethrown as the
	 * unchecked NoClassDefFoundError, so the inline lookups need no try block.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
    
    /**
     * AppManagerServiceTrackerCustomizer
     */
    class AppManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        
        public AppManagerServiceTrackerCustomizer(BundleContext bc) {
            this.bc = bc;
        }
        
        
        /**
         * Fetches the service object for the reference, stores it in the static amService and
         * returns it; a non-null return tells the tracker to track this service.
         */
        public Object addingService(ServiceReference ref) {
        	
        	amService = (AppManagerService)bc.getService(ref);
            return amService;
        }
        
        /**
         * Fetches the service object again when its registration properties change.
         */
        public void modifiedService(ServiceReference ref, Object service) {
        	amService = (AppManagerService)bc.getService(ref);
        }
        
        /**
         * With several matching services, amService holds the most recently added or modified one,
         * and any removal clears it.
         */
        public void removedService(ServiceReference ref, Object service) {
        	amService = null;
        }
    }
    
    /**
     * MultiXletManagerServiceTrackerCustomizer
     * 
     */
    class MultiXletManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        
        public MultiXletManagerServiceTrackerCustomizer(BundleContext bc) {
            this.bc = bc;
        }
        
        public Object addingService(ServiceReference ref) {
        	// Same pattern as the app manager customizer: the fetched service is stored in the
        	// static mxmService and returned so that it is tracked.
        	mxmService = (MultiXletManagerService)bc.getService(ref);
            return mxmService;
        }
        
        public void modifiedService(ServiceReference ref, Object service) {
        	mxmService = (MultiXletManagerService)bc.getService(ref);
        }
        
        public void removedService(ServiceReference ref, Object service) {
        	// Clears mxmService; startTaskBar and stopTaskBar then only log an error.
        	mxmService = null;
        }
    }
    
    /**
     * PanelManagerServiceTrackerCustomizer
     * 
     */
    class PanelManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        
        public PanelManagerServiceTrackerCustomizer(BundleContext bc) {
            this.bc = bc;
        }
        
        public Object addingService(ServiceReference ref) {
        	// Same pattern again: the fetched service is stored in the static pamService and
        	// returned so that it is tracked.
        	pamService = (PanelManagerService)bc.getService(ref);
            return pamService;
        }
        
        public void modifiedService(ServiceReference ref, Object service) {
        	pamService = (PanelManagerService)bc.getService(ref);
        }
        
        public void removedService(ServiceReference ref, Object service) {
        	pamService = null;
        }
    }
   
	/**
	 * Completes task bar setup once the xlet reports ACTIVE, and wakes the thread waiting in
	 * startTaskBar.
	 */
	private class StartXletListener implements XletListener
	{
		RunningXlet rxlet = null;

		public StartXletListener(RunningXlet rxlet) {
			this.rxlet = rxlet;
		}
		
		public void process(XletEvent ev) 
		{
			Object source = ev.getSource();
			
			// The event source is the new XletState itself; any state other than ACTIVE is
			// ignored.
			if(source instanceof XletState && (XletState)source == XletState.ACTIVE){
			
				synchronized(rxlet){
					try {
						// notify comes first, but the waiting thread cannot resume until this
						// synchronized block ends, so the three registration steps below finish
						// before startTaskBar continues.
						rxlet.notify();
						mxmService.setTaskBarXlet(rxlet.xm.xlet);
						pamService.visibleXlet(rxlet);
						// The xlet instance must implement SystemEventListener, or this cast
						// throws ClassCastException.
						semsService.addListener((SystemEventListener)rxlet.xm.xlet);
		                if (log.doDebug()) {
		                    log.debug(logPrefix + "Xlet started");
		                }
					} catch (IllegalMonitorStateException e) {
						e.printStackTrace();
					}
				}
			}

		}
    };
    
	/**
	 * Wakes the thread waiting in stopTaskBar when the xlet reports DESTROYED; any other state is
	 * ignored.
	 */
	private class StopXletListener implements XletListener
	{
		RunningXlet rxlet = null;

		public StopXletListener(RunningXlet rxlet) {
			this.rxlet = rxlet;
		}
		
		public void process(XletEvent ev) 
		{
			Object source = ev.getSource();
			
			if(source instanceof XletState && (XletState)source == XletState.DESTROYED){
			
				synchronized(rxlet){
					try {
						rxlet.notify();

		                if (log.doDebug()) {
		                    log.debug(logPrefix + "Xlet destroyed");
		                }
					} catch (IllegalMonitorStateException e) {
						e.printStackTrace();
					}
				}
			}

		}
    };
    
}
