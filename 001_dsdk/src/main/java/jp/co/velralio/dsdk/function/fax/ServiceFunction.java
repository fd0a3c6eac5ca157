/*
 * Forwards FAX requests to native code and spreads status changes to registered services. Each of
 * the five request methods logs a debug line and makes one argument-free FaxJniCall call,
 * returning nothing to the caller. notifyListener walks the manager's registration source and
 * dispatches one FaxServiceEvent for each registered FaxService.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Iterator;

import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceEvent;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;

class ServiceFunction {
	/**
	 * Supplies the registration source that notifyListener reads; it is set once, in the
	 * constructor.
	 */
	private FaxServiceManager srvMng;

	public ServiceFunction(FaxServiceManager srvMng) {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : <init>");
		this.srvMng = srvMng;
	}

	protected void receiveReqest() {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : receiveRequest");
		FaxJniCall.FaxReceiveStart();
	}

	protected void faxEntry() {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : faxEntry");
		FaxJniCall.FaxFcsEntry();
	}

	protected void statusGetRequest() {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : statusGetRequest");
		FaxJniCall.FaxGetStatus();
	}

	protected void capaGetRequest() {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : capaGetRequest");
		FaxJniCall.FaxCapaGet();
	}

	protected void optionGetRequest() {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : optionGetRequest");
		FaxJniCall.FaxGetOption();
	}

	protected void notifyListener(FaxStatus status) {
		FunctionManagerActivator.log_debug("[FAX] ServiceFunction : notifyListener");
		// Each element is cast to FaxService, so any other element type throws ClassCastException;
		// an empty source dispatches nothing.
		Iterator  it = srvMng.getRegistrationSource().iterator();
		FaxService src = null;

		while (it.hasNext()){
			src = (FaxService)it.next();
			// Each registered service gets its own event, and all of them carry the same status
			// object.
			EventManager.dispatchEvents(new FaxServiceEvent(src, status));
		}
	}
}
