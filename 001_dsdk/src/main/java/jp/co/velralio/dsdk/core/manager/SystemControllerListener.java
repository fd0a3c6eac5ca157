/*
 * Callback for objects registered through SystemController.addListener, taking a
 * SystemControllerEvent.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.EventListener;

/**
*システムコントローラリスナー（未使用）
*<br>
 */
public interface SystemControllerListener extends EventListener
{
    public void scChanged(SystemControllerEvent sce); 

}
