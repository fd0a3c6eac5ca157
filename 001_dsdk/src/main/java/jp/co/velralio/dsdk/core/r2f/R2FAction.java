/*
 * Carries out each event the RAW-TO-FILE state machine passes to it. Command codes call the
 * matching R2FService method, and result and error codes decide which event is signalled out. An
 * error seen before the result is held in errEvent and signalled in place of the result, so both
 * that field and eventCode carry over between exec calls on one instance.
 */
package jp.co.velralio.dsdk.core.r2f;

import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * RAW-TO-FILE action class
 */
public class R2FAction implements IAction{

    static final Logger lg = Logging.getLogger(R2FAction.class.getName());
    /** event code */
    private int eventCode;

    /** error event kept until the result event arrives */
    private R2FEvent errEvent = null;

    public void exec(StateService service, StateEvent evt) {

        R2FService r2fService = (R2FService) service.getTarget();
        // This event is signalled only when a 13569 event carries no R2FPSData.
        R2FEvent errEventForSend = new R2FEvent(8705);
        Object src = evt.GetSource();
        // Sources that are not R2FEvent, and codes with no case below, do nothing.
        if (src instanceof R2FEvent) {
            R2FEvent event = (R2FEvent) src;
            eventCode = event.getEventCode();
            Object data = event.getData();
            lg.fine("eventCode = " + eventCode);
            switch (eventCode) {
                // R2F sends 13568, 13569 and 13570 in that order, so start, parameter set and end
                // reach the service in sequence.
                case 13568:
                    r2fService.R2FStart();
                    break;

                case 13569:
                    if (data instanceof R2FPSData) {
                        R2FPSData r2fPSetData = (R2FPSData) data;
                        r2fService.R2FPSet(r2fPSetData);
                    } else {
                        service.genOutSignal(errEventForSend);
                    }
                    break;

                case 13570:
                    r2fService.R2FPEnd();
                    break;

                case 13571:
                    r2fService.R2FExec();
                    
                    break;

                case 13572:
                    r2fService.R2Fskip();
                    break;

                case 13573:
                    r2fService.R2Fstop();
                    
                    break;

                // The event is fed back into the state service as well as kept. A later 770, 771
                // or 769 replaces it, so only the latest error survives.
                case 770:
                    service.sendMsg(event);
                    errEvent = event;
                    break;

                // For example, 771 followed by 768 signals the 771 event instead of the 768 one
                // and clears errEvent, so the next 768 with no error before it is signalled
                // itself.
                case 768:
                    if (errEvent != null) {
                        service.genOutSignal(errEvent);
                        // reset
                        errEvent = null;
                    } else {
                        service.genOutSignal(event);
                    }
                    break;

                case 771:
                    errEvent = event;
                    break;

                case 769:
                    // An error while preparing returns the machine to IDLE and no result
                    // follows, so the error is the outcome.
                    if (service.is_in("PREPARE")) {
                        service.genOutSignal(event);
                        break;
                    }
                    errEvent = event;
                    break;
            }
        }
    }
}
