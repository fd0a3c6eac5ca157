/*
 * Builds a two-state machine for getting page file information. From the initial state it rests in
 * IDLE; event 6144 moves it to RUN, and event 2048, 2049 or 2050 returns it to IDLE. Every
 * transition runs the same PFSMAction, so what each event does lies in that action, not here.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

/**
 * The state machine to get information of the page file
 */
public class PageFileGetInfoSM extends StateMachine{
    /**
     * Constructor for the PageFileGetInfoSM class
     */
    public PageFileGetInfoSM(){
        // A new PFSMService is made for each machine built with this constructor.
        super(new PFSMService());
    }

    /**
     * Constructor for the PageFileGetInfoSM class
     * @param param the parameter to build
     */
    public PageFileGetInfoSM(Object param){
        super(param);
    }

    protected void build(){
        InitialState init = new InitialState(this);
        State idle = new State(this, "IDLE");
        State run = new State(this, "RUN");
        PFSMAction action = new PFSMAction();
        // One Action wraps the single PFSMAction and is shared by all four transitions.
        Action act = new Action(action);

        Transit t1 = new Transit(this, "start",
                                 new CallEvent(new PFSMStandardEv(6144)),
                              act);

        Transit t2 = new Transit(this, "start",
                                 new CallEvent(new PFSMStandardEv(2048)),
                              act);

        Transit t3 = new Transit(this, "error",
                                 new CallEvent(new PFSMStandardEv(2049)),
                              act);

        Transit t4 = new Transit(this, "timeup",
                                 new CallEvent(new PFSMStandardEv(2050)),
                              act);

        init.connect(idle);
        // Only 6144 leaves IDLE, and no transition is defined for 6144 while the machine is in
        // RUN.
        idle.connect(run,t1);
        run.connect(idle,t2);
        run.connect(idle,t3);
        run.connect(idle,t4);

    }
}
