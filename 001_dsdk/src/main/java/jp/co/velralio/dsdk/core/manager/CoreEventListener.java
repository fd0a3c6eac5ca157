package jp.co.velralio.dsdk.core.manager;

import java.util.EventListener;

/**
 * DSDKCORE内部が生成するイベントのリスナ
 * 
 */
public interface CoreEventListener extends EventListener {

    /**
     * DSDKCORE内部が生成するイベントが発生した場合に呼び出される
     * 
     * @param e
     *            発生したCoreEventインスタンス
     */
    void actionPerformed(CoreEvent e);
}
