package jp.co.velralio.dsdk.function.fax;

import java.util.List;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.function.fax.event.FaxReceptionListener;
import jp.co.velralio.dsdk.function.fax.event.ReceptionEvent;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionResource;

/**
 * This class defines a resource of a fax reception.
 * <P>
 * You can regist listener {@link FaxReceptionListener} to fax reception. When
 * the first listener is added, the fax reception is started and if fax
 * reception is received, event {@link ReceptionEvent} is fired, registered
 * listeners are notified.<br>
 * When the resource is released, the fax reception is stopped.<br>
 * Probably you may use this like the following.
 * 
 * <pre>
 * 	FaxReception fr = new FaxReception();
 * 	fr.addFaxReceptionListener(listener);
 * 	...
 * 	fr.removeFaxReceptionListener(listener);
 * </pre>
 */
public class FaxReception {

	// instance of FaxReceiveManager.
	private FaxReceiveManager rcvMng = null;
	// instance of ThredGroup
	private ThreadGroup thg = null;
	// MultiEventListener
	private MultiEventListener mel = null;
	// transfer data
	private ReceiveData rcvData = null;
	// listener list
	private List frListener;
	// fax resource
	private FunctionResource listenerResource;

	/**
	 * Constractor.
	 */
	public FaxReception() {
		rcvMng = FaxReceiveManager.getInstance();
		rcvData = rcvMng.createData();
		frListener = new Vector();
		// The thread group of the constructing thread is kept, and events and the app resource are
		// registered against that group, not the group of whichever thread later adds a listener.
		thg = Thread.currentThread().getThreadGroup();
		mel = new FaxReceptionEventHandler(this);
		// When the function manager releases this resource, reception stops even if listeners are
		// still registered; the listener list is not cleared.
		listenerResource = new FunctionResource() {
			public void release() {
				// if release this resource, notification is finished.
				FaxReception.this.stop();
			}
		};
	}

	/**
	 * Add a FaxReceptionListener to this FaxReception.
	 * <P>
	 * When a fax reception is received, registered listeners are notified with
	 * {@link ReceptionEvent}s.
	 * <p>
	 * If this is the first listener, fax reception is started.
	 * </p>
	 * 
	 * @param fRl
	 *            An object that inherites FaxReceptionListener class and
	 *            receive ReceptionEvent
	 */
	public void addFaxReceptionListener(FaxReceptionListener fRl) {
		synchronized (this.frListener) {
			// Emptiness is checked before adding, so start and resource registration run only for
			// the first listener, and they run under the same lock as the add.
			boolean isEmpty = frListener.isEmpty();
			frListener.add(fRl);

			if (isEmpty) {
				start();
				FunctionManager.getInstance().addAppResource(listenerResource,
						thg);
			}
		}
	}

	/**
	 * Remove a FaxReceptionListener added by
	 * {@link #addFaxReceptionListener} method above.
	 * <P>
	 * When the last FaxReceptionListener is removed, the fax reception is
	 * stopped. If any FaxReceptionListeners are added later, the fax reception
	 * is started again.
	 * 
	 * @param fRl
	 *            An listener to remove
	 */
	public void removeFaxReceptionListener(FaxReceptionListener fRl) {
		synchronized (this.frListener) {
			frListener.remove(fRl);

			// Stop runs whenever the list is empty after removal, including when the listener was
			// never registered; in that case stop and resource removal run again on an already
			// stopped reception.
			if (frListener.isEmpty()) {
				stop();
				FunctionManager.getInstance().removeAppResource(
						listenerResource, thg);
			}
		}
	}

	/**
	 * Start fax reception.<br>
	 * MultiEventListener and registReceive to FaxReceiveManager .
	 */
	void start() {
		EventManager.add(thg, mel);
		try {
			// A failed registration is only printed, so the event listener stays added and the
			// caller is not told that reception did not start.
			rcvMng.registReceive(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stop fax reception.<br>
	 * remove MultiEventListener and cancelReceive to FaxReceiveManager
	 */
	void stop() {
		EventManager.remove(thg, mel);
		rcvMng.cancelReceive(this);
	}

	/**
	 * This class is MultiEventListener, and when ReceptionEvent is fired, this
	 * instance processes received event.
	 * <P>
	 * see also {@link MultiEventListener}.
	 */
	private class FaxReceptionEventHandler implements MultiEventListener {

		private FaxReception rcv;

		/**
		 * @param rcv
		 */
		FaxReceptionEventHandler(FaxReception rcv) {
			this.rcv = rcv;
		}

		/**
		 * If Object event is ReceptionEvent, this handler does
		 * process as follows:
		 * <ul>
		 * <li>classify which the source fax event is related to or not.</li>
		 * <li>If the source fax event is related to this FaxReception,
		 * then transfer the fax event to the registered listeners.</li>
		 * <li>If the source fax event is related to none of listeners, then do
		 * nothing.
		 * </ul>
		 * 
		 * @param event
		 *            all source events
		 * 
		 * @see MultiEventListener
		 */
		public void exec(Object event) {
			if (!(event instanceof ReceptionEvent)) {
				return;
			}
			// Only events whose source equals this FaxReception are passed on, so several
			// instances can share the event manager without seeing each other's events.
			if (!rcv.equals(((ReceptionEvent) event).getSource())) {
				return;
			}
			// The live listener list is handed over without taking its lock.
			rcvData
					.processEvent((ReceptionEvent) event,
							frListener);
		}
	}
}
