/*
 * Interface an xlet uses toward its host: report that it destroyed or paused itself, ask to be
 * resumed, fetch its display Container, and read properties by the string keys declared here.
 */
package jp.co.velralio.dsdk.xlet;

import jp.co.velralio.dsdk.panel.Container;

public interface XletContext {

	/**
	 * Keys for getXletProperty; this interface returns every value as Object, so callers must know
	 * each key's type.
	 */
	public static final String ARGS = "jp.co.velralio.dsdk.xlet.args";
	public static final String HOME = "jp.co.velralio.dsdk.xlet.home";
	public static final String STATE = "jp.co.velralio.dsdk.xlet.state";
	public static final String THREADGROUP = "jp.co.velralio.dsdk.xlet.threadGroup";
	public static final String SDPATHS = "jp.co.velralio.dsdk.xlet.sdPaths";
	public static final String INSTALLPATH = "jp.co.velralio.dsdk.xlet.installPath";
	public static final String INSTALLEDPATH = "jp.co.velralio.dsdk.xlet.installedPath";
	public static final String ENERGYSAVE = "jp.co.velralio.dsdk.xlet.energy_Save_Mode";
	public static final String PRODUCTID = "jp.co.velralio.dsdk.xlet.productID";
	public static final String BUNDLECONTEXT = "jp.co.velralio.dsdk.xlet.bundleContext";

	public void notifyDestroyed();
	public void notifyPaused();
	public Object getXletProperty(String key);
	public void resumeRequest();
	/**
	 * Declares UnavailableContainerException, so every caller must handle the case where no
	 * Container is given.
	 */
	public Container getContainer() throws UnavailableContainerException;
}
