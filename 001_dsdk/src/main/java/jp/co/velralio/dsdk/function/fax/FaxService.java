/*
 * Gives a client a handle on the fax service that delivers FaxServiceEvents to registered
 * FaxServiceListeners within the constructing thread's group. Adding the first listener starts the
 * service by registering its event handler with EventManager and itself with FaxServiceManager,
 * and also records a resource with FunctionManager whose release stops it; removing the last
 * listener stops it again. Each newly added listener receives one event carrying the current
 * status through a one-shot handler. The static option methods route a FaxOption to the service,
 * transmission or reception manager according to the option's target class.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceEvent;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceListener;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionResource;

/**
 * <p>
 * Service of Fax.
 * </p>
 */
public class FaxService {

    /**
     * Listener list that also serves as the lock keeping start and stop in step with its empty and
     * non-empty transitions.
     */
    private Vector fsListener = new Vector();
    /**
     * Cached copy refreshed by every getStatus call.
     */
    private FaxStatus status = FaxStatus.FAX_DISCONNECTED;
    /**
     * Thread group of the constructing thread, used as the key for every EventManager and
     * FunctionManager registration here.
     */
    private ThreadGroup thg = null;
    private MultiEventListener mel = null;
    private FaxServiceManager srvMng = FaxServiceManager.getInstance();
    /**
     * Per-instance data from the manager that carries out event delivery to listeners.
     */
    private ServiceData srvData = srvMng.createData();
    private FunctionResource listenerResource;

	public FaxService() throws FaxException {
		thg = Thread.currentThread().getThreadGroup();
		mel = new FaxServiceEventHandler(this);
		// When FunctionManager releases this resource, stop runs even if listeners are still in
		// the list.
		listenerResource = new FunctionResource(){
			public void release(){
				stop();
			}
		};
	}

	public FaxStatus getStatus() {
	    // Queries the manager each time, so the result is current rather than the initial
	    // FAX_DISCONNECTED.
	    status = srvMng.getStmNowStatus();
	    return status;
	}

	public boolean isExpansionMemory(){
		return srvMng.isOptionEnable(16);
	}

	public boolean isLineG3(final G3Kind kind){
		return srvMng.isLineEnable(kind.getCheckBit());
	}

	public boolean isLineG4(){
		return srvMng.isLineEnable(4096);
	}

	boolean isLineIP(final int kind){
		// check whether the IP fax option is enabled
		return srvMng.isIPEnable();
	}

	boolean isLineInternet(){
		// check whether the Internet fax option is enabled
		return srvMng.isISEnable();
	}

	public void addFaxServiceListener(final FaxServiceListener l){
		synchronized(fsListener) {
			// Emptiness is read before adding, so start and resource registration happen only for
			// the first listener; a duplicate add still appends another entry and gets its own
			// initial status event.
			boolean flg = fsListener.isEmpty();
			fsListener.add(l);
			if(flg){
				start();
				FunctionManager.getInstance().addAppResource(listenerResource, thg);
			}
			// Registers a one-shot handler and then dispatches the listener itself as the event,
			// so the handler can match it and send that listener the current status.
			EventManager.add(thg, new FslAdditionEventHandler(thg, this, l));
			EventManager.dispatchEvents(thg, l);
		}
	}

	public void removeFaxServiceListener(final FaxServiceListener l){
		synchronized(fsListener) {
			fsListener.remove(l);
			// Vector.remove drops one occurrence; the service stops only when none remain, and
			// calling this on an already empty list runs stop and resource removal again.
			if(fsListener.isEmpty()){
				stop();
				FunctionManager.getInstance().removeAppResource(listenerResource, thg);
			}
		}
	}

	/**
	 * <p>
	 * Registers the function option for Fax service.<br>
	 * @param className Class.
	 * @exception FaxException
	 * @exception IllegalArgumentException Class is not instance of FaxOption, or the target of the option is not found.
	 * @exception InstantiationException Class is not instance.
	 * @exception IllegalAccessException Class or its constructor is not accessible.
	 * @see FaxOption
	 */
	public static synchronized void registOption(Class className) throws FaxException, InstantiationException, IllegalAccessException {
		// newInstance needs an accessible no-argument constructor; an object that is not a
		// FaxOption throws IllegalArgumentException before any manager is touched.
		Object obj = className.newInstance();
		if(!(obj instanceof FaxOption)) {
			throw new IllegalArgumentException("className is not instance of FaxOption");
		}
		FaxOption fop = (FaxOption)obj;
		// Checks run in the order FaxService, FaxTransmissionJob, FaxReception and the first class
		// the target is assignable to wins; each Class is loaded on first use and cached in a
		// static field.
		if((faxServiceClass == null ? (faxServiceClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxService")) : faxServiceClass).isAssignableFrom(fop.getTarget())){
			FaxServiceManager.getInstance().registOption(fop);
		}else if((faxTransmissionJobClass == null ? (faxTransmissionJobClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxTransmissionJob")) : faxTransmissionJobClass).isAssignableFrom(fop.getTarget())){
			FaxSendManager.getInstance().registOption(fop);
		}else if((faxReceptionClass == null ? (faxReceptionClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxReception")) : faxReceptionClass).isAssignableFrom(fop.getTarget())){
			FaxReceiveManager.getInstance().registOption(fop);
		}else{
			throw new IllegalArgumentException("The object of registration is not found.");
		}
	}

	/**
	 * <p>
	 * Releases the function option for Fax service.<br>
	 * @param className Class.
	 * @exception FaxException
	 * @exception IllegalArgumentException Class is not instance of FaxOption, or the target of the option is not found.
	 * @exception InstantiationException Class is not instance.
	 * @exception IllegalAccessException Class or its constructor is not accessible.
	 * @see FaxOption
	 */
	public static synchronized void releaseOption(Class className) throws FaxException, InstantiationException, IllegalAccessException {
		Object obj = className.newInstance();
		if(!(obj instanceof FaxOption)) {
			throw new IllegalArgumentException("className is not instance of FaxOption");
		}
		FaxOption fop = (FaxOption)obj;
		// Routing matches registOption, so an option is released from the same manager that
		// registered it.
		if((faxServiceClass == null ? (faxServiceClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxService")) : faxServiceClass).isAssignableFrom(fop.getTarget())){
			FaxServiceManager.getInstance().releaseOption(fop);
		}else if((faxTransmissionJobClass == null ? (faxTransmissionJobClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxTransmissionJob")) : faxTransmissionJobClass).isAssignableFrom(fop.getTarget())){
			FaxSendManager.getInstance().releaseOption(fop);
		}else if((faxReceptionClass == null ? (faxReceptionClass = loadClass("jp.co.velralio.dsdk.function.fax.FaxReception")) : faxReceptionClass).isAssignableFrom(fop.getTarget())){
			FaxReceiveManager.getInstance().releaseOption(fop);
		}else{
			throw new IllegalArgumentException("The object of release is not found.");
		}
	}


	/**
	 * Both registrations together make this instance receive service events; stop undoes the same
	 * pair.
	 */
	void start(){
		EventManager.add(thg, mel);
	    srvMng.registService(this);
	}

	void stop(){
		EventManager.remove(thg, mel);
	    srvMng.removeService(this);
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error the option
	 * methods do not declare.
	 */
	static Class loadClass(String s) {
    	try {
    		return Class.forName(s);
    	} catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

	private static Class faxServiceClass;
	private static Class faxTransmissionJobClass;
	private static Class faxReceptionClass;

	private class FslAdditionEventHandler implements MultiEventListener {
	    private FaxService ssv;
	    private FaxServiceListener l;
	    private ThreadGroup thg;

	    FslAdditionEventHandler(final ThreadGroup thg, final FaxService ssv, final FaxServiceListener l) {
	        this.thg = thg;
	        this.ssv = ssv;
	        this.l = l;
	    }

	    /**
	     * Ignores null and anything but its own listener; on a match it unregisters itself first
	     * so it fires only once, then sends the status event to a single-element list rather than
	     * all listeners.
	     */
	    public void exec(final Object obj) {
	        if(obj == null) return;
	        if(l.equals(obj)) {
	            EventManager.remove(thg, this);
                Vector listeners = new Vector();
                listeners.add(l);
	            srvData.processEvent(new FaxServiceEvent(ssv, getStatus()), listeners);
	        }
	    }
	}

    private class FaxServiceEventHandler implements MultiEventListener {
        private FaxService ssv;

        FaxServiceEventHandler(final FaxService ssv) {
            this.ssv = ssv;
        }

        public void exec(final Object obj) {
            // Only FaxServiceEvents whose source is this instance are forwarded, and they go to
            // the full listener list.
            if(!(obj instanceof FaxServiceEvent)) return;
            if(!ssv.equals(((FaxServiceEvent)obj).getSource())) return;
            srvData.processEvent((FaxServiceEvent)obj, fsListener);
        }
    }

}
