/*
 * Bundle activator that keeps one VASACRListener registered as a processor with the
 * VasEventManager singleton. On start it also records the bundle context and this bundle's id as a
 * string. On stop it removes the listener and clears both fields.
 */
package jp.co.velralio.dsdk.osgi.service.ACRManager;

import jp.co.velralio.dsdk.core.manager.VasEventManager;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Acr service activator
 */
public class ACRManagerActivator implements BundleActivator {

	/**
	 * Context to use in all method
	 */
	public static BundleContext context = null;
	
	/**
	 * The same instance is added in start and removed in stop, so removeProcessor gets exactly the
	 * object that was added.
	 */
	public VASACRListener vasListener = new VASACRListener();
	/**
	 * bundle id
	 */
	public String bundleID = null;
	
	public void start(BundleContext bundleContext) throws Exception {
		
		context = bundleContext;
		bundleID = String.valueOf(context.getBundle().getBundleId());
	    VasEventManager.getInstance().addProcessor(vasListener);
	}

	
	public void stop(BundleContext bundleContext) throws Exception {
		VasEventManager.getInstance().removeProcessor(vasListener);	
		bundleID = null;
		context = null;
	}

}
