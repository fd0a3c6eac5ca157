/*
 * Unpacks request data objects by casting and passes their fields to the matching Send call,
 * keeping no state between calls. Each cast throws ClassCastException on any other class, so
 * callers check the type first, as PFSMAction does. Search start and search parameter set choose
 * between two Send variants by machine model.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.manager.MachineDef;

public class PFSMService {
	
	public void searchStart(Object obj){
		//データを設定(ファイル数)
		int fileNum = ((PFSMSearchData)obj).getFileNum();
		//データを設定(送信するファイル数)
		short num = ((PFSMSearchData)obj).getNum();
		//データを設定(TOPから検索する最大ファイル数)
		short TopNum = ((PFSMSearchData)obj).getTopNum();
		//データを設定(ソート項目)
		char sort = ((PFSMSearchData)obj).getSort();
		//データを設定(ソート順)
		char order = ((PFSMSearchData)obj).getOrder();
		int findApiId = ((PFSMSearchData)obj).getFindApiId();
		//送信
		// 機種判別 (VAS3判別)
		byte findFileTarget = ((PFSMSearchData)obj).getFindFileTarget();
		int model = MachineDef.getMachineModel();
		

		// Masking with ~0xffff keeps only the bits above the low 16; for example, model 0xA1234
		// gives 0xA0000 = 655360 and takes this branch. Every other model takes the V3 path, which
		// sends only TopNum and the file target, not fileNum, num, sort, order or findApiId.
		if ((model & ~0xffff) == 655360 ||
			(model & ~0xffff) == 720896) {
			// AdonisC3 系の場合
		    System.out.println("AdonisC3");
			Send.PFSearchStart(fileNum,num,TopNum,sort,order, findApiId);
		} else {
		    System.out.println("VAS3 model");
			Send.PFSearchStartV3(TopNum, findFileTarget);
		}
		return ;
	}
	
	public void searchPSet(Object obj){
		//データを設定(パラメーター番号)
		int parmNo = ((PFSMSearchPSData)obj).getParmNo();
		//データを設定(値)
		long mumber = ((PFSMSearchPSData)obj).getMumber();
		
		//送信

		// 機種判別 (VAS3判別)
		int model = MachineDef.getMachineModel();

		if ((model & ~0xffff) == 655360 ||
			(model & ~0xffff) == 720896) {
			// AdonisC3 系の場合
		    System.out.println("AdonisC3");
			Send.PFSearchPSet(parmNo,mumber);
		} else {
		    System.out.println("VAS3 model");
			// The V3 variant takes only parmNo.
			Send.PFSearchPSetV3(parmNo);
		}
	}
	
	public void searchPEnd(){
		Send.PFSearchPEnd();
	}

	/**
	 * 削除処理データ受信
	 * @param obj 削除データ(PFSMDelData)
	 */
	public void delStart(Object obj){
		//データを設定(削除ファイルファイルID)
		int fileID =  ((PFSMDelData)obj).getFileId();
		//データを設定(削除ファイルのパスワード)
		String password = ((PFSMDelData)obj).getPassword();
		
		System.out.println("delStart passwd=****");
		// Only the length is logged, never the text. password must not be null here, since
		// length() is called on it.
		System.out.println("delStart passwd.length="+password.length());
		
		//送信
		Send.PFDelFileStart(fileID,password);
	}
	
	/**
	 * All seven fields are sent whatever modifyTerm holds.
	 */
	public void modStart(Object obj){
		//データを設定(更新するファイルID)
		int vid = ((PFSMModData)obj).getFileID();
		//データを設定(編集対象のパージファイルに設定されたパスワード)
		String pwd = ((PFSMModData)obj).getCurPassword();
		//データを設定(更新項目)
		short term  = ((PFSMModData)obj).getModifyTerm();		
		//データを設定(変更後のパージファイル名)
		String name = ((PFSMModData)obj).getNewFileName();
		//データを設定(ユーザーコード／ユーザー名)
		String usercode = ((PFSMModData)obj).getNewUserCode();
		//データを設定(新しいパージファイルのパスワード)
		String nwdpwd = ((PFSMModData)obj).getNewPassword();
		//データを設定(新しい削除指定日時)
		long deltime = ((PFSMModData)obj).getNewDelTime();
		
		//送信
		Send.PFModFileInfoStart(vid,pwd,term,name,usercode,nwdpwd,deltime);
	}
	
	public void getInfoStart(Object obj){
		//データを設定(取得するファイルID)
		int fileID = ((PFSMGetInfoCondData)obj).getFileID();
		//データを設定(FAX情報も取得するかフラグ)
		boolean withPhyFaxFlag = ((PFSMGetInfoCondData)obj).getWithFaxInfo();
		
		//送信
		Send.PFGetFileInfoStart(fileID,withPhyFaxFlag);
	}
}
