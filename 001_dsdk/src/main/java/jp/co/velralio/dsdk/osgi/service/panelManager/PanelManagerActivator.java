/*
 * Starts the panel manager only when the dsdk.function system property is MFP: it creates a
 * PanelManager, registers it under the PanelManagerService interface name, and tracks
 * AppManagerService so the manager holds the current one or null. For any other value it sets the
 * panel size and color mode properties to NONE and registers nothing.
 */
package jp.co.velralio.dsdk.osgi.service.panelManager;

import java.util.Hashtable;

import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * パネル表示を行うBundleActivator.
 *
 */
public class PanelManagerActivator implements BundleActivator {

	/**
	 * Published statically so other code in the bundle can reach the context after start.
	 */
	public static BundleContext context = null;

	PanelManagerService panelManagerservice = null;

    ServiceTracker appmTracker = null;


	public void start(BundleContext context) throws Exception {
		System.out.println("panelManager is start-1!");
		// The property must be set; when it is missing getProperty returns null and this call
		// throws NullPointerException.
		if(System.getProperty("dsdk.function").equals("MFP")){
			PanelManagerActivator.context = context;

			panelManagerservice  = new PanelManager();
			if (panelManagerservice == null) {
				return;
			}
			// Registered under the interface's name, with the interface class loaded once and
			// cached.
			context.registerService((panelManagerServiceClass == null?panelManagerServiceClass = loadClass("jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService") : panelManagerServiceClass).getName(), panelManagerservice, new Hashtable());

	        AppManagerTrackerCustomizer ac = new AppManagerTrackerCustomizer(context);
	        appmTracker = new ServiceTracker(context,(appManagerServiceClass == null?appManagerServiceClass = loadClass("jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService") : appManagerServiceClass).getName(),ac);
	        // Opening the tracker calls addingService for an AppManagerService that is already
	        // registered.
	        appmTracker.open();
		}else{
			System.out.println("It is a LP, Panel doesnot work!");
			System.setProperty("dsdk.panel.panelsize", "NONE");
			System.setProperty("dsdk.panel.colormode", "NONE");

		}
		 System.out.println("Panel is end-1!");

	}


	public void stop(BundleContext context) throws Exception {

		// Closing the tracker calls removedService for the tracked service, which clears the
		// manager's AppManager; OSGi itself unregisters the bundle's services on stop.
		if (appmTracker != null){
			appmTracker.close();
		}
	}
    // サービスのクラスをキャッシュする
    static Class panelManagerServiceClass;
    static Class appManagerServiceClass;
    
	static Class loadClass(String name) {
		try {
			Class cls = Class.forName(name,true, PanelManagerActivator.class.getClassLoader());
			return cls;
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * An inner class, so its callbacks can reach the activator's panelManagerservice.
	 */
	class AppManagerTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc;

		public AppManagerTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}

		public Object addingService(ServiceReference serviceReference) {

			AppManagerService service = (AppManagerService) bc.getService(serviceReference);

			panelManagerservice.setAppManager(null);
			// Java仮想マシンは最善の努力を行ってガベージ・コレクションを実行します。
			// つまりメモリの開放を保証しているわけではありません。
			System.gc(); System.gc();
			panelManagerservice.setAppManager(service);

			// The tracker keeps this object and hands it back to modifiedService and
			// removedService.
			return service;

		}

		public void modifiedService(ServiceReference serviceReference, Object Object) {
			panelManagerservice.setAppManager(null);
			System.gc(); System.gc();
			AppManagerService service = (AppManagerService) bc.getService(serviceReference);
			panelManagerservice.setAppManager(service);
		}

		/**
		 * With the AppManager cleared, createXletPanel skips the classpath lookup for new panels.
		 */
		public void removedService(ServiceReference serviceReference, Object Object) {
			panelManagerservice.setAppManager(null);
			System.gc(); System.gc();
		}
	}

}
