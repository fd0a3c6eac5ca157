package jp.co.velralio.dsdk.osgi.service.comManager;

import java.util.Vector;

/**
 * Message queue for comManager
 * 
 * 
 */
public class MessageQueue {
	/**
	 * Store listeners.
	 */
	Vector eventListeners = new Vector();

	/**
	 * Product ID for self.
	 */
	private String pid = null;

	/**
	 * Queue header
	 */
	EventQueueItem head = null;

	/**
	 * Queue tail
	 */
	EventQueueItem tail = null;

	/**
	 * Message execution thread
	 */
	Thread queueThread = null;

	/**
	 * Control for thread
	 */
	boolean isAlive = true;

	/**
	 * Constructor
	 * 
	 * @param productId
	 */
	public MessageQueue(String productId) {
		pid = productId;
		// One dispatch thread per queue, started here and running until destroy sets isAlive to
		// false.
		queueThread = new Thread(new Runnable() {
			public void run() {
				if (!isAlive) {
					System.out.println("XletStateQueuw is not running");
				}

				while (isAlive) {
					dispatchMessage();
				}
			}
		});

		/**
		 * Start thread.
		 */
		queueThread.start();
	}

	/**
	 * Add listener.
	 * 
	 * @param l
	 */
	protected synchronized void addEvListener(MessageListener l) {
		if (l != null) {
			eventListeners.add(l);
		}
	}

	/**
	 * Remove listener.
	 * 
	 * @param l
	 */
	protected synchronized void removeEvListener(MessageListener l) {
		if (l != null) {
			eventListeners.remove(l);
		}
	}

	/**
	 * All listener should be removed.
	 */
	protected synchronized void removeEvListenerAll() {
		eventListeners.clear();
	}

	/**
	 * Add message at the end of the message queue.
	 * 
	 * @param msg
	 */
	public synchronized void push(Object msg) {
		if (head == null) {
			// empty
			head = new EventQueueItem(msg);
			tail = head;
		} else {
			// Appended at the tail, so messages are delivered in push order.
			tail.next = new EventQueueItem(msg);
			tail = tail.next;
		}

		// Schedules the specified object's monitor to notifty all threads
		// waiting, allowing
		// execute to run.
		this.notifyAll();

	}

	/**
	 * Get the header message.
	 * 
	 * @return
	 */
	public synchronized EventQueueItem pop() {
		EventQueueItem item = null;

		if (head != null) {
			item = new EventQueueItem(head.Message);
			// When head becomes null the queue counts as empty; push checks head, not tail, so the
			// old tail is then replaced.
			head = head.next;
		}
		return item;
	}

	/**
	 * Judge the empty condition.
	 * 
	 * @return
	 */
	public synchronized boolean isEmpty() {
		if (head == null) {
			return true;
		}
		return false;
	}

	/**
	 * Initialize the MessageQueue.
	 */
	public synchronized void clear() {
		tail = null;
		head = null;
	}

	/**
	 * Disable dispatch message thread.
	 */
	public synchronized void destroy() {
		// Pending messages are dropped, not delivered.
		clear();
		isAlive = false;
		// Wake upthreads if need to stop/destroy them
		this.notifyAll();
	}

	/**
	 * Take a message from the message list and dispatch to listeners.
	 */
	public void dispatchMessage() {
		EventQueueItem item = null;

		// synchronize on the queue and check for empty condition
		synchronized (this) {
			// Rechecked after every wakeup; interrupts are ignored, and only destroy ends the wait
			// with an empty queue.
			while (isEmpty() && isAlive) {
				try {
					this.wait();// release lock and wait forever
				} catch (InterruptedException ie) {
				}
			}
		}
		// Ensure that we didn't wake up due to being disabled
		if (!isAlive) {
			return;
		}

		item = pop();
		MessageProcessor(item.Message);
	}

	/**
	 * Send the message to listeners one by one.
	 * 
	 * @param msg
	 */
	private void MessageProcessor(Object msg) {
		// Runs on the dispatch thread; an exception from one listener is printed and the rest
		// still get the message, while a slow listener delays every later message.
		for (int i = 0; i < eventListeners.size(); i++) {
			try {
				MessageListener l = (MessageListener) eventListeners.get(i);
				l.processor(msg);
			} catch (Exception ex) {
				// catch exception when sending event
				ex.printStackTrace();
			}
		}
	}
}
