/*
 * Drives one fax send session as a state machine over a SendFunction target. A start event leads
 * from idle to a junction that enters the entry state only while the linked service state machine
 * is in FAX_READY. Entry calls fLibJobEntry, and a good entry result moves on to send, which calls
 * fLibFaxSend. Entry failures, send results and matching timeouts all reach a second junction,
 * which loops back to entry while another line or job remains and otherwise finishes through
 * exitSend. Each constructor sets andStm, which StatusIGuard reads, and an optional customizer may
 * extend the graph once build has wired it.
 */
package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.core.system.struct.ResFaxJobInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxSendCommonErr;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;
import jp.co.velralio.dsdk.util.stateMachine.Action;
import jp.co.velralio.dsdk.util.stateMachine.CallEvent;
import jp.co.velralio.dsdk.util.stateMachine.FinalState;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.IGuard;
import jp.co.velralio.dsdk.util.stateMachine.IState;
import jp.co.velralio.dsdk.util.stateMachine.InitialState;
import jp.co.velralio.dsdk.util.stateMachine.JunctionState;
import jp.co.velralio.dsdk.util.stateMachine.State;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateService;
import jp.co.velralio.dsdk.util.stateMachine.Transit;

class FaxSendStm extends StateMachine {

	/**
	 * Optional customizer set only by the third constructor; when present, build passes it this
	 * machine as its last step.
	 */
	StmCustomizer stmc = null;

	/**
	 * Creates its own SendFunction target, while the other constructors take the target from the
	 * caller or the customizer.
	 */
	public FaxSendStm(FaxServiceStm srv) {
		super(new SendFunction());
		this.andStm = srv;
		FunctionManagerActivator.log_debug("[FAX] FaxSendStm : <init>");
	}

	public FaxSendStm(final Object o, final FaxServiceStm srv) {
		super(o);
		this.andStm = srv;
	}

	public FaxSendStm(final StmCustomizer stmc, final FaxServiceStm srv) {
		// The customizer's target must be a SendFunction or this cast throws ClassCastException;
		// states and guards cast the target the same way.
		super((SendFunction)stmc.getTarget());
		this.stmc = stmc;
		this.andStm = srv;
	}

	class EntryIState implements IState {

		/**
		 * Runs on every arrival in entry, including each loop back from the second junction, so
		 * job entry is requested once per line or job.
		 */
		public void enter(StateService self) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : EntryIState enter");
            SendFunction send = (SendFunction)self.getTarget();
            send.fLibJobEntry();
		}
		public void exit(StateService self){ }
	}

	class SendIState implements IState {

		public void enter(StateService self) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : SendIState enter");
            SendFunction send = (SendFunction)self.getTarget();
            send.fLibFaxSend();
		}

		public void exit(StateService self){ }
	}

	/**
	 * Attached only to the two junctions' fallback branches, so exitSend runs when the service is
	 * not ready or no further line or job remains; the job-info transitions to the final state run
	 * SendAction instead and skip it.
	 */
	class FinalIAction implements IAction {
		public void exec(StateService self, StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : FinalIAction");

			SendFunction send = (SendFunction)self.getTarget();
			send.exitSend();
		}
	}

	class StatusIGuard implements IGuard {
		private String name;

		StatusIGuard(final FaxStatus status) {
			name = status.getName();
		}

		public boolean exec(StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : StatusIGuard exec");
			FunctionManagerActivator.log_debug("[FAX]            : StatusIGuard status="+name);
			FunctionManagerActivator.log_debug("[FAX]            : StatusIGuard return="+andStm.getStateService().is_in(name));
			FunctionManagerActivator.log_debug("[FAX]            : StatusIGuard serviceStatus="+andStm.getNowState().getName());
			// Reads the service machine's state at each evaluation, so the result follows the live
			// service status; the constructor keeps only the status name.
			return andStm.getStateService().is_in(name);
		}
	}

	class InfoIGuard implements IGuard {
		private int info_type;
		private boolean is;

		InfoIGuard(final int type_i, final boolean type_b) {
			info_type = type_i;
			is        = type_b;
		}

		public boolean exec(StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : InfoIGuard exec");
			FunctionManagerActivator.log_debug("[FAX]            : InfoIGuard info_type="+info_type);
			FunctionManagerActivator.log_debug("[FAX]            : InfoIGuard is="+is);

			FaxEvent evt = (FaxEvent)event.GetSource();
			ResFaxJobInfoResult res = (ResFaxJobInfoResult)evt.getData();
			int info = res.getJobResult();
			// Returns is on a match and its opposite otherwise; for example InfoIGuard(34, false)
			// passes only for job results other than 34.
			if (info == info_type){
				FunctionManagerActivator.log_debug("[FAX]            : InfoIGuard return="+is);
				return is;
			} else {
				FunctionManagerActivator.log_debug("[FAX]            : InfoIGuard return="+!is);
				return !is;
			}
		}
	}

	class EntResultIGuard implements IGuard {
		private boolean image_ok;

		public EntResultIGuard(final boolean type_b) {
			image_ok = type_b;
		}

		public boolean exec(StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : EntResultIGuard exec");
			FunctionManagerActivator.log_debug("[FAX]            : EntResultIGuard image_ok="+image_ok);

			FaxEvent evt = (FaxEvent)event.GetSource();
			ResFaxResult res = (ResFaxResult)evt.getData();
			FunctionManagerActivator.log_debug("[FAX]            : EntResultIGuard res.getResult()="+res.getResult());
			// A result of 1 makes EntResultIGuard(true) pass and any other value makes
			// EntResultIGuard(false) pass, so the two transitions on the same event are
			// complementary.
			if (res.getResult() == 1){
					// entry OK
				FunctionManagerActivator.log_debug("[FAX]            : EntResultIGuard return="+image_ok);
				return image_ok;
			} else {
					// entry NG
				FunctionManagerActivator.log_debug("[FAX]            : EntResultIGuard return="+!image_ok);
				return !image_ok;
			}
		}
	}

	class NextIGuard implements IGuard {
		public boolean exec(StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : NextIGuard exec");
			SendFunction send = (SendFunction)getTarget();

			// The next job is tried only after advanceLineNext reports no further line; either
			// call returning true sends the machine back to entry with the advanced target.
			if (send.advanceLineNext()){
				FunctionManagerActivator.log_debug("[FAX]            : NextIGuard return=true [next line exist]");
				return true;
			}
			if (send.advanceJobNext()){
				FunctionManagerActivator.log_debug("[FAX]            : NextIGuard return=true [next job exist]");
				return true;
			}
			FunctionManagerActivator.log_debug("[FAX]            : NextJobIGuard return=false");
			return false;
		}
	}

	class ErrorIGuard implements IGuard {
		public boolean exec(StateEvent event) {
			FunctionManagerActivator.log_debug("[FAX] FaxSendStm : ErrorIGuard exec");
			SendFunction send = (SendFunction)getTarget();

			FaxEvent evt = (FaxEvent)event.GetSource();
			// A missing or foreign payload lets the transition fire; only a ResFaxSendCommonErr
			// naming another job ID is rejected, so errors of other jobs do not move this machine.
			if(evt.getData() == null || !(evt.getData() instanceof ResFaxSendCommonErr)){
				return true;
			}
			ResFaxSendCommonErr data = (ResFaxSendCommonErr)evt.getData();
			if(send.getCurrentJobID()==data.getJobId()){
				FunctionManagerActivator.log_debug("[FAX]            : ErrorIGuard return=true");
				return true;
			}else{
				FunctionManagerActivator.log_debug("[FAX]            : ErrorIGuard return=false");
				return false;
			}
		}
	}

	/**
	 * Wires states and transitions; the customizer hook runs last so it sees the graph fully
	 * connected.
	 */
	protected void build() {
		FunctionManagerActivator.log_debug("[FAX] FaxSendStm : build");
		InitialState   initial  = new InitialState(this);
		FinalState     finalst  = new FinalState(this);
		State          idle     = new State(this, "idle");
		State          entry    = new State(this, "entry");
		State          send     = new State(this, "send");
		State errdtl = new State(this, "errdtl");
		JunctionState junction1 = new JunctionState(this);
        JunctionState junction2 = new JunctionState(this);

        EntryIState entryiState = new EntryIState();
        SendIState  sendiState  = new SendIState();

        Action      send_action   = new Action(new SendAction());
        Action      final_action  = new Action(new FinalIAction());

		// Every transition runs SendAction; transitions sharing an event code, such as the two on
		// 2560, are told apart only by their guards.
		Transit tr_fax_send_start    = new Transit(this, "fax_send_start",
			new CallEvent(new FaxStandardEvt(10)), send_action);
		Transit tr_fax_job_ent_res_ok    = new Transit(this, "fax_job_ent_res_ok",
			new CallEvent(new FaxStandardEvt(2560)), send_action, new EntResultIGuard(true));
		Transit tr_fax_job_ent_res_ng    = new Transit(this, "fax_job_ent_res_ng",
			new CallEvent(new FaxStandardEvt(2560)), send_action, new EntResultIGuard(false));
		Transit tr_fax_send_result    = new Transit(this, "fax_send_result",
			new CallEvent(new FaxStandardEvt(2561)), send_action);
		Transit tr_fax_job_info_stat = new Transit(this, "fax_job_info_stat",
			new CallEvent(new FaxStandardEvt(2566)), send_action, new InfoIGuard(34, false));

		// This one guarded transition is reused from entry, send and errdtl, all leading to the
		// second junction.
		Transit tr_fax_sent_timeup = new Transit(this, "fax_sent_timeup",
			new CallEvent(new FaxStandardEvt(2567)), send_action, new ErrorIGuard());
		Transit tr_fax_err_dtl = new Transit(this, "tr_fax_err_dtl",
			new CallEvent(new FaxStandardEvt(15)), send_action, new ErrorIGuard());

		initial.connect(idle);
		idle.   connect(junction1, tr_fax_send_start);
	    // When the service is not in FAX_READY the guarded branch fails and the other branch ends
	    // the machine through exitSend without entering entry.
	    junction1. connect(new StatusIGuard(FaxStatus.FAX_READY), entry);
		junction1. connect(finalst, final_action);
		entry.  add(entryiState);
		entry.  connect(send, tr_fax_job_ent_res_ok);
		entry.  connect(junction2, tr_fax_job_ent_res_ng);
		entry.  connect(junction2, tr_fax_sent_timeup);
		// A job-info event whose result is not 34 ends the machine directly, bypassing the second
		// junction.
		entry.  connect(finalst, tr_fax_job_info_stat);
		send.   add(sendiState);
		send.   connect(junction2, tr_fax_send_result);
		send.   connect(junction2, tr_fax_sent_timeup);
		send.   connect(finalst, tr_fax_job_info_stat);

		junction2.  connect(new NextIGuard(), entry);
		junction2.  connect(finalst, final_action);

		// An error event for the current job parks the machine in errdtl, which it leaves only on
		// the timeout event.
		entry.connect(errdtl,tr_fax_err_dtl);
		send.connect(errdtl,tr_fax_err_dtl);
		errdtl.connect(junction2,tr_fax_sent_timeup);

		if (null != stmc){
			stmc.cbuild(this);
		}
	}

	/**
	 * Service state machine set by every constructor and consulted by StatusIGuard.
	 */
	FaxServiceStm andStm;
}
