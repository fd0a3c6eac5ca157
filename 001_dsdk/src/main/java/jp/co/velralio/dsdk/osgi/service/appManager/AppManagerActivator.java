/*
 * Starts the application manager when its bundle starts: it looks up DSDKBaseService, builds an
 * AppManager from that service's start arguments and registers it as AppManagerService. It then
 * opens two service trackers whose customizers push the current MultiXletManagerService and
 * AuManagerService into that registered service as those services appear, change or go away. The
 * static context and the lazily filled Class fields are shared by start, serviceChanged and
 * loadClass. Stopping the bundle closes both trackers.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.util.Hashtable;

import jp.co.velralio.dsdk.core.common.OSGIString;
import jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseService;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class AppManagerActivator implements BundleActivator, ServiceListener
{
	Object monitorObject = new Object();
	/**
	 * Static so that serviceChanged and other code can reach the context; it is set only in start.
	 */
	public static BundleContext context = null;
	private DSDKBaseService dsdkbaseservice = null;
	private ServiceRegistration registration = null;
	private AppManagerService appManagerService = null;
	private boolean waiting = true;
	ServiceTracker mxmTracker = null;
	ServiceTracker aumTracker = null;
	
	
	/**
	 * Filled on first use by the conditional expressions in start through loadClass, then reused.
	 */
	static Class dsdkBaseServiceClass;
	static Class appManagerServiceClass;
	static Class multiXletManagerServiceClass;
	static Class auManagerServiceClass;

	// BundleActivatorインターフェースで定義されている。
	// Bundleが始動するときに自動的に呼び出される始動処理。
	public void start(BundleContext context) throws Exception
	{
		System.out.println("appmanager is start!");

		// DSDKBaseServiceのフィルタ文字列を取得
		String clazz = OSGIString.getfilter(((dsdkBaseServiceClass == null) ? (dsdkBaseServiceClass = loadClass("jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseService")) : dsdkBaseServiceClass).getName()); 
		AppManagerActivator.context=context;

		// DSDKBaseServiceのServiceListenerを登録
		context.addServiceListener(this, clazz);

		ServiceReference srDsdkBaseService = context.getServiceReference( ((dsdkBaseServiceClass == null) ? (dsdkBaseServiceClass = loadClass("jp.co.velralio.dsdk.osgi.service.DSDKBase.DSDKBaseService")) : dsdkBaseServiceClass).getName());
		if (srDsdkBaseService == null)
		{
			// Start is aborted here, before any AppManager is created or registered.
			throw new BundleException ("DsskBase service cannot be found!");
		}

		// DSDKBaseServiceの参照を取得
		dsdkbaseservice = (DSDKBaseService)AppManagerActivator.context.getService(srDsdkBaseService);

		// 起動引数からAppManagerServiceを生成して登録
		String[] args = dsdkbaseservice.getStartArgs().getStringArray();
		// The DSDKBase start arguments become the AppManager's constructor arguments.
		appManagerService = new AppManager(args);
		if(appManagerService != null){
			// Registered under the interface's class name with an empty property table.
			registration = context.registerService(( (appManagerServiceClass == null) ? appManagerServiceClass=loadClass("jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService") : appManagerServiceClass ).getName(),appManagerService,new Hashtable());
			
			MultiXletManagerTrackerCustomizer multiXletManagerTrackerCustomizer = new MultiXletManagerTrackerCustomizer(context);
			AuManagerTrackerCustomizer auManagerTrackerCustomizer = new AuManagerTrackerCustomizer(context);
			
			
			mxmTracker = new ServiceTracker(context, (multiXletManagerServiceClass == null ? (multiXletManagerServiceClass=loadClass("jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService")) : multiXletManagerServiceClass).getName(), multiXletManagerTrackerCustomizer);
			aumTracker = new ServiceTracker(context, (auManagerServiceClass == null ? (auManagerServiceClass=loadClass("jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService")) : auManagerServiceClass).getName(), auManagerTrackerCustomizer);
			
			// Opened only after appManagerService is assigned, because open can call addingService
			// at once for services already registered, and both customizers dereference
			// appManagerService.
			mxmTracker.open();
			aumTracker.open();
			System.out.println("appManager is end-1!");
			return;
		}
	}

	// Bundleが停止するときに呼び出される。
	public void stop(BundleContext context) throws Exception {

		AppManagerService appManagerService = null;
		
		// Closing a tracker calls removedService for each tracked service, so the manager's
		// MultiXletManager and AuManager references are set to null.
		mxmTracker.close();
		aumTracker.close();
		
		System.gc();
		System.gc();
	}

	// サービスの状態の変化（MODIFIED）や登録（REGISTERED）、削除（UNREGISTERING）があった場合に呼び出される。
	public void serviceChanged(ServiceEvent ev)
	{
		ServiceReference sr = ev.getServiceReference();

		switch (ev.getType())
		{
		// Only REGISTERED replaces the stored DSDKBaseService; MODIFIED and all other types,
		// including unregistering, leave the old reference in place.
		case ServiceEvent.REGISTERED:
			dsdkbaseservice = (DSDKBaseService) context.getService(sr);
			break;
		case ServiceEvent.MODIFIED:
			break;
		default:
			break;
		}
	} /* serviceChanged() */
	
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lookups
	 * in start need no catch and a missing class still aborts start.
	 */
	static Class loadClass(String className ){
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
	
	/**
	 * Keeps appManagerService's AuManager reference in step with the tracked AuManagerService.
	 */
	class AuManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		
		private BundleContext bc;
		public AuManagerTrackerCustomizer(BundleContext bc){
			this.bc = bc;
		}
		@Override
		public Object addingService(ServiceReference reference) {
			// The returned object is what the tracker stores and later passes to modifiedService
			// and removedService.
			AuManagerService auManager = (AuManagerService) bc.getService(reference);
			appManagerService.setAuManager(null);
			appManagerService.setAuManager(auManager);
			return auManager;
		}
		
		@Override
		public void modifiedService(ServiceReference reference, Object service) {
			// Drops the old reference and runs the collector before fetching and setting the
			// service for the changed reference.
			appManagerService.setAuManager(null);
			System.gc();
			System.gc();
			AuManagerService auManager = (AuManagerService) bc.getService(reference);
			appManagerService.setAuManager(auManager);
		}
		
		@Override
		public void removedService(ServiceReference reference, Object service) {
			appManagerService.setAuManager(null);
			System.gc();
			System.gc();
		}
		
	}
	
	
	/**
	 * Same pattern as AuManagerTrackerCustomizer, but for MultiXletManagerService through
	 * setMultiXletManager.
	 */
	class MultiXletManagerTrackerCustomizer implements ServiceTrackerCustomizer {
		
		private BundleContext bc;
		public MultiXletManagerTrackerCustomizer(BundleContext bc){
			this.bc = bc;
		}
		@Override
		public Object addingService(ServiceReference reference) {
			MultiXletManagerService mxManager = (MultiXletManagerService) bc.getService(reference);
			appManagerService.setMultiXletManager(null);
			appManagerService.setMultiXletManager(mxManager);
			return mxManager;
			
		}

		@Override
		public void modifiedService(ServiceReference reference, Object service) {
			appManagerService.setMultiXletManager(null);
			// 新しい参照を設定する前に、GCを実行しておく
			System.gc();
			System.gc();
			MultiXletManagerService mxManager = (MultiXletManagerService) bc.getService(reference);
			appManagerService.setMultiXletManager(mxManager);
		}

		@Override
		public void removedService(ServiceReference reference, Object service) {
			appManagerService.setMultiXletManager(null);
			System.gc();
			System.gc();
		}
		
	}
}
