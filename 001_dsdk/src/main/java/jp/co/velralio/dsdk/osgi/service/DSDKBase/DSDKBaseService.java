/*
 * Service contract published by DSDKBaseActivator. Callers create and later destroy the
 * environment, read or replace the start arguments, and hand in the multi-Xlet, panel and
 * application manager services.
 */
package jp.co.velralio.dsdk.osgi.service.DSDKBase;

import java.util.Locale;

import jp.co.velralio.dsdk.core.common.StartArgs;
import jp.co.velralio.dsdk.core.common.StartEnum;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

/**
 * DSDK Base service interface
 */
public interface DSDKBaseService {

	
	public void createEnvironment(StartEnum type , Locale locale , String[] paths , 
			String kunlunDir, String userdir , String productId) ;
	
	/**
	 * Intended to follow createEnvironment, since DSDKBase uses the environment created there.
	 */
	public void destoryEnvironment();
	
	public StartArgs getStartArgs() ;

	public void setStartArgs(StartArgs startArgs) ;

	public void setMulitiXletManager(MultiXletManagerService mxm);
	public void setPanelManager(PanelManagerService pam);
	public void setAppManager(AppManagerService appm);

}
