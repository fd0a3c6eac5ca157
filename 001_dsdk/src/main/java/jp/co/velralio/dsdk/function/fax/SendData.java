/*
 * Holds the document, attributes and per-line bookkeeping of one fax send, and turns send result
 * events into listener callbacks. Each line is a Map whose "LINE" key holds the Line. A line
 * starts in waitlines, moves to proclines, then into sendlines under its job id, and ends in
 * complines or, wrapped as a TxCancelLine, in abrtlines. aftrlines keeps a job's lines after a
 * report with job result 5. Every move goes through lineLock, while the cancel flag uses the
 * object's own monitor; processEvent picks a branch by event target and type, updates the line
 * sets and notifies listeners.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ResFaxJobInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxSendCommonErr;
import jp.co.velralio.dsdk.function.DocAttributeSet;
import jp.co.velralio.dsdk.function.HashDocAttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.HashTransmissionRequestAttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;
import jp.co.velralio.dsdk.function.fax.event.TransmissionCancelEvent;
import jp.co.velralio.dsdk.function.fax.event.TransmissionEvent;
import jp.co.velralio.dsdk.function.fax.event.TransmissionJobListener;
import jp.co.velralio.dsdk.function.fax.event.TransmissionReportEvent;
import jp.co.velralio.dsdk.function.fax.event.TxCancelLine;
import jp.co.velralio.dsdk.function.fax.event.TxJobExtListener;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;


public class SendData implements SendDataJobIF,SendDataFuncIF  {

	/**
	 * Lines added by addLine that have not yet been handed to a job.
	 */
	private Vector waitlines = new Vector();
	private Vector proclines = new Vector();
	/**
	 * Maps a job id (Short) to the Map array of lines sent under that job.
	 */
	private HashMap sendlines = new HashMap();
	/**
	 * Uses the same keys as sendlines and is filled from it when a report carries job result 5, so
	 * a later report or abort can still find the lines once sendlines drops them.
	 */
	private HashMap aftrlines = new HashMap();
	private Vector complines = new Vector();
	/**
	 * Holds TxCancelLine entries, not Maps, until the cancel notice at the end of processEvent
	 * sends and clears them.
	 */
	private Vector abrtlines = new Vector();

	/**
	 * Guards all six line collections; setCancelRequest takes it while already holding this
	 * object's monitor.
	 */
	private Object lineLock = new Object();

	protected Object fda = null;
	protected FaxDocFlavor flavor = null;
	protected DocAttributeSet das = null;
	protected TransmissionRequestAttributeSet attr = null;
	/**
	 * Set by setCancelRequest; nothing here clears it again.
	 */
	protected boolean cancelRequest = false;
	protected MultiEventListener mel = null;
	protected ThreadGroup thg = null;

	public SendData(){
	}

	/**
	 * Adds every line to proclines before removing it from waitlines, so under the lock no line is
	 * ever missing from both; a null array does nothing.
	 */
	public void moveLineProcessing(Map[] lines){
		synchronized (lineLock){
			if (null == lines){
				return;
			}
			for(int index=0; index<lines.length; index++){
				proclines.add(lines[index]);
			}
			for(int index=0; index<lines.length; index++){
				if(waitlines.contains(lines[index])){
					waitlines.remove(lines[index]);
				}
			}

		}
	}
	/**
	 * Stores the array itself under the job id, replacing any earlier array for that id, and drops
	 * the lines from proclines; waitlines is left as it is.
	 */
	public void moveLineSuspend(Map[] lines, short id){
		synchronized (lineLock){
			if (null == lines){
				return;
			}
			sendlines.put(new Short(id), lines);
			for(int index=0; index<lines.length; index++){
				if(proclines.contains(lines[index])){
					proclines.remove(lines[index]);
				}
			}
		}
	}
	/**
	 * Records the lines as completed and removes them from both proclines and waitlines; sendlines
	 * is not touched.
	 */
	public void moveLineCompleted(Map[] lines){
		synchronized (lineLock){
			if (null == lines){
				return;
			}
			for(int index=0; index<lines.length; index++){
				complines.add(lines[index]);
			}
			for(int index=0; index<lines.length; index++){
				if(proclines.contains(lines[index])){
					proclines.remove(lines[index]);
				}
			}
			for(int index=0; index<lines.length; index++){
				if(waitlines.contains(lines[index])){
					waitlines.remove(lines[index]);
				}
			}
		}
	}
	/**
	 * Moves a job's lines from sendlines to complines and forgets its aftrlines entry; an unknown
	 * id changes nothing.
	 */
	public void moveLineCompleted( short id){
		synchronized (lineLock){
			Short key = new Short(id);
			if(sendlines.containsKey(key)){

				Map[] m = (Map[])sendlines.get(key);
				for(int index=0; index<m.length; index++){
					complines.add(m[index]);
				}
				sendlines.remove(key);
			}
			if(aftrlines.containsKey(key)){
				aftrlines.remove(key);
			}
		}
	}
	/**
	 * Each line goes into abrtlines as a TxCancelLine with the given result and reason, while its
	 * Map leaves proclines and waitlines.
	 */
	public void moveLineAborted(Map[] lines, int result, int reason){
		synchronized (lineLock){
			if (null == lines){
				return;
			}
			for(int index=0; index<lines.length; index++){
				TxCancelLine l = new TxCancelLine(
									(Line)lines[index].get("LINE"), result, reason);
				abrtlines.add(l);
			}
			for(int index=0; index<lines.length; index++){
				if(proclines.contains(lines[index])){
					proclines.remove(lines[index]);
				}
				if(waitlines.contains(lines[index])){
					waitlines.remove(lines[index]);
				}
			}
		}
	}
	/**
	 * Takes the job's lines from sendlines if present, removing that entry, and otherwise from
	 * aftrlines. The aftrlines entry survives only when result is 1: a job in aftrlines aborted
	 * with result 2 has its lines recorded and its entry dropped, while result 1 records them and
	 * keeps the entry.
	 */
	public void moveLineAborted(short id, int result, int reason){
		synchronized (lineLock){
			Short key = new Short(id);
			if(sendlines.containsKey(key)){
				FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : moveLineAborted2 sendlines.containsKey("+key+")");
				Map[] m = (Map[])sendlines.get(key);
				for(int index=0; index<m.length; index++){
					TxCancelLine l = new TxCancelLine(
							(Line)m[index].get("LINE"), result, reason);
					abrtlines.add(l);
				}
				sendlines.remove(key);
			} else if(aftrlines.containsKey(key)){
				FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : moveLineAborted2 aftrlines.containsKey("+key+")");
				Map[] m = (Map[])aftrlines.get(key);
				for(int index=0; index<m.length; index++){
					TxCancelLine l = new TxCancelLine(
							(Line)m[index].get("LINE"), result, reason);
					abrtlines.add(l);
				}
			}
			if(result != 1 ){
				FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : moveLineAborted2 result != TxCancelLine.TRANSMITTED");
				if(aftrlines.containsKey(key)){
					FunctionManagerActivator.log_debug("[FAX] "
						+ "SendData : moveLineAborted2 aftrlines.remove("+key+")");
					aftrlines.remove(key);
				}
			}
		}
	}

	public TransmissionRequestAttributeSet getAttributes() {
		return this.attr;
	}
	public FaxDocFlavor getDocFlavor() {
		return this.flavor;
	}
	public DocAttributeSet getDocAttributes() {
		return this.das;
	}
	public Object getDocData() {
		return fda;
		}
	public synchronized boolean getCancelRequest() {
		return cancelRequest;
	}
	/**
	 * Returns the internal waitlines list itself, not a copy; the lock covers only the read of the
	 * reference.
	 */
	public List getLineDataAll(){

		synchronized (lineLock){
			return waitlines;
		}
	}
	/**
	 * Peeks at the oldest waiting line without removing it; returns null when none are waiting.
	 */
	public Map getLineDataNext() {
		synchronized (lineLock){
			if (waitlines.isEmpty()) {
				return null;
			} else {
				return (Map)waitlines.get(0);
			}
		}
	}
	/**
	 * Extracts the Line from each completed Map; the returned array's runtime type is Line[].
	 */
	public Object[] getCompLines(){
		synchronized (lineLock){
			Vector v = new Vector();
			Iterator i = complines.iterator();
			while (i.hasNext()) {
				Map m = (Map)(i.next());
				v.add(m.get("LINE"));
			}
			return (Line[])v.toArray(new Line[v.size()]);
		}
	}
	/**
	 * Gathers every unfinished line: waiting, processing, sent, then aftrlines. Only the aftrlines
	 * step checks for duplicates, because a job copied there may still sit in sendlines.
	 */
	public Object[] getWaitLines(){
		synchronized (lineLock){
			Vector v = new Vector();
			Iterator i = waitlines.iterator();
			while (i.hasNext()) {
				Map m = (Map)(i.next());
				v.add(m.get("LINE"));
			}
			Iterator i2 = proclines.iterator();
			while (i2.hasNext()) {
				Map m2 = (Map)(i2.next());
				v.add(m2.get("LINE"));
			}
			Iterator i3 = sendlines.values().iterator();
			while (i3.hasNext()) {
				Map[] m3 = (Map[])(i3.next());
				for(int index=0; index<m3.length; index++){
					v.add(m3[index].get("LINE"));
				}
			}
			Iterator i4 = aftrlines.values().iterator();
			while (i4.hasNext()) {
				Map[] m4 = (Map[])(i4.next());
				for(int index=0; index<m4.length; index++){

					if( !v.contains(m4[index].get("LINE")) ){
							v.add(m4[index].get("LINE"));}

				}
			}
			return (Line[])v.toArray(new Line[v.size()]);
		}
	}
	/**
	 * Locks this object's monitor first, then lineLock. Running jobs are cancelled through
	 * FaxJniCall, with sendlines taking priority over aftrlines; only when no job exists and
	 * nothing is processing are the waiting lines aborted at once, through an event that targets
	 * this object.
	 */
	public synchronized void setCancelRequest(){

		cancelRequest = true;


		synchronized (lineLock){

			if(!sendlines.isEmpty()){
				Iterator i = sendlines.keySet().iterator();
				while (i.hasNext()) {
					short jobId = ((Short)i.next()).shortValue();
					FunctionManagerActivator.log_debug("[FAX] "
						+ "SendData : setCancelRequest1 jobId="+jobId);

					FaxJniCall.FaxSendJobCancel(jobId);
				}
			} else if(!aftrlines.isEmpty()){
				Iterator i = aftrlines.keySet().iterator();
				while (i.hasNext()) {
					short jobId = ((Short)i.next()).shortValue();
					FunctionManagerActivator.log_debug("[FAX] "
						+ "SendData : setCancelRequest2 jobId="+jobId);
					FaxJniCall.FaxSendJobCancel(jobId);
				}
			} else if(proclines.isEmpty() ) {
				// nothing is being sent: abort the waiting lines directly
				EventManager.dispatchEvents(
					new SendResultEvent(this, 1,
					0, (Map[])waitlines.toArray(new Map[waitlines.size()])));
			}
		}

	}


	/**
	 * Writes the Line into the caller's Map under "LINE", changing that Map, and then queues it.
	 */
	public void addLine(Object line, Map lineData) {
		synchronized (lineLock){
			lineData.put("LINE", line);
			waitlines.add(lineData);
		}
	}

	/**
	 * Copies the attributes into a new set; any exception from reading or analysing the data comes
	 * back wrapped in a FaxException.
	 */
	public void setFaxDoc(FaxDoc faxdoc) throws FaxException {
		flavor = faxdoc.getDocFlavor();
		das = new HashDocAttributeSet(faxdoc.getAttributes());
		try {
			// a stored document is sent as it is; TIFF pages are analyzed first
			fda = faxdoc.getFaxData() instanceof DocStorage ? faxdoc.getFaxData() : new FaxDocAnalyzer(faxdoc);
		} catch(Exception ex) {
			throw new FaxException(ex);
		}
	}
	public void setAttributes(TransmissionRequestAttributeSet attr) {
		this.attr = new HashTransmissionRequestAttributeSet(attr);
	}

	public void checkSendData() throws FaxException {
	}

	/**
	 * Registers the listener with EventManager under the thread group; removeEventInfo unregisters
	 * using these stored fields, so they must still hold the same pair when it runs.
	 */
	public void setEventInfo(ThreadGroup thg, MultiEventListener mel){

		this.thg = thg;
		this.mel = mel;
		EventManager.add(thg, mel);

	}
	public void removeEventInfo(){

		EventManager.remove(thg, mel);
		thg = null;
		mel = null;


	}


	/**
	 * Chooses one of three branches: an event targeting this object carries its own line Maps, an
	 * event of any type other than -1 is resolved through a job id, and type -1 ends every open
	 * line at once. Every branch except the report path falls through to the cancel notice at the
	 * end.
	 */
	public void processEvent(SendResultEvent e, FaxTransmissionJob job, List listener){
		FunctionManagerActivator.log_debug("[FAX] "
			+ "SendData : processEvent listener.size()="+listener.size());

		if(e.getTarget() != null && this == e.getTarget()){

			FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : processEvent --- 1");

			// The Line array runs parallel to the Map array and stays null when the event carries
			// no data.
			Map[] m = (Map[])e.getData();
			Line[] l = null;
			if (m != null) {
				l = new Line[m.length];
				for(int index=0; index<m.length; index++){
					l[index] = (Line)m[index].get("LINE");
				}
			}

			switch ( e.getType() ) {
			case 0:
				FunctionManagerActivator.log_debug("[FAX]          "
						+ ": e.getType=TYPE_COMPLETE");
				int status;
				int reason;
				int extReason;
				// Result 0 maps to status and reason 0, and result 1 to status 1 with reason 4;
				// any other result returns before a line moves.
				switch ( e.getResult() ) {
				case 0:
					status = 0;
					reason = 0;
					extReason = 0;
					break;
				case 1:
					status = 1;
					reason = 4;
					// extended listeners get the detailed error code when present
					if(e.getIntValue() < -1){
						extReason = e.getIntValue();
					} else {
						extReason = 4;
					}
					break;
				default:
					FunctionManagerActivator.log_debug("[FAX]          "
						+ ": e.getResult="+e.getResult());
					return;
				}

				// Lines move to complines before the listeners are called, so getCompLines already
				// lists them during the callbacks.
				this.moveLineCompleted(m);

				TransmissionEvent ex1 = new TransmissionEvent(job,
					(TransmissionRequestAttributeSet)job.getAttributes(),status,reason,l);
				TransmissionEvent ex2 = new TransmissionEvent(job,
					(TransmissionRequestAttributeSet)job.getAttributes(),status,extReason,l);

				for (Iterator iter = listener.iterator(); iter.hasNext(); ) {
					TransmissionJobListener lsnr =
						(TransmissionJobListener)iter.next();
					// Extended listeners receive ex2, carrying extReason, and plain listeners
					// receive ex1, carrying reason.
					if(lsnr instanceof TxJobExtListener){
						((TxJobExtListener)lsnr).transmissionEnd(ex2);
					}else{
						lsnr.transmissionEnd(ex1);
					}
				}
				break;
			case 1:
				FunctionManagerActivator.log_debug("[FAX]          "
						+ ": e.getType=TYPE_ABORT");
				switch ( e.getResult() ) {
				case 0:
					status = 0;
					reason = 0;
					break;
				case 1:
					status = 2;
					reason = 4;
					break;
				default:
					FunctionManagerActivator.log_debug("[FAX]          "
						+ ": e.getResult="+e.getResult());
					return;
				}
				// Status and reason become the TxCancelLine result and reason; no listener hears
				// of this until the cancel notice below.
				this.moveLineAborted(m,status,reason);

				break;
			default:
				FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : processEvent e.getType="+e.getType());
				return;
			}

		}else if(e.getType() != -1) {

			// The report path notifies transmissionReport and returns, so the cancel notice below
			// is skipped.
			if(e.getType() == 2){

				FunctionManagerActivator.log_debug("[FAX] "
						+ "SendData : processEvent --- 3");

				TransmissionReportEvent e2 = null;

				if(e.getData() instanceof ResFaxJobInfoResult) {
					// Job result 5 copies the job's lines into aftrlines while also leaving them
					// in sendlines.
					if (((ResFaxJobInfoResult)e.getData()).getJobResult() == 5 ) {
						short id = ((ResFaxJobInfoResult)e.getData()).getJobId();
						synchronized (lineLock) {
							if(sendlines.containsKey(new Short(id))){
								aftrlines.put(new Short(id),sendlines.get(new Short(id)));
							}
						}
					}
				}

				if(e.getData() instanceof ResFaxJobInfoResult){
					ResFaxJobInfoResult res = (ResFaxJobInfoResult)e.getData();
					short id = res.getJobId();

					Map[] m;
					synchronized (lineLock){
						// Lines are looked up by job id; a job found in neither map is logged and
						// ignored.
						if(sendlines.containsKey(new Short(id))){
							m = (Map[])sendlines.get(new Short(id));
						} else if(aftrlines.containsKey(new Short(id))){
							m = (Map[])aftrlines.get(new Short(id));
						} else {
							FunctionManagerActivator.log_debug("[FAX]         "
								+ ": id="+id);
							return;
						}
					}


					Line[] l = null;
					if (m != null) {
						l = new Line[m.length];
						for(int index=0; index<m.length; index++){
							l[index] = (Line)m[index].get("LINE");
						}
					}

					// The report passes the job result through unchanged.
					int jstatus = ((ResFaxJobInfoResult)e.getData()).getJobResult();
					e2 = new TransmissionReportEvent(job,
						(TransmissionRequestAttributeSet)job.getAttributes(),l,jstatus);

					Iterator iter = listener.iterator();
					while(iter.hasNext()){
						TransmissionJobListener list = (TransmissionJobListener)iter.next();
						list.transmissionReport(e2);
					}
					return;

				}else {
					return;
				}
			}

			FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : processEvent --- 4");

			short id;
			// The job id comes from whichever of the three result types the data is; any other
			// data is ignored.
			if(e.getData() instanceof ResFaxJobInfoResult){
				ResFaxJobInfoResult res = (ResFaxJobInfoResult)e.getData();
				id = res.getJobId();
			} else if (e.getData() instanceof ResFaxResult){
				ResFaxResult res = (ResFaxResult)e.getData();
				id = res.getJobId();
			} else if (e.getData() instanceof ResFaxSendCommonErr){
				ResFaxSendCommonErr res = (ResFaxSendCommonErr)e.getData();

				id = (short)res.getJobId();
				synchronized (lineLock){
					// After a cancel, a common error for a job already in aftrlines becomes an
					// abort with result 2, which the switch below maps to status 1 and reason 0.
					if(cancelRequest && aftrlines.containsKey(new Short(id))){
						FunctionManagerActivator.log_debug("[FAX]         "
							+ ": RESULT_DISABLED");
						e = new SendResultEvent(
								null,1,
							2, e.getData());
					}
				}

			} else {
				FunctionManagerActivator.log_debug("[FAX]         "
					+ ": e.getData()="+e.getData());
				return;
			}
			Map[] m;
			synchronized (lineLock){
				if(sendlines.containsKey(new Short(id))) {
					m = (Map[])sendlines.get(new Short(id));
				} else if(aftrlines.containsKey(new Short(id))) {
					m = (Map[])aftrlines.get(new Short(id));
				} else {
					FunctionManagerActivator.log_debug("[FAX]         "
						+ ": id="+id);
					return;
				}
			}

			Line[] l = null;
			if (m != null) {
				l = new Line[m.length];
				for(int index=0; index<m.length; index++){
					l[index] = (Line)m[index].get("LINE");
				}
			}

			int status;
			int reason;
			switch ( e.getType() ) {
			case 0:
				FunctionManagerActivator.log_debug("[FAX]         "
					+ ": e.getType()=TYPE_COMPLETE");
				// Unlike the self-target branch, result 1 here gives reason 1, not 4, and every
				// listener gets the same event.
				switch ( e.getResult() ) {
				case 0:
					status = 0;
					reason = 0;
					break;
				case 1:
					status = 1;
					reason = 1;
					break;
				default:
					FunctionManagerActivator.log_debug("[FAX]         "
						+ ": e.getResult()="+e.getResult());
					return;
				}
				// Clears both the sendlines and aftrlines entries for the job before the listeners
				// are told.
				moveLineCompleted(id);

				TransmissionEvent t = new TransmissionEvent(job,
							(TransmissionRequestAttributeSet)job.getAttributes(),status,reason,l);
				Iterator iter = listener.iterator();
				while(iter.hasNext()){
					TransmissionJobListener list = (TransmissionJobListener)iter.next();
					list.transmissionEnd(t);
				}
				break;
			case 1:
				FunctionManagerActivator.log_debug("[FAX]         "
					+ ": e.getType()=TYPE_ABORT");
				switch ( e.getResult() ) {
				case 0:
					status = 0;
					reason = 0;
					break;
				case 1:
					status = 2;
					reason = 4;
					break;
				case 2:
					status = 1;
					reason = 0;
					break;
				default:
					FunctionManagerActivator.log_debug("[FAX]         "
						+ ": e.getResult()="+e.getResult());
					return;
				}
				// This only queues TxCancelLine entries; listeners hear of them in the cancel
				// notice below, once no line is still processing or sent.
				moveLineAborted(id, status, reason);
				break;
			default:
				FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : processEvent e.getType="+e.getType());
				return;
			}

		}else{

			FunctionManagerActivator.log_debug("[FAX] "
					+ "SendData : processEvent --- 2");

			// Collects every waiting, processing and sent line and clears those sets, leaving
			// aftrlines as it is.
			synchronized (lineLock){

				Vector vjobs = new Vector();


				vjobs.addAll(waitlines);
				waitlines.clear();
				vjobs.addAll(proclines);
				proclines.clear();
				Iterator i = sendlines.values().iterator();
				while (i.hasNext()) {
					Map[] m3 = (Map[])(i.next());
					for(int index=0; index<m3.length; index++){
						vjobs.add(m3[index]);
					}
				}
				sendlines.clear();

				int reason;
				// The event's int value sets one reason for all lines: 3 gives 2, 5 gives 3, and
				// anything else 4.
				switch ( e.getIntValue() ) {
				case 3:
					reason = 2;
					break;
				case 5:
					reason = 3;
					break;
				default:
					reason = 4;
					break;
				}

				// With a cancel pending the lines become aborts with result 1; otherwise each line
				// counts as completed and gets its own transmissionEnd with status 1. Listeners
				// run while lineLock is held.
				if(cancelRequest){
					FunctionManagerActivator.log_debug("[FAX]         "
						+ ": cancelRequest=true");
					Iterator i2 = vjobs.iterator();
					while (i2.hasNext()) {
						Map value = (Map)i2.next();
						Line l = (Line)value.get("LINE");

						TxCancelLine line = new TxCancelLine(l, 1, reason);
						abrtlines.add(line);
					}
				}else {
					complines.addAll(vjobs);
					Iterator i2 = vjobs.iterator();
					while (i2.hasNext()) {
						Map m3 = (Map)i2.next();
						Line[] l = {(Line)m3.get("LINE")};
						TransmissionEvent t = new TransmissionEvent(job,
							(TransmissionRequestAttributeSet)job.getAttributes(),1,reason,l);
						Iterator iter = listener.iterator();
						while(iter.hasNext()){
							TransmissionJobListener list = (TransmissionJobListener)iter.next();
							list.transmissionEnd(t);
						}
					}
				}
			}
		}

		synchronized (lineLock){
		FunctionManagerActivator.log_debug("[FAX]         "
				+ ": proclines.size()="+proclines.size());
		FunctionManagerActivator.log_debug("[FAX]         "
				+ ": sendlines.size()="+sendlines.size());
		FunctionManagerActivator.log_debug("[FAX]         "
				+ ": abrtlines.isEmpty()="+abrtlines.isEmpty());
		FunctionManagerActivator.log_debug("[FAX]         "
				+ ": cancelRequest="+cancelRequest);
		// The cancel notice goes out only once nothing is processing or sent and at least one
		// abort is queued; lines still waiting join it with result and reason 0. For example, two
		// aborted lines plus one waiting line give one event with three entries, after which
		// abrtlines and waitlines are empty.
		if((proclines.size()<=0) && (sendlines.size()<=0) && !abrtlines.isEmpty()) {
			FunctionManagerActivator.log_debug("[FAX]         "
					+ ": abort notify");
			Iterator i5 = waitlines.iterator();
			while (i5.hasNext()) {
				Map m5 = (Map)i5.next();
				Line l = (Line)m5.get("LINE");
				abrtlines.add(new TxCancelLine(
					l,0,0));
			}
			waitlines.clear();
			TransmissionCancelEvent e4 = new TransmissionCancelEvent(job, (TransmissionRequestAttributeSet)job.getAttributes(), (TxCancelLine[])(abrtlines.toArray(new TxCancelLine[abrtlines.size()])) );

			Iterator iter = listener.iterator();
			while(iter.hasNext()){
				TransmissionJobListener list = (TransmissionJobListener)iter.next();
				list.transmissionCancelled(e4);
			}
			abrtlines.clear();
		}
		}
	}
}
