package jp.co.velralio.dsdk.emulator;

import java.lang.reflect.Field;

import jp.co.velralio.dsdk.core.manager.SystemEventManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * Starts the platform through the device stand-in, as the README does. Once the framework is up
 * it runs the PlatformJobs method named by the property probe.job, prints the state of every
 * bundle and service, and stops the framework, so that the process ends by itself.
 */
public class PlatformProbe {
	public static void main(final String[] args) throws Exception {
		Thread probe = new Thread("platform probe") {
			public void run() {
				try {
					Framework framework = waitForFramework();
					// the device reports itself ready on its own thread, later under load
					for (int i = 0; i < 600 && !SystemEventManager.getInstance().isPowerOn(); i++)
						Thread.sleep(100);
					Thread.sleep(1000);
					String job = System.getProperty("probe.job");
					if (!job.isEmpty())
						PlatformJobs.class.getDeclaredMethod(job).invoke(null);
					for (Bundle bundle : framework.getBundleContext().getBundles())
						System.out.println("BUNDLE " + bundle.getSymbolicName() + " "
								+ (bundle.getState() == Bundle.ACTIVE ? "ACTIVE" : "state " + bundle.getState()));
					for (ServiceReference service : framework.getBundleContext().getServiceReferences((String) null, null))
						System.out.println("SERVICE " + ((String[]) service.getProperty("objectClass"))[0]);
					framework.stop();
				} catch (Throwable e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		};
		probe.setDaemon(true);
		probe.start();
		DeviceStandIn.main(args);
	}

	/** The launcher keeps its framework in a package-private static of org.knopflerfish.framework.Main. */
	static Framework waitForFramework() throws Exception {
		Class main = Class.forName("org.knopflerfish.framework.Main");
		Field mainField = main.getDeclaredField("main");
		Field frameworkField = main.getDeclaredField("framework");
		mainField.setAccessible(true);
		frameworkField.setAccessible(true);
		for (int i = 0; i < 600; i++) {
			Object launcher = mainField.get(null);
			Framework framework = launcher == null ? null : (Framework) frameworkField.get(launcher);
			if (framework != null && framework.getState() == Bundle.ACTIVE)
				return framework;
			Thread.sleep(100);
		}
		throw new IllegalStateException("the framework did not start");
	}
}
