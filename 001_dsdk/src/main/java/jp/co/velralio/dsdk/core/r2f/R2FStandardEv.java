/*
 * Tests a state event for one R2F code: it matches only when the event's source is an R2FEvent
 * whose code equals the code given at construction.
 */
package jp.co.velralio.dsdk.core.r2f;

import jp.co.velralio.dsdk.util.stateMachine.ICallEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;

/**
 * <p>
 * Title:R2FStandardEv 
 * </p>
 *
 */
public class R2FStandardEv implements ICallEvent {

    /**
    * R2Fコード.
    */
    private int standardCode;

    /**
     * コンストラクタ.
     * @param code R2Fコード.
     */
    public R2FStandardEv(final int code) {
        super();
        standardCode = code;
    }

    /* (非 Javadoc)
     * @see 
     * jp.co.velralio.dsdk.util.stateMachine.ICallEvent#event(jp.co.velralio.dsdk.util.stateMachine.StateEvent)
     */
    public boolean event(final StateEvent event) {
        // A source of any other class, such as a raw ByteArrayEvent, never matches.
        if (event.GetSource() instanceof R2FEvent) {
            R2FEvent e = (R2FEvent) event.GetSource();
            return (standardCode == e.getEventCode());
        }
        return false;
    }
}
