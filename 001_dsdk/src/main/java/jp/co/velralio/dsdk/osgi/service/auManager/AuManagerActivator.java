/*
 * Publishes one AuManager instance in the OSGi service registry under the AuManagerService
 * interface name, with no service properties, when the bundle starts. Stop only requests garbage
 * collection and leaves the registration to the framework.
 */
package jp.co.velralio.dsdk.osgi.service.auManager;

import java.util.Hashtable;

import jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class AuManagerActivator implements BundleActivator {
	Object mutex_platform = new Object();

	public static BundleContext context = null;

	private DSDKBaseService dsdkBaseService = null;

	private ServiceRegistration sr1 = null;

	private boolean doFlag = true;

	public void start(BundleContext context) throws Exception {
		System.out.println("MultiXletManager is start!");
		// Public and static, so any class can read it once start has run; it is null before that.
		AuManagerActivator.context = context;
		AuManager auMan = new AuManager();

		if (auMan != null) {
			sr1 = context.registerService(AuManagerService.class.getName(),
					auMan, new Hashtable());
		}
	}

	public void stop(BundleContext context) throws Exception {
		System.gc();
		System.gc();
	}
}
