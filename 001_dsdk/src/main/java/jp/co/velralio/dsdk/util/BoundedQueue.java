package jp.co.velralio.dsdk.util;

import java.util.LinkedList;

/**
 *
 * A synchronized queue with limited size.
 * put(Object) waits while the queue is full and get() waits while it is empty.
 * For synchronization among put() and get() operations, we use notifyAll() and wait() at synchronized method.
 *
 */

public class BoundedQueue {
	
	/**
	 * Guarded by this object's monitor; every access is inside a synchronized method.
	 */
	private LinkedList queue = new LinkedList();
	private int limit;
	
	public BoundedQueue(int limit) {
		this.limit = limit;
	}
	
	/**
	 * Blocks while size() has reached limit. A limit of zero or less makes every put wait until
	 * interrupted.
	 */
	public synchronized void put(Object item) throws InterruptedException {
		while (true) {
		    // Checks and clears the interrupt flag before each attempt, so a pending interrupt
		    // fails the call even when space is available.
		    if (Thread.interrupted()) {
			      throw new InterruptedException();
			    }
			    if (queue.size() < limit){
			      queue.addLast(item);
			      // Wakes every waiter: putters and getters share this one monitor, so a single
			      // woken thread could be another putter; each one rechecks in its loop.
			      notifyAll();
			      return;
			    }
			    wait();
		}
	}
	
	/**
	 * Blocks while the queue is empty and returns items in FIFO order.
	 */
	public synchronized Object get() throws InterruptedException {
		while (true) {
			if (Thread.interrupted()) throw new InterruptedException();
			if (!queue.isEmpty())
			{
				Object item = queue.removeFirst();
				notifyAll();
				return item;
			}
			wait();
		}
	}
	
	public synchronized int size() {
		return queue.size();
	}

}
