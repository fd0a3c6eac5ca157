/*
 * Bridges the system event feed to application power listeners. The singleton builds one
 * SystemEventListener, registers it with SystemEventManager, and keeps a Vector of
 * PowerEventListener objects. Power-off requests are put to every registered listener and refused
 * if any listener refuses; power-on and failed power-off are broadcast to all. Every other system
 * event is answered with true or ignored.
 */
package jp.co.velralio.dsdk.util;

import java.util.Locale;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.SystemEventListener;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;

/**
 * 機械の電源のイベントを登録リスナへ通知するためのマネージャ。<br>
 * 電源オフ時はリスナーのaskPowerOffを呼び出し、いずれかがfalseを返すとfalseを返す。<br>
 * 電源オン時はリスナーのnotifyPowerOnを、電源オフ失敗時はpowerOffFailedを呼び出す。<br>
 * 生成時に既に電源オフの場合はaskPowerOffを呼び出す。
 */
public class PowerEventManager {

    /**
     * Built on the first getPowerEventManager call; that method's class-level lock keeps a second
     * instance from being created.
     */
    private static PowerEventManager pem = null;

    private SystemEventListener sel = null;

    /**
     * Entries are walked from index 0 and cast to PowerEventListener in each callback, so only
     * such objects belong here. Duplicates are allowed and each copy is called.
     */
    private Vector listeners = new Vector();

    /**
     * オブジェクトの取得。
     * 
     * @return このクラスのインスタンス
     */
    public synchronized static PowerEventManager getPowerEventManager() {
        if (pem == null) {
            pem = new PowerEventManager();
        }
        return pem;
    }

    /**
     * オブジェクトの生成
     */
    protected PowerEventManager() {
        // Only askPowerOff, notifyPowerOn and powerOffFailed reach the listeners; every other ask
        // method returns true and every notify method does nothing, so this manager never objects
        // to offline, panel or interrupt-shift requests.
        sel = new SystemEventListener() {
            public synchronized boolean askOffLine(byte errorKind) {
                return true;
            }

            public synchronized void notifyOffline(byte errorKind) {
            }

            public synchronized void notifyOnline() {
            }

            public synchronized boolean askPanelRelease() {
                return true;
            }

            public synchronized boolean askPanelOwner() {
                return true;
            }

            public synchronized boolean askIntShift() {
                return true;
            }

            public synchronized void notifyInIntShift() {
            }

            public synchronized void notifyOutIntShift() {
            }

            public synchronized boolean askPanelOff() {
                return true;
            }

            public synchronized void notifyPanelOn() {
            }

            public synchronized void panelOffFailed() {
            }

            public synchronized void notifyReboot() {
            }

            public synchronized boolean askPowerOff() {
                boolean res = true;
                // No early exit: every listener is asked even after one refuses, and the result is
                // false if any refused. With no listeners the answer is true.
                for (int i = 0; i < listeners.size(); i++) {
                    if (!((PowerEventListener) listeners.get(i)).askPowerOff()) {
                        res = false;
                    }
                }
                return res;
            }

            public synchronized void notifyPowerOn() {
                // Listeners are notified in registration order; a listener that throws stops the
                // loop for those after it.
                for (int i = 0; i < listeners.size(); i++) {
                    ((PowerEventListener) listeners.get(i)).notifyPowerOn();
                }
            }

            public synchronized void powerOffFailed() {
                for (int i = 0; i < listeners.size(); i++) {
                    ((PowerEventListener) listeners.get(i)).powerOffFailed();
                }
            }

            public synchronized void notifySystemReady() {
            }

            public synchronized void changeLocale(Locale locale) {
            }

            public void setMultiXletManager(MultiXletManagerService manager) {
            }

            public void setPanelManager(PanelManagerService manager) {
            }

            /* (非 Javadoc)
             * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#setFunctionManager(jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService)
             */
            public void setFunctionManager(FunctionManagerService functionManager){}

            /* (非 Javadoc)
             * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#postAskPanelOff()
             */
            public boolean postAskPanelOff() {
                return true;
            }

            /* (非 Javadoc)
             * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#nearEnd()
             */
            public void nearEnd() {
            }
            
        };
        // Registration happens once per instance, inside the constructor; getSystemEventListener
        // returns this same object.
        SystemEventManager.getInstance().addListener(sel);

        if (!SystemEventManager.getInstance().isPowerOn()) {
            // When power is already off the veto runs once at construction. The listeners Vector
            // is still empty here, so the call asks nobody and its true result is discarded.
            sel.askPowerOff();
        }
    }

    /**
     * リスナの登録。
     * 
     * @param el
     *                リスナー
     */
    public synchronized void addPowerEventListener(PowerEventListener el) {
        listeners.add(el);
    }

    /**
     * 登録されているリスナの削除。
     * 
     * @param el
     *                削除する登録リスナ
     */
    public synchronized void removePowerEventListener(PowerEventListener el) {
        // Vector.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        listeners.remove(el);
    }

    /**
     * 全ての登録されているリスナの削除。
     */
    public synchronized void removeAllPowerEventListener() {
        listeners.removeAllElements();
    }

    /**
     * 自動で登録されたシステムリスナを返却。
     * 
     * @return システムイベントリスナ
     */
    public SystemEventListener getSystemEventListener() {
        // Exposes the listener already added to SystemEventManager; it need not be registered
        // again.
        return sel;
    }

}
