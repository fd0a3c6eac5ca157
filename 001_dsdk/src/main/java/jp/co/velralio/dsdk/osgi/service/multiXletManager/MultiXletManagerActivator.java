/*
 * Registers a MultiXletManager, built with a limit of max_xlet Xlets, as the
 * MultiXletManagerService in the OSGi registry, but only when the system property dsdk.function
 * equals "MFP"; with any other value, start only prints a message. After registration it opens
 * four ServiceTrackers, for the app, panel, function and au manager services. Their inner
 * customizers pass each tracked service into the shared manager through its setter as the service
 * appears, changes or goes away. The manager field is shared by start and all four customizers, so
 * it is built before any tracker opens. stop closes the trackers only if start created them.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.Hashtable;

import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class MultiXletManagerActivator implements BundleActivator {
	/**
	 * Static, so other code in the bundle can reach the context; it is assigned only on the MFP
	 * path and stays null otherwise.
	 */
	public static BundleContext context = null;
	private ServiceRegistration registration = null;
	private MultiXletManagerService multiXletmanagerService = null;
	/**
	 * Read once, when start builds the manager, so changing it afterwards does not affect a
	 * manager that already exists.
	 */
	private int max_xlet = 20; // 最大xlet起動数

	/*
	 * サービストラッカー
	 */
	ServiceTracker appmTracker = null;
	ServiceTracker pamTracker = null;
	ServiceTracker fnmTracker = null;
	ServiceTracker aumTracker = null;

	/*
	 * BundleActivatorの実装
	 * 
	 * MFPの場合のみ、jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerServiceを登録し、
	 * 同時に各種マネージャのMultiXletManagerServiceへのセットを行う。
	 */
	public void start(BundleContext context) throws Exception {
		System.out.println("MultiXletManager is start-1!");
		// All registration and tracker setup below depends on this check; any other value leaves
		// the bundle started with nothing registered.
		if (System.getProperty("dsdk.function").equals("MFP")) {
			/*
			 * MultiXletManagerServiceを登録する
			 */
			this.context = context;
			multiXletmanagerService = new MultiXletManager(max_xlet);
			// The context is given to the manager before registration, so the manager already has
			// it when other bundles can first look the service up.
			multiXletmanagerService.setBundleContext(context);
			if (multiXletmanagerService == null) {
				return;
			}
			// The interface Class is looked up by name once and cached in a static field; its name
			// is the registration key, and the properties are empty.
			registration = context.registerService((multiXletManagerServiceClass == null ? (multiXletManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService"))
					: multiXletManagerServiceClass).getName(),
					multiXletmanagerService, new Hashtable());

			/*
			 * 各種サービストラッカーの設定
			 */
			AppManagerTrackerCustomizer appManagerCustomizer = new AppManagerTrackerCustomizer(
					context);
			PanelManagerTrackerCustomizer panelManagerCustomizer = new PanelManagerTrackerCustomizer(
					context);
			FunctionManagerTrackerCustomizer functionManagerCustomizer = new FunctionManagerTrackerCustomizer(
					context);
			AuManagerTrackerCustomizer auManagerCustomizer = new AuManagerTrackerCustomizer(
					context);

			// Each tracker follows services registered under the named interface and routes their
			// events to its customizer; nothing is delivered until open is called.
			appmTracker = new ServiceTracker(context, (appManagerServiceClass == null ? (appManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService"))
					: appManagerServiceClass).getName(), appManagerCustomizer);

			pamTracker = new ServiceTracker(context, (panelManagerServiceClass == null ? (panelManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService"))
					: panelManagerServiceClass).getName(), panelManagerCustomizer);

			fnmTracker = new ServiceTracker(context, (functionManagerServiceClass == null ? (functionManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService"))
					: functionManagerServiceClass).getName(), functionManagerCustomizer);

			aumTracker = new ServiceTracker(context, (auManagerServiceClass == null ? (auManagerServiceClass = classForName("jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService"))
					: auManagerServiceClass).getName(), auManagerCustomizer);

			// The trackers are opened only after the manager exists and is registered, so services
			// that are already present reach the setters of a built manager.
			appmTracker.open();
			pamTracker.open();
			fnmTracker.open();
			aumTracker.open();
		} else {
			System.out.println("it is a LP, MultiXletManager isnot working!");
		}
	}

	public void stop(BundleContext context) throws Exception {
		Object mxm = null;
		// MFP以外ではトラッカーが生成されていない
		if (appmTracker != null) {
			// Checking appmTracker alone covers all four, because start creates the four trackers
			// together.
			appmTracker.close();
			pamTracker.close();
			fnmTracker.close();
			aumTracker.close();
		}
		// Requests two garbage collections after closing, which also makes each customizer clear
		// its manager reference; the JVM may ignore such requests.
		System.gc();
		System.gc();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so start need not catch
	 * ClassNotFoundException; the original exception message is kept.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Caches for the classForName lookups in start; each is filled on first use and reused after
	 * that.
	 */
	static Class multiXletManagerServiceClass;
	static Class appManagerServiceClass;
	static Class panelManagerServiceClass;
	static Class functionManagerServiceClass;
	static Class auManagerServiceClass;

	/*
	 * 各種サービスマネージャ変化に対応するトラッカー
	 */
	class AppManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		private BundleContext bc;

		public AppManagerTrackerCustomizer(BundleContext b) {
			super();
			bc = b;
		}

		/**
		 * Fetches the service, clears the manager's current AppManager and requests gc, then
		 * installs the new one; the returned object is what the tracker later passes to
		 * modifiedService and removedService.
		 */
		public Object addingService(ServiceReference reference) {
			AppManagerService am = (AppManagerService) bc.getService(reference);
			multiXletmanagerService.setAppManager(null);
			System.gc();
			System.gc();
			multiXletmanagerService.setAppManager(am);

			return am;
		}

		/**
		 * A property change is handled as a swap: the reference is cleared, then the service is
		 * fetched again and reinstalled.
		 */
		public void modifiedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setAppManager(null);
			System.gc();
			System.gc();
			AppManagerService am = (AppManagerService) bc.getService(reference);
			multiXletmanagerService.setAppManager(am);
		}

		/**
		 * Leaves the manager with no AppManager until another one is added.
		 */
		public void removedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setAppManager(null);
			System.gc();
			System.gc();
		}
	}

	class PanelManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		private BundleContext bc;

		public PanelManagerTrackerCustomizer(BundleContext b) {
			super();
			bc = b;
		}

		/**
		 * Same clear, gc, install sequence as the AppManager customizer, applied through
		 * setPanelManager.
		 */
		public Object addingService(ServiceReference reference) {
			PanelManagerService panelmanager = (PanelManagerService) bc
					.getService(reference);
			multiXletmanagerService.setPanelManager(null);
			System.gc();
			System.gc();
			multiXletmanagerService.setPanelManager(panelmanager);
			return panelmanager;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setPanelManager(null);
			System.gc();
			System.gc();
			PanelManagerService panelmanager = (PanelManagerService) bc
					.getService(reference);
			multiXletmanagerService.setPanelManager(panelmanager);
		}

		public void removedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setPanelManager(null);
			System.gc();
			System.gc();
		}
	}

	class FunctionManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		private BundleContext bc;

		public FunctionManagerTrackerCustomizer(BundleContext b) {
			super();
			bc = b;
		}

		/**
		 * Unlike the other addingService methods, this does not set the previous FunctionManager
		 * to null first; the new one simply replaces it.
		 */
		public Object addingService(ServiceReference reference) {
			FunctionManagerService functionmanager = (FunctionManagerService) bc
					.getService(reference);
			System.gc();
			System.gc();
			multiXletmanagerService.setFunctionManager(functionmanager);
			return functionmanager;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setFunctionManager(null);
			System.gc();
			System.gc();
			FunctionManagerService functionmanager = (FunctionManagerService) bc
					.getService(reference);
			multiXletmanagerService.setFunctionManager(functionmanager);
		}

		public void removedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setFunctionManager(null);
			System.gc();
			System.gc();
		}
	}

	class AuManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		private BundleContext bc;

		public AuManagerTrackerCustomizer(BundleContext b) {
			super();
			bc = b;
		}

		/**
		 * Same sequence for setAuManager; removedService below leaves the manager with no
		 * AuManager.
		 */
		public Object addingService(ServiceReference reference) {
			AuManagerService aum = (AuManagerService) bc.getService(reference);
			multiXletmanagerService.setAuManager(null);
			System.gc();
			System.gc();
			multiXletmanagerService.setAuManager(aum);
			return aum;
		}

		public void modifiedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setAuManager(null);
			System.gc();
			System.gc();
			AuManagerService aum = (AuManagerService) bc.getService(reference);
			multiXletmanagerService.setAuManager(aum);
		}

		public void removedService(ServiceReference reference, Object service) {
			multiXletmanagerService.setAuManager(null);
			System.gc();
			System.gc();
		}
	}
}
