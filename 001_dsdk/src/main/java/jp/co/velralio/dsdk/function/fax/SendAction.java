/*
 * Handles fax events for a send state machine: exec takes the SendFunction from the machine and,
 * when the event's source is a FaxEvent, turns its event code into one call on that function.
 * Codes that the logs name as timeouts or errors report a line error, and the detail code stores
 * its int value. The job-entry and send results branch on result 1, other known codes move the job
 * on or end the send, and any other code is ignored.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

class SendAction implements IAction {

	/**
	 * Holds the last event code seen; it is kept between calls, so one instance carries state from
	 * event to event.
	 */
	private int eventCode = 0;

	public SendAction(){

	}

	public void exec(StateService machine,StateEvent event){
		FunctionManagerActivator.log_debug("[FAX] SendAction : exec");

		SendFunction fnc = (SendFunction)machine.getTarget();

		if (event.GetSource() instanceof FaxEvent){
			FaxEvent fe = (FaxEvent)event.GetSource();
			eventCode = fe.getEventCode();
			FunctionManagerActivator.log_debug("[FAX]       (opt): eventCode ="
				+ eventCode);
			// This is tested before the switch, so a match returns at once and never reaches it.
			if(eventCode == 0x00000A07){
				FunctionManagerActivator.log_debug(
						"[FAX]       (opt): RES_FAX_SEND_TIMEUP or RES_FAX_ERROR");
				fnc.notifyLineError();
				return;
			} else if(eventCode == 15){
				// detailed error code
				FunctionManagerActivator.log_debug(
						"[FAX]       (opt): RES_FAX_ERROR_DTL");
				fnc.setErrorDetail(fe.getIntValue());
				return;
			}
		}

		if (event.GetSource() instanceof FaxEvent){
			FaxEvent fe = (FaxEvent)event.GetSource();
			eventCode = fe.getEventCode();

			FunctionManagerActivator.log_debug(
					"[FAX]            : eventCode =" + eventCode);

			switch ( eventCode ) {
			case 2560:
				FunctionManagerActivator.log_debug(
					"[FAX]            : RES_FAX_JOBENTRY_RESULT");
				ResFaxResult r = (ResFaxResult)fe.getData();
				// Only result 1 counts as success, and the entry data is then kept; any other
				// result fails the line.
				if(r.getResult() == 1 ){
					fnc.setEntryResult(fe.getData());
				} else {
					fnc.notifyLineError();
				}
				break;
			case 2561:
				FunctionManagerActivator.log_debug(
					"[FAX]            : RES_FAX_SEND_RESULT");

				r = (ResFaxResult)fe.getData();
				if(r.getResult() == 1 ){
					fnc.notifyLineSuspend();
				} else {
					fnc.notifyLineError();
				}
				break;
			case 2567:
				FunctionManagerActivator.log_debug(
					"[FAX]            : RES_FAX_SEND_TIMEUP or RES_FAX_ERROR");

				fnc.notifyLineError();
				break;
			case 10:
				FunctionManagerActivator.log_debug(
					"[FAX]            : FAX_SEND_START");

				boolean ret = fnc.advanceJobNext();
				FunctionManagerActivator.log_debug(
					"[FAX]            : FAX_SEND_START ret="+ret);
				break;
			case 2566:
				FunctionManagerActivator.log_debug(
					"[FAX]            : EVENT_FAX_JOB_INFO");
				fnc.exitSend();
				break;
			default:
				break;
			}
		}

	}

}
