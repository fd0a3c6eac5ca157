/*
 * State-machine action for the fax service. The state service's target must be a ServiceFunction
 * or the cast throws. The action looks only at FaxEvent sources and calls faxEntry for event codes
 * 33 and 2571. Any other code or source type does nothing.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

class ServiceAction implements IAction {

	public ServiceAction() {
	}

	public void exec(StateService stateService, StateEvent stateEvent) {
		FunctionManagerActivator.log_debug("[FAX] ServiceAction : exec");
		int eventCode = 0;
		ServiceFunction fnc = (ServiceFunction) stateService.getTarget();

		if (stateEvent.GetSource() instanceof FaxEvent) {
			eventCode = ((FaxEvent) stateEvent.GetSource()).getEventCode();
			FunctionManagerActivator.log_debug(new StringBuffer().append("[FAX] eventCode =")
					.append(eventCode).toString());

			switch (eventCode) {
			case 33:
			case 2571:
				fnc.faxEntry();
				break;

			default:
				break;
			}
		}
	}
}
