/*
 * Starts the bundle's administration layer. On start it opens four OSGi service trackers whose
 * customizers copy the current HTTP, app manager, multi-Xlet manager and panel manager services
 * into public static fields that other classes read. The HTTP customizer also mounts the
 * SasManager servlets as soon as an HttpService appears. Next, start() runs platform and jar-hash
 * checks through the registered AuManagerService implementations and ends the whole VM with status
 * 0 when any lookup or check fails. After that it auto-installs start bundles, fills in the app
 * manager's network configuration from the system registry when it has none, and creates the
 * EnergyControl instance. stop() unmounts the servlets, closes the trackers and clears the static
 * fields.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import javax.servlet.ServletException;

import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.SysRegException;
import jp.co.velralio.dsdk.osgi.service.appManager.SystemRegistry;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.util.EnergyControl;

import org.knopflerfish.service.log.LogRef;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class SasManagerActivator implements BundleActivator {

	/**
	 * These are static so servlets and helpers can reach the tracked services without a reference
	 * to the activator; each is null while its service is absent or before start().
	 */
	public static HttpService httpService = null;
	public static AppManagerService amService = null;
	public static MultiXletManagerService mxmService = null;
	public static PanelManagerService pamService = null;
	public static BundleContext bc = null;
	public static LogRef log = null;

	ServiceTrackerCustomizer httpServiceCustomizer;
	ServiceTracker httpServiceTracker;
	ServiceTrackerCustomizer appManagerCustomizer;
	ServiceTracker appManagerTracker;
	ServiceTrackerCustomizer multiXletManagerCustomizer;
	ServiceTracker multiXletManagerTracker;
	ServiceTrackerCustomizer panelManagerCustomizer;
	ServiceTracker panelManagerTracker;
	/**
	 * Set in start() from a system property; when true, an extra resource alias is mounted by the
	 * HTTP customizer and unmounted again in stop().
	 */
	public boolean isDebug = false;
	
	
	/*
	 * 起動処理
	 */
	public void start(BundleContext bc) throws Exception {
		System.out.println("Bundle start " + getClass().getName());
		EventManager.isAllStart = true;

		// This writes the static bc through the instance, so the context stays visible to static
		// users until stop() sets it back to null.
		this.bc = bc;
		// Only the exact string "true" enables debug mode; any other value, or an absent property,
		// leaves it false.
		isDebug = System.getProperty("jp.co.velralio.dsdk.osgi.service.sasManager.debug", "false").equals("true");

		httpServiceCustomizer = new HttpServiceTrackerCustomizer( bc );
		// The class is resolved once and cached in httpServiceClass, and the tracker matches
		// services by its name. open() calls addingService at once for an HttpService that is
		// already registered, so the servlets can be mounted before start() returns.
		httpServiceTracker = new ServiceTracker( bc, ( ( httpServiceClass == null ) ? ( httpServiceClass = classForName( "org.osgi.service.http.HttpService" ) ) : httpServiceClass ).getName() , httpServiceCustomizer );
		httpServiceTracker.open();
		
		appManagerCustomizer = new AppManagerServiceTrackerCustomizer( bc );
		appManagerTracker = new ServiceTracker( bc, ( ( appManagerServiceClass == null ) ? ( appManagerServiceClass = classForName( "jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService" ) ) : appManagerServiceClass ).getName() , appManagerCustomizer );
		appManagerTracker.open();
		
		multiXletManagerCustomizer = new MultiXletManagerServiceTrackerCustomizer( bc );
		multiXletManagerTracker = new ServiceTracker( bc, ( ( multiXletManagerServiceClass == null ) ? ( multiXletManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService") ) : multiXletManagerServiceClass ).getName() , multiXletManagerCustomizer );
		multiXletManagerTracker.open();
		
		panelManagerCustomizer = new PanelManagerServiceTrackerCustomizer( bc );
		panelManagerTracker = new ServiceTracker( bc, ( ( panelManagerServiceClass == null ) ? ( panelManagerServiceClass = classForName( "jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService" ) ) : panelManagerServiceClass ).getName() , panelManagerCustomizer );
		panelManagerTracker.open();
		
		if( bc != null ) {
			log = new LogRef( bc, true );
		}
		
		
		//CheckJar
        if(bc !=null){
            ServiceReference[] auServiceRefs = null;
            // Unlike the four trackers, AuManagerService implementations are fetched only once, by
            // direct lookup; the null filter returns every registration under the interface name.
            if ( auManagerServiceClass != null ||
            		( auManagerServiceClass = classForName( "jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService" ) ) != null)
	            auServiceRefs = bc.getServiceReferences(auManagerServiceClass.getName(), null);

            if (auServiceRefs != null && auServiceRefs.length > 0 ) {
            	AuManagerService anAuService = null;
            	ServiceReference anAuServiceRef = null;
            	boolean loop = true;    //stays true until a service other than the default AuManager has been checked
                // Each reference is resolved in turn. The implementation whose class is exactly
                // AuManager is set aside as the default, while every other implementation must
                // pass both checks, or the VM exits.
                for (int i = 0; i< auServiceRefs.length; i++ ) {
                    if(auServiceRefs[i]!=null){
                        AuManagerService auService = (AuManagerService)bc.getService(auServiceRefs[i]);
                        String serviceClassPath = auService.getClass().getName();
                        if(serviceClassPath.equals("jp.co.velralio.dsdk.osgi.service.auManager.AuManager")){
                        	anAuService = auService;
                        	anAuServiceRef = auServiceRefs[i];
                        } else {
	                        loop = true;
	                        // checkStartPlatform runs before checkJarsHash; a false from either
	                        // ends the process at once, so the remaining references are never
	                        // examined.
	                        if (auService.checkStartPlatform()) {
	                            System.out.println(auService.getClass().getName()+ ".checkStartPlatform() OK");
	                        } else {
	                            System.out.println(auService.getClass().getName()+ ".checkStartPlatform() false");
	                            System.out.println("CVM exit(0)");
	                            System.exit(0);
	                        }

	                        if (auService.checkJarsHash()) {
	                            System.out
	                                    .println(auService.getClass().getName()+ ".checkJarsHash() OK");
	                        } else {
	                            System.out
	                                    .println(auService.getClass().getName()+ ".checkJarsHash() false");
	                            System.out.println("CVM exit(0)");
	                            System.exit(0);
	                        }
	                        loop = false;
	                        // The service is released once both of its checks have passed.
	                        bc.ungetService(auServiceRefs[i]);
	                    }
                    }else{
                        // A null entry in the returned array is fatal, just like a failed check.
                        System.out.println("auServiceRefs[" + i + "]"
                                + " not available");
                        System.out.println("CVM exit(0)");
                        System.exit(0);
                    }
                }
                // loop is still true here only when no non-default implementation was checked, for
                // example when the single registration is AuManager itself; the default then runs
                // the same two checks.
                if ( loop ) {
                	if ( anAuService != null &&
                			anAuServiceRef != null ) {
                		if (anAuService.checkStartPlatform()) {
	                        System.out.println(anAuService.getClass().getName()+ ".checkStartPlatform() OK");
	                    } else {
	                        System.out.println(anAuService.getClass().getName()+ ".checkStartPlatform() false");
	                        System.out.println("CVM exit(0)");
	                        System.exit(0);
	                    }

	                    if (anAuService.checkJarsHash()) {
	                        System.out
	                                .println(anAuService.getClass().getName()+ ".checkJarsHash() OK");
	                    } else {
	                        System.out
	                                .println(anAuService.getClass().getName()+ ".checkJarsHash() false");
	                        System.out.println("CVM exit(0)");
	                        System.exit(0);
	                    }
	                    bc.ungetService(anAuServiceRef);
                	} else {
                		System.out.println( "Default AuManagerService not available" );
                		System.out.println("CVM exit(0)");
                		System.exit(0);
                	}
                }
            }else{
                // A null or empty lookup result means no implementation is registered, which also
                // ends the VM.
                System.out.println("No AuManagerService available");
                System.out.println("CVM exit(0)");
                System.exit(0);
            }
        }else{
            System.out.println("bc is null,cannot get AuManagerService");
            System.out.println("CVM exit(0)");
            System.exit(0);

        }
        

        // This point is reached only after the platform and jar-hash checks have passed.
        SasManagerUtil.autoInstallStartBundles();

        // amService is filled in by its tracker customizer; if no app manager was registered when
        // that tracker opened, this block is skipped and no network configuration is copied.
        if (amService != null) {
        	NetworkInfo networkInfo = amService.getNetworkConfig();
        	// The registry value is copied only when the app manager reports none. A
        	// SysRegException is printed and leaves networkInfo null, so nothing is set.
        	if(networkInfo == null){
        		try {
					networkInfo = SystemRegistry.getInstance().getNetworkConfig();
				} catch (SysRegException e) {
					e.printStackTrace();
				}
        		if(networkInfo!=null){
        			amService.setNetworkConfig(networkInfo);
        		}
        	}
        }
        
		// Called only to create the singleton; the returned instance is discarded.
		EnergyControl.getInstance();

	}


	/*
	 * 停止処理
	 */
	public void stop(BundleContext context) throws Exception {
		System.out.println("Bundle stop " + getClass().getName());

		// This unmounts the aliases the HTTP customizer mounted, and the debug alias only when
		// isDebug is set. HttpService throws IllegalArgumentException for an alias that is not
		// registered, which skips the remaining unregister calls in this try.
		if( httpService != null ) {
			try {
				httpService.unregister( "/dsdk/type2/SasManager/ListAppsServlet" );
				httpService.unregister( "/dsdk/type2/SasManager/InstAppsServlet" );
				httpService.unregister( "/dsdk/type2/SasManager/InstUploadServlet" );
				httpService.unregister( "/dsdk/type2/SasManager/UninstAppsServlet" );
				httpService.unregister( "/dsdk/type2/SasManager/AdminServlet" );
				if( isDebug ) {
					httpService.unregister( "/dsdk/type2/SasManager" );
				}
			}catch( IllegalArgumentException ex ) {
				ex.printStackTrace();
			}
		}
		// Closing a tracker invokes removedService for each service it still tracks.
		httpServiceTracker.close();
		appManagerTracker.close();
		multiXletManagerTracker.close();
		panelManagerTracker.close();
		httpService = null;
		amService = null;
		mxmService = null;
		pamService = null;
		// log exists only if start() created it, which needs a non-null context.
		if( log != null ) {
			log.close();
			log = null;
		}
		bc = null;
	}

	/**
	 * Keeps httpService pointing at the HttpService the tracker last reported, and mounts the five
	 * servlets, plus the debug resources, on it.
	 */
	class HttpServiceTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc;

		public HttpServiceTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}

		public Object addingService(ServiceReference reference) {
			// When more than one HttpService is registered, each addition overwrites the static
			// field, so it holds the last one added.
			httpService = (HttpService) bc.getService (reference);
			if( httpService == null ) {
				System.out.println( "HttpService is null" );
				// Returning null tells the tracker not to track this reference.
				return null;
			}

			// A failed registration is printed and skips the later ones in this block, yet the
			// service is still returned, so the tracker keeps tracking it.
			try {
				httpService.registerServlet( "/dsdk/type2/SasManager/ListAppsServlet", new ListAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/InstAppsServlet", new InstAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/InstUploadServlet", new InstUploadServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/UninstAppsServlet", new UninstAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/AdminServlet", new AdminServlet(), null, null );
				if( isDebug ) {
					httpService.registerResources( "/dsdk/type2/SasManager", "/www", null );
				}
			}catch( ServletException ex ) {
				ex.printStackTrace();
			}catch( NamespaceException ex ) {
				ex.printStackTrace();
			}catch( IllegalArgumentException ex ) {
				ex.printStackTrace();
			}

			return httpService;
		}

		public void modifiedService(ServiceReference reference, Object service){
			// On a property change all aliases are registered again; an alias that is already
			// taken raises NamespaceException, which is caught and printed.
			httpService = (HttpService)bc.getService(reference);

			if( httpService == null ) {
				System.out.println( "HttpService is null" );
				httpService = null;
				return;
			}

			try {
				httpService.registerServlet( "/dsdk/type2/SasManager/ListAppsServlet", new ListAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/InstAppsServlet", new InstAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/InstUploadServlet", new InstUploadServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/UninstAppsServlet", new UninstAppsServlet(), null, null );
				httpService.registerServlet( "/dsdk/type2/SasManager/AdminServlet", new AdminServlet(), null, null );
				if( isDebug ) {
					httpService.registerResources( "/dsdk/type2/SasManager", "/www", null );
				}
			}catch( ServletException ex ) {
				ex.printStackTrace();
			}catch( NamespaceException ex ) {
				ex.printStackTrace();
			}catch( IllegalArgumentException ex ) {
				ex.printStackTrace();
			}
		}

		public void removedService(ServiceReference reference, Object service) {
			// Only the field is cleared; stop() unregisters the aliases only while httpService is
			// non-null.
			httpService = null;
		}
	}


	/**
	 * Same pattern for the app manager: the static field follows the service the tracker last
	 * added or modified, and becomes null when it is removed.
	 */
	class AppManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc;

		public AppManagerServiceTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}

		public Object addingService(ServiceReference reference) {
			amService = (AppManagerService) bc.getService (reference);
			return amService;
		}

		public void modifiedService(ServiceReference reference, Object service){
			amService = (AppManagerService)bc.getService(reference);
		}

		public void removedService(ServiceReference reference, Object service) {
			amService = null;
		}
	}


	/**
	 * Same pattern for the multi-Xlet manager service in mxmService.
	 */
	class MultiXletManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc;

		public MultiXletManagerServiceTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}

		public Object addingService(ServiceReference reference) {
			mxmService = (MultiXletManagerService) bc.getService (reference);
			return mxmService;
		}

		public void modifiedService(ServiceReference reference, Object service){
			mxmService = (MultiXletManagerService)bc.getService(reference);
		}

		public void removedService(ServiceReference reference, Object service) {
			mxmService = null;
		}
	}


	/**
	 * Same pattern for the panel manager service in pamService.
	 */
	class PanelManagerServiceTrackerCustomizer implements ServiceTrackerCustomizer {

		private BundleContext bc;

		public PanelManagerServiceTrackerCustomizer(BundleContext bc) {
			this.bc = bc;
		}

		public Object addingService(ServiceReference reference) {
			pamService = (PanelManagerService) bc.getService (reference);
			return pamService;
		}

		public void modifiedService(ServiceReference reference, Object service){
			pamService = (PanelManagerService)bc.getService(reference);
		}

		public void removedService(ServiceReference reference, Object service) {
			pamService = null;
		}
	}
	/**
	 * Resolves a class by name with the caller's class loader. A missing class becomes a
	 * NoClassDefFoundError, so this method never returns null.
	 */
	static Class classForName( String name ) {
		try{
			return Class.forName( name );
		}catch( ClassNotFoundException ex ) {
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
	/**
	 * Lazily filled caches for classForName results; they are static, so all activator instances
	 * share them.
	 */
	static Class httpServiceClass;
	static Class appManagerServiceClass;
	static Class multiXletManagerServiceClass;
	static Class panelManagerServiceClass;
	static Class auManagerServiceClass;
}
