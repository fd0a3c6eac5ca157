/*
 * Models one plot job from start to end. startPlotJob checks the Doc's stored data, copies the
 * request attributes, registers an event handler with EventManager for the creating thread's
 * group, and queues the job with PlotJobManager. stopPlotJob, cancelPlotJob and continuePlotJob
 * forward to the manager under the manager's lock, and cancelPlotJob succeeds at most once per
 * start because it is gated by cancelEnable. Events reach fire through the inner handler, which
 * keeps only this job's events, unregisters on JOB_END and calls the matching PrintJobListener
 * method on a snapshot of the listener list.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;
import jp.co.velralio.dsdk.core.function.convert.DocPrintJobFromPlot;
import jp.co.velralio.dsdk.core.function.convert.PlotDocFromPrint;
import jp.co.velralio.dsdk.core.function.plot.Doc;
import jp.co.velralio.dsdk.core.function.plot.DocPrintJob;
import jp.co.velralio.dsdk.core.function.plot.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.core.function.plot.PrintJobAttributeSet;
import jp.co.velralio.dsdk.core.function.plot.PrintJobEvent;
import jp.co.velralio.dsdk.core.function.plot.PrintJobListener;
import jp.co.velralio.dsdk.core.function.plot.PrintRequestAttributeSet;
import jp.co.velralio.dsdk.core.function.plot.PrintService;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;

class PlotJobImpl implements DocPrintJob {

	private PrintService service;
	private PlotJobManager manager;
	private Doc doc;
	
	// APIコンバート用DocPrintJob
	private jp.co.velralio.dsdk.function.print.DocPrintJob convertJob;
	
	// フラグ
	private boolean printing;
	/**
	 * Thread group of the thread that constructed the job; EventManager create, start, add and
	 * remove all use it, so the handler lives in that group's event queue.
	 */
	private ThreadGroup thg;
	private MultiEventListener evh;
	/**
	 * Set only by cancelPlotJob; the manager reads it to skip starting a queued job and to
	 * suppress errors or suspension reports after a user cancel.
	 */
	private boolean cancelRequest = false;
	/**
	 * Opened by startPlotJob and closed by the first successful cancel or by the manager through
	 * setCancelEnable(false), which invokeErrorInfo and invokeJobEnd call.
	 */
	private boolean cancelEnable = false;
	
	// 属性セット
	private PrintJobAttributeSet aset = new HashPrintJobAttributeSet();
	/**
	 * Replaced with a fresh copy of the request attributes on each start, while aset keeps adding
	 * to its existing contents.
	 */
	private AttributeSet jobmodeSet = new HashAttributeSet();
	private JobMode[] jobmodeList = null;
	
	/**
	 * イベントリスナーリスト<br>
	 * プリントジョブリスナーを管理
	 */
	private ArrayList listeners = new ArrayList();	
	
	/**
	 * Unsynchronized read, polled by the manager from the spooler thread and from event callbacks.
	 */
	public boolean getCancelRequest(){
		return cancelRequest;
	}
	
	public void setCancelEnable(boolean cancelEnable){
		synchronized ( this ) {
			this.cancelEnable = cancelEnable;
		}
	}	

	/**
	 * APIコンバートレイヤーで使用するDocPrintJobを設定する。
	 * @param convertJob
	 */
	public void setConvertJob(jp.co.velralio.dsdk.function.print.DocPrintJob convertJob) {
		this.convertJob = convertJob;
	}
	
	/**
	 * プリントバイトレイトメッセージを受信した場合、プリントAPIコンバートレイヤーのDocPrintJobへ、属性をセットする。
	 * @param event
	 */
	void sendPrintJobMsg(ByteArrayEvent event) {
		// Only a DocPrintJobFromPlot convert job takes byte events; other types, or a convertJob
		// never set (null), are ignored because instanceof is false.
		if(convertJob instanceof DocPrintJobFromPlot) {
			((DocPrintJobFromPlot)convertJob).setAttrsForByte(event);
		}
	}
	
	AttributeSet getJobmodeSet(){
	
		return jobmodeSet;
	
	}
	JobMode[] getJobmodeList(){
	
		return jobmodeList;
	
	}
	public void setJobmodeList(JobMode[] jobmodeList) {
		this.jobmodeList = jobmodeList;
	}
	
	
	PlotJobImpl(PrintService service,PlotJobManager manager){
		this.service = service;
		this.manager = manager;
		printing = false;
		thg = Thread.currentThread().getThreadGroup();
		evh = createEvHandler();
	}

	/**
	 * 出力プリントサービスを取得する。<br>
	 * @return 出力するプリントサービス
	 */
	public PrintService getPlotService(){
		return service;
	}

	/**
	 * プリントジョブ属性を取得する。<br>
	 * @return プリントジョブ属性セット
	 */
	public PrintJobAttributeSet getAttributes(){
		return aset;
	}

	/**
	 * プリントイベントリスナーを設定する。<br>
	 * @param listener プリントジョブイベントリスナー
	 */
	public void addListener(PrintJobListener listener){
		synchronized ( listeners ) {
			// Null and already-registered listeners are ignored, so each listener receives each
			// event once.
			if ( listener != null && !listeners.contains( listener ) ) {
				listeners.add( listener );
			}
		}
	}
	
	/**
	 * プリントイベントリスナーを削除する。<br>
	 * @param listener プリントイベントリスナー
	 */
	public void removeListener( PrintJobListener listener ) {
		synchronized ( listeners ) {
			if ( listeners.contains( listener ) ) {
				listeners.remove( listener );
			}
		}
	}


	/**
	 * 印刷指示をする。<br>
	 * @param doc 印刷するDoc
	 * @param attributeSet プリントリクエスト属性セット
	 * @return 印刷開始に成功すればtrue, 失敗すればfalse
	 */
	public boolean startPlotJob(Doc doc,PrintRequestAttributeSet attributeSet) throws DeviceException {
		
		//「印刷中かどうか」のチェック。
		synchronized ( this ) {
			// Check-and-set under this object's lock, so of two concurrent starts only one
			// proceeds and the other gets "already printing".
			if ( printing ) {
				throw new DeviceException("already printing");
			} else {
				printing = true;
				cancelEnable = true;
			}
		}		

		//Docオブジェクト存在及びデータの実在チェック
		if(doc == null) {
			// The Doc must be non-null and its print data must be a DocStorage that exists; an
			// IOException while reading it is rethrown as DeviceException.
			throw new DeviceException("doc is null.");
		}
		try {
			Object printData = doc.getPrintData();
			if(!(printData instanceof DocStorage)) {
				throw new DeviceException("PrintData is not support.");
			}
			
			if(!(((DocStorage)printData).exists())) {
				throw new DeviceException("Page File is not exist.");
			}
		} catch (IOException e1) {
			throw new DeviceException(e1.toString());
		}

		
		// 属性セット
		jobmodeSet = new HashAttributeSet();
		// A new set is created first so job modes from a previous start are not carried over.
		jobmodeSet.addAll(attributeSet);
		aset.addAll(attributeSet);

		// Docのダミーの印刷データをPFSM内のデータに差し替える。
		try {
			// Requires the Doc to be a PlotDocFromPrint; its print data is replaced with the
			// stored file's name.
			String fileName = ((DocStorage)doc.getPrintData()).getFileName();
			((PlotDocFromPrint)doc).setPrintData(fileName);
		} catch (IOException e) {
			throw new DeviceException("Change printData failed.");
		}


		// The handler is registered before the job is queued, so events raised once the spooler
		// starts the job can reach fire.
		EventManager.create(thg);
		EventManager.start(thg);
		EventManager.add(thg, evh);

		this.doc = doc;
		// Taken on the same manager lock the spooler thread holds around startJob.
		synchronized (manager) {	
			manager.addJob(this,this.doc);
		}
		return true;
	}


	/**
	 * 印刷中断指示を行う。<br>
	 * @return 印刷中断指示に成功すればtrue, 失敗すればfalse
	 */
	public boolean stopPlotJob(){
		// Reports only whether this job was started; the manager ignores the stop when this job is
		// not the active one.
		boolean retVal = printing;
		if ( printing ) {
			synchronized (manager){
				manager.stopJob(this);
			}
		}
		return retVal;
	}

	
	/**
	 * 印刷キャンセル指示を行う。<br>
	 * @return 印刷キャンセル指示に成功すればtrue, 失敗すればfalse
	 */
	public boolean cancelPlotJob(){
		// cancelEnable is consumed under this object's lock, so only the first cancel after a
		// start returns true and reaches the manager; the manager is called after that lock is
		// released.
		boolean retVal = false;
		synchronized(this){
			if(cancelEnable){
				cancelRequest = true;
				cancelEnable = false;
				retVal = true;
			}
		}
		if(retVal){
			synchronized ( manager ) {
				manager.cancelJob(this);
			}
		}
		return retVal;
	}
	
	/**
	 * 印刷中断中の再開指示を行う。<br>
	 * 中断中以外の印刷状態で再開指示をした場合は無視される。<br>
	 * @return 印刷再開指示に成功すればtrue, 失敗すればfalse
	 */
	public boolean continuePlotJob(){
		boolean retVal = printing;
		if ( printing ) {
			synchronized ( manager ) {
				manager.continueJob(this);
			}
		}
		return retVal;
	}


	// 本ジョブ宛てのイベントをリスナーへ配信する
	private void fire(PlotTypeEvent ev) {
		// Events whose source is not this job are dropped, so each job's listeners see only that
		// job's events.
		if ( ev == null ) {
		  
			return;
		}
		PrintJobEvent event = ev.getEvent();
		if ( !equals( event.getSource() ) ) {	
			return;
		}
		
		// The handler is removed before JOB_END is delivered, so this job's handler receives no
		// events after its end.
		if ( ev.getType() == PlotTypeEvent.JOB_END ) {
			EventManager.remove( thg, evh );	
		}
		Iterator it ;
		// The list is copied under the lock and the copy is iterated after it is released, so
		// listeners may be added or removed during dispatch.
		synchronized ( listeners ) {
			if ( listeners == null ) {	
				return;
			}
			// Listeners are iterated on a copy taken under the lock.
			it = new ArrayList( listeners ).iterator();
		}
		while ( it.hasNext() ) {
			// The type is switched once for each listener; for example, an event of type 0
			// (ERROR_INFO) calls PlotErrorInfo on every listener, while an undefined type returns
			// before any listener is called.
			switch ( ev.getType() ) {
			case PlotTypeEvent.JOB_END:
				((PrintJobListener)it.next()).PlotJobEnd( event );
				break;
			case PlotTypeEvent.EXECUTE:
				((PrintJobListener)it.next()).PlotExecute( event );
				break;
			case PlotTypeEvent.COUNT:
				((PrintJobListener)it.next()).PlotCount( event );
				break;
			case PlotTypeEvent.WAIT:
				((PrintJobListener)it.next()).PlotWait( event );
				break;
			case PlotTypeEvent.CANCEL:
				((PrintJobListener)it.next()).PlotCancel( event );
				break;
			case PlotTypeEvent.SUSPENDED:
				((PrintJobListener)it.next()).PlotSuspended( event );
				break;
			case PlotTypeEvent.CONTINUE:
				((PrintJobListener)it.next()).PlotContinue( event );
				break;
			case PlotTypeEvent.USER_CANCELED:
				((PrintJobListener)it.next()).PlotUserCanceled( event );
				break;
			case PlotTypeEvent.COMPLETED:
				((PrintJobListener)it.next()).PlotJobResult( event );
				break;
			case PlotTypeEvent.ERROR_INFO:
				((PrintJobListener)it.next()).PlotErrorInfo( event );
				break;
			default:
				//未定義のタイプはディスパッチしない
				return;
			}
		}
	}
	
	private MultiEventListener createEvHandler()
	{
		return new MultiEventHandlerImpl();
	}
	
	/**
	 * Inner class, so the EventManager callback can reach the private fire method; objects that
	 * are not PlotTypeEvent are ignored.
	 */
	private class MultiEventHandlerImpl implements MultiEventListener {

        public void exec( Object ev ) {
		    if ( ev == null ) {
		    	return;
		    }
		    if ( ev instanceof PlotTypeEvent ) {
		    	fire( (PlotTypeEvent)ev );
		    }
		}
	}

}
