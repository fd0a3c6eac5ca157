/*
 * Routes events to per-owner EventRunner instances, each with its own dispatch thread. Owners live
 * in one of two static maps: handlerList for ordinary owners and VAS_handlerList for owners served
 * through the VAS_EventQueue. A caller registers an owner with create or add, activates it with
 * start, may pause it, and finally destroys it. dispatchEvents sends ByteArrayEvents whose owner
 * is 5 to the VAS queue and every other event to each ordinary runner. Each map is guarded by
 * synchronizing on the map itself.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;

/**
 * DsdkCore内部でのイベントを管理しdispatchを行うクラス
 * 
 */
public class EventManager {

    /**
     * Keys are owner objects compared with equals and hashCode; values are their EventRunner.
     */
    private static HashMap handlerList = new HashMap();
    
    protected static HashMap VAS_handlerList = new HashMap();

    /**
     * Created when the class loads; dispatchEvents starts it on first use if it is not already
     * alive.
     */
    private static VAS_EventQueue vas_dispatcher = new VAS_EventQueue("Vas_dispatcher thread.");
    
    /**ALL_START・ALL_STOPチェック用*/
    public static boolean isAllStart = false;

    /**
     * 指定したオーナーに対してRunnerを生成する
     * 
     * @param target
     * @return true : 成功 false : 失敗 対象classがnullのとき、または生成済みである場合に失敗とする
     */
    public static boolean create(Object target) {

        // Returns false for a null owner or one already registered, leaving the existing runner
        // untouched. A new runner's thread is started by init but stays inactive, dropping events,
        // until start is called.
        if (target == null) {
            return false;
        }

        synchronized (handlerList) {
            if (handlerList.containsKey(target)) {
                return false;
            }
            EventRunner runner = new EventRunner(target);
            runner.init();
            handlerList.put(target, runner);
        }
        return true;
    }

    /**
     * Same as create, but registers the runner in the VAS map, which the broadcast in
     * dispatchEvents never walks.
     */
    public static boolean create_vas_runner(Object target) {

        if (target == null) {
            return false;
        }

        synchronized (VAS_handlerList) {
            if (VAS_handlerList.containsKey(target)) {
                return false;
            }
            EventRunner runner = new EventRunner(target);
            runner.init();
            VAS_handlerList.put(target, runner);
        }
        return true;
    }

    /**
     * 指定したオーナーに対してRunnerを開始する
     * 
     * @param target
     */
    public static void start(Object target) {

        if (target == null) {
            return;
        }

        synchronized (handlerList) {
            // Unknown owners are ignored silently.
            if (!handlerList.containsKey(target)) {
                return;
            }
            EventRunner runner = (EventRunner) handlerList.get(target);
            runner.start();
        }
    }

    public static void start_vas_runner(Object target) {

        if (target == null) {
            return;
        }

        synchronized (VAS_handlerList) {
            if (!VAS_handlerList.containsKey(target)) {
                return;
            }
            EventRunner runner = (EventRunner) VAS_handlerList.get(target);
            runner.start();
            
        }
        // Reached only after a runner was found and activated.
        vas_dispatcher.notifyListener();
    }

    /**
     * 指定したオーナーに対してRunnerを停止する
     * 
     * @param target
     */
    public static void pause(Object target) {

        if (target == null) {
            return;
        }

        synchronized (handlerList) {
            if (!handlerList.containsKey(target)) {
                return;
            }
            EventRunner runner = (EventRunner) handlerList.get(target);
            // Pausing makes the runner drop new events; events already queued are still delivered.
            runner.pause();
        }
    }

    public static void pause_vas_runner(Object target) {

        if (target == null) {
            return;
        }

        synchronized (VAS_handlerList) {
            if (!VAS_handlerList.containsKey(target)) {
                return;
            }
            EventRunner runner = (EventRunner) VAS_handlerList.get(target);
            runner.pause();
        }
    }

    public static void resetRunner(){
        vas_dispatcher.setIndexZero();
    }
    
    /**
     * 指定したオーナーに対して生成済みのRunnerを破棄する
     * 
     * @param target
     */
    public static void destroy(Object target) {

        // Null or unknown owners are ignored. The map entry is removed before finish, so no new
        // events reach the runner while its thread is being stopped.
        EventRunner runner = null;
        synchronized (handlerList) {
            if (!handlerList.containsKey(target)) {
                return;
            }
            runner = (EventRunner) handlerList.get(target);
            handlerList.remove(target);
        }
        runner.finish();
    }

    public static void destory_vas_runner(Object target) {

        EventRunner runner = null;
        synchronized (VAS_handlerList) {
            if (!VAS_handlerList.containsKey(target)) {
                return;
            }
            runner = (EventRunner) VAS_handlerList.get(target);
            // As in destroy, the runner is removed under the lock and finished outside it, so
            // joining its thread cannot block other VAS calls.
            VAS_handlerList.remove(target);
        }
        runner.finish();
    }

    /**
     * 指定したオーナーに対して登録を行いリスナを追加する
     * 
     * @param target
     * @param listener
     */
    public static void add(Object target, MultiEventListener listener) {

        // target must be non-null, since create refuses null. A missing owner is created and
        // activated before the listener is attached, all under one hold of the lock, so no other
        // thread sees the runner without it; create and start re-enter the same monitor.
        synchronized (handlerList) {
            if (!handlerList.containsKey(target)) {
                create(target);
                start(target);
                ((EventRunner) handlerList.get(target)).add(listener);
            }
            else {
                ((EventRunner) handlerList.get(target)).add(listener);
            }
        }

    }

    public static void add_vas_listener(Object target, MultiEventListener listener) {

        synchronized (VAS_handlerList) {
            // Unlike add, a missing VAS owner also triggers notifyListener through
            // start_vas_runner while this lock is held.
            if (!VAS_handlerList.containsKey(target)) {
                create_vas_runner(target);
                start_vas_runner(target);
            }
            ((EventRunner) VAS_handlerList.get(target)).add(listener);
        }
    }

    /**
     * 指定したオーナーに対して登録済みのリスナを破棄する
     * 
     * @param target
     * @param listener
     */
    public static void remove(Object target, MultiEventListener listener) {

        // Removing the last listener leaves the runner registered and its thread running; only
        // destroy stops it.
        synchronized (handlerList) {
            if (!handlerList.containsKey(target)) {
                return;
            }
            else {
                ((EventRunner) handlerList.get(target)).remove(listener);
            }
        }
    }

    public static void remove_vas_listener(Object target, MultiEventListener listener) {

        synchronized (VAS_handlerList) {
            if (!VAS_handlerList.containsKey(target)) {
                return;
            }
            else {
                ((EventRunner) VAS_handlerList.get(target)).remove(listener);
            }
        }
    }

    /**
     * 指定したイベントをイベントを受け取る可能性のある全てのオーナーに対して一括して送信する
     * 
     * @param event
     */
    public static void dispatchEvents(Object event) {

        // Checked before the null test, so even a null call starts the VAS dispatcher if it is not
        // alive.
        if(!vas_dispatcher.isAlive()) {
            vas_dispatcher.start();
        }

        if (event == null) {
            return;
        }

        // Objects other than ByteArrayEvent keep owner 0 and are broadcast. For example, a
        // ByteArrayEvent with owner 5 goes only to the VAS queue, while one with owner 3 is queued
        // on every active ordinary runner.
        short owner_val = 0;
        if (event instanceof ByteArrayEvent) {
            owner_val = ((ByteArrayEvent) event).getOwner();
        }
        if (owner_val != (short) 5) {
            // The lock is held while iterating so registrations cannot change the key set
            // mid-loop; each runner only enqueues, so the hold stays short and listeners run later
            // on the runners' own threads.
            synchronized (handlerList) {
                Collection c = handlerList.keySet();
                if (c != null) {
                    Iterator ite = c.iterator();
                    while (ite.hasNext()) {
                        Object key = ite.next();
                        EventRunner runner = (EventRunner) handlerList.get(key);
                        if (key instanceof String) {
                        }
                        runner.dispatchEvents(event);
                    }
                }
            }
        }
        else {
            synchronized (VAS_handlerList) {
                // VAS events go to the shared VAS queue rather than to individual runners.
                vas_dispatcher.addEvent(event);
            }
        }
    }

    /**
     * 指定したオーナーに対しイベントの送信を行う。
     * 
     * @param target
     * @param evt
     */
    public static void dispatchEvents(Object target, Object evt) {

        // Sends to one owner only; unknown owners and paused runners drop the event.
        synchronized (handlerList) {
            if (!handlerList.containsKey(target)) {
                return;
            }
            EventRunner runner = (EventRunner) handlerList.get(target);
            runner.dispatchEvents(evt);
        }
    }
}
