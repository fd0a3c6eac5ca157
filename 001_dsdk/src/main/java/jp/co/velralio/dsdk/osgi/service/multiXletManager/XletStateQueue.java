package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.util.Vector;

/*
 * <code>XletStateQueue</code> is used to manage Xlet queue.
 */ 

public class XletStateQueue {
    Vector eventListeners = new Vector();
    EventQueueItem head = null;
    EventQueueItem tail = null;
    XletManager manager;
    Thread queueThread;    
    boolean isAlive = true;
    
    public XletStateQueue(XletManager manager) {
        super();
        this.manager = manager;
        // The thread runs in the xlet's thread group, so it must finish before manageLifecycle can
        // destroy that group.
        queueThread = new Thread(this.manager.threadGroup, new Runnable() {
            public void run() {
            	if(!isAlive){
            		System.out.println("XletStateQueuw is not running");
            	}
            	if(manager.getXletState() == XletState.DESTROYED){
            		System.out.println("manager.getXletState() == XletState.DESTROYED");
            	}
            	// Each pass handles at most one request and then notifies listeners of the state
            	// that results. The loop stops when destroy clears isAlive or the xlet reaches
            	// DESTROYED.
            	while (isAlive && 
            	    manager.getXletState() != XletState.DESTROYED) {
            	        dispatchEvents();
            	        xletEvProcessor();
            	}            		
            }
        }, this.manager.title);
        queueThread.setPriority(this.manager.priority);
        queueThread.start();
    }
    
    /**
     * Add Xlet State Listener.
     * 
     * @param listener
     *            : Xlet state listener
     */
    protected synchronized void addEvListener(XletListener listener) {
        if(listener != null){
            eventListeners.add(listener);
        }
    }
    
    /**
     * Remove Xlet State Listener.
     * 
     * @param listener
     *            : Xlet state listener
     */
    protected synchronized void removeEvListener(XletListener listener) {
        if(listener != null){
            eventListeners.remove(listener);
        }
    }
    
    /**
     * Remove All Xlet State Listeners.
     */
    protected synchronized void removeEvListenerAll() {
        eventListeners.clear();
    }
    
    /**
     * Push the state change events to the Xlet queue.
     * 
     * @param state :The state want to chanage.
     * @param onlyNotify :true means event only notify,false means event need do something
     */
    public synchronized void push(XletState state, boolean onlyNotify) {               
        // tail is trusted only while head is non-null, so pop does not reset tail when the queue
        // empties.
        if (head == null) {
            head = new EventQueueItem(state, onlyNotify);
            tail = head;
        } else {
            tail.next = new EventQueueItem(state, onlyNotify);
            tail = tail.next;
        }       
        notifyAll();       
    }
    
    /**
     * Pop the state change events.
     * 
     * @return the events in the Xlet queue
     */
    public synchronized EventQueueItem pop() {
        EventQueueItem item = null;
        if (head != null) {
            // Returns a copy without the next link, so callers cannot reach the rest of the queue.
            item = new EventQueueItem(head.state, head.isNotify);
            head = head.next;
        }
        return item;
    }
    
    /**
     * Judge the Xlet queue is empty.
     * 
     * @return false : the Xlet queue is not empty. 
     *         true : the Xlet queue is empty.
     */
    public synchronized boolean isEmpty() {
        return head == null;
    }

    /**
     * Remove all queued events.
     */
    public synchronized void clear() {
        tail = null;
        head = null;
    }

    /**
     * destroy thread
     */
    public synchronized void destroy() {
        clear();
        isAlive = false;
        notifyAll();
    }

    /**
     * Dispatch the program state change events.
     */
    public void dispatchEvents() {
        EventQueueItem item = null;
        synchronized (this) {
            while (isEmpty() && isAlive) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // if we were killed while waiting, just return out
        if (!isAlive) {
            return;
        }
        item = pop();
        // Notify-only items skip handleRequest; they only trigger the listener pass that follows.
        if (!item.isNotify) {
            manager.handleRequest(item.state);
        }
    }
    
    /**
     * program state change event processor.
     */
    private void xletEvProcessor() {
        synchronized (eventListeners) {
            // Listeners get the current state even when the request was rejected and nothing
            // changed.
            XletEvent event = new XletEvent(manager.getXletState(), manager.getDALPFile().product_id);
            if(!eventListeners.isEmpty()){
                for(int i= 0;i<eventListeners.size();i++) {
                    ((XletListener)eventListeners.get(i)).process(event);
                }    
            }
        }
    }
}
