/*
 * Callback that receives an owner request for a running xlet.
 */
package jp.co.velralio.dsdk.osgi.bundle.taskbar;

import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;

public interface ApplicationEventListener {

    public void ownerRequest(RunningXlet rxlet);

}
