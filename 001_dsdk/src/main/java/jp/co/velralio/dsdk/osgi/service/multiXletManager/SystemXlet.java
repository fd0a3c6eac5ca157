/*
 * Base class for system Xlets in which every lifecycle method is a synchronized no-op, so a
 * subclass overrides only the steps it needs; priority is a package-level constant of 10.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import jp.co.velralio.dsdk.xlet.Xlet;
import jp.co.velralio.dsdk.xlet.XletContext;
import jp.co.velralio.dsdk.xlet.XletStateChangeException;

/**
 * システムXletの基底クラスです。
 * ライフサイクルメソッドは空実装なので、必要な処理のみ継承先で定義します。
 */
public abstract class SystemXlet implements Xlet
{
	final static int priority = 10;
	public synchronized void initXlet(XletContext context) throws XletStateChangeException{}
	public synchronized void startXlet() throws XletStateChangeException{}
	public synchronized void pauseXlet(){}
	public synchronized void destroyXlet(boolean unconditional) throws XletStateChangeException {}
}
