/*
 * Acts as the bundle activator that publishes a FunctionManager as an OSGi service. start stores
 * the context and a LogRef in static fields, builds and initialises the manager, and then
 * registers it under the FunctionManagerService interface name. The static log helpers depend on
 * start having run first. stop only requests garbage collection.
 */
package jp.co.velralio.dsdk.osgi.service.functionManager;

import java.util.Hashtable;

import org.knopflerfish.service.log.LogRef;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class FunctionManagerActivator implements BundleActivator {

    /** OSGi System Bundle Context */
    public static BundleContext context = null;

    /** LOG service */
    public static LogRef log = null;

    /** ServiceRegistration of FunctionManagerService */
    private ServiceRegistration registration = null;
    private FunctionManagerService functionManagerService = null;

    private boolean waiting = true;

    public FunctionManagerActivator() {
    }

    public static void log_info( String message ) {

        // log is assigned only in start, so neither helper may be called before the bundle has
        // started.
        if( log.doInfo() == true ) {
            log.info( message );
        }
    }

    public static void log_debug( String message ) {

        if( log.doDebug() == true ) {
            log.debug( message );
        }
    }


    /*
     * (非 Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start( BundleContext context ) throws Exception {

        //OSGiシステムバンドルのコンテキストを格納する
        this.context = context;

        this.log = new LogRef( context );

        functionManagerService = new FunctionManager();

        functionManagerService.init();

        if( functionManagerService != null ) {
            // Registered under the interface's fully qualified name with an empty property table,
            // so a lookup by that name returns this FunctionManager.
            registration = context.registerService( functionManagerServiceClass().getName(), functionManagerService, new Hashtable() );
        }
    }

    /*
     * (非 Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop( BundleContext context) throws Exception {
        Object logService = null;
        System.gc();
        System.gc();
    }


    //
    // compatibility layer
    //
    static Class functionManagerServiceClass;
    /**
     * Resolves the interface class by name once and caches it in the static field. A missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class functionManagerServiceClass() {
        return functionManagerServiceClass == null ? functionManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService") : functionManagerServiceClass;
    }
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
