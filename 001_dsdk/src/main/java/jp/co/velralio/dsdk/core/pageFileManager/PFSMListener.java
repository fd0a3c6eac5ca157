/*
 * Turns raw ByteArrayEvent responses into PFSMEvent objects with typed payloads and hands each one
 * to the PFManager receive method for its operation: search, delete, modify or get-info. Only
 * events whose owner is MB_LIB are read, and their type is matched against the RES_ codes; any
 * other type falls through the switch and is dropped. Boolean results become 1 or 0. Each error
 * and timeup pair shares one branch that copies state, type and detail into a PFSMErrorData and
 * keeps the original code, so the receiver can tell the two apart.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResCommonResult;
import jp.co.velralio.dsdk.core.system.struct.ResGetFileInfoResult;
import jp.co.velralio.dsdk.core.system.struct.ResGetFileInfoResult2Fax;
import jp.co.velralio.dsdk.core.system.struct.ResSearchResult;

public class PFSMListener implements MultiEventListener {

	/**
	 * Package-private, so only classes in this package can create the listener.
	 */
	PFSMListener(){}
	/*
	 * (非 Javadoc)
	 * @see jp.co.velralio.dsdk.core.manager.MultiEventListener#exec(java.lang.Object)
	 */
	public void exec(Object evt) {
		// イベントがバイト配列の場合のみ実行
		if (evt instanceof ByteArrayEvent) {
			ByteArrayEvent bae = (ByteArrayEvent) evt;
			if (bae.getOwner() != PFSMEventCode.MB_LIB) return;
			// getType returns a short. The int RES_ constants in the case labels compile only
			// because each one fits in a short.
			short eventCode = bae.getType();
			
			switch (eventCode) {	
				case PFSMEventCode.RES_SEARCH_RESULT://検索結果取得
					ResSearchResult result = new ResSearchResult(bae);
					
					PFSMSearchResult res = new PFSMSearchResult();
					// true becomes 1 and false becomes 0, the same convention used for the delete,
					// modify and get-info results.
					res.setResult(result.getResult() ? 1 : 0);
					res.setFilterPassNum(result.getFilterPassNum());
					res.setGetFileNum(result.getFileNum());
					// The short IDs are widened to int with sign extension, so a short of -1
					// becomes -1, not 65535. A null array yields an empty list.
					res.setShortIdList(result.getFileIds());
								
					PFManager.receiveSearchEvent(new PFSMEvent(eventCode,res));
					
					break;
					
				case PFSMEventCode.RES_SEARCH_ERROR://検索エラー
				case PFSMEventCode.RES_SEARCH_TIMEUP://検索タイムアップ
					ResCommonErr errors = new ResCommonErr(bae);
					PFSMErrorData errData = new PFSMErrorData();
						
					errData.setDetail(errors.getDetail());
					errData.setState(errors.getState());
					errData.setType(errors.getType());
					PFManager.receiveSearchEvent(new PFSMEvent(eventCode,errData));

					break;
					
				case PFSMEventCode.RES_DEL_RESULT://削除結果取得
					// Passed through the int constructor, which the compiler picks over the Object
					// one for an int argument. The event's getData is therefore null, and the flag
					// is read with getIntValue.
					int delResult = new ResCommonResult(bae).getResult() ? 1 : 0;
					
					PFManager.receiveDelEvent(new PFSMEvent(eventCode,delResult));
					
					break;
					
				case PFSMEventCode.RES_DEL_ERROR://削除エラー
				case PFSMEventCode.RES_DEL_TIMEUP://削除タイムアップ
					ResCommonErr delErr = new ResCommonErr(bae);
					PFSMErrorData delErrData = new PFSMErrorData();
						
					delErrData.setDetail(delErr.getDetail());
					delErrData.setState(delErr.getState());
					delErrData.setType(delErr.getType());
					PFManager.receiveDelEvent(new PFSMEvent(eventCode,delErrData));
					
					break;
					
				case PFSMEventCode.RES_MOD_RESULT://情報更新結果取得
					int modRes = new ResCommonResult(bae).getResult() ? 1 : 0;
					
					PFManager.receiveModEvent(new PFSMEvent(eventCode,modRes));
					
					break;
					
				case PFSMEventCode.RES_MOD_ERROR://情報更新エラー
				case PFSMEventCode.RES_MOD_TIMEUP://情報更新タイムアップ
					ResCommonErr modErr = new ResCommonErr(bae);
					PFSMErrorData modErrData = new PFSMErrorData();
						
					modErrData.setState(modErr.getState());
					modErrData.setType(modErr.getType());
					modErrData.setDetail(modErr.getDetail());
					PFManager.receiveModEvent(new PFSMEvent(eventCode,modErrData));
					
					break;
					
				// Only name, password, user code, date and page are copied. The result flag
				// travels beside the info in PFSMGetInfoResData, not inside it.
				case PFSMEventCode.RES_GETINFO_RESULT://情報取得結果取得
					ResGetFileInfoResult getInfo = new ResGetFileInfoResult(bae);
					
					PageFileInfo getInfoInfo = new PageFileInfo();
					getInfoInfo.setFileName(getInfo.getName());
					getInfoInfo.setPassWord(getInfo.getPassword());
					getInfoInfo.setUserCode(getInfo.getUserCodeName());
					getInfoInfo.setDate(getInfo.getDate());
					getInfoInfo.setPage(getInfo.getPage());

					int getInfoRet = getInfo.getResult()? 1:0;
					PFSMGetInfoResData getInfoRes = new PFSMGetInfoResData(getInfoRet,getInfoInfo);
					
					PFManager.receiveGetInfoEvent(new PFSMEvent(eventCode,getInfoRes));
					
					break;
				
				case PFSMEventCode.RES_GETINFO_ERROR://情報取得エラー
				case PFSMEventCode.RES_GETINFO_TIMEUP://情報取得タイムアップ
					ResCommonErr getinfoErr = new ResCommonErr(bae);
					PFSMErrorData getinfoErrData = new PFSMErrorData();
						
					getinfoErrData.setState(getinfoErr.getState());
					getinfoErrData.setType(getinfoErr.getType());
					getinfoErrData.setDetail(getinfoErr.getDetail());
					PFManager.receiveGetInfoEvent(new PFSMEvent(eventCode,getinfoErrData));
					
					break;
				
				// Fills a PageFileInfoOnFax with the same five base fields as the plain get-info
				// branch plus ten fax fields. Because the code is relabelled, the info's runtime
				// class is the only sign of which response arrived.
				case PFSMEventCode.RES_GETINFO_RESULT_FAX:
					ResGetFileInfoResult2Fax GetFaxInfo = new ResGetFileInfoResult2Fax(bae);
					PageFileInfoOnFax GetFaxInfoInfoInfo = new PageFileInfoOnFax();
					GetFaxInfoInfoInfo.setFileName(GetFaxInfo.getName());
					GetFaxInfoInfoInfo.setPassWord(GetFaxInfo.getPassword());
					GetFaxInfoInfoInfo.setUserCode(GetFaxInfo.getUserCodeName());
					GetFaxInfoInfoInfo.setDate(GetFaxInfo.getDate());
					GetFaxInfoInfoInfo.setPage(GetFaxInfo.getPage());
					
					GetFaxInfoInfoInfo.setPort(GetFaxInfo.getPort());
					GetFaxInfoInfoInfo.setTsi(GetFaxInfo.getTsi());
					GetFaxInfoInfoInfo.setCode(GetFaxInfo.getCode());
					GetFaxInfoInfoInfo.setInfo(GetFaxInfo.getInfo());
					GetFaxInfoInfoInfo.setJoblogId(GetFaxInfo.getJoblogId());
					GetFaxInfoInfoInfo.setTsiCode(GetFaxInfo.getTsiCode());
					GetFaxInfoInfoInfo.setFile_Id(GetFaxInfo.getFile_Id());
					GetFaxInfoInfoInfo.setTime(GetFaxInfo.getTime());
					GetFaxInfoInfoInfo.setSubjectCode(GetFaxInfo.getSubjectCode());
					GetFaxInfoInfoInfo.setSubject(GetFaxInfo.getSubject());
					
					// PFSMAction has no case for RES_GETINFO_RESULT_FAX, so it forwards only the
					// relabelled code below.
					PFSMGetInfoResData GetFaxInfoRes = new PFSMGetInfoResData((GetFaxInfo.getResult()? 1:0),GetFaxInfoInfoInfo);

					// FAX情報付きの結果も通常の情報取得結果として通知する
					PFManager.receiveGetInfoEvent(new PFSMEvent(PFSMEventCode.RES_GETINFO_RESULT,GetFaxInfoRes));
					break;
			}
		}
	}

}
