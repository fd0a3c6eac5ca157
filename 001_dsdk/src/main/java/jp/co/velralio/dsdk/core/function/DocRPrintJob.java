/*
 * Implements a cancelable print job that checks a document and its request attributes, turns them
 * into numbered option flags and hands them to a native sending layer. print(Doc, attrs) runs once
 * per job. It normalizes copies, checks the flavor and lets the service's converter produce job
 * modes. It then requires the data to be an existing local file URL, registers two event handlers
 * for the creating thread group and queues the job on the service's spooler. The package-level
 * print() sends job modes, then the remaining options, then the flavor flag, starts the job and
 * reports one of three status codes. Cancellation is split: cancel() only records a request, which
 * print() honours before starting and cancelExec() forwards to the printer, while the handlers
 * route this job's events to job listeners and attribute listeners.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.HashAttributeSet;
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
import jp.co.velralio.dsdk.function.print.attribute.standard.Finishings;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobName;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray;
import jp.co.velralio.dsdk.function.print.attribute.standard.NumberUp;
import jp.co.velralio.dsdk.function.print.attribute.standard.OrientationRequested;
import jp.co.velralio.dsdk.function.print.attribute.standard.PageRanges;
import jp.co.velralio.dsdk.function.print.attribute.standard.PjlCorrection;
import jp.co.velralio.dsdk.function.print.attribute.standard.RequestingUserName;
import jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeListener;
import jp.co.velralio.dsdk.function.print.event.PrintJobEvent;
import jp.co.velralio.dsdk.function.print.event.PrintJobListener;
import jp.co.velralio.dsdk.util.PjlEditor;

public class DocRPrintJob implements CancelablePrintJob {

	/**
	 * The owning service; it supplies flavor support, the attribute converter and the spooler
	 * queue.
	 */
	private RPrintService printSrv = null;
	/**
	 * Attributes reported for this job, guarded by their own monitor rather than by this.
	 */
	private HashPrintJobAttributeSet printAttSet = new HashPrintJobAttributeSet();
	/**
	 * Registered job listeners; add and remove lock on this.
	 */
	private ArrayList listeners = new ArrayList();
	private Doc doc = null;
	private PrintRequestAttributeSet reqAttSet = null;
	private Object printData = null;
	private DocFlavor flavor = null;
	/**
	 * atrListeners and listenedAttributeSets are parallel: entry i of one pairs with entry i of
	 * the other, so both must change together under this.
	 */
	private Vector atrListeners = new Vector();
	private Vector listenedAttributeSets = new Vector();
	/**
	 * Thread group of the thread that created the job; every EventManager call uses it, not the
	 * group of whoever calls print.
	 */
	private ThreadGroup thg = null;
	private MultiEventListener jEvh = null;
	private AtrsEventHandler aEvh = null;
	/**
	 * Set by the first print call and never cleared in this class, so a job accepts one submission
	 * only, even one that later fails a check.
	 */
	private boolean isPrinted = false;
	/**
	 * cancelEnable opens in print(Doc, ...) and closes on cancel or cancelDisable; cancelRequest
	 * marks a pending cancel; isCanceled records that the printer accepted it.
	 */
	private boolean cancelEnable = false;
	private boolean cancelRequest = false;
	private boolean isCanceled = false;
	/*package*/ static final int PRINT_OK = 1;
	/*package*/ static final int PRINT_CANCELED = 2;
	/*package*/ static final int PRINT_NOT_START = 3;
	/**
	 * Job modes the service's converter produced for the submitted flavor and attributes; stays
	 * null when the service has no converter.
	 */
	private JobMode[] jobmodeList = null;
	/**
	 * Reset to null on each submission and set only when a PjlCorrection request attribute carries
	 * an editor.
	 */
	private PjlEditor pjlEditor = null;

	/**
	 * Jobs are created inside the package by the service. Both handler objects are made once here
	 * so the same instances can later be added to and removed from the event manager.
	 */
	DocRPrintJob(RPrintService printSrv) {

		this.printSrv = printSrv;
		this.thg = Thread.currentThread().getThreadGroup();
		this.jEvh = createJobEvHandler();
		this.aEvh = createAtrsEvHandler();
		this.isPrinted = false;
		this.cancelEnable = false;
		this.cancelRequest = false;
		this.isCanceled = false;
	}

	public PjlEditor getPjlEditor() {
		return pjlEditor;
	}

	public PrintService getPrintService() {
		return this.printSrv;
	}

	/**
	 * Copies every attribute into a new set under the lock, cloning those that are HashMap or
	 * HashSet instances so the copy does not share them; the result is wrapped read-only.
	 */
	public PrintJobAttributeSet getAttributes() {
		HashPrintJobAttributeSet attrs = new HashPrintJobAttributeSet();

		synchronized(printAttSet) {
			Attribute[] atrs = printAttSet.toArray();
			for(int i = 0; i < atrs.length; i++) {
				if (atrs[i] instanceof HashMap) {
					attrs.add((Attribute) ((HashMap)atrs[i]).clone());
				} else if(atrs[i] instanceof HashSet) {
					attrs.add((Attribute) ((HashSet)atrs[i]).clone());
				} else {
					attrs.add(atrs[i]);
				}
			}
		}
		return AttributeSetUtilities.unmodifiableView(attrs);
	}

	/**
	 * Merges under the same lock that getAttributes uses, so a snapshot never sees a half-merged
	 * set.
	 */
	void setAttributesInner(PrintJobAttributeSet atrs) {
		synchronized(printAttSet) {
			printAttSet.addAll(atrs);
		}
	}

	public void addPrintJobListener(PrintJobListener listener) {
		synchronized(this){
			if (listener != null) {
				listeners.add(listener);
			}
		}
	}

	public void removePrintJobListener(PrintJobListener listener) {
		synchronized(this){
			if (listener != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * A null set means the listener watches every job attribute; the job's own set is stored for
	 * it, which processAtrEvent treats as "forward the whole update".
	 */
	public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet atrs) {
		synchronized(this){
			if (listener == null) return;
			atrListeners.add(listener);
			if(atrs == null) atrs = this.printAttSet;
			listenedAttributeSets.add(atrs);
		}
	}

	public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		synchronized(this){
			if (listener == null) return;
			// Only the first registration is removed, so a listener added twice needs two calls;
			// the same index is removed from the watched sets to keep both vectors aligned.
			int idx = atrListeners.indexOf(listener);
			if (idx < 0) return;

			atrListeners.remove(idx);
			listenedAttributeSets.remove(idx);
		}
	}

	/**
	 * Only records the request; cancelExec sends it. It has no effect before print(Doc, ...) or
	 * after the window closes, and it closes the window, so repeated calls add nothing.
	 */
	public void cancel() throws PrintException {
		synchronized(this) {
			if (!cancelEnable) return;
			cancelRequest = true;
			cancelEnable = false;
		}
	}

	boolean isCancelRequested() {
		return cancelRequest;
	}

	boolean isCancelAccepted() {
		return isCanceled;
	}

	void cancelDisable() {
		cancelEnable = false;
	}

	/**
	 * Does nothing unless a cancel is pending and a document was submitted. It falls back to the
	 * loopback address when the request has no printer address. A non-zero result throws and
	 * leaves the request pending; success clears it and marks the job canceled.
	 */
	void cancelExec() throws PrintException {
		if (!cancelRequest) return;
		if (doc == null) return;
		String inetaddr = null;
		if (reqAttSet != null) {
			HashAttributeSet mset = new HashAttributeSet();
			mset.addAll(reqAttSet);
			Attribute[] atrs = mset.toArray();
			for(int j = 0; j < atrs.length; j ++) {
			    // The category class is loaded lazily into a static cache and compared by
			    // identity.
			    if (atrs[j].getCategory()==(printerIpAddressClass==null?(printerIpAddressClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress")):printerIpAddressClass)) {
					PrinterIpAddress ipaddr = (PrinterIpAddress)atrs[j];
					inetaddr = ipaddr.toString();
				}
			}
		}
		if (inetaddr == null) {
			inetaddr = "127.0.0.1";
		}
		int ret = Send.RPrintJobCancel(inetaddr);
		System.out.println("***** cancel:ret=" + ret);
		if (ret != 0) {
			throw new PrintException("Job cancel fail.");
		}
		cancelRequest = false;
		isCanceled = true;
	}

	/**
	 * The in-use flag is claimed under the lock before anything else, so a concurrent or repeated
	 * call fails at once; none of the later checks release it.
	 */
	public void print(Doc doc, PrintRequestAttributeSet reqAtrs) throws PrintException {
		synchronized(this) {
			if (isPrinted) throw new PrintException("already printing");
			isPrinted = true;
		}

		// Cancel becomes possible from here on, before the checks below have finished.
		cancelEnable = true;
		pjlEditor = null;
		// The PjlCorrection value is cast to PjlEditor, so a value of any other type throws
		// ClassCastException.
		Attribute atrs = reqAtrs.get( pjlCorrectionClass==null?(pjlCorrectionClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PjlCorrection")):pjlCorrectionClass );
		if (atrs != null) {
			Object object = ((PjlCorrection)atrs).getValue();
			if (object != null) pjlEditor = (PjlEditor)object;
		}

		this.doc = doc;
		// Copies(1) is put into this job's own set when the count is missing or not positive; for
		// example a request with Copies(0) is sent as one copy.
		reqAttSet = new HashPrintRequestAttributeSet(reqAtrs);
		if (!reqAttSet.containsKey( copiesClass==null?(copiesClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")):copiesClass ) ||
			((Copies)reqAttSet.get( copiesClass==null?(copiesClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")):copiesClass )).getValue() <= 0) {
			reqAttSet.add(new Copies(1));
		}
		flavor = doc.getDocFlavor();

		if (flavor == null || !printSrv.isDocFlavorSupported(flavor))
			throw new PrintJobFlavorException("invalid flavor", flavor);

		// The converter belongs to the service and may serve several jobs, so calls are serialized
		// on it; any failure is rethrown as a PrintException carrying its text.
		if (printSrv instanceof RPrintService) {
			AttributeConvert ac = printSrv.attrConvert;
			if (ac != null) {
				try {
					synchronized(ac) {
						jobmodeList = ac.convert(flavor, reqAttSet);
					}
				} catch (Exception e) {
					throw new PrintException(e.toString());
				}
			}
		}

		try {
			printData = doc.getPrintData();
		} catch (IOException e) {
			throw new PrintException(e);
		}

		// Only URL data with the file or jar protocol is accepted, and the path taken from the URL
		// must exist on disk.
		if (!(printData instanceof URL)) {
			throw new PrintException("Illegal Data Type.");
		}

		String prt = ((URL)printData).getProtocol();
		if (!"file".equals(prt) && !"jar".equals(prt) && !"jar:file".equals(prt)) {
			throw new PrintException("Illegal Protocol.");
		}

		String filename = ((URL)printData).getFile();
		if (!new File(filename).exists()) {
			System.out.println("***** File not found: "+filename);
			throw new PrintException("Illegal File Name.");
		}

		// The event manager for the creating thread group is created and started before the
		// handlers are added, and the job is queued only after every check has passed.
		EventManager.create(thg);
		EventManager.start(thg);
		EventManager.add(thg, jEvh);
		EventManager.add(thg, aEvh);
		printSrv.addSpooler(this);
	}

	public Doc getDoc() {
		return doc;
	}

	public PrintRequestAttributeSet getRequestAttributes() {
		return reqAttSet;
	}

	/**
	 * Returns PRINT_CANCELED if a cancel arrived first, PRINT_NOT_START if the sending layer
	 * refuses the file, otherwise PRINT_OK. The flavor ids sent after the options equal the
	 * RPrintOption format flags: PDF sends 2, TIFF 1 and ESC/P 16777216 (0x01000000).
	 */
	int print() {
		synchronized(this) {
			if (cancelRequest) return PRINT_CANCELED;
		}

		// The request attributes are copied into a plain set to get an array to walk; each
		// attribute yields at most one option.
		HashAttributeSet mset = new HashAttributeSet();
		if (reqAttSet != null) mset.addAll(reqAttSet);

		Attribute[] atrs = mset.toArray();

		ArrayList list = new ArrayList();
		for(int j = 0; j < atrs.length; j ++) {
			convertAttr(list, atrs[j]);
		}
		// Job modes are sent first and remove matching options from the list, so a
		// converter-supplied mode wins over the same setting given as an attribute.
		setJobModeParam(jobmodeList, list);

		// 属性情報（オプション指定）を設定する
		for(Iterator i=list.iterator(); i.hasNext(); ) {
			RPrintOption option = (RPrintOption)i.next();
			// Null entries are skipped; each option is sent as its flag id and string, and the
			// string is null for on/off flags.
			if (option != null) Send.RPrintAttrSet(option.getOptid(), option.getOptstring());
		}

		// 文書形式を設定する
		if (DocFlavor.URL.PDF.equals(this.flavor)) Send.RPrintAttrSet(2, null);
		else if (DocFlavor.URL.TIFF.equals(this.flavor)) Send.RPrintAttrSet(1, null);
		else if (DocFlavor.URL.POSTSCRIPT.equals(this.flavor)) Send.RPrintAttrSet(4, null);
		else if (DocFlavor.URL.PCL.equals(this.flavor)) Send.RPrintAttrSet(8, null);
		else if (DocFlavor.URL.RPDL.equals(this.flavor)) Send.RPrintAttrSet(16, null);
		else if (DocFlavor.URL.RPCS.equals(this.flavor)) Send.RPrintAttrSet(32, null);
		else if (DocFlavor.URL.RPGL2.equals(this.flavor)) Send.RPrintAttrSet(4194304, null);	// GL2
		else if (DocFlavor.URL.IBM5577.equals(this.flavor)) Send.RPrintAttrSet(8388608, null);	// IBM5577
		else if (DocFlavor.URL.ESCP.equals(this.flavor)) Send.RPrintAttrSet(16777216, null);	// ESC/P

		// ジョブを開始する
		if (!Send.RPrintJobStart(((URL)printData).getFile())) return PRINT_NOT_START;

		return PRINT_OK;
	}

	/**
	 * Sends only the printer address option, and only when the request carries one.
	 */
	void setIpAddress() {
    	PrinterIpAddress ipaddr = (PrinterIpAddress)reqAttSet.get( printerIpAddressClass==null?(printerIpAddressClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress")):printerIpAddressClass );
		if (ipaddr != null) {
			RPrintOption option = new RPrintOption(RPrintOption.RMAPRINT_OPTION_EXT_IPADDRESS, ipaddr.toString());
			Send.RPrintAttrSet(option.getOptid(), option.getOptstring());
		}
	}

	/**
	 * 属性変換処理。<br>
	 */
	private void convertAttr(ArrayList list, Attribute att) {
		if (att==null) return;
		// Categories are compared by identity with the cached classes, except MediaTray, which is
		// matched with instanceof. Values with no mapping add nothing: NumberUp 3 or a portrait
		// orientation adds no option, while MediaTray.MIDDLE adds INPUTTRAY "1".
		Class cls = att.getCategory();

		if (cls==( copiesClass==null?(copiesClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")):copiesClass )) {
			list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_COPIES, ""+((Copies)att).getValue()));
		} else if(cls==( finishingsClass==null?(finishingsClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Finishings")):finishingsClass )) {
			// Only STAPLE maps; any other finishing value is dropped.
			if((Finishings)att == Finishings.STAPLE)
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_STAPLE, null));
		} else if(cls==( jobNameClass==null?(jobNameClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.JobName")):jobNameClass )) {
			list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_JOBNAME, ((JobName)att).toString()));
		} else if(att instanceof MediaTray) {
			if((MediaTray)att == MediaTray.TOP) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "0"));
			} else if((MediaTray)att == MediaTray.MIDDLE) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "1"));
			} else if((MediaTray)att == MediaTray.BOTTOM) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "2"));
			} else if((MediaTray)att == MediaTray.TRAY4) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "3"));
			} else if((MediaTray)att == MediaTray.MANUAL) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "7"));
			}else if((MediaTray)att == MediaTray.LARGE_CAPACITY) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_INPUTTRAY, "8"));
			}
		} else if(cls==( numberUpClass==null?(numberUpClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.NumberUp")):numberUpClass )) {
			if(((NumberUp)att).getValue() == 2) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_2UP, null));
			} else if(((NumberUp)att).getValue() == 4) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_4UP, null));
			}
		} else if(cls==( orientationRequestedClass==null?(orientationRequestedClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.OrientationRequested")):orientationRequestedClass )) {
			if((OrientationRequested)att == OrientationRequested.LANDSCAPE) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_LANDSCAPEDOC, null));
			}
		} else if(cls==( pageRangesClass==null?(pageRangesClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PageRanges")):pageRangesClass )) {
			list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_PRINTPAGES, ((PageRanges)att).toString()));
		} else if(cls==( printerIpAddressClass==null?(printerIpAddressClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress")):printerIpAddressClass )) {
			list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_EXT_IPADDRESS, ((PrinterIpAddress)att).toString()));
		} else if(cls==( requestingUserNameClass==null?(requestingUserNameClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.RequestingUserName")):requestingUserNameClass )) {
			list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_HOSTLOGINNAME, ((RequestingUserName)att).toString()));
		} else if(cls==( sheetCollateClass==null?(sheetCollateClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate")):sheetCollateClass )) {
			if((SheetCollate)att == SheetCollate.UNCOLLATED) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_UNCOLLATED, null));
			}
		} else if(cls==( sidesClass==null?(sidesClass = DocRPrintJob.loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Sides")):sidesClass )) {
			if((Sides)att == Sides.TWO_SIDED_LONG_EDGE) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_DUPLEX_LONGEDGEBIND, null));
			} else if((Sides)att == Sides.TWO_SIDED_SHORT_EDGE) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_DUPLEX_SHORTEDGEBIND, null));
			} else if((Sides)att == Sides.ONE_SIDED) {
				list.add(new RPrintOption(RPrintOption.RMAPRINT_OPTION_SIMPLEX, null));
			}
		}
	}

	/**
	 * Events whose source is another job are ignored. Type 105 removes both handlers from the
	 * event manager before listeners hear it, so no later events reach this job; 101 to 105 map to
	 * canceled, completed, failed, attention and no-more-events.
	 */
	private void fire(PrintJobEvent evt){
		if (!this.equals(evt.getSource())) return;

		//イベントハンドラを解除
		if (evt.getPrintEventType() == 105) {
			EventManager.remove(thg, jEvh);
			EventManager.remove(thg, aEvh);
		}

		//fire
		if(listeners == null || listeners.size() <= 0 ) return;
		for(Iterator i = listeners.iterator(); i.hasNext();){
			PrintJobListener listener = (PrintJobListener)i.next();
			switch(evt.getPrintEventType()){
				case 101:
					listener.printJobCanceled(evt);
					break;
				case 102:
					listener.printJobCompleted(evt);
					break;
				case 103:
					listener.printJobFailed(evt);
					break;
				case 104:
					listener.printJobRequiresAttention(evt);
					break;
				case 105:
					listener.printJobNoMoreEvents(evt);
					break;
			}
		}
	}

	/**
	 * Only HashPrintJobAttributeSet updates from this job are handled. A listener on the whole job
	 * set gets the full update. Any other listener gets only the updated attributes whose category
	 * its set contains, and no event when none match, so a listener watching Copies hears nothing
	 * about a JobName change.
	 */
	private void processAtrEvent(JobAttributeUpdEvent evt) {
		if(evt==null) return;
		if (!this.equals(evt.getSource())) return;
		if (!(evt.getUpdAtrs() instanceof HashPrintJobAttributeSet)) return;
		HashPrintJobAttributeSet updateAtrs = (HashPrintJobAttributeSet)evt.getUpdAtrs();
		Attribute[] atrs = updateAtrs.toArray();
		for(int i = 0 ; i < this.listenedAttributeSets.size() ; i++){
			PrintJobAttributeSet atrset = (PrintJobAttributeSet)this.listenedAttributeSets.elementAt(i);
			HashPrintJobAttributeSet fireset = new HashPrintJobAttributeSet();
			if(this.printAttSet.equals(atrset)){
				fireset = updateAtrs;
			}else{
				for(int j = 0 ; j < atrs.length ; j++){
					if(atrset.containsKey(atrs[j].getCategory())) fireset.add(atrs[j]);
				}
			}
			if(!fireset.isEmpty()){
				PrintJobAttributeListener listener = (PrintJobAttributeListener)this.atrListeners.elementAt(i);
				listener.attributeUpdate(new PrintJobAttributeEvent(this, AttributeSetUtilities.unmodifiableView(fireset)));
			}
		}
	}

	// ジョブモードの設定
	private void setJobModeParam(JobMode[] jobmodeList, ArrayList list) {

		// Each job mode name is parsed as a bit index, so a name of "15" sends id 1L<<15 = 0x8000,
		// the Copies flag, with the mode's value. A non-numeric name throws NumberFormatException,
		// and null entries are skipped.
		if (jobmodeList == null || jobmodeList.length <= 0) return;

		// Walking an array snapshot lets options be removed from list inside the loop.
		RPrintOption[] roarr;
		if (list == null || list.isEmpty())
			roarr = new RPrintOption[0];
		else
			roarr = (RPrintOption[])list.toArray(new RPrintOption[list.size()]);

		for(int i = 0 ; i < jobmodeList.length ; i++){
			if (jobmodeList[i] == null) continue;
			Send.RPrintAttrSet(1L<<Integer.parseInt(jobmodeList[i].getName()), jobmodeList[i].getValue());

			for (int j = 0; j < roarr.length; j++) {
				if (isSame(jobmodeList[i], roarr[j])) {
					// RPrintOption does not override equals, so this removes that exact option
					// object.
					list.remove(roarr[j]);
				}
			}
		}
	}

	// ジョブモードと印刷属性変換後のオブジェクトで比較する
	private boolean isSame(JobMode jobmode, RPrintOption option) {

		// A long shift uses only the low six bits of its count, so an index of 64 compares with
		// bit 0.
		int mjbit = Integer.parseInt(jobmode.getName());
		if (option.getOptid() == 1L<<mjbit) return true;

		return false;
	}

	private MultiEventListener createJobEvHandler(){
		return new JobEventHandler();
	}

	private AtrsEventHandler createAtrsEvHandler(){
		return new AtrsEventHandler();
	}
	/**
	 * Pairs a flag id with an optional string value. Each constant is a single bit, and
	 * EXT_IPADDRESS uses bit 32, which is why ids are long.
	 */
	private class RPrintOption {

	    static final long RMAPRINT_OPTION_TIFF             =  (long)0x00000001;  // TIFF形式
	    static final long RMAPRINT_OPTION_PDF              =  (long)0x00000002;  // PDF形式
	    static final long RMAPRINT_OPTION_POSTSCRIPT       =  (long)0x00000004;  // PostScript形式
	    static final long RMAPRINT_OPTION_PCL              =  (long)0x00000008;  // PCL形式
	    static final long RMAPRINT_OPTION_RPDL             =  (long)0x00000010;  // リコーページ記述言語形式
	    static final long RMAPRINT_OPTION_RPCS             =  (long)0x00000020;  // リコーエスケープシーケンス形式
	    static final long RMAPRINT_OPTION_LANDSCAPEDOC     =  (long)0x00000040;  // 横原稿
	    static final long RMAPRINT_OPTION_DUPLEX_LONGEDGEBIND  =  (long)0x00000080; // 両面（長辺とじ）
	    static final long RMAPRINT_OPTION_DUPLEX_SHORTEDGEBIND =  (long)0x00000100; // 両面（短辺とじ）
	    static final long RMAPRINT_OPTION_DUPLEX_LEFTBIND  =  (long)0x00000200;  // 両面（左右とじ）
	    static final long RMAPRINT_OPTION_DUPLEX_TOPBIND   =  (long)0x00000400;  // 両面（上下とじ）
	    static final long RMAPRINT_OPTION_STAPLE           =  (long)0x00000800;  // ステープル
	    static final long RMAPRINT_OPTION_2UP              =  (long)0x00001000;  // 2 ページ集約
	    static final long RMAPRINT_OPTION_4UP              =  (long)0x00002000;  // 4 ページ集約
	    static final long RMAPRINT_OPTION_TRACKID          =  (long)0x00004000;  // TrackID
	    static final long RMAPRINT_OPTION_COPIES           =  (long)0x00008000;  // 出力部数
	    static final long RMAPRINT_OPTION_UNCOLLATED       =  (long)0x00010000;  // ユーザ指定により部数の射影無し
	    static final long RMAPRINT_OPTION_INPUTTRAY        =  (long)0x00020000;  // 給紙方法指定
	    static final long RMAPRINT_OPTION_OUTPUTTRAY       =  (long)0x00040000;  // 排紙場所の指定
	    static final long RMAPRINT_OPTION_JOBNAME          =  (long)0x00080000;  // JOBNAME指定
	    static final long RMAPRINT_OPTION_HOSTLOGINNAME    =  (long)0x00100000;  // ホストログイン名指定
	    static final long RMAPRINT_OPTION_PRINTPAGES       =  (long)0x00200000;  // 印刷対象ページの設定
	    static final long RMAPRINT_OPTION_RPGL2            =  (long)0x00400000;  // GL2
	    static final long RMAPRINT_OPTION_IBM5577          =  (long)0x00800000;  // IBM5577
	    static final long RMAPRINT_OPTION_ESCP             =  (long)0x01000000;  // ESC/P
		static final long RMAPRINT_OPTION_SIMPLEX          =  (long)0x02000000;  // 片面
	    static final long RMAPRINT_OPTION_EXT_IPADDRESS    =  (long)0x100000000L;  // IPアドレス

		String optstring = null;
		/**
		 * The -1 default is always overwritten by the constructor.
		 */
		long optid = -1;

		RPrintOption(long optid, String optstring) {
			this.optid = optid;
			this.optstring = optstring;
		}

		long getOptid() {
			return optid;
		}

		String getOptstring() {
			return optstring;
		}
	}

	/**
	 * Forwards the event manager's callback to processAtrEvent and ignores any other kind of
	 * object.
	 */
	private class AtrsEventHandler implements MultiEventListener{
		public void exec(Object obj){
			if (obj == null) return;
			if(obj instanceof JobAttributeUpdEvent){
				processAtrEvent((JobAttributeUpdEvent)obj);
			}
		}
	}

	/**
	 * Forwards PrintJobEvent objects to fire and ignores any other kind of object.
	 */
	private class JobEventHandler implements MultiEventListener{
		public void exec(Object obj){
			if (obj == null) return;
			if(obj instanceof PrintJobEvent){
				fire((PrintJobEvent)obj);
			}
		}
	}


	//Copies
	static Class copiesClass;

	//Finishings
	static Class finishingsClass;

	//JobName
	static Class jobNameClass;

	//Media
	static Class mediaClass;

	//NumberUp
	static Class numberUpClass;

	//OrientationRequested
	static Class orientationRequestedClass;

	//PageRanges
	static Class pageRangesClass;

	//PrinterIpAddress
	static Class printerIpAddressClass;

	//RequestingUserName
	static Class requestingUserNameClass;

	//SheetCollate
	static Class sheetCollateClass;

	//Sides
	static Class sidesClass;

	// Loads the named class
	static Class loadClass(String name) {
		// Backs the static Class caches used for category checks. A missing class is raised as the
		// unchecked NoClassDefFoundError, which lets the lazy lookups sit inside expressions.
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e ) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	//PjlCorrection
	static Class pjlCorrectionClass;
}
