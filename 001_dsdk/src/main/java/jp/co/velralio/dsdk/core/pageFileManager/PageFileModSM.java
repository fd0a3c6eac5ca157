/*
 * Builds a two-state machine used when a page file is modified. From the initial state it rests in
 * IDLE; event 5888 moves it to RUN, and event 1792, 1793 or 1794 returns it to IDLE. Every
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
 * The state machines that operate when the page file is modified
 */
public class PageFileModSM extends StateMachine{
    /**
     * Constructor for the PageFileModSM class
     */
    public PageFileModSM(){
        // A new PFSMService is made for each machine built with this constructor.
        super(new PFSMService());
    }

    /**
     * Constructor for the PageFileModSM class
     * @param param the parameter for building the state machine
     */
    public PageFileModSM(Object param){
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
                                 new CallEvent(new PFSMStandardEv(5888)),
                              act);

        Transit t2 = new Transit(this, "start",
                                 new CallEvent(new PFSMStandardEv(1792)),
                              act);

        Transit t3 = new Transit(this, "error",
                                 new CallEvent(new PFSMStandardEv(1793)),
                              act);

        Transit t4 = new Transit(this, "timeup",
                                 new CallEvent(new PFSMStandardEv(1794)),
                              act);

        init.connect(idle);
        // Only 5888 leaves IDLE, and no transition is defined for 5888 while the machine is in
        // RUN.
        idle.connect(run,t1);
        run.connect(idle,t2);
        run.connect(idle,t3);
        run.connect(idle,t4);
    }
}
