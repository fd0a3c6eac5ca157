/*
 * Connects the system event manager to the OSGi manager services. On start it creates one
 * SysEvListenerImpl and opens trackers for the multi-Xlet, app, panel and function manager
 * services. Their customizers inject each service into the listener as it appears, changes or goes
 * away. Start then replays the events held in the manager's EventSaver through DispatchSysEv,
 * clears the list and adds the listener. DispatchSysEv handles only owner 2 events and maps four
 * event types to actions. Stop removes the listener and closes the trackers.
 */
package jp.co.velralio.dsdk.osgi.service.SystemEvManager;

import java.util.Locale;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * system Event Manager Activator
 */
public class SystemEvManagerActivator implements BundleActivator {

	private static EventFilter ef = EventFilter.getInstance();
	
	/**
	 * Context in this bundle
	 */
	public static BundleContext context = null;
	
	private ServiceRegistration registration = null;
	
	SystemEventManager sem = null;
	
	SysEvListenerImpl seli = null;
	
	ServiceTracker mxmTracker =null;
	ServiceTracker appmTracker =null;
	ServiceTracker pamTracker =null;
	ServiceTracker fnmTracker =null;
	
	/**
	 * True from start until the first 3082 event is handled, so window setup and the system ready
	 * notice happen at most once per start.
	 */
	boolean run = false ;
	public void start(BundleContext bundleContext) throws Exception {
		context = bundleContext;
		sem = SystemEventManager.getInstance();
		seli = new SysEvListenerImpl();
		MultiXletManagerTrackerCustomizer mxTrackec =new MultiXletManagerTrackerCustomizer(context);
		AppManagerTrackerCustomizer appTrackec = new AppManagerTrackerCustomizer(context);
		PanelManagerTrackerCustomizer panTrackec =new PanelManagerTrackerCustomizer(context);
		FunctionManagerTrackerCustomizer fnTrackec =new FunctionManagerTrackerCustomizer(context);
		mxmTracker = new ServiceTracker(context,MultiXletManagerService.class.getName(),mxTrackec);
		appmTracker = new ServiceTracker(context,AppManagerService.class.getName(),appTrackec);
		pamTracker =new ServiceTracker(context,PanelManagerService.class.getName(),panTrackec);
		fnmTracker =new ServiceTracker(context,FunctionManagerService.class.getName(),fnTrackec);
		// Opening a tracker calls addingService for matching services already registered, so the
		// listener can hold its managers before the replay below.
		mxmTracker.open();
		appmTracker.open();
		pamTracker.open();
		fnmTracker.open();
		
		// Set before the replay, so a saved 3082 event triggers system ready during the replay.
		run = true ;
		// dispatch the events saved before this bundle started
		for (int i=0;i<sem.EventSaver.size();i++){
			ByteArrayEvent event = (ByteArrayEvent)sem.EventSaver.get(i);
			DispatchSysEv(event);
		}
		sem.EventSaver.clear();
		
		sem.addListener(seli);
	}

	public void stop(BundleContext bundleContext) throws Exception {
		// Guards against stop running after a start that failed before these were assigned.
		if( sem != null && seli != null ){
			sem.removeListener(seli);
		}

		mxmTracker.close();
		appmTracker.close();
		pamTracker.close();
		fnmTracker.close();
		System.gc();
		System.gc();
	}
	
	/**
	 * DSDK System Event management class
	 * @param elem
	 */
	public void DispatchSysEv(ByteArrayEvent elem)
	{	
		ByteArrayEvent event = (ByteArrayEvent)elem;
		
		// Events from any owner other than 2 are ignored.
		if(event.getOwner() != 2){
			return;
		}
		
		switch (event.getType()){
		case 3073:
			System.out.println("seli RM_SYS_APLI_INFO");
            break;
        case 3075:
            System.out.println("seli_RM_SYS_PARAM");
            Locale oldloc = SystemParameter.getLocale();
            Locale newloc = SystemParameter.getLocale();
            if(!oldloc.equals(newloc))
               seli.changeLocale(newloc);
            break;
            
        case 3082:
    		//kunlun process
    		if(run) {
    			// The window is initialised and the screen marked ready before the listener starts
    			// page file init and the init check.
    			ef.initWindow();
    			ef.SysInitScrnReady(true);
    			seli.notifySystemReady();
    	 		run = false;
    		}
            break;
            
        case 3284:
        	// For the two model bases also treated specially in PageFileInitThread the event is
        	// ignored; for any other model base the listener runs its reboot handling.
        	if ((sem.getModelBase() == 655360 || sem.getModelBase() == 720896)) {
    			return;
    		} else {
    			System.out.println("runing seli SDK_SYS_SUPPRESS_INFO receive");
    			seli.notifyReboot();
    		}
            break;
		}
		
	}
	/**
	 * Keeps the listener's mxm in step with the tracked service. Adding sets the new service,
	 * modification fetches it again through getService, and removal sets it to null. The object
	 * returned from addingService becomes the tracked service object.
	 */
	class MultiXletManagerTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc ;
		
		public MultiXletManagerTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}
		
		public Object addingService(ServiceReference reference) {
			MultiXletManagerService mxm = (MultiXletManagerService)bc.getService(reference);
			seli.setMultiXletManager(null);
			seli.setMultiXletManager(mxm);
			return mxm;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			seli.setMultiXletManager(null);
			System.gc();
			System.gc();
			MultiXletManagerService mxm = (MultiXletManagerService)bc.getService(reference);
			seli.setMultiXletManager(mxm);
		}

		public void removedService(ServiceReference reference, Object service) {
			// With mxm null the listener skips all Xlet work, and RunningXletThread does nothing.
			seli.setMultiXletManager(null);
			System.gc();
			System.gc();
		}
		
	}
	
	/**
	 * Same pattern for the app manager. While none is tracked appm stays null, but askOffLine,
	 * askPowerOff and notifyReboot require it to be set.
	 */
	class AppManagerTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc ;
		
		public AppManagerTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}
		
		public Object addingService(ServiceReference reference) {
			AppManagerService amm = (AppManagerService)bc.getService(reference);
			seli.setAppManager(null);
			System.gc();
			System.gc();
			seli.setAppManager(amm);
			return amm;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			seli.setAppManager(null);
			System.gc();
			System.gc();
			AppManagerService amm = (AppManagerService)bc.getService(reference);
			seli.setAppManager(amm);
		}

		public void removedService(ServiceReference reference, Object service) {
			seli.setAppManager(null);
			System.gc();
			System.gc();
		}
		
	}

	/**
	 * Same pattern for the panel manager. Setting a non-null one also makes the listener push the
	 * current system locale to it.
	 */
	class PanelManagerTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc ;
		
		public PanelManagerTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}
		
		public Object addingService(ServiceReference reference) {
			PanelManagerService pm = (PanelManagerService)bc.getService(reference);
			seli.setPanelManager(null);
			System.gc();
			System.gc();
			seli.setPanelManager(pm);
			return pm;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			seli.setPanelManager(null);
			System.gc();
			System.gc();
			PanelManagerService pm = (PanelManagerService)bc.getService(reference);
			seli.setPanelManager(pm);
		}

		public void removedService(ServiceReference reference, Object service) {
			seli.setPanelManager(null);
			System.gc();
			System.gc();
		}
		
	}
	
	/**
	 * Same pattern for the function manager, which askOffLine, askIntShift, askPanelOff,
	 * askPowerOff and notifyReboot require to be set.
	 */
	class FunctionManagerTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc ;
		
		public FunctionManagerTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}
		
		public Object addingService(ServiceReference reference) {
			FunctionManagerService fn = (FunctionManagerService)bc.getService(reference);
			seli.setFunctionManager(null);
			System.gc();
			System.gc();
			seli.setFunctionManager(fn);
			return fn;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			seli.setFunctionManager(null);
			System.gc();
			System.gc();
			FunctionManagerService fn = (FunctionManagerService)bc.getService(reference);
			seli.setFunctionManager(fn);
		}

		public void removedService(ServiceReference reference, Object service) {
			seli.setFunctionManager(null);
			System.gc();
			System.gc();
		}
		
	}




}
