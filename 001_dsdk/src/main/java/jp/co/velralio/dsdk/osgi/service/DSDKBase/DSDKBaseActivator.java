/*
 * Bundle activator that builds a DSDKBase, creates its environment from the static startup values
 * held in OSGIStarter, and registers it under the DSDKBaseService interface name with an empty
 * property table. Stop destroys the environment but does not unregister the service itself. The
 * OSGi framework unregisters a bundle's services when the bundle stops.
 */
package jp.co.velralio.dsdk.osgi.service.DSDKBase;

import java.util.Hashtable;

import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.common.StartEnum;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 *
 * DSDKBase service activator
 */
public class DSDKBaseActivator implements BundleActivator {

	/**
	 * context in this bundle
	 */
	public static BundleContext context = null;

	private DSDKBaseService baseService  = null;

	public void start(BundleContext bundleContext) throws Exception {

		context = bundleContext;

		System.out.println("DSDKBase is started!");

		baseService = new DSDKBase() ;
		// The environment is created before registration, so any bundle that looks up the service
		// finds it already set up.
		baseService.createEnvironment(StartEnum.MFP_WITH_GUI, OSGIStarter.locale , OSGIStarter.paths , OSGIStarter.kunlunDir , OSGIStarter.userdir , OSGIStarter.productID);
		System.out.println("DSDKBase is end!");
		// Register service

		bundleContext.registerService(DSDKBaseService.class.getName(), baseService, new Hashtable());
		System.out.println("registration is end!");
	}

	public void stop(BundleContext bundleContext) throws Exception {

		// Guards against a start that failed before the service object was built.
		if(baseService != null){
			baseService.destoryEnvironment();
		}
		
		context = null;
	}

}
