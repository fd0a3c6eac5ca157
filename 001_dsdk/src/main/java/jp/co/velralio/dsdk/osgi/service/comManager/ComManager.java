/*
 * Routes messages between applications keyed by a product ID, taken from an XletContext property
 * or, for bundles, from ServerContext. Registry creates one MessageQueue per ID; that queue's own
 * thread delivers pushed messages to the MessageListeners added for the ID, and unregistry
 * destroys the queue. StatueListeners are kept per ID separately from the queues, so they can be
 * added before or after registration. On each registry or unregistry they get activeProcess or
 * stopProcess on a new thread. Registry, unregistry and the status-listener methods synchronize on
 * the single shared instance.
 */
package jp.co.velralio.dsdk.osgi.service.comManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.velralio.dsdk.service.util.ServerContext;
import jp.co.velralio.dsdk.xlet.XletContext;

import org.osgi.framework.BundleContext;

/**
 * Implement for ComManagerService.
 * 
 * 
 */
public class ComManager implements ComManagerService {

	/**
	 * Maps a product ID to its MessageQueue; an entry exists only between registry and unregistry
	 * or destory.
	 */
	private Hashtable messageProcessors = null;

	/**
	 * Maps a product ID to a Vector of StatueListeners; the entry survives unregistry, so a later
	 * registry of the same ID notifies the listeners again.
	 */
	private Hashtable statueListeners = null;

	/**
	 * Instance
	 */
	private static ComManager instance = null;

	/**
	 * Constructor
	 * 
	 */
	private ComManager() {
		messageProcessors = new Hashtable();
		statueListeners = new Hashtable();
	}

	/**
	 * Get instance.
	 * 
	 * @return
	 */
	public static ComManager getInstance() {
		// Creates the single instance on first use; the constructor is private, so all callers
		// share these maps.
		if (instance == null) {
			instance = new ComManager();
		}
		return instance;
	}

	/**
	 * Registry self context.
	 */
	@Override
	public synchronized boolean registry(Object context) {
		String productId = null;
		if (context instanceof XletContext) {
			productId = (String) ((XletContext) context)
					.getXletProperty("jp.co.velralio.dsdk.xlet.productID");
		} else if (context instanceof BundleContext) {
			productId = (String) ServerContext.getProperty(
					(BundleContext) context, "productId");
		} else {
			return false;
		}

		if (productId == null) {
			return false;
		}

		// A repeated registry keeps the existing queue and its listeners rather than starting a
		// second dispatch thread.
		if (!messageProcessors.containsKey(productId)) {
			messageProcessors.put(productId, new MessageQueue(productId));
		}

		// Notifies on a new thread, outside this lock, passing the live Vector, so listeners added
		// in the meantime may also be notified.
		if (statueListeners.get(productId) != null) {
			Vector vec = (Vector) statueListeners.get(productId);
			new NotifyRegThread(this, vec).start();
		}
		return true;
	}

	/**
	 * Get other context.
	 * 
	 * @param pId
	 */
	public void getOtherContext(String pId) {
	}

	/**
	 * Send message by pId.
	 * 
	 * @param pId
	 * @param msg
	 */
	public void sendMessage(String pId, Object msg) {
		MessageQueue mQ = (MessageQueue) messageProcessors.get(pId);
		// An application that has not registered has no queue, and the message is dropped.
		if (mQ != null) {
			mQ.push(msg);
		}
	}

	/**
	 * Send message by context.
	 * 
	 * @param context
	 * @param msg
	 */
	public void sendMessage(Object context, Object msg) {
		// Any context that is not an XletContext is cast to BundleContext, so another type throws
		// ClassCastException.
		String productId = null;
		if (context instanceof XletContext) {
			productId = (String) ((XletContext) context)
					.getXletProperty("jp.co.velralio.dsdk.xlet.productID");
		} else {
			productId = (String) ServerContext.getProperty(
					(BundleContext) context, "productId");
		}

		if (productId != null) {
			sendMessage(productId, msg);
		}
	}

	/**
	 * unregistry self context.
	 */
	@Override
	public synchronized boolean unregistry(Object context) {
		String productId = null;
		if (context instanceof XletContext) {
			productId = (String) ((XletContext) context)
					.getXletProperty("jp.co.velralio.dsdk.xlet.productID");
		} else if (context instanceof BundleContext) {
			productId = (String) ServerContext.getProperty(
					(BundleContext) context, "productId");
		} else {
			return false;
		}

		// Destroying the queue drops undelivered messages and ends its thread; its
		// MessageListeners go with it and must be added again after a new registry.
		Object objQueue = messageProcessors.remove(productId);
		if (objQueue != null) {
			((MessageQueue) (objQueue)).destroy();
		}
		if (statueListeners.get(productId) != null) {
			Vector vec = (Vector) statueListeners.get(productId);

			new NotifyUNRegThread(this, vec).start();
		}
		return true;
	}

	/**
	 * Add statue listener
	 */
	@Override
	public synchronized void addRegStatueListener(String pId,
			StatueListener sLister) {
		// The ID is already registered, so the new listener is activated at once on the caller's
		// thread.
		if (messageProcessors.containsKey(pId)) {
			sLister.activeProcess();
		}

		// The Vector accepts duplicates, so a listener added twice is notified twice per event.
		if (statueListeners.containsKey(pId)) {
			((Vector) statueListeners.get(pId)).add(sLister);
		} else {
			Vector vec = new Vector();
			vec.add(sLister);
			statueListeners.put(pId, vec);
		}
	}

	/**
	 * Remove statue listener
	 */
	public synchronized void removeRegStatueListener(String pId,
			StatueListener sLister) {
		if ((pId == null) || (sLister == null)) {
			return;
		}

		// stopProcess runs whenever the ID is registered, even if the listener was never in the
		// list.
		if (messageProcessors.containsKey(pId)) {
			sLister.stopProcess();
		}

		if (statueListeners.containsKey(pId)) {

			// Removes only the first occurrence; the key is dropped once its list is empty.
			if (((Vector) statueListeners.get(pId)).remove(sLister)) {
				if (((Vector) statueListeners.get(pId)).isEmpty()) {
					statueListeners.remove(pId);
				}
			}
		}
	}

	/**
	 * Add Listener by pId
	 */
	@Override
	public void addListener(String pId, MessageListener evLister) {
		if ((pId != null) && (evLister != null)) {
			// A listener for an ID that has no queue is discarded, so registry must come before
			// addListener.
			MessageQueue mQ = (MessageQueue) messageProcessors.get(pId);
			if (mQ != null) {
				mQ.addEvListener(evLister);
			}
		}
	}

	/**
	 * Add Listener.
	 */
	@Override
	public void addListener(Object context, MessageListener evLister) {
		if ((context != null) && (evLister != null)) {
			String productId = null;
			if (context instanceof XletContext) {
				productId = (String) ((XletContext) context)
						.getXletProperty("jp.co.velralio.dsdk.xlet.productID");
			} else if (BundleContext.class.isInstance(context)) {
				productId = (String) ServerContext.getProperty(
						(BundleContext) context,
						"productId");
			}

			if (productId != null) {
				addListener(productId, evLister);
			}
		}
	}

	@Override
	public void removeListener(String pId, MessageListener evLister) {
		if ((pId != null) && (evLister != null)) {
			MessageQueue mQ = (MessageQueue) messageProcessors.get(pId);
			if (mQ != null) {
				mQ.removeEvListener(evLister);
			}
		}
	}

	@Override
	public void removeListener(Object context, MessageListener evLister) {
		if ((context != null) && (evLister != null)) {
			String productId = null;
			if (context instanceof XletContext) {
				productId = (String) ((XletContext) context)
						.getXletProperty("jp.co.velralio.dsdk.xlet.productID");
			} else if (BundleContext.class.isInstance(context)) {
				productId = (String) ServerContext.getProperty(
						(BundleContext) context,
						"productId");
			}

			if (productId != null) {
				removeListener(productId, evLister);
			}
		}
	}

	/**
	 * Stops every queue and forgets all status listeners without notifying them; the instance
	 * stays usable because the maps are only cleared.
	 */
	@Override
	public void destory() {
		Enumeration en = messageProcessors.elements();
		while (en.hasMoreElements()) {
			((MessageQueue) (en.nextElement())).destroy();
		}
		messageProcessors.clear();

		statueListeners.clear();
	}


	static class NotifyUNRegThread extends Thread {
		private Vector vec = null;

		NotifyUNRegThread(ComManager comManager, Vector vec) {
			this.vec = vec;
		}

		public void run() {
			// Reads the size on every pass over the shared Vector, so concurrent changes alter
			// what is visited; an exception from one listener ends the loop for the rest.
			for (int i = 0; i < this.vec.size(); i++) {
				StatueListener listener = (StatueListener) this.vec.get(i);
				System.out.println("UNRegThread---1");

				listener.stopProcess();
				System.out.print("UNRegThread---2");
			}
		}
	}

	static class NotifyRegThread extends Thread {
		private Vector vec = null;

		NotifyRegThread(ComManager comManager, Vector vec) {
			this.vec = vec;
		}

		public void run() {
			for (int i = 0; i < this.vec.size(); i++) {
				StatueListener listener = (StatueListener) this.vec.get(i);
				System.out.println("RegThread---1");
				listener.activeProcess();
				System.out.println("RegThread---2");
			}
		}
	}
}
