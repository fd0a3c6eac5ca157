/*
 * Implements DSDKBaseService by building one Environment and one StartArgs together in
 * createEnvironment. destoryEnvironment stops the environment's event running, so
 * createEnvironment must run first, while env is still null before that. The three manager setters
 * accept a service and store nothing.
 */
package jp.co.velralio.dsdk.osgi.service.DSDKBase;

import java.util.Locale;

import jp.co.velralio.dsdk.core.common.StartArgs;
import jp.co.velralio.dsdk.core.common.StartEnum;
import jp.co.velralio.dsdk.core.manager.Environment;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

/**
 * DSDKBaseService implement
 */
public class DSDKBase implements DSDKBaseService {

	private StartArgs startArgs = null;
	
	private Environment env = null;
	
	public void createEnvironment(StartEnum type , Locale locale , String[] paths , 
											String kunlunDir , String userdir , String productId) {
		env = new Environment(StartEnum.MFP_WITH_GUI , locale , paths , kunlunDir, userdir , productId);
		// StartArgs receives no kunlunDir; only the Environment gets it.
		this.startArgs = new StartArgs(type, locale, paths, userdir, productId);
	}
	
	/**
	 * Throws NullPointerException if createEnvironment has not run, because env starts as null.
	 */
	public void destoryEnvironment() {
		env.stopEvRunning();
	}
	
	public StartArgs getStartArgs() {
		return startArgs;
	}
	
	/**
	 * Replaces only the stored arguments; the Environment built earlier is left unchanged.
	 */
	public void setStartArgs(StartArgs startArgs) {
		this.startArgs = startArgs;
	}


	public void setAppManager(AppManagerService appm) {
		
	}


	public void setMulitiXletManager(MultiXletManagerService mxm) {
		
	}


	public void setPanelManager(PanelManagerService pam) {
		
	}

}
