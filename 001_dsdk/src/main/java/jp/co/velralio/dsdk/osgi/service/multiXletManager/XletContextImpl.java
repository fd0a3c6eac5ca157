/*
 * Acts as the context an Xlet uses to reach its XletManager. Container and property lookups are
 * forwarded to the manager. Reports of state changes set the manager's state and push that state
 * onto its xletQueue. notifyDestroyed also stops the bundle whose BundleContext is stored as an
 * Xlet property.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import jp.co.velralio.dsdk.panel.Container;
import jp.co.velralio.dsdk.xlet.XletContext;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * XletManagerに処理を委譲するXletContextの実装。
 */
public class XletContextImpl implements XletContext {
	private String mainClass;
	private XletManager xm;

	/*
	 * constructor
	 * 
	 * @args mainclass Xletのメインクラス名
	 */
	public XletContextImpl(String mainclass, XletManager xm) {
		mainClass = mainclass;
		this.xm = xm;
	}

	/**
	 * @return XletManagerが管理するContainer
	 */
	public Container getContainer() {
		return xm.getContainer();
	}
	
	/**
	 * Xletの再開を要求します。
	 */
	public void resumeRequest() {
		// Xletのスレッドグループ内の別スレッドで状態をACTIVEにしてキューに積む
		new Thread(xm.threadGroup, new Runnable() {
			public void run() {
				// Runs on a new thread in the Xlet's thread group, so resumeRequest returns at
				// once; handleRequest runs before ACTIVE is queued.
				xm.handleRequest(XletState.ACTIVE);
				
				xm.xletQueue.push(XletState.ACTIVE, true);
			}
		}, "ResumeRequest Thread").start();

	}

	/**
	 * Xletが一時停止したことを通知します。
	 */
	public void notifyPaused() {
		xm.setState(XletState.PAUSED);
		xm.xletQueue.push(XletState.PAUSED, true);
	}

	/**
	 * Xletが終了したことを通知し、Xletのバンドルを停止します。
	 */
	public void notifyDestroyed() {
		// If this property is missing, bc is null, and the call below on it throws inside the
		// outer try, whose catch discards the exception.
		BundleContext bc = (BundleContext)getXletProperty("jp.co.velralio.dsdk.xlet.bundleContext");

		xm.setState(XletState.DESTROYED);
		xm.xletQueue.push(XletState.DESTROYED, true);
		
		try{
			// 停止中でなければバンドルを停止する
			if (bc.getBundle().getState() != Bundle.STOPPING){
				try{
					bc.getBundle().stop();
				}catch(BundleException e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
		}
		
	}

	// interfaceに対する実装
	public Object getXletProperty(String key) {
		return xm.getProperty(key);
	}

}
