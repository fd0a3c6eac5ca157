/*
 * Starts one Xlet application when this bundle starts and destroys it when the bundle stops.
 * start() opens three ServiceTrackers whose customizers copy the app manager, multi-Xlet manager
 * and panel manager services into fields of this activator. It then reads the bundle's Product-ID
 * header and looks up that registry's DalpInfo through the app manager. It creates, initialises
 * and starts the Xlet through the multi-Xlet manager, then waits until a listener reports ACTIVE
 * or a timeout passes. stop() destroys the Xlet while the manager service is still held, and only
 * then closes the trackers.
 */
package jp.co.velralio.dsdk.osgi.service.xletStart;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletEvent;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletListener;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletState;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class XletStartActivator implements BundleActivator {
    /**
     * Written only by the tracker customizers below and read by start(), stop() and
     * stopXletApplication(); a null value means no matching service is currently tracked.
     */
    AppManagerService AppMService = null;
    MultiXletManagerService mxmService = null;
    PanelManagerService pamService = null;
    ServiceTrackerCustomizer appManagerCustomizer = null;
    ServiceTracker appManagerTracker = null;
    ServiceTrackerCustomizer multiXletManagerCustomizer = null;
    ServiceTracker multiXletManagerTracker = null;
    ServiceTrackerCustomizer panelManagerCustomizer = null;
    ServiceTracker panelManagerTracker = null;
    
    BundleContext context = null;
    /**
     * The Xlet created by start(); stop() dereferences it directly, so it relies on start() having
     * completed successfully.
     */
    RunningXlet rx = null;
     
    public void start(BundleContext context) throws Exception {
       this.context = context;
        // AppManager
        AppManagerServiceTrackerCustomizer atc;
        // ServiceTracker.open() calls addingService synchronously for a matching service that is
        // already registered. That call is what makes AppMService non-null by the time start()
        // uses it, so the service must be registered before this bundle starts.
        atc = new AppManagerServiceTrackerCustomizer(context);
        appManagerCustomizer = (ServiceTrackerCustomizer)atc;
        // The static Class field is filled on first use and reused afterwards; getName() supplies
        // the interface name that the tracker filters services by.
        appManagerTracker = new ServiceTracker(context , ((appManagerServiceClass == null) ? (appManagerServiceClass = XletStartActivator.classForName("jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService")) : appManagerServiceClass).getName(), appManagerCustomizer);
        appManagerTracker.open();

        // Multi-XletManagerService
        MultiXletManagerServiceTrackerCustomizer mtc;
        mtc = new MultiXletManagerServiceTrackerCustomizer(context);
        multiXletManagerCustomizer = (ServiceTrackerCustomizer)mtc;
        multiXletManagerTracker = new ServiceTracker(context , ((multiXletManagerServiceClass == null) ?
                (multiXletManagerServiceClass = XletStartActivator.classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService")) : multiXletManagerServiceClass).getName(), multiXletManagerCustomizer);
        multiXletManagerTracker.open();
        
        // PanelManager
        PanelManagerServiceTrackerCustomizer pmstc;
        pmstc = new PanelManagerServiceTrackerCustomizer(context);
        panelManagerCustomizer = (ServiceTrackerCustomizer)pmstc;
        panelManagerTracker = new ServiceTracker(context , ((panelManagerServiceClass == null) ?
                (panelManagerServiceClass = XletStartActivator.classForName("jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService")) : panelManagerServiceClass).getName(), panelManagerCustomizer); 
        panelManagerTracker.open();
        
        System.gc(); System.gc();
        context.getBundle().getLocation();
        // The header must hold a decimal integer for Integer.parseInt. If it is missing or
        // non-numeric, parseInt throws, start() fails, and no Xlet is created.
        String productID = (String) context.getBundle().getHeaders().get("Product-ID");
        DalpInfo dalpInfo = AppMService.getRegistry(Integer.parseInt(productID)).getDalpInfo();
        
        System.out.println("Starting Xlet application = "+dalpInfo.title); 

        // The class loader that loaded this activator is passed to createXlet as the loader for
        // the Xlet.
        ClassLoader cl = ((xletStartActivatorClass == null) ? (xletStartActivatorClass = XletStartActivator.classForName("jp.co.velralio.dsdk.osgi.service.xletStart.XletStartActivator")) : xletStartActivatorClass).getClassLoader();
        try {
            // A failure here is only printed and leaves rx null, which the else branch below turns
            // into an Exception so that the bundle start fails.
            rx = mxmService.createXlet(dalpInfo, cl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rx != null) {
            // The listener is registered before initXlet/startXlet so that it is already attached
            // when the Xlet reports ACTIVE.
            StartXletListener listener = new StartXletListener(rx);
            rx.addListener(listener);
            rx.xm.setBundleContext(context);
            
            // initXlet must come before startXlet; the manager drives the Xlet through its
            // lifecycle in that order.
            mxmService.initXlet(rx);
            mxmService.startXlet(rx);
            
            // Wait up to 15 seconds until the listener reports the Xlet as ACTIVE
            synchronized (rx) {
                 try{
                    // Returns either when StartXletListener calls notify() on the same RunningXlet
                    // or after 15000 ms. Either way start() carries on and prints the started
                    // message, because the Xlet's state is not checked here.
                    rx.wait(15000);
                } catch ( IllegalMonitorStateException ex ){ 
                    ex.printStackTrace();
                } catch ( InterruptedException ie ) {
                    ie.printStackTrace();
                }
            }
            
            System.out.println("Xlet application = "+dalpInfo.title+" is started."); 
        } else {
            throw new Exception("Cannot Create RunningXlet for " + productID);
        }
	}

	public void stop(BundleContext context) throws Exception {
        // Requires rx to be set by a successful start(); the title is read first so that it can
        // still be printed after rx is cleared.
        String title = rx.getDALPFile().title;
        System.out.println("Stoping Xlet application = "+title);
        
        // Must run before the trackers are closed. close() calls removedService, which sets
        // mxmService to null, and stopXletApplication() would then return without destroying the
        // Xlet.
        stopXletApplication();
        
        appManagerTracker.close();
        multiXletManagerTracker.close();
        panelManagerTracker.close();
        
        AppMService = null;
        mxmService = null;
        pamService = null;
        this.context = null;
        // Drops the Xlet manager's reference to its class loader before rx itself is released.
        rx.xm.xletCL = null;
        rx = null;
        
        System.out.println("Xlet application = "+title+" is stoped.");
	}

    /**
     * stopXletApplication method stop Xlet process. 
     *
     **/
    private void stopXletApplication() {
        // If the multi-Xlet manager service is gone, there is nothing to destroy the Xlet through,
        // so the method does nothing.
        if(null == mxmService) {
            return;
        }
        // Xlet Process
        if( null != rx ){
            // Only an Xlet still listed among the running ones is destroyed, so one that has
            // already been removed from that list is not destroyed again.
            if(mxmService.getRunningXlet().contains(rx)) {
                mxmService.destroyXlet(rx, true);
            }
        }
    }
    
    class AppManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        public AppManagerServiceTrackerCustomizer( BundleContext bc ){
            this.bc = bc;
        }
        /**
         * Returning the service object tells the tracker to track it. Each later matching service
         * overwrites the field, so it holds the most recently added one.
         */
        public Object addingService(ServiceReference ref){
            AppMService = (AppManagerService) bc.getService(ref);
            return AppMService;
        }
        public void modifiedService(ServiceReference ref, Object ent){
            AppMService = (AppManagerService) bc.getService(ref);
        }
        /**
         * Clears the field whenever a tracked reference is removed, whether or not another
         * matching service is still tracked.
         */
        public void removedService(ServiceReference ref, Object ent){
            AppMService = null;
        }
    }
    class MultiXletManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        public MultiXletManagerServiceTrackerCustomizer( BundleContext bc ){
            this.bc = bc;
        }
        public Object addingService(ServiceReference ref){
            mxmService = (MultiXletManagerService) bc.getService(ref);
            return mxmService;
        }
        public void modifiedService(ServiceReference ref, Object ent){
            mxmService = (MultiXletManagerService) bc.getService(ref);
        }
        public void removedService(ServiceReference ref, Object ent){
            mxmService = null;
        }
    }
    class PanelManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {
        private BundleContext bc;
        public PanelManagerServiceTrackerCustomizer( BundleContext bc ){
            this.bc = bc;
        }
        public Object addingService(ServiceReference ref){
            pamService = (PanelManagerService) bc.getService(ref);
            return pamService;
        }
        public void modifiedService(ServiceReference ref, Object ent){
            pamService = (PanelManagerService) bc.getService(ref);
        }
        public void removedService(ServiceReference ref, Object ent){
            pamService = null;
        }
    }
    class StopXletListener implements XletListener {
        RunningXlet rxlet = null;
        public StopXletListener(RunningXlet rxlet) {
            this.rxlet = rxlet;
        }
        public void process(XletEvent e){
            Object o = (Object)e.getSource();
            if( o instanceof XletState ){
                XletState state = (XletState)o;
                if ( state == XletState.DESTROYED ){
                    // Wake up the thread waiting on the RunningXlet
                    synchronized ( rxlet ) {
                        try {
                            rxlet.notify();
                        } catch ( IllegalMonitorStateException ex ) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    class StartXletListener implements XletListener {
        RunningXlet rxlet = null;
        public StartXletListener(RunningXlet rxlet) {
            this.rxlet = rxlet;
        }
        public void process(XletEvent e){
            Object o = (Object)e.getSource();
            if( o instanceof XletState ){
                XletState state = (XletState)o;
                // Only the ACTIVE state matters here; events whose source is some other state, or
                // is not an XletState, are ignored.
                if ( state == XletState.ACTIVE ){
                    // Wake up start(), which waits on the RunningXlet, and stop listening
                    synchronized ( rxlet ) {
                        try {
                            rxlet.notify();
                            // Removing itself after the first ACTIVE means later transitions back
                            // to ACTIVE do not notify again.
                            rxlet.removeListener(this);
                        } catch ( IllegalMonitorStateException ex ) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
	/**
	 * Lazily filled caches used by start() so that each Class.forName lookup happens at most once
	 * per class.
	 */
	static Class appManagerServiceClass;
	static Class multiXletManagerServiceClass;
	static Class panelManagerServiceClass;
    static Class xletStartActivatorClass;
    
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers inside
	 * expressions need no try/catch.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
