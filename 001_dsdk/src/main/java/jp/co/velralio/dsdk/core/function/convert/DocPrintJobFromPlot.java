/*
 * Adapts a plot-side DocPrintJob to the CancelablePrintJob interface. print validates the document
 * flavor and adjusts a copy of the request attributes. It then writes a job-mode file and starts
 * the wrapped plot job. The constructor registers an inner listener on the plot job that turns
 * plot callbacks into PrintJobListener calls. Device events arrive through setAttrsForByte, which
 * maps them to JobState and JobStateReasons, merges them into the shared pJobAttSet and dispatches
 * only the changed attributes through EventManager. A handler registered in print forwards those
 * dispatches, filtered, to attribute listeners until PlotJobEnd unregisters it.
 */
package jp.co.velralio.dsdk.core.function.convert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.core.function.AttributeConvert;
import jp.co.velralio.dsdk.core.function.JobAttributeUpdEvent;
import jp.co.velralio.dsdk.core.function.JobMode;
import jp.co.velralio.dsdk.core.function.JobModeFileSet;
import jp.co.velralio.dsdk.core.function.PrintJobFlavorException;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.function.attribute.ConflictElement;
import jp.co.velralio.dsdk.core.function.attribute.PlotSetFileAttribute;
import jp.co.velralio.dsdk.core.function.attribute.PrintConflictElement;
import jp.co.velralio.dsdk.core.function.plot.DocPrintJob;
import jp.co.velralio.dsdk.core.function.plot.PrintJobAdapter;
import jp.co.velralio.dsdk.core.function.plot.PrintJobEvent;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResPrintCount;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.print.CancelablePrintJob;
import jp.co.velralio.dsdk.function.print.Doc;
import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.PrintException;
import jp.co.velralio.dsdk.function.print.PrintService;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.standard.Copies;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobImpressionsCompleted;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobState;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReason;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeListener;
import jp.co.velralio.dsdk.function.print.event.PrintJobListener;

/**
 * Each instance accepts a single print call, and cancel is accepted only after print has been
 * entered.
 */
public class DocPrintJobFromPlot implements CancelablePrintJob {

	private DocPrintJob plotJob;
	private PrintService printSrv;
	/**
	 * Current job attributes, written by setAttrsForByte and PlotCancel and read by getAttributes
	 * and processAtrEvent; getAttributes and the merge in setAttrsForByte both lock on this set.
	 */
	private HashPrintJobAttributeSet pJobAttSet = new HashPrintJobAttributeSet();
	/**
	 * Gates the impression counting in the 516 case of setAttrsForByte; it starts true.
	 */
	private boolean isCountExit = true;
	private boolean isCountFeed = false;
	private boolean isCountOrg = false;
	/**
	 * Running sum of the print counts from type-3 count events, published as
	 * JobImpressionsCompleted.
	 */
	private int totalPrintCount = 0;

	/**
	 * PrintJobListeners notified by PrintFromPlotListener; addPrintJobListener keeps nulls out.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * atrListeners and listenedAttributeSets are parallel: entry i of one belongs to entry i of
	 * the other, and both are added and removed together.
	 */
	private Vector atrListeners = new Vector();
	private Vector listenedAttributeSets = new Vector();
	/**
	 * Thread group of the constructing thread; it names the EventManager instance that print
	 * creates and starts, and from which PlotJobEnd removes the handler.
	 */
	private ThreadGroup thg;
	private MultiEventListener evh;

	// printメソッドの二重呼び出し防止
	private boolean isPrinted;

	/**
	 * The plot job gets the callback adapter and this job as its convert job before anything else,
	 * so plotJob must be non-null.
	 */
	public DocPrintJobFromPlot(PrintService printSrv, DocPrintJob plotJob ) {
		this.plotJob = plotJob;
		this.plotJob.addListener( new PrintFromPlotListener( this ) );
		this.plotJob.setConvertJob( (CancelablePrintJob) this );
		this.printSrv = printSrv;
		thg = Thread.currentThread().getThreadGroup();
		evh = createAtrsEvHandler();
		isPrinted = false;
	}

	/**
	 * Only the isPrinted read is locked; the plot cancel itself runs outside the monitor.
	 */
	public void cancel() throws PrintException {
		synchronized( this ) {
			if ( !isPrinted ) {
				throw new PrintException( "Job is not yet submitted." );
			}
		}
		if ( plotJob != null ) {
			plotJob.cancelPlotJob();
		}
	}

	public PrintService getPrintService() {
		return this.printSrv;
	}

	/**
	 * Builds a snapshot under pJobAttSet's lock: attributes that are HashMap or HashSet instances
	 * are cloned, so later in-place changes to those collection attributes do not show up in the
	 * result, while other attributes are shared as they are.
	 */
	public PrintJobAttributeSet getAttributes() {
		HashPrintJobAttributeSet set = new HashPrintJobAttributeSet();
		synchronized(pJobAttSet) {
			Attribute att[] = pJobAttSet.toArray();
			for (int i=0;i<att.length;i++) {
				if ( att[i] instanceof java.util.HashMap ) {
					set.add( (Attribute)((HashMap)att[i]).clone() );
				}
				else if ( att[i] instanceof java.util.HashSet ) {
					set.add( (Attribute)((HashSet)att[i]).clone() );
				}
				else {
					set.add(att[i]);
				}
			}
		}
		// Callers get a read-only view of the snapshot, not the live set.
		return AttributeSetUtilities.unmodifiableView( set );
	}

	/**
	 * Null is ignored; the same listener added twice is stored twice and notified twice.
	 */
	public void addPrintJobListener( PrintJobListener listener ) {
		synchronized(this) {
			if (listener != null)
				this.listeners.add( listener );
		}
	}

	/**
	 * List.remove drops one occurrence, so a listener added twice needs two removals.
	 */
	public void removePrintJobListener( PrintJobListener listener ) {
		synchronized(this) {
			if (listener != null)
				this.listeners.remove( listener );
		}
	}

	/**
	 * A null attribute set stands for every category: pJobAttSet itself is stored, and
	 * processAtrEvent recognises it by equality and passes whole updates.
	 */
	public void addPrintJobAttributeListener( PrintJobAttributeListener listener, PrintJobAttributeSet atrSet ) {

		synchronized(this) {
			if ( listener == null )
				return;
			atrListeners.add( listener );
			if ( atrSet == null )
				atrSet = pJobAttSet;
			listenedAttributeSets.add( atrSet );
		}
	}

	public void removePrintJobAttributeListener( PrintJobAttributeListener listener ) {
		synchronized(this) {
			if ( listener == null ) return;
			// indexOf finds the first registration only; removing the same index from both vectors
			// keeps them aligned.
			int idx = atrListeners.indexOf( listener );
			if ( idx < 0 )
				return;

			atrListeners.remove( idx );
			listenedAttributeSets.remove( idx );
		}
	}

	/**
	 * Works on a copy of pJobAttSet: oldAttrsForEvent collects the new full state and addJobSet
	 * only what changed, each value entering addJobSet only when its add reports a change. The
	 * copy is merged back under the lock at the end.
	 */
	public void setAttrsForByte( ByteArrayEvent byteevt ) {

		// 既存のJobAttrSet
		HashPrintJobAttributeSet oldAttrsForEvent = new HashPrintJobAttributeSet( pJobAttSet );

		// 追加のJobAttrSet
		HashPrintJobAttributeSet addJobSet = new HashPrintJobAttributeSet();

		// jsrs is the reasons attribute already held by pJobAttSet, if any; when it exists,
		// reasons are added to it directly without re-adding it to oldAttrsForEvent, and a clone
		// goes into addJobSet.
		JobStateReasons jsrs = (JobStateReasons) pJobAttSet.get( jobStateReasonsClass==null?(jobStateReasonsClass=classForName("jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons")):jobStateReasonsClass );


		// Owner 2 events change nothing here; only owner 3 events alter the state.
		if ( byteevt.getOwner() == 2 ) {
			switch ( byteevt.getType() ) {
				default:
					break;
			}
		}

		if ( byteevt.getOwner() == 3 ) {
			switch ( byteevt.getType() ) {
				// Result event: the state becomes COMPLETED and the reason follows the result
				// flag, success or errors.
				case 512:
				{
					ResCommonResult result = new ResCommonResult( byteevt );

					boolean res = result.getResult();

					// 既存PrintJobAttributeSetの更新
					if ( oldAttrsForEvent.add( JobState.COMPLETED ) ) {
						addJobSet.add( JobState.COMPLETED );
					}

					if (res == true) {
						if ( jsrs == null ) {
							jsrs = new JobStateReasons();
							if ( jsrs.add( JobStateReason.JOB_COMPLETED_SUCCESSFULLY ) ){
								oldAttrsForEvent.add( jsrs );
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}
						else {
							if ( jsrs.add( JobStateReason.JOB_COMPLETED_SUCCESSFULLY ) ) {
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}
					}
					else {
						if ( jsrs == null ) {
							jsrs = new JobStateReasons();
							if( jsrs.add( JobStateReason.JOB_COMPLETED_WITH_ERRORS ) ) {
								oldAttrsForEvent.add( jsrs );
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}
						else {
							if ( jsrs.add( JobStateReason.JOB_COMPLETED_WITH_ERRORS ) ){
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}
					}
				}
				break;
				// Error event: state ABORTED, always PRINTER_STOPPED, plus reasons chosen by the
				// error type.
				case 513:
				{
					ResCommonErr errev = new ResCommonErr( byteevt );

					// 既存PrintJobAttributeSetの更新	 ABORTED
					if ( oldAttrsForEvent.add( JobState.ABORTED ) ) {
						addJobSet.add( JobState.ABORTED );
					}
					if ( jsrs == null) {
						jsrs = new JobStateReasons();
						if( jsrs.add( JobStateReason.PRINTER_STOPPED ) ) {
							oldAttrsForEvent.add( jsrs );
							addJobSet.add( (JobStateReasons) jsrs.clone() );
						}
					}
					else {
						if ( jsrs.add( JobStateReason.PRINTER_STOPPED ) ){
							addJobSet.add( (JobStateReasons) jsrs.clone() );
						}
					}

					// Types 3 and 4 add a format reason, 5 and 6 both add RESOURCES_ARE_NOT_READY;
					// then 41 adds JOB_CANCELED_BY_USER and any other type, 3 to 6 included, adds
					// ABORTED_BY_SYSTEM. Example: type 4 yields PRINTER_STOPPED,
					// DOCUMENT_FORMAT_ERROR and ABORTED_BY_SYSTEM.
					int errcode = errev.getType();
					if( errcode == 3) {
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if ( jsrs.add( JobStateReason.UNSUPPORTED_DOCUMENT_FORMAT ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if ( jsrs.add( JobStateReason.UNSUPPORTED_DOCUMENT_FORMAT ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					if( errcode == 4) {
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if ( jsrs.add( JobStateReason.DOCUMENT_FORMAT_ERROR ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if ( jsrs.add( JobStateReason.DOCUMENT_FORMAT_ERROR ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					if( errcode == 5) {
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if ( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if ( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					if( errcode == 6) {
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if ( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if ( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}

					if( errcode == 41 ) {
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							if ( jsrs.add( JobStateReason.JOB_CANCELED_BY_USER ) ){
								oldAttrsForEvent.add( jsrs );
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}
						else {
							if ( jsrs.add( JobStateReason.JOB_CANCELED_BY_USER ) ){
								addJobSet.add( (JobStateReasons) jsrs.clone() );
							}
						}

					}
					else {
						// jsrs cannot be null here, because the PRINTER_STOPPED step above created
						// it when missing.
						if ( jsrs.add( JobStateReason.ABORTED_BY_SYSTEM ) ){
							addJobSet.add( (JobStateReasons) jsrs.clone() );
						}
					}

					break;
				}
				// Start event: PROCESSING with JOB_PRINTING.
				case 514:
					// 既存PrintJobAttributeSetの更新	 PROCESSING
					if ( oldAttrsForEvent.add( JobState.PROCESSING ) ) {
						addJobSet.add( JobState.PROCESSING );
					}
					if ( jsrs == null) {
						jsrs = new JobStateReasons();
						 if( jsrs.add( JobStateReason.JOB_PRINTING ) ) {
							 oldAttrsForEvent.add( jsrs );
							 addJobSet.add( (JobStateReasons) jsrs.clone() );
						 }
					}
					else {
						if ( jsrs.add( JobStateReason.JOB_PRINTING ) ){
							addJobSet.add( (JobStateReasons) jsrs.clone() );
						}
					}
					break;
				// Suspend event: PROCESSING_STOPPED and PRINTER_STOPPED, then one reason per
				// reported code.
				case 515:
				{
					ResSuspendReason suspendev = new ResSuspendReason( byteevt );

					// 既存PrintJobAttributeSetの更新	 PROCESSING_STOPPED
					if ( oldAttrsForEvent.add( JobState.PROCESSING_STOPPED ) ) {
						addJobSet.add( JobState.PROCESSING_STOPPED );
					}
					if ( jsrs == null) {
						jsrs = new JobStateReasons();
						 if( jsrs.add( JobStateReason.PRINTER_STOPPED ) ) {
							 oldAttrsForEvent.add( jsrs );
							 addJobSet.add( (JobStateReasons) jsrs.clone() );
						 }
					}
					else {
						 if( jsrs.add( JobStateReason.PRINTER_STOPPED ) ) {
							 addJobSet.add( (JobStateReasons) jsrs.clone() );
						 }
					}

					// The loop reads cnt entries, so the reason array must hold at least cnt
					// bytes.
					int cnt = suspendev.getReasonCount();
					byte reasoncode[] = suspendev.getReason();
					for(int j=0;j<cnt;j++) {
						// Code 1 adds JOB_CANCELED_BY_USER; jsrs is already non-null from the
						// PRINTER_STOPPED step.
						if( reasoncode[j] == 1 ) {
							 if( jsrs.add( JobStateReason.JOB_CANCELED_BY_USER) )
							 	addJobSet.add( (JobStateReasons) jsrs.clone() );
						}
						else if( reasoncode[j] != 2 &&
								 reasoncode[j] != 3 &&
								 reasoncode[j] != 6 &&
								 reasoncode[j] != 8 &&
								 reasoncode[j] != 9 &&
								 reasoncode[j] != 10 &&
								 reasoncode[j] != 11 &&
								 reasoncode[j] != 12 &&
								 reasoncode[j] != 13 &&
								 reasoncode[j] != 14 &&
								 reasoncode[j] != 17 &&
								 reasoncode[j] != 18 &&
								 reasoncode[j] != 19 &&
								 reasoncode[j] != 20 &&
								 reasoncode[j] != 21 &&
								 reasoncode[j] != 22 &&
								 reasoncode[j] != 23 &&
								 reasoncode[j] != 24 &&
								 reasoncode[j] != 25 &&
								 reasoncode[j] != 27 &&
								 reasoncode[j] != 29 &&
								 reasoncode[j] != 30 &&
								 reasoncode[j] != 31 &&
								 reasoncode[j] != 32 &&
								 reasoncode[j] != 33 &&
								 reasoncode[j] != 34 &&
								 reasoncode[j] != 35 &&
								 reasoncode[j] != 36 ) {
							// This branch and the else below both add RESOURCES_ARE_NOT_READY, so
							// every code other than 1 ends in that reason; a second such code
							// finds it present and adds nothing to addJobSet.
							if ( jsrs == null) {
								jsrs = new JobStateReasons();
								 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
									 oldAttrsForEvent.add( jsrs );
									 addJobSet.add( (JobStateReasons) jsrs.clone() );
								 }
							}
							else {
								 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
									 addJobSet.add( (JobStateReasons) jsrs.clone() );
								 }
							}

						}
						else {
							if ( jsrs == null) {
								jsrs = new JobStateReasons();
								 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
									 oldAttrsForEvent.add( jsrs );
									 addJobSet.add( (JobStateReasons) jsrs.clone() );
								 }
							}
							else {
								 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
									 addJobSet.add( (JobStateReasons) jsrs.clone() );
								 }
							}
						}
					}
					break;
				}
				// Print-count event: keeps PROCESSING with JOB_PRINTING and, while isCountExit is
				// set, accumulates impressions.
				case 516:
				{
					ResPrintCount printevt = new ResPrintCount( byteevt );

					// 既存PrintJobAttributeSetの更新	 PROCESSING

					if ( oldAttrsForEvent.add( JobState.PROCESSING ) ) {
						addJobSet.add( JobState.PROCESSING );
					}
					if ( jsrs == null) {
						jsrs = new JobStateReasons();
						 if( jsrs.add( JobStateReason.JOB_PRINTING) ) {
							 oldAttrsForEvent.add( jsrs );
							 addJobSet.add( (JobStateReasons) jsrs.clone() );
						 }
					}
					else {
						 if( jsrs.add( JobStateReason.JOB_PRINTING) ) {
							 addJobSet.add( (JobStateReasons) jsrs.clone() );
						 }
					}


					// 既存PrintJobAttributeSetの更新	  JobImpressionsCompleted
					if (isCountExit) {
						// Only count type 3 is summed. Example: counts 2 then 3 publish
						// JobImpressionsCompleted 2, then 5. The count is a signed byte, so raw
						// values of 128 and above add a negative amount.
						if ( printevt.getType() == 3 ) {
							byte count = printevt.getPrintCount();
							totalPrintCount += count;
							// A separate JobImpressionsCompleted object goes into addJobSet rather
							// than sharing the one put in the working set.
							if ( oldAttrsForEvent.add( new JobImpressionsCompleted( totalPrintCount ) ) ) {
								addJobSet.add( (JobImpressionsCompleted)( new JobImpressionsCompleted( totalPrintCount ) ) );
							}
						}
					}
					break;
				}
				// Status event: 0 or 2 gives PROCESSING with JOB_PRINTING, 1 gives PENDING with
				// DOCUMENT_FORMAT_ERROR, and any other value PENDING with RESOURCES_ARE_NOT_READY.
				case 518:
				{
					ResStatus statusevt = new ResStatus( byteevt );
					int status = statusevt.getType(); // ステータス
					if ( ( 0 == status ) ||
						 ( 2 == status ) )
					{
						// 既存PrintJobAttributeSetの更新	 PROCESSING

						if ( oldAttrsForEvent.add( JobState.PROCESSING ) ) {
							addJobSet.add( JobState.PROCESSING );
						}
						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if( jsrs.add( JobStateReason.JOB_PRINTING ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if( jsrs.add( JobStateReason.JOB_PRINTING ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					else if ( 1 == status ) {
						// 既存PrintJobAttributeSetの更新	 PENDING

						if ( oldAttrsForEvent.add( JobState.PENDING ) ) {
							addJobSet.add( JobState.PENDING );
						}

						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if( jsrs.add( JobStateReason.DOCUMENT_FORMAT_ERROR ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if( jsrs.add( JobStateReason.DOCUMENT_FORMAT_ERROR ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					else {
						// 既存PrintJobAttributeSetの更新	 PENDING

						if ( oldAttrsForEvent.add( JobState.PENDING ) ) {
							addJobSet.add( JobState.PENDING );
						}

						if ( jsrs == null) {
							jsrs = new JobStateReasons();
							 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 oldAttrsForEvent.add( jsrs );
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
						else {
							 if( jsrs.add( JobStateReason.RESOURCES_ARE_NOT_READY ) ) {
								 addJobSet.add( (JobStateReasons) jsrs.clone() );
							 }
						}
					}
					break;
				}
				// Any other owner 3 type only sets UNKNOWN and leaves the reasons unchanged.
				default:
					// 既存PrintJobAttributeSetの更新	UNKNOWN
					if ( oldAttrsForEvent.add( JobState.UNKNOWN ) ) {
						addJobSet.add( JobState.UNKNOWN );
					}
					break;
			}
		}




		// 既存JobAttributeSetの更新
		synchronized(pJobAttSet) {
			// Merges the working copy back under the same lock getAttributes uses.
			pJobAttSet.addAll( oldAttrsForEvent );
		}

		// Listeners hear only of attributes that changed; an event that changed nothing dispatches
		// nothing.
		if ( addJobSet.size() > 0 ) {
			EventManager.dispatchEvents( new JobAttributeUpdEvent(this , addJobSet ) );
		}

	}

	/**
	 * isPrinted is set before any check, so a call that fails later still marks the job: further
	 * print calls throw and cancel no longer refuses.
	 */
	public void print( Doc doc, PrintRequestAttributeSet attributes ) throws PrintException {
		synchronized( this ) {
			if ( isPrinted ) {
				throw new PrintException("already printing");
			}
			else {
				isPrinted = true;
			}
		}
		
		// A null flavor or one the service rejects ends the call before any file is written or any
		// handler is registered.
		DocFlavor flavor = doc.getDocFlavor();
		if ( flavor == null || !this.printSrv.isDocFlavorSupported( flavor ) ) {
			throw new PrintJobFlavorException( "invalid flavor", flavor );
		}

		PlotDocFromPrint pDoc = new PlotDocFromPrint( doc );

		// 引数のPrint属性セットをコピーする
		PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet( attributes );

		// attrsの方をparserにより調節する
		Attribute attr[] = attrs.toArray();
		// attr is a snapshot taken before any adjustment, so attributes that
		// adjustPrintAttributeSet adds are not visited here nor in the ConflictElement loop below;
		// adjustments go into the copy attrs.
		for ( int i=0; i<attr.length; i++ ){
			if ( attr[i] instanceof PrintConflictElement ) {
				PrintConflictElement dif = (PrintConflictElement)attr[i];

				dif.adjustPrintAttributeSet( doc , attrs);
			}
		}

		//Copiesが未指定の時のみデフォルト値を設定する
		//未指定か否かの判定
		if (!attrs.containsKey( copiesClass==null?(copiesClass=classForName("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")):copiesClass )  || ((Copies)attrs.get( copiesClass==null?(copiesClass=classForName("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")):copiesClass )).getValue() <= 0 )
				// 未指定ならばデフォルト値を設定する。
				attrs.add( new Copies(1) );

		// HashPlotRequestAttributeSetに変換する
		HashPlotRequestAttributeSet plotAttrSet = new HashPlotRequestAttributeSet( attrs );

		// plotAttrSet was built from attrs after a missing or non-positive Copies was replaced by
		// Copies(1), e.g. Copies 0 becomes 1, so both the plot request and the job-mode file see
		// that value.
		JobModeFileSet file = new JobModeFileSet(null);
		String path;
		StringBuffer buff = new StringBuffer();
		// The path is the application location followed directly by the configured relative path,
		// with no separator added between them.
		buff.append( Session.getApliLoc() );
		String mpath = MachineDef.getValue("JOBMODE_SETTING_FILE_PATH_PLOT");
		buff.append( mpath );
		path = new String(buff);

		System.out.println("JOBMODE file=" + path );

		try {
			// The cast holds because attrs was built as a HashPrintRequestAttributeSet; an
			// IOException ends print with a PrintException after isPrinted is already set.
			file.createJobModeFile( path, (HashPrintRequestAttributeSet)attrs );
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Creating file for jobmode failed.");
			throw new PrintException( e.toString() );
		}

		// jobModeFile が生成されるかチェック
		if ( file.isFileExist() ) {
			System.out.println("A file for job-mode exists. " + file.getFilePath());
			// The plot request names the job-mode file only when the file exists after creation.
			plotAttrSet.add( new PlotSetFileAttribute( file.getFilePath() ) );
		}

		// Only a PrintServiceFromPlot supplies a converter; for other services, or a null
		// converter, no job-mode list is set.
		if ( printSrv instanceof PrintServiceFromPlot ) {
			// ジョブモードリストを取得
			AttributeConvert ac = ((PrintServiceFromPlot)printSrv).ac;
			if ( ac != null ) {
				try {
					JobMode[] jobModeList;
					// Conversion and handing the list to the plot job run together under the
					// converter's lock; any exception from them becomes a PrintException.
					synchronized( ac ) {
						jobModeList = ac.convert(flavor, attrs); //attrsをもとにジョブモードリストを取得
						plotJob.setJobmodeList( jobModeList ); //ジョブモードリストを追加
					}
				} catch (Exception e) {
					throw new PrintException( e.toString() );
				}
			}
		}

		// Runs after the file is written and the list is set, since ConflictElement attributes
		// adjust both the plot request set and the job-mode file.
		for (int i=0; i<attr.length; i++ ){

			if ( attr[i] instanceof ConflictElement ) {
				ConflictElement dif = (ConflictElement)attr[i];
				dif.adjustJobModeSet( plotAttrSet ); // jobmode list に対する処理
				dif.adjustJobModeFile( file ); // jobmode file に対する処理
			}
		}

		try {
			// The handler is registered before the plot job starts, so updates dispatched once the
			// job runs reach processAtrEvent; PlotJobEnd removes it later, and a DeviceException
			// at start removes it here instead.
			EventManager.create( thg );
			EventManager.start( thg );
			EventManager.add( thg, evh );
			plotJob.startPlotJob( pDoc, plotAttrSet );
		} catch (DeviceException e) {
			EventManager.remove( thg, evh );
			throw new PrintException( e.getMessage());
		}
	}


	//
	// Atrs listener
	//

	private void processAtrEvent( JobAttributeUpdEvent evt ) {
		// Ignores events from other jobs. Listener i gets the whole update when its registered set
		// equals pJobAttSet, else only attributes whose category its set contains. Example: a set
		// holding only JobState receives just JobState from an update carrying JobState and
		// JobStateReasons; an empty result notifies no one.
		if ( evt != null ) {
			if ( !this.equals( evt.getSource() ) )
				return;
			if ( !( evt.getUpdAtrs() instanceof HashPrintJobAttributeSet ) )
				return;
			HashPrintJobAttributeSet upd = (HashPrintJobAttributeSet)evt.getUpdAtrs();
			PrintJobAttributeSet atrSet;
			HashPrintJobAttributeSet hnew;
			PrintJobAttributeListener lis;
			Attribute[] attrs = upd.toArray();
			for (int i=0; i<listenedAttributeSets.size(); i++ ) {
				atrSet = (PrintJobAttributeSet)listenedAttributeSets.elementAt(i);
				hnew = new HashPrintJobAttributeSet();
				if ( pJobAttSet.equals( atrSet ) )
					hnew = upd;
				else {
					for (int j=0; j<attrs.length; j++ ) {
						if ( atrSet.containsKey( attrs[j].getCategory() ) )
							hnew.add( attrs[j] );
					}
				}
				if ( !hnew.isEmpty() ) {
					lis = (PrintJobAttributeListener)atrListeners.elementAt(i);
					// Each listener receives a read-only view of its filtered set.
					lis.attributeUpdate( new PrintJobAttributeEvent( this,
											AttributeSetUtilities.unmodifiableView(hnew) ) );
				}
			}
		}
	}

	private MultiEventListener createAtrsEvHandler() {
		return new AtrsEventHandler();
	}

	/**
	 * Bridges EventManager dispatches to processAtrEvent and ignores other event types and null.
	 */
	private class AtrsEventHandler implements MultiEventListener {
		public void exec(Object evt) {
			if ( evt == null ) return;
			if ( evt instanceof JobAttributeUpdEvent ) {
				processAtrEvent( (JobAttributeUpdEvent)evt );
			}
		}
	}

	/**
	 * Translates plot job callbacks into PrintJobListener calls on target, each with its own event
	 * code, iterating the outer listeners list.
	 */
	private class PrintFromPlotListener extends PrintJobAdapter {

		private DocPrintJobFromPlot target;

		public PrintFromPlotListener( DocPrintJobFromPlot target ) {
			this.target = target;
		}

		public void PlotUserCanceled( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 101 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printJobCanceled(ev);
			}
		}

		public void PlotExecute( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 106 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printDataTransferCompleted(ev);
			}
		}

		/**
		 * Unlike setAttrsForByte, writes straight into pJobAttSet rather than a working copy, then
		 * dispatches only the changed attributes.
		 */
		public void PlotCancel( PrintJobEvent evt ) {

			HashPrintJobAttributeSet addJobSet = new HashPrintJobAttributeSet();
			JobStateReasons jsrs = (JobStateReasons)pJobAttSet.get( jobStateReasonsClass==null?(jobStateReasonsClass=classForName("jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons")):jobStateReasonsClass );

			// 既存PrintJobAttributeSetの更新	PROCESSING
			if ( pJobAttSet.add( JobState.PROCESSING ) ) {
				addJobSet.add( JobState.PROCESSING );
			}

			// A new reasons attribute is stored only when PROCESSING_TO_STOP_POINT was added; an
			// existing one is extended in place.
			if ( jsrs == null) {
				jsrs = new JobStateReasons();
				if(jsrs.add( JobStateReason.PROCESSING_TO_STOP_POINT ) ){
					pJobAttSet.add( jsrs );
					addJobSet.add( (JobStateReasons) jsrs.clone() );
				}
			}
			else {
				if(jsrs.add( JobStateReason.PROCESSING_TO_STOP_POINT ) ){
					addJobSet.add( (JobStateReasons) jsrs.clone() );
				}
			}

			if ( addJobSet.size() > 0 ) {
				EventManager.dispatchEvents( new JobAttributeUpdEvent(target, addJobSet ) );
			}

		}

		public void PlotJobResult( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 102 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printJobCompleted(ev);
			}
		}

		public void PlotErrorInfo( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 103 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printJobFailed(ev);
			}
		}

		public void PlotSuspended( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 104 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printJobRequiresAttention(ev);
			}
		}

		/**
		 * After notifying, removes the attribute handler added in print, so updates dispatched
		 * afterwards are no longer forwarded by it.
		 */
		public void PlotJobEnd( PrintJobEvent evt ) {
			jp.co.velralio.dsdk.function.print.event.PrintJobEvent ev = new jp.co.velralio.dsdk.function.print.event.PrintJobEvent( target, 105 );
			Iterator itr = listeners.iterator();
			PrintJobListener lis;
			while ( itr.hasNext() ) {
				lis = (PrintJobListener)itr.next();
				lis.printJobNoMoreEvents(ev);
			}
			EventManager.remove( thg, evh );
		}

	}
	/**
	 * Lazily resolved Class objects for attribute lookups: the first use calls classForName and
	 * later uses reuse the cached value.
	 */
	static Class jobStateReasonsClass;

	static Class copiesClass;

	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error callers need not declare.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}	catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
