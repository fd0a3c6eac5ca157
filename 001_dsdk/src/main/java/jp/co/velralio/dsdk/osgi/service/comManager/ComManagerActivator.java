/*
 * Publishes the shared ComManager instance as a ComManagerService when the bundle starts. On stop
 * it destroys every message queue the manager holds and clears the static context.
 */
package jp.co.velralio.dsdk.osgi.service.comManager;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Implement for BundleActivator.
 * 
 * 
 */
public class ComManagerActivator implements BundleActivator {

	/**
	 * BundleContext
	 */
	public static BundleContext context = null;

	/**
	 * ComManagerService
	 */
	private ComManagerService comManagerService = null;

	/**
	 * Implement for start.
	 */
	public void start(BundleContext context) throws Exception {
		ComManagerActivator.context = context;

		// Service registered;
		System.out.println("comManagerService is started!");
		// Returns the same object on every call, so a restart reuses the manager that the previous
		// stop emptied.
		comManagerService = ComManager.getInstance();
		context.registerService(
				ComManagerService.class.getName(),
				comManagerService,
				new Hashtable());

		System.out.println("registration is end!");
	}

	/**
	 * Implement for stop.
	 */
	public void stop(BundleContext context) throws Exception {
		if (comManagerService != null) {
			// Ends each queue's dispatch thread; the OSGi framework removes the service
			// registration itself when the bundle stops.
			comManagerService.destory();
		}
		ComManagerActivator.context = null;
	}

}
