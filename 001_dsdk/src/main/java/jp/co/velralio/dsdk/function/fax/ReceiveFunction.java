/*
 * Turns a fax reception result into reception events for registered receivers. receiveReqest asks
 * the native layer to start receiving; receiveResult, called from ReceiveAction, maps the result
 * to a success flag. It gathers file id, page, date, F-code and subject, either from a detailed
 * result or from a page-file lookup. It then dispatches one event per registered FaxReception,
 * choosing the event class by line port: 1 to 3 are G3, 4 is G4, 5 is Internet and 6 is IP.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.common.FaxJniCall;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfoOnFax;
import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvDetailsResult;
import jp.co.velralio.dsdk.core.system.struct.ResFaxRcvResult;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG3Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG4Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionIPEvent;
import jp.co.velralio.dsdk.function.fax.event.ReceptionInternetEvent;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;

class ReceiveFunction {

	/**
	 * A code starting with this prefix makes the info bytes be parsed as an F-code.
	 */
	private static final String CODE_FCD = "FCD";
	private static final String CODE_CONF = "CONF";

	private static final String CODE_DI = "DI";
	private static final String CODE_SUB = "SUB";

	public ReceiveFunction() {
	}

	/**
	 * Only starts reception; results come back separately and ReceiveAction hands them to
	 * receiveResult.
	 */
	protected void receiveReqest() {
		FunctionManagerActivator.log_debug("[FAX] ReceiveFunction : receiveRequest");
		// FaxReceiveStart送信
		FaxJniCall.FaxReceiveStart();
	}

	/**
	 * 【概要】
	 * 	+ 受信結果をリスナーに通知
	 * @param result 受信結果
	 */
	protected void receiveResult(ResFaxRcvResult result) {
		FunctionManagerActivator.log_debug("[FAX] ReceiveFunction : receiveResult");
		// res 0 means the image was received and 1 means it was not; a failed page-file lookup
		// below also sets 1.
		int res = 0;
		if(result.getResult() == 1) {
			FunctionManagerActivator.log_debug("[FAX]                 : IMAGE_OK");
			res = 0;
		}else {
			FunctionManagerActivator.log_debug("[FAX]                 : IMAGE_NG");
			res = 1;
		}
		short fileId = result.getFileId();
		// The result time is in seconds; Date needs milliseconds, so 1000 seconds becomes
		// 1,000,000 ms.
		long timeMillis = result.getTime()*1000L;
		Date date = new Date(timeMillis);
		byte[] tsi = result.getTsi();
		// port holds the TSI code; the line port used for dispatch is result.getPort().
		short port = (short)result.getTsiCode();

		short fileId_fax = 0;
		short page = 0;
		Date date_fax = null;
		RxAdditionalInfo extra = null;
		RxFCode fcode = null;
		RxSubject subj = null;
		String strBuff = null;

		byte[] code = result.getCode();

		// A detailed result carries everything inline; a plain result needs a page-file lookup by
		// fileId.
		if (result instanceof ResFaxRcvDetailsResult){
			FunctionManagerActivator.log_debug("[FAX]                 : rt is ResFaxRcvDetailsResult");
			ResFaxRcvDetailsResult resD = (ResFaxRcvDetailsResult)result;
			fileId_fax = resD.getFile_Id();
			// fcode is built only when code and info are both non-null and the code text starts
			// with FCD; otherwise it stays null.
			if(code != null){
				FunctionManagerActivator.log_debug("[FAX]                 : code!=null");
				for(int i = 0;i<code.length; i++){
					FunctionManagerActivator.log_debug("["+ code[i] + "]");
				}

				byte[] info = resD.getInfo();
				if(info != null){
					FunctionManagerActivator.log_debug("[FAX]                 : info!=null");
					for(int i = 0;i<info.length; i++){
						FunctionManagerActivator.log_debug("["+ info[i] + "]");
					}
					try {
						// Every Java platform must support US-ASCII, so the catch below is not
						// expected to run.
						strBuff = new String(code, "US-ASCII");
						FunctionManagerActivator.log_debug("[FAX]                 : strCode="+strBuff);
						if(strBuff != null && strBuff.startsWith(CODE_FCD)){
							fcode = new RxFCode(new String(info, "US-ASCII"));
							FunctionManagerActivator.log_debug("[FAX]                 : fcode="+fcode);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			short chrCode = (short) resD.getSubjectCode();
			FunctionManagerActivator.log_debug("[FAX]                 : sbjcode="+chrCode);

			byte[] bSubj = resD.getSubject();
			FunctionManagerActivator.log_debug("[FAX]                 : bsbj="+bSubj);

			if (null != bSubj) {
				// The subject is kept with its character code, and only when subject bytes exist.
				subj = new RxSubject(bSubj, chrCode);
			}
			page = resD.getPage();
			date_fax = new Date(resD.getTvSec()*1000L);

		} else {
			FunctionManagerActivator.log_debug("[FAX]                 : rt is ResFaxRcvResult");
			FaxStorageManager manageFile = new FaxStorageManager();
			FaxStorageResult fsr = manageFile.getPageFileInfo(fileId);
			// fsr may be null when the lookup finds nothing for this fileId.
			FunctionManagerActivator.log_debug("[FAX]                 : fsr="+(fsr != null ? fsr.getEventCode() : null));
			// Only a non-null result with event code 8961 is used; any other outcome marks the
			// reception failed and leaves page, date, F-code and subject at their defaults.
			if(fsr != null && fsr.getEventCode() == 8961) {
				FunctionManagerActivator.log_debug("[FAX]                 : PageFile SUCCESS");
				PageFileInfoOnFax info = (PageFileInfoOnFax)fsr.getData();

				//ここから ポトリ函情報取得確認用ログ
				FunctionManagerActivator.log_debug("[FAX]                 : PageFileInfoOnFax -> info");
				FunctionManagerActivator.log_debug("[FAX]                 : info.fileId      ="+info.getFileId());
				FunctionManagerActivator.log_debug("[FAX]                 : info.name        ="+info.getFileName());
				// The password is masked in the log.
				FunctionManagerActivator.log_debug("[FAX]                 : info.passwd      =********");
				FunctionManagerActivator.log_debug("[FAX]                 : info.usercode    ="+info.getUserCode());
				FunctionManagerActivator.log_debug("[FAX]                 : info.date        ="+info.getDate());
				FunctionManagerActivator.log_debug("[FAX]                 : info.page        ="+info.getPage());
				FunctionManagerActivator.log_debug("[FAX]                 : info.file_Id     ="+info.getFile_Id());
				FunctionManagerActivator.log_debug("[FAX]                 : info.joblog_Id   ="+info.getJoblogId());
				FunctionManagerActivator.log_debug("[FAX]                 : info.port        ="+info.getPort());
				FunctionManagerActivator.log_debug("[FAX]                 : info.time        ="+info.getTime());
				FunctionManagerActivator.log_debug("[FAX]                 : info.subject_code="+info.getSubjectCode());
				FunctionManagerActivator.log_debug("[FAX]                 : info.tsi_code    ="+info.getTsiCode());
				FunctionManagerActivator.log_debug("[FAX]                 : info.code        ="+info.getCode());
				FunctionManagerActivator.log_debug("[FAX]                 : info.info        ="+info.getInfo());
				FunctionManagerActivator.log_debug("[FAX]                 : info.subject     ="+info.getSubject());
				FunctionManagerActivator.log_debug("[FAX]                 : info.tsi         ="+info.getTsi());
				// ここまで ポトリ函情報取得確認用ログ

				fileId_fax = info.getFile_Id();
				// Replaces the code taken from the result with the page file's code; F-code
				// parsing then follows the same rule as the detailed branch.
				code = info.getCode();
				byte[] bInfo = info.getInfo();

				if(code != null && bInfo != null){
					try {
						strBuff = new String(code, "US-ASCII");
						FunctionManagerActivator.log_debug("[FAX]                 : 2 strCode="+strBuff);
						if(strBuff != null && strBuff.startsWith(CODE_FCD)){
							fcode = new RxFCode(new String(bInfo, "US-ASCII"));
							FunctionManagerActivator.log_debug("[FAX]                 : 2 fcode="+fcode);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				short chrCode = (short) info.getSubjectCode();
				byte[] bSubj = info.getSubject();

				if (null != bSubj) {
					subj = new RxSubject(bSubj, chrCode);
				}

				page = info.getPage();
				date_fax = info.getDate();
			}else {
				FunctionManagerActivator.log_debug("[FAX]                 : PageFile FAILED");
				res = 1;
			}
		}
		FaxReceiveManager reception = FaxReceiveManager.getInstance();

		// Dispatches on the line port; any port outside 1 to 6 sends no event.
		switch(result.getPort()) {
			case 1 :
			case 2 :
			case 3 :
				FunctionManagerActivator.log_debug("[FAX]                 : dispatchEvents G3");
				// Casting a null fcode yields null, so a G3 event can carry no extra info.
				extra = (RxAdditionalInfo)fcode;
				//リスナーのタイプ毎に成功不成功通知

				FaxStorage sto = new FaxStorage(fileId,page,date_fax,tsi,port,result.getPort(),fileId_fax,extra);
				// Sends one G3 event per registered FaxReception through EventManager, all sharing
				// the same FaxStorage.
				Iterator iterator = reception.getRegistrationSource().iterator();
				while (iterator.hasNext()) {
					EventManager.dispatchEvents(new ReceptionG3Event((FaxReception) iterator.next(),res, sto, date));
				}
			break;

		case 4 :
			FunctionManagerActivator.log_debug("[FAX]                 : dispatchEvents G4");
			// G4 events always carry null extra info, even when an F-code was parsed.
			FaxStorage storage_new = new FaxStorage(fileId,page,date_fax,tsi,port,result.getPort(),fileId_fax,null);
			iterator = reception.getRegistrationSource().iterator();
			while (iterator.hasNext()) {
				EventManager.dispatchEvents(new ReceptionG4Event((FaxReception) iterator.next(),res, storage_new, date));
			}
			break;

		case 5 :
			FunctionManagerActivator.log_debug("[FAX]                 : dispatchEvents Internet");
			// Internet is the only line type whose storage carries the subject.
			storage_new = new FaxStorage(fileId,page,date_fax,tsi,port,result.getPort(),fileId_fax,subj);
			iterator = reception.getRegistrationSource().iterator();
			//リスナーのタイプ毎に成功不成功通知
			while (iterator.hasNext()) {
				EventManager.dispatchEvents(new ReceptionInternetEvent((FaxReception) iterator.next(),res ,storage_new, date));
			}
			break;

		case 6 :
			FunctionManagerActivator.log_debug("[FAX]                 : dispatchEvents IP");
			// IP events carry the F-code, as G3 events do.
			extra = (RxAdditionalInfo)fcode;
			sto = new FaxStorage(fileId,page,date_fax,tsi,port,result.getPort(),fileId_fax,extra);
			iterator = reception.getRegistrationSource().iterator();
			//リスナーのタイプ毎に成功不成功通知
			while (iterator.hasNext()) {
				EventManager.dispatchEvents(new ReceptionIPEvent((FaxReception) iterator.next(),res ,sto, date));
			}
			break;

		default:
			FunctionManagerActivator.log_debug("[FAX]                 : other line type...");
			break;
		}/*endswitch(result.getPort())*/
	}
}
