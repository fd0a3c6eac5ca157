/*
 * Queues events in a singly linked list and delivers them, in push order, to every registered
 * CoreEventListener on one background thread. push appends and wakes the thread; dispatchEvents
 * blocks until an item arrives, pops it and calls each listener. The thread stops once destroy
 * clears the alive flag or Environment reports it is no longer running.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.Vector;

/**
 * DsdkCore内部でのイベント(CoreEvent)を管理しdispatchを行うクラス
 * 
 */
public class CoreEventQueue {

    /**
     * Event
     * 
     */
    class EventQueueItem {

        /** pushされたObject */
        Object event;

        /** 次の要素 */
        EventQueueItem next;

        /**
         * QueueItemを作成する。
         * 
         * @param e
         *            pushされたObject
         */
        EventQueueItem(Object e) {
            event = e;
        }
    }

    /**
     * イベントListenerリスト
     */
    Vector eventListeners = new Vector();

    /** Queueの先頭 */
    EventQueueItem head = null;

    /** Queueの末尾 */
    EventQueueItem tail = null;

    /** dispatchを行うスレッド */
    Thread queueThread;

    /** スレッドの生存フラグ */
    boolean isAlive = true;

    /**
     * CoreEventQueueのインスタンスを作成する。
     */
    public CoreEventQueue() {
        // The thread joins SystemController's thread group and starts here, so each new queue
        // already owns a running dispatcher. Environment's singleton must exist before a queue is
        // built, because the loop reads its running flag on every pass.
        queueThread = new Thread(SystemController.getThreadGroup(), new Runnable() {

            @Override
            public void run() {
                // The running flag is checked only between dispatches; a thread blocked in wait
                // keeps waiting until push or destroy notifies it.
                while (isAlive && Environment.getInstance().confirmState()) {
                    dispatchEvents();
                }
            }
        }, "DSDK-CoreEventQueue");
        queueThread.start();
    }

    /**
     * CoreEventListener登録する
     * 
     * @param l
     *            登録するListener
     */
    public synchronized void addListener(CoreEventListener l) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (l != null && !eventListeners.contains(l)) {
            eventListeners.add(l);
        }
    }

    /**
     * CoreEventListener削除する
     * 
     * @param l
     *            削除するListener
     */
    public synchronized void removeListener(CoreEventListener l) {
        if (l != null) {
            eventListeners.remove(l);
        }
    }

    /**
     * 登録されたすべてのCoreEventListenerを削除する。
     * 
     */
    public synchronized void removeListenerAll() {
        eventListeners.clear();
    }

    /**
     * イベントをQueueの末尾に追加し、dispatchスレッドを起こす。
     * 
     * @param e
     *            CoreEvent
     */
    public synchronized void push(Object e) {
        // An empty queue is recognised by head alone: pop can leave tail pointing at a consumed
        // item, and this branch resets both ends.
        if (head == null) {
            head = new EventQueueItem(e);
            tail = head;
        } else {
            tail.next = new EventQueueItem(e);
            tail = tail.next;
        }

        notifyAll();
    }

    /**
     * Queueの先頭からEventを取り出す。
     * 
     * @return Queueの先頭に格納されたObject
     */
    public synchronized EventQueueItem pop() {
        EventQueueItem ret = null;
        if (head != null) {
            // Returns a fresh wrapper holding only the event, so the caller gets no link into the
            // rest of the list; null means the queue was empty.
            ret = new EventQueueItem(head.event);
            head = head.next;
        }
        return ret;
    }

    /**
     * Queueが空であるか判定する。
     * 
     * @return 空ならtrue、空でないならfalse
     */
    public synchronized boolean isEmpty() {
        return head == null;
    }

    /**
     * Queueをクリアする。
     * 
     */
    public synchronized void clear() {
        // Pending events are dropped without being delivered.
        tail = head = null;
    }

    /**
     * イベント発行を停止し、さらにQueueを削除する
     * 
     */
    public synchronized void destroy() {
        clear();
        isAlive = false;
        // Wakes the dispatch thread so it sees isAlive false and returns without popping.
        notifyAll();
    }

    /**
     * 全てのリスナーにイベントを発行する
     * 
     */
    public void dispatchEvents() {
        synchronized (this) {
            // Loops rather than waiting once, so a wakeup that finds the queue still empty waits
            // again.
            while (isEmpty() && isAlive) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
        }
        if (isAlive == false) {
            return;
        }

        EventQueueItem item = pop();
        Vector l = null;
        synchronized (eventListeners) {
            // Works on a snapshot so listeners may be added or removed during delivery without
            // changing who receives this event.
            l = (Vector) eventListeners.clone();
        }
        if (!l.isEmpty()) {
            // Every listener gets the same object cast to CoreEvent, so push must only be given
            // CoreEvent instances; with no listeners the event is simply dropped.
            for (int i = 0; i < l.size(); i++) {
                ((CoreEventListener) l.get(i)).actionPerformed((CoreEvent) item.event);
            }
        }
    }

}
