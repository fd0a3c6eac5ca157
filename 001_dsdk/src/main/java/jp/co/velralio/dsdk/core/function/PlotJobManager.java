/*
 * Coordinates plot jobs through one spooler and one PlotStateMachine, both kept in static fields,
 * so the first manager created builds them and later instances share them. addJob queues a job;
 * the spooler's starter thread takes jobs in FIFO order, makes each one active through startJob,
 * and then waits until execSpoolJob wakes it. stopJob, cancelJob and continueJob reach the state
 * machine only for the active job. Each invoke method builds a PrintJobEvent for the active job,
 * carrying any data stored with setEventInfo, dispatches it through EventManager and then clears
 * that data.
 */
package jp.co.velralio.dsdk.core.function;

import java.util.LinkedList;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.event.PlotServiceEvent;
import jp.co.velralio.dsdk.core.function.plot.Doc;
import jp.co.velralio.dsdk.core.function.plot.DocPrintJob;
import jp.co.velralio.dsdk.core.function.plot.PrintJobEvent;
import jp.co.velralio.dsdk.core.function.plot.PrintService;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.Environment;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMErrorData;
import jp.co.velralio.dsdk.core.state.plot.PlotMsg;
import jp.co.velralio.dsdk.core.state.plot.PlotStateMachine;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;

public class PlotJobManager {

	/**
	 * Static and created only when null, so every PlotJobManager instance feeds the same queue and
	 * state machine.
	 */
	private static PlotJobSpooler sp= null;
	private static PlotStateMachine stm = null;
	
	/**
	 * Set by startJob and cleared only by clearActiveJob; while it is set, the next queued job
	 * cannot become active.
	 */
	private PlotJobSet activeJobSet = null;
	/**
	 * イベント情報を保持する。
	 */
	private PlotEventInfo eventInfo = new PlotEventInfo();
	
	/**
	 * Holds one value: setEventInfo stores it, and each invoke method reads it and then resets it
	 * to null, so the data is used by the next invoke call only.
	 */
	private class PlotEventInfo {
		private Object data ;
		PlotEventInfo(){}
		Object getData(){
			return data;
		}
		void setData(Object data){
			this.data = data;
		}
	}

	public DocPrintJob getActiveJob(){
		if ( activeJobSet == null ) {
			return null;
		}
		return activeJobSet.getJob();
	}
	public AttributeSet getActJobModeSet(){
		if ( activeJobSet == null ) {
			return null;
		}
		// Casts without a check and requires the active job to be a PlotJobImpl, whereas
		// getActJobModeList returns null for other job types.
		return ((PlotJobImpl)activeJobSet.getJob()).getJobmodeSet();
	}
	public JobMode[] getActJobModeList(){
		if ( activeJobSet == null ) {
			return null;
		}
		DocPrintJob docPrintJob = activeJobSet.getJob();
		if ( docPrintJob instanceof PlotJobImpl){
			return ((PlotJobImpl)docPrintJob).getJobmodeList();
		}else{
			return null;
		}
	}
	public Doc getDocOfActiveJob(){
		if ( activeJobSet == null ) {
			return null;
		}
		return activeJobSet.getDoc();
	}
	public void clearActiveJob(){
		activeJobSet = null;
	}
	
	/**
	 * Wakes the starter thread from its wait after a started job, letting it take the next queued
	 * job.
	 */
	public void execSpoolJob(){
		sp.resumeSpooler();		
	}

	/**
	 * プリントバイトレイトメッセージを受信した場合、ステートマシンへ送信する。
	 * @param ev
	 */
	void sendMsgToStm(ByteArrayEvent ev) {
		stm.sendMsg(ev);
	}
	
	/**
	 * プリントバイトレイトメッセージを受信した場合、Jobに送信する。
	 * @param ev
	 */
	void sendMsgToJob(ByteArrayEvent ev) {
		// Dropped when no job is active.
		if(activeJobSet == null) return;
		((PlotJobImpl)activeJobSet.getJob()).sendPrintJobMsg(ev);
	}

	public StateMachine getStateMachine(){
		return stm;
	}

	/**
	 * The spooler is built before the state machine; if init throws, stm stays null and the next
	 * constructor builds it again.
	 */
	PlotJobManager() throws StateMachineException{

		if ( sp == null ) {	
			sp = new PlotJobSpooler( this, this );
		}
		if ( stm == null ) {
			stm = new PlotStateMachine( this );
			stm.init();
		}
	}

	DocPrintJob createPlotJob(PrintService service) {
		DocPrintJob job = new PlotJobImpl(service,this);	
		return job;
	}
	
	void addJob(DocPrintJob job, Doc doc) {
		sp.addJob( new PlotJobSet( job , doc ) );
	}
	
	/**
	 * ジョブの実行指示をステートマシンに送信する。<br>
	 * @param jset 実行するジョブ
	 */
	boolean startJob(PlotJobSet jset) {
		boolean bol = false;
		// Loops until the state machine accepts the start. If another job is still active, it
		// keeps checking until clearActiveJob sets activeJobSet to null; for example, job B queued
		// while A runs takes over only after A is cleared.
		while ( !bol ) {
			// A job canceled while it was queued returns false, so the starter takes the next job
			// at once without waiting.
			if(jset.getJob().getCancelRequest()){
				return false;
			}
			if ( activeJobSet == null ) {
				activeJobSet = jset;
			}
			if ( activeJobSet == jset ) {
				bol = stm.doStart();
			}
		}
		return true;
	}

	/**
	 * ジョブの一時停止指示をステートマシンに送信する。<br>
	 * @param job 一時停止するジョブ
	 */
	void stopJob(DocPrintJob job) {
		if ( activeJobSet != null ) {
			if ( activeJobSet.getJob() == job ) {
				stm.doStop();
			}
		}
	}

	/**
	 * ジョブのキャンセル指示をステートマシンに送信する。<br>
	 * @param job キャンセルするジョブ
	 */
	void cancelJob(DocPrintJob job) {
		// Only the active job is canceled through the state machine.
		if ( activeJobSet != null ) {
			if ( activeJobSet.getJob() == job ) {
				stm.doCancel();
			}	
			else { //アクティブ以外のJobの場合は待ち解除
				// An inactive or queued job gets USER_CANCELED and then JOB_END directly, so its
				// listeners see it end and its handler is removed.
				PrintJobEvent plotEvent = new PrintJobEvent( job );
				EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.USER_CANCELED ) );
				EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.JOB_END ) );
			}
		}
		else { //アクティブ以外のJobの場合は待ち解除
			PrintJobEvent plotEvent = new PrintJobEvent( job );
			EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.USER_CANCELED ) );
			EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.JOB_END ) );
		}
	}

	/**
	 * ジョブの再開指示をステートマシンに送信する。<br>
	 * @param job 再開するジョブ
	 */
	void continueJob(DocPrintJob job) {
		if ( activeJobSet != null ) {
			if ( activeJobSet.getJob() == job ) {
				stm.doContinue();
			}
		}
	}

	public void setEventInfo(Object ob) {
		eventInfo.setData(ob);
	}


	//=================================== イベント関連メソッド ===========================================================
	public void invokeCancel() {
		
		// Reports the cancel for the active job, or for a null job if none is active; the stored
		// data is cleared without being sent.
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}

		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 2 ) );

		PrintJobEvent plotEvent = new PrintJobEvent( targetJob );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.CANCEL ) );		

		eventInfo.setData(null);
	
	}
	
	public void invokeCompleted() {
	
		Object data = null;
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}

		// The data stored via setEventInfo becomes the event payload before it is cleared.
		data = eventInfo.getData();
		PrintJobEvent plotEvent = new PrintJobEvent( targetJob, data );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.COMPLETED ) );		

		eventInfo.setData(null);
	
	}
	
	public void invokeContinue() {
	
		Object data = null;
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}

		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 3 ) );

		data = eventInfo.getData();
		PrintJobEvent plotEvent = new PrintJobEvent( targetJob, data );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.CONTINUE ) );		

		eventInfo.setData(null);
	}
	
	public void invokeCount() {
		Object data = null;
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}

		data = eventInfo.getData();
		PrintJobEvent plotEvent = new PrintJobEvent( targetJob, data );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.COUNT ) );		

		eventInfo.setData(null);
	}

	public void invokeErrorInfo() {
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}
		
		// Closes cancellation so that a later cancelPlotJob returns false once an error has been
		// reported.
		targetJob.setCancelEnable(false);
		
		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 10 ) );

		Object data = eventInfo.getData();
		
		PrintJobEvent errEvent = null;
		// With null or PFSMErrorData, "result_ng" is sent to the state service; any other data is
		// passed on unchanged without that message.
		if(data == null) {
			stm.getStateService().sendMsg(new PlotMsg("result_ng"));
			errEvent = new PrintJobEvent(targetJob, null);
		}
		else if(data instanceof PFSMErrorData) {
			stm.getStateService().sendMsg(new PlotMsg("result_ng"));
			//PFSMErrorDataからResCommonErrクラスに変換(IFが同じなので上位に合わせ変換)
			PFSMErrorData smvErrData = (PFSMErrorData)data;

			// PFSMErrorData is rebuilt as ResCommonErr from the same state, type and detail
			// values.
			ResCommonErr responce = new ResCommonErr(smvErrData.getState(), smvErrData.getType(), smvErrData.getDetail());
			errEvent = new PrintJobEvent(targetJob, responce);
		}
		else {
			errEvent = new PrintJobEvent(targetJob, data);
		}

		// キャンセル要求済みの場合、種別なし・ユーザーキャンセル(41)のエラーは通知しない
		if(errEvent.getPlotErrType() == null || errEvent.getPlotErrType().intValue() == 41) {
			if(targetJob.getCancelRequest()){
				eventInfo.setData(null);
				return;
			}
		}
		EventManager.dispatchEvents( new PlotTypeEvent( errEvent, PlotTypeEvent.ERROR_INFO ) ); 
		eventInfo.setData(null);
	}

	public void invokeWait() {
		Object data = null;
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}
		
		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 4 ) );

		data = eventInfo.getData();
		PrintJobEvent plotEvent = new PrintJobEvent( targetJob, data );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.WAIT ) );		

		eventInfo.setData(null);
	}
	
	public void invokeSuspended() {
		Object data = null;
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}
		
		// If the user has requested a cancel, the job goes to cancelJob, which calls doCancel for
		// the active job, instead of reporting a suspension.
		if(targetJob.getCancelRequest()){
			cancelJob(targetJob);
			return;
		}
		
		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 4 ) );

		data = eventInfo.getData();
		PrintJobEvent plotEvent = new PrintJobEvent( targetJob, data );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.SUSPENDED ) );

		eventInfo.setData(null);
	}
	
	public void invokeExecute() {
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}

		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 1 ) );

		PrintJobEvent plotEvent = new PrintJobEvent( targetJob );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.EXECUTE ) );

		eventInfo.setData(null);
	}

	public void invokeJobEnd() {
		DocPrintJob targetJob = null;
		if ( activeJobSet != null ) {
			targetJob = activeJobSet.getJob();
		}
	
		// Closes cancellation for the finishing job before any events are sent.
		targetJob.setCancelEnable(false);
		
		// USER_CANCELED is sent before JOB_END because PlotJobImpl.fire removes the job's handler
		// on JOB_END.
		if(targetJob.getCancelRequest()){
			PrintJobEvent plotEvent = new PrintJobEvent( targetJob );
			EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.USER_CANCELED ) );		
		}
		////サービスに対しイベント通知
		EventManager.dispatchEvents( new PlotServiceEvent( targetJob, 7 ) );

		PrintJobEvent plotEvent = new PrintJobEvent( targetJob );
		EventManager.dispatchEvents( new PlotTypeEvent( plotEvent, PlotTypeEvent.JOB_END ) );
		eventInfo.setData(null);
	}
	
	/**
	 * Pairs a queued job with its Doc so the spooler and the active-job getters can return both.
	 */
	class PlotJobSet {
		private DocPrintJob job;
		private Doc doc;		
		PlotJobSet(DocPrintJob job, Doc doc) {
			this.job = job;
			this.doc = doc;
		}
		DocPrintJob getJob(){
			return job;
		}
		Doc getDoc(){
			return doc;
		}		
	}

	/**
	 * Daemon thread whose own run only starts the inner starter thread; the constructor calls
	 * start() after all fields are set.
	 */
	static class PlotJobSpooler extends Thread {
		
		private LinkedList spooler;
		PlotJobManager manager;
		Thread starter;
		private final PlotJobManager owner;

		//コンストラクタ
		PlotJobSpooler(final PlotJobManager owner, PlotJobManager manager ) {
			
			this.owner = owner;
			
			// Runs in SystemController's thread group and loops while Environment.confirmState()
			// is true.
			starter = new Thread( SystemController.getThreadGroup(),"PotJobSpooler Thread") {
				PlotJobSet set;
				public void run() {
					while(Environment.getInstance().confirmState()){
						set = getNextJob();
						// startJob runs inside the starter lock, so a resumeSpooler call made
						// meanwhile blocks until wait() releases that lock and cannot be lost.
						synchronized(starter){
							boolean bol = false;
							synchronized (manager) {
								bol = manager.startJob(set);
							}
							if(bol){
								try{
									// Wakes on resumeSpooler; an interrupt is swallowed and the
									// loop goes on to the next job.
									starter.wait();
								}catch(InterruptedException e){
								}
							}
						}
					}
				}
			};
			this.manager = manager;
			spooler = new LinkedList();
			setDaemon(true);
			start(); // 本Threadを開始
		}

		public void run() {
			starter.setDaemon(true);
			starter.start();
		}

		void resumeSpooler(){
			synchronized(starter){
				starter.notify();
			}		
		}

		void addJob(PlotJobSet jobSet) {
			synchronized(spooler){	
				spooler.addLast(jobSet);
				// Wakes a getNextJob caller blocked on the empty queue.
				spooler.notify();
			}
		}
		
		final PlotJobSet getNextJob() {
			PlotJobSet set =null;
			synchronized(spooler){
				// Blocks until a job is queued, then removes the oldest; interrupts are swallowed
				// and the wait repeats.
				while (set == null) {
					if(!spooler.isEmpty()){
						set = (PlotJobSet)spooler.removeFirst();
					}
					else{
						try{
							spooler.wait();
						}catch(InterruptedException e){
						}
					}
				}
			}
			return set;
		}		
	}
}
