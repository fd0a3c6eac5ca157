/*
 * Builds the search state machine. Event 5376 moves it from IDLE to PREPARE, 5377 keeps it in
 * PREPARE however often it arrives, and 5378 moves it from PREPARE to RUN. From RUN, 1280, 1281 or
 * 1282 returns it to IDLE, and 1281 also returns it to IDLE from PREPARE. One PFSMAction runs on
 * every transition.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * State machines of search operations for the page file
 */
public class PageFileSearchSM extends StateMachine{

    /**
     * Constructor for PageFileSearchSM class
     */
    public PageFileSearchSM(){
        // A new PFSMService is made for each machine built with this constructor.
        super(new PFSMService());
    }

    /**
     * Constructor for PageFileSearchSM class
     * @param param the parameter to build
     */
    public PageFileSearchSM(Object param){
        super(param);
    }

    protected void build(){
        InitialState init = new InitialState(this);
        State idle = new State(this, "IDLE");
        State prepare = new State(this, "PREPARE");
        State run = new State(this, "RUN");
        PFSMAction action = new PFSMAction();
        Action act = new Action(action);

        Transit t1 = new Transit(this, "start",
                                 new CallEvent(new PFSMStandardEv(5376)),
                              act);

        Transit t2 = new Transit(this, "Pset",
                                 new CallEvent(new PFSMStandardEv(5377)),
                              act);

        Transit t3 = new Transit(this, "Pend",
                                 new CallEvent(new PFSMStandardEv(5378)),
                              act);

        Transit t4 = new Transit(this, "result",
                                 new CallEvent(new PFSMStandardEv(1280)),
                              act);

        Transit t5 = new Transit(this, "error",
                                 new CallEvent(new PFSMStandardEv(1281)),
                              act);

        Transit t6 = new Transit(this, "timeup",
                                 new CallEvent(new PFSMStandardEv(1282)),
                              act);

        init.connect(idle);
        idle.connect(prepare,t1);
        // stay keeps PREPARE as the current state, so several 5377 events can arrive between 5376
        // and 5378.
        prepare.stay(t2);
        prepare.connect(run,t3);
        // The same transition t5 is connected twice, so 1281 leaves both PREPARE and RUN for IDLE;
        // 1280 and 1282 are handled only from RUN.
        prepare.connect(idle,t5);
        run.connect(idle,t5);
        run.connect(idle,t6);
        run.connect(idle,t4);

    }
}
