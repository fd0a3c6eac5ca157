/*
 * Delivers events to one owner's listeners on a dedicated Dispatcher thread. Callers enqueue with
 * dispatchEvents, which accepts events only while the runner is active; the thread takes them in
 * FIFO order and hands each to a snapshot of the registered listeners. EventManager calls
 * construct, init to start the thread, start to activate, optionally pause, then finish, which
 * ends the thread and destroys any thread group the runner created.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 指定したオーナーに対してイベントの発行を行うクラス
 * 
 */
class EventRunner {

    /** イベントの送信を行うスレッド */
    private Dispatcher mDispatcher;

    /** 受信リスナ */
    private ArrayList eventGenerator = new ArrayList();

    /** オーナー情報 */
    private Object tgName;

    /** イベント送信中フラグ */
    private boolean isActive = false;

    /** 自身で生成したThreadGroup */
    private ThreadGroup mThreadGroup = null;

    /**
     * 指定したオーナーに対してEventRunnerを生成する
     * 
     * @param target
     */
    EventRunner(Object target) {
        // A ThreadGroup owner supplies the thread's group and is not owned here, so mThreadGroup
        // stays null and finish never destroys it. Otherwise a group named after the owner is
        // created, nested under SystemController's group when one exists; an owner whose toString
        // is scan gives group DSDK:scan and thread EventManager Thread:scan.
        tgName = target;
        ThreadGroup thg = null;
        if (target instanceof ThreadGroup) {
            thg = (ThreadGroup) target;
        }
        else {
            if (SystemController.getThreadGroup() != null) {
                thg = new ThreadGroup(SystemController.getThreadGroup(), new StringBuffer().append(
                        "DSDK:").append(target.toString()).toString());
            }
            else {
                thg = new ThreadGroup(new StringBuffer().append("DSDK:").append(
                        target.toString()).toString());
            }
            mThreadGroup = thg;
        }
        String sb = new StringBuffer().append("EventManager Thread:").append(
                target.toString()).toString();
        mDispatcher = new Dispatcher(this, thg, sb);
    }

    /**
     * 自分の名前を返す
     * 
     * @return 生成時のオーナーの情報を文字列化して返す
     */
    public String getName() {
        return tgName.toString();
    }

    /**
     * イベントの送信スレッドを開始する
     */
    void init() {

        // Starts the thread at most once; calling init again on a live runner does nothing.
        synchronized (mDispatcher) {
            if (!mDispatcher.isAlive()) {
                mDispatcher.start();
            }
        }
    }

    /**
     * イベントの送信を一時停止する
     */
    void pause() {
        // Only clears the flag; the thread notices on its next loop and keeps draining events
        // already queued.
        if (isActive) {
            isActive = false;
        }
    }

    /**
     * イベントの送信を再開する
     */
    void start() {
        // Notifies under the Dispatcher's monitor, the same lock run waits on, so a paused thread
        // resumes at once instead of after its 4 s timeout.
        if (!isActive) {
            isActive = true;
            synchronized (mDispatcher) {
                mDispatcher.notify();
            }
        }
    }

    /**
     * イベントの送信を完全に停止して内部の状態を初期化する
     */
    void finish() {
        synchronized (mDispatcher) {
            // The end marker goes to the head of the queue, so events still waiting are discarded
            // rather than delivered.
            mDispatcher.exit();
            try {
                mDispatcher.join();
                // A thread group can be destroyed only when empty; failures such as a non-empty
                // group are caught below and printed, leaving the group in place.
                if (mThreadGroup != null && mThreadGroup.isDestroyed() == false) {
                    mThreadGroup.destroy();
                }
                mThreadGroup = null;

            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            mDispatcher.notify();
        }
    }

    /**
     * リスナの追加を行う
     * 
     * @param listener
     */
    void add(MultiEventListener listener) {

        // Null and duplicate listeners are ignored, so a listener receives each event once.
        if (listener == null) {
            return;
        }
        synchronized (eventGenerator) {
            if (!eventGenerator.contains(listener)) {
                eventGenerator.add(listener);
            }
        }
    }

    /**
     * リスナの削除を行う
     * 
     * @param listener
     */
    void remove(MultiEventListener listener) {

        if (listener == null) {
            return;
        }
        synchronized (eventGenerator) {
            if (eventGenerator.contains(listener)) {
                eventGenerator.remove(listener);
            }
        }
    }

    /**
     * イベントを非同期で送信します
     * 
     * @param event
     */
    void dispatchEvents(Object event) {
        // While paused the event is dropped, not buffered, and is never replayed on start.
        if (isActive) {
            mDispatcher.addEvent(event);
        }
    }

    /**
     * イベントの送信を行うスレッドクラス
     * 
     */
    private static class Dispatcher extends Thread {

        /**
         * The class is static, so the owning runner is held explicitly; its isActive flag and
         * listener list are read through this reference.
         */
        private final EventRunner runner;

        private LinkedList mEventQ;

        /**
         * Sentinel compared by identity, as EventObject does not override equals, and it is
         * private, so no event from outside can end the thread.
         */
        private EventObject endEvent;

        Dispatcher(EventRunner runner, ThreadGroup group, String string) {

            super(group,string);
            this.runner = runner;
            mEventQ = new LinkedList(); // リンクリストのインスタンスを作成。
            endEvent = new EventObject(this); // EventObjectのインスタンスを作成。
        }

        public void run() {
            do {
                // When paused, the thread wakes at least every 4 s, then still drains the queue
                // below. The flag is read under the lock that start() notifies with, so a start
                // between the check and the wait is not missed.
                synchronized (this) {
                    if (!runner.isActive) {
                        try {
                            this.wait(4000);
                        }
                        catch (InterruptedException ex) {
                        }
                    }
                }

                // Null means the wait ended with an empty queue; the loop then re-checks the
                // active flag before waiting again.
                Object event = getNextEvent();

                if (event == null) {
                    continue;
                }
                if (this.endEvent.equals(event)) {
                    break;
                }

                processEvent(event);

            } while (true);
        }

        /**
         * 終了イベントをキューの先頭に積み、スレッドを終了させる
         */
        public void exit() {

            synchronized (mEventQ) {
                mEventQ.addFirst(endEvent);
                mEventQ.notify();
            }
        }

        /**
         * キューから次のイベントを取り出す。最大4秒待ち、空ならnullを返す
         */
        private Object getNextEvent() {

            Object event = null;

            synchronized (mEventQ) {
                // Waits once rather than in a loop; an early wakeup just yields null, which run
                // treats as nothing to do.
                if (mEventQ.isEmpty() == true) {
                    try {
                        mEventQ.wait(4000);
                    }
                    catch (InterruptedException e) {
                    }
                }
                if (mEventQ.isEmpty() == false) {
                    event = mEventQ.removeFirst(); // キュー内の最初のイベントを取得。
                }
            }
            return event;
        }

        /**
         * 登録されたリスナにイベントを渡す
         */
        private void processEvent(Object event) {

            ArrayList listeners = null;

            synchronized (runner.eventGenerator) {
                // A snapshot lets listeners add or remove listeners during delivery without a
                // ConcurrentModificationException and without changing this event's recipients.
                listeners = (ArrayList) runner.eventGenerator.clone();
            }
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                Object listener = it.next();
                // A listener's RuntimeException is printed and skipped so later listeners still
                // get the event and the thread survives; Errors are not caught.
                if ((listener instanceof MultiEventListener)) {
                    try {
                        ((MultiEventListener) listener).exec(event);
                    }
                    catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * イベントをキューの末尾に追加する
         */
        public void addEvent(Object event) {

            synchronized (mEventQ) {
                mEventQ.addLast(event);
                // A single notify is enough, because only the Dispatcher thread waits on this
                // queue.
                mEventQ.notify(); // Wake this thread.
            }
        }
    }
}
