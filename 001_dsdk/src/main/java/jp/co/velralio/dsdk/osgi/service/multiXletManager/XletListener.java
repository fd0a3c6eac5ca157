/*
 * Single-method callback that receives an XletEvent; RunningXlet registers such listeners on its
 * XletManager.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.EventListener;

/**
 * XletEventを受け取るリスナ
 */
public interface XletListener extends EventListener
{
	void process(XletEvent event);

}
