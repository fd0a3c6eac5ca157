/*
 * Runs the send of one queued fax job at a time through FaxJniCall. advanceJobNext takes a job
 * from FaxSendManager and advanceLineNext picks its lines. fLibJobEntry registers the lines and
 * the job-wide details, setEntryResult records the job id the fax unit returned, and fLibFaxSend
 * pushes the pages under that id. notifyLineSuspend and notifyLineError report outcomes, and
 * exitSend fails whatever lines are left. All of these share the mutable fields sendData,
 * sendLine, currJobId and detail. fLibFaxSend, cancel and suspend use currJobId, so setEntryResult
 * must run before them.
 */
package jp.co.velralio.dsdk.function.fax;

import static jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator.log_debug;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.core.system.struct.ResFaxResult;
import jp.co.velralio.dsdk.function.DocAttributeSet;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.standard.EmailTxResults;
import jp.co.velralio.dsdk.function.fax.attribute.standard.HalfTone;
import jp.co.velralio.dsdk.function.fax.attribute.standard.SenderPrint;
import jp.co.velralio.dsdk.function.fax.attribute.standard.SimultaneousBroadCast;

class SendFunction {
	/**
	 * Job in progress; it is null before the first advanceJobNext and after the queue empties or
	 * exitSend runs.
	 */
	SendDataFuncIF sendData;
	/**
	 * Lines of the current entry; one element normally, every line of the job under
	 * SimultaneousBroadCast, and null once reported.
	 */
	Map[] sendLine;
	short currJobId;
	int sendResult;
	/**
	 * Error detail carried by the next notifyLineError event; it is cleared after each use.
	 */
	protected int detail;
	/**
	 * Address-count value sent to the fax unit when a line carries no FaxHeader.
	 */
	private static final char FCS_TTI_DEFAULT = 0x80;
	private static final byte RESET = 0x00;
	private static final byte SET = 0x01;

	private static final char FILE_PAPER = '1';
	private static final char FILE_LS = '2';
	private static final char FILE_AUTODOC = '3';
	private static final char FILE_COVER = '4';

	public SendFunction() {
		sendData = null;
		sendLine = null;
		currJobId = 0;
		sendResult = 3;
		detail = 0;
		log_debug("[FAX] SendFunction : <init>");
	}

	public short getCurrentJobID() {
		return currJobId;
	}

	/**
	 * If the job asked to cancel, the fax-side job is cancelled first. The lines are then parked
	 * with the job id, and both fields are cleared so the next advanceLineNext starts afresh.
	 */
	protected void notifyLineSuspend() {
		if (sendData.getCancelRequest()) {
			fLibFaxSendCancel(currJobId);
		}
		log_debug("[FAX] SendFunction : notifyLineSuspend this.sendLine="
				+ sendLine);
		if (null != sendLine) {
			log_debug("[FAX]              : notifyLineSuspend this.sendLine.length="
					+ sendLine.length);
			sendData.moveLineSuspend(sendLine, currJobId);
		}
		sendLine = null;
		currJobId = 0;
	}

	/**
	 * Reports the current lines, which may be null, as one failed completion whose target is
	 * sendData and whose value is detail.
	 */
	protected void notifyLineError() {
		log_debug("[FAX] SendFunction : notifyLineError this.sendLine="
				+ sendLine);
		if (null != sendLine) {
			log_debug("[FAX]              : notifyLineError this.sendLine.length="
					+ sendLine.length);
		}
		EventManager.dispatchEvents(new SendResultEvent(sendData,
				SendResultEvent.TYPE_COMPLETE, SendResultEvent.RESULT_FAILED,
				sendLine, detail));
		sendLine = null;
		currJobId = 0;
		// Clearing detail keeps a code from setErrorDetail from leaking into a later, unrelated
		// failure.
		detail = 0;
	}

	protected void setErrorDetail(int in_detail) {
		detail = in_detail;
	}

	/**
	 * On every false return sendLine keeps its previous value. Callers rely on a prior notify
	 * having set it to null, and exitSend's loop ends this way.
	 */
	protected boolean advanceLineNext() {
		if (null == sendData) {
			return false;
		}
		if (sendData.getCancelRequest()) {
			return false;
		}
		// Under broadcast a job with three lines yields a sendLine of length 3 that is entered as
		// one transmission; otherwise each call yields a length-1 array.
		if (sendData.getAttributes().containsKey(SimultaneousBroadCast.class)) {
			List allLineList = sendData.getLineDataAll();
			if ((null == allLineList) || (allLineList.isEmpty())) {
				return false;
			} else {
				sendLine = (Map[]) allLineList.toArray(new Map[allLineList
						.size()]);
			}
		} else {
			Map lineData = sendData.getLineDataNext();
			if (null == lineData) {
				return false;
			} else {
				sendLine = new Map[] { lineData };
			}
		}
		sendData.moveLineProcessing(sendLine);

		return true;
	}

	/**
	 * Non-send jobs and cancelled jobs are skipped by recursing, one level per skipped job. True
	 * is returned once a job is taken even if it has no line, and fLibJobEntry then catches the
	 * null sendLine.
	 */
	protected boolean advanceJobNext() {
		SendDataMngIF nextJob = FaxSendManager.getInstance().getNextJob();

		if (null == nextJob) {
			sendData = null;
			return false;
		} else if (!(nextJob instanceof SendDataFuncIF)) {
			return advanceJobNext();
		} else if (((SendDataFuncIF) nextJob).getCancelRequest()) {
			return advanceJobNext();
		} else {
			sendData = (SendDataFuncIF) nextJob;
			advanceLineNext();
		}

		return true;
	}

	/**
	 * The argument must be a ResFaxResult or the cast throws.
	 */
	protected void setEntryResult(Object resultStruct) {
		log_debug("[FAX] SendFunction : setEntryResult");
		ResFaxResult res = (ResFaxResult) resultStruct;
		currJobId = res.getJobId();
		log_debug("[FAX]              : jobId=" + res.getJobId());
		return;
	}

	protected void exitSend() {
		log_debug("[FAX] SendFunction : delCurrentJob");
		// A line still pending here was never sent (the fax unit was not ready): it and the
		// job's other lines fail, so the listener hears it and the job ends.
		while (null != sendLine) {
			notifyLineError();
			advanceLineNext();
		}
		// The send state machine is finalized only after every leftover line has been failed.
		// After that all fields return to their constructor values.
		FaxSendManager sendManager = FaxSendManager.getInstance();
		sendManager.finalizeSendStm();
		sendData = null;
		sendLine = null;
		currJobId = 0;
		sendResult = 3;
	}

	/**
	 * Runs the fixed sequence EntryStart, setEntryDetail, entryAddress for each line, then
	 * EntryEnd. A failing step skips every later step, only the first failure's message is logged,
	 * and a single error event is dispatched.
	 */
	protected void fLibJobEntry() {
		log_debug("[FAX] SendFunction : fLibJobEntry");
		FaxSendManager sendManager = FaxSendManager.getInstance();
		if (null == sendData) {
			sendManager.dispatchErrorEvent();
			return;
		}
		if (null == sendLine) {
			sendManager.dispatchErrorEvent();
			return;
		}

		boolean result = true;
		// Example: a broadcast to 3 lines registers adrNum 3; afterwards entryAddress is called 3
		// times.
		short adrNum = (short) sendLine.length;
		log_debug("[FAX]              : adrNum<" + adrNum + ">");
		char noOfAddr = FCS_TTI_DEFAULT;
		// Only the first line's header sets the count for EntryStart; each line's own header is
		// passed again in entryAddress.
		if (sendLine[0].containsKey("HEADER")) {
			FaxHeader header = (FaxHeader) sendLine[0].get("HEADER");
			noOfAddr = header.getNoOfAddr();
		}
		String errorMsg = null;

		result = FaxJniCall.FaxSendEntryStart(adrNum, noOfAddr, (byte) 0x01);
		if (!result)
			errorMsg = "[FAX]              : entryStart failed.";

		if (result) {
			// 共有パラメータセット処理
			result = setEntryDetail();
		}
		if (!result && (null == errorMsg))
			errorMsg = "[FAX]              : setEntryDetail failed.";

		if (result) {
			for (int idx = 0; idx < sendLine.length; idx++) {
				result = entryAddress(sendLine[idx]);
				// errorMsg is always null while the loop runs, so the loop stops at the first
				// address that fails.
				if (!result && (null == errorMsg)) {
					errorMsg = "[FAX]              : entryAddress failed.";
					break;
				}
			}
		}
		if (result) {
			result = FaxJniCall.FaxSendEntryEnd();
		}
		if (!result && (null == errorMsg))
			errorMsg = "[FAX]              : FaxSendEntryEnd failed.";
		if (null != errorMsg)
			log_debug(errorMsg);
		if (!result) {
			sendManager.dispatchErrorEvent();
		}
		return;
	}

	/**
	 * Turns the HalfTone attribute's 1-based page numbers into per-page flags. It then sends Start
	 * with currJobId and the page count, one Addrset per page in chain order, and End. Any failure
	 * dispatches an error event and stops.
	 */
	protected void fLibFaxSend() {
		log_debug("[FAX] SendFunction : fLibFaxSend");
		FaxSendManager sendManager = FaxSendManager.getInstance();
		// a stored document has no TIFF pages to set: its file and pages went with the address
		FaxDocAnalyzer doc = sendData.getDocData() instanceof FaxDocAnalyzer ? (FaxDocAnalyzer) sendData.getDocData() : null;
		short pageNum = doc == null ? 0 : doc.getPageLength();
		byte[] halftone = new byte[pageNum];
		Arrays.fill(halftone, (byte) RESET);
		int[] halftoneAttr = new int[0];
		DocAttributeSet docAttr = sendData.getDocAttributes();
		if (null != docAttr) {
			if (docAttr.containsKey(HalfTone.class)) {
				HalfTone tmp = (HalfTone) docAttr.get(HalfTone.class);
				halftoneAttr = tmp.getPage();
			}
		}
		int i;
		for (i = 0; i < halftoneAttr.length; i++) {
			// Only numbers from 1 to pageNum mark a page. Example: with 3 pages, HalfTone {2, 5}
			// gives flags {0, 1, 0}, and 5 is dropped.
			if ((0 < halftoneAttr[i]) && (halftoneAttr[i] < halftone.length + 1)) {
				halftone[halftoneAttr[i] - 1] = SET;
			}
		}

		boolean result = FaxJniCall.FaxSendJobsendStart(currJobId, pageNum);
		if (!result) {
			log_debug("[FAX]              : FaxSendJobsendStart failed.");
			sendManager.dispatchErrorEvent();
			return;
		}

		// pageIdx is raised before use, so pages are numbered from 1 and the flag index is pageIdx
		// - 1. A null doc skips the loop and sends only Start and End with 0 pages.
		for (short pageIdx = 0; doc != null;) {
			pageIdx++;
			result = FaxJniCall.FaxSendJobsendAddrset(pageIdx, (byte) 0x00,
					doc.getWidth(), doc.getResol(), halftone[pageIdx - 1],
					doc.getComp(), doc.getFilePath());
			if (!result) {
				log_debug("[FAX]              : FaxSendJobsendAddrset failed.");
				sendManager.dispatchErrorEvent();
				return;
			}
			doc = doc.getNext();
		}

		result = FaxJniCall.FaxSendJobsendEnd();
		if (!result) {
			log_debug("[FAX]              : FaxSendJobsendEnd failed.");
			sendManager.dispatchErrorEvent();
		}
		return;
	}

	protected void fLibFaxSendCancel(short jobId) {
		log_debug("[FAX] SendFunction : fLibFaxSendCancel jobId=" + jobId);

		FaxJniCall.FaxSendJobCancel(jobId);
	}

	/**
	 * Builds the per-address entry from the line map. LINECODE must be present, since unboxing a
	 * missing value throws, and ADDRESS is passed as is. KIND and ITNTX default to 0 when absent.
	 * An rc of 0 means success.
	 */
	private boolean entryAddress(Map line) {
		log_debug("[FAX] SendFunction : entryAddress");
		char lineId = (Character) line.get("LINECODE");
		char lineType = 0;
		if (null != line.get("KIND")) {
			lineType = (Character) line.get("KIND");
		}
		//現状、設定値がないため、使用しない
		boolean line2next = false;
		
		int insIndc = 0;
		short stamFir = 0;
		byte[] stamStrFir = null;
		char stamSec = 0;
		byte[] stamStrSec = null;
		char stamThr = 0;
		byte[] stamStrThr = null;
		char stamFour = 0;
		int entry = 0;
		short itnTx = 0;
		int file_id = 0; 		
		int file_id_pmm = 0;
		short page = 0; 
		int page_pmm = 0; 
		char noOfAddr = FCS_TTI_DEFAULT;
		
		if (line.containsKey("HEADER")) {
			noOfAddr = ((FaxHeader) line.get("HEADER")).getNoOfAddr();
		}
		
		if (line.containsKey("LABELINS")) {
			insIndc = 1;
			LabelInsertion labelIns = (LabelInsertion) line
					.get("LABELINS");
			stamFir = labelIns.getCharCodeFirst();
			stamSec = (char) labelIns.getCharCodeSecond();
			stamThr = (char) labelIns.getCharCodeThird();

			if (labelIns.getLabelFirst() != null) {
				// String.getBytes uses the platform default charset.
				stamStrFir = labelIns.getLabelFirst().getBytes();
			}
			if (labelIns.getLabelSecond() != null) {
				stamStrSec = labelIns.getLabelSecond().getBytes();
			}
			if (labelIns.getLabelThird() != null) {
				stamStrThr = labelIns.getLabelThird().getBytes();
			}
		}
		// Handled after LABELINS, so a message stamp replaces the third label code and text.
		// MSGCODE must be present whenever MSGSTAMP is.
		if (line.containsKey("MSGSTAMP")) {
			insIndc = 1;
			stamThr = (char) ((Short) line.get("MSGCODE")).shortValue();
			stamStrThr = ((String) line.get("MSGSTAMP")).getBytes();
		}

		byte[] senderTti = (byte[]) line.get("ADDRESS");	
		if (null != line.get("ITNTX")) {
			itnTx = (Short) line.get("ITNTX");
		}
		
		 //DocumentStorageからのFax送信であれば
		 if (FaxDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL.equals
		 (sendData.getDocFlavor())) {
			PFSMEvent info =
			 PFManager.getFileData(((DocStorage)sendData.getDocData()).
			 getFileName());
			// Any missing reply or other event code leaves the address unregistered and fails the
			// whole entry.
			if(info == null || info.getEventCode() !=
			 8961){
				 log_debug(
						 "[FAX]              : PFManager.getFileData failed.");
				 return false;
			 }
			 PageFileInfo fileInfo = (PageFileInfo)info.getData();
			 file_id = fileInfo.getFileId(); ;
			 page = (short)fileInfo.getPage(); ;
			 page_pmm = 50; //at PF.
		 }
		
		int rc = FaxJniCall.FaxSendEntryAddrset(lineId, lineType, line2next,
				(char) insIndc, stamFir, stamStrFir, stamSec, stamStrSec,
				stamThr, stamStrThr, senderTti, stamFour, entry,
				itnTx, file_id, page, (char) page_pmm, (char) file_id_pmm, noOfAddr);
		if (0 != rc) {
			return false;
		}
		
		return true;
	}

	/**
	 * Sends the settings shared by every line of the entry. Most are fixed defaults; the rest come
	 * from the lines and the job attributes.
	 */
	public boolean setEntryDetail() {
		log_debug("[FAX] SendFunction : setEntryDetail");
		short htmgetimer = 8193;
		int offstmrmode0 = 0;
		char offstmrmode1 = 255;
		char offstmrh = 255;
		char rxTxDigits = 0;
		int fileAttachType = 0;
		char centreTimerUsed = 0;
		byte[] dialNum = null;
		char bookComFlg = 0;
		byte[] senderName = null;
		byte[] password = null;
		char emailNoticeFlag = 0;
		char emailNoticeType = 0;
		byte[] emailAddress = null;
		double reduceRatio = 0.0;
		int contrastLvl = 0;

		short listCount = (short) sendLine.length;
		// Becomes 1 if any line has a label or a message stamp.
		int isLabelIns = 0;
		for (int idx = 0; idx < sendLine.length; idx++) {
			if (sendLine[idx].containsKey("LABELINS")
					|| sendLine[idx].containsKey("MSGSTAMP")) {
				isLabelIns = 1;
				break;
			}
		}

		TransmissionRequestAttributeSet attrSet = sendData.getAttributes();
		if (attrSet.containsKey(SenderPrint.class)) {
			SenderPrint senderPrint = (SenderPrint) attrSet
					.get(SenderPrint.class);
			bookComFlg = (char) senderPrint.getCharCode();
			senderName = senderPrint.getSenderName().getBytes();
		}
		FaxHeader header = null;
		// A broadcast attribute's header takes priority over the first line's header. Without
		// either, rxTxDigits stays 0.
		if (attrSet.containsKey(SimultaneousBroadCast.class)) {
			header = ((SimultaneousBroadCast) attrSet
					.get(SimultaneousBroadCast.class)).getFaxHeader();
		} else if (sendLine[0].containsKey("HEADER")) {
			header = (FaxHeader) sendLine[0].get("HEADER");
		}
		if (header != null) {
			rxTxDigits = header.getNoOfJobs();
		}

		// Notification is switched on whenever the attribute exists; a null address is sent as
		// null.
		if (attrSet.containsKey(EmailTxResults.class)) {
			EmailTxResults emailTxResults = (EmailTxResults) attrSet
				.get(EmailTxResults.class);
		    emailNoticeFlag = 1;
		switch (emailTxResults.getNotifyType()) {
		case 1:
			emailNoticeType = (char) (new Integer(1)).byteValue();
			break;
		case 2:
			emailNoticeType = (char) (new Integer(2)).byteValue();
			break;
		case 3:
			emailNoticeType = (char) (new Integer(3)).byteValue();
			break;
		default:
			emailNoticeType = (char) (new Integer(0)).byteValue();
			break;	
		}
		emailNoticeType = (char) (emailTxResults.getNotifyType());
		if(emailTxResults.getEmailAddress()!= null){
			emailAddress = emailTxResults.getEmailAddress().getBytes();
		}else{
			emailAddress = null;
		}
	    }

		// Same stored-document test as in entryAddress; it adds bit 0x400 to the attach type.
		if (FaxDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL.equals
			(sendData.getDocFlavor())) {		
			fileAttachType |= 0x400;
		}		
		
		return FaxJniCall.FaxJobDetailSetEntry(htmgetimer, (short) offstmrmode0,
				offstmrmode1, offstmrh, rxTxDigits, (char) isLabelIns,
				fileAttachType, listCount, centreTimerUsed, dialNum, bookComFlg,
				senderName, password, emailNoticeFlag, emailNoticeType,
				emailAddress, reduceRatio, contrastLvl);
	}
}
