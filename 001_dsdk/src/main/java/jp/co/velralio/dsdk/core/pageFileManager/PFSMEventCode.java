/*
 * Holds the integer codes shared by the page-file classes: request codes (0x1500 to 0x1800) that
 * PFSMAction dispatches, response codes (0x500 to 0x803) that PFSMListener matches against a raw
 * event type, the wrong-data reply, and status values. PFSMListener switches on a short, so each
 * RES_ code used there must stay within short range (at most 0x7FFF) to compile.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

public class PFSMEventCode {
	
	/** 検索開始(データ:PFSMSearchData) */
	public static final int SEARCH_START = 0x1500;

	/** 検索パラメータ設定(データ:PFSMSearchPSData) */
	public static final int SEARCH_PSET = 0x1501;
	
	/** 検索パラメータ設定終了 */
	public static final int SEARCH_PEND = 0x1502;


	
	/** 削除開始(データ:PFSMDelData) */
	public static final int DEL_START = 0x1600;
	
	/** 情報更新開始(データ:PFSMModData) */
	public static final int MOD_START = 0x1700;
	
	/** 情報取得開始(データ:PFSMGetInfoCondData) */
	public static final int GET_START = 0x1800;
	
	
	/** 検索結果受信(データ:PFSMSearchResult) */
	public static final int RES_SEARCH_RESULT = 0x500;
	
	/** 検索エラー(データ:PFSMErrorData) */
	public static final int RES_SEARCH_ERROR = 0x501;
	
	/** 検索タイムアップ(データ:PFSMErrorData) */
	public static final int RES_SEARCH_TIMEUP = 0x502;



	/** 削除結果受信(データ:int値) */
	public static final int RES_DEL_RESULT = 0x600;
	
	/** 削除エラー(データ:PFSMErrorData) */
	public static final int RES_DEL_ERROR = 0x601;
	
	/** 削除タイムアップ(データ:PFSMErrorData) */
	public static final int RES_DEL_TIMEUP = 0x602;
	
	/** 情報更新結果受信(データ:int値) */
	public static final int RES_MOD_RESULT = 0x700;
	
	/** 情報更新エラー(データ:PFSMErrorData) */
	public static final int RES_MOD_ERROR = 0x701;
	
	/** 情報更新タイムアップ(データ:PFSMErrorData) */
	public static final int RES_MOD_TIMEUP = 0x702;
	
	//情報取得結果受信(データ:PFSMGetInfoResData)
	public static final int RES_GETINFO_RESULT = 0x800;

	//情報取得エラー(データ:PFSMErrorData)
	public static final int RES_GETINFO_ERROR = 0x801;

	//情報取得タイムアップ(データ:PFSMErrorData)
	public static final int RES_GETINFO_TIMEUP = 0x802;
	
	/**FAX情報付き詳細情報取得結果受信(データ:PFSMGetInfoResData) */
	public static final int RES_GETINFO_RESULT_FAX = 0x803;

	/** 渡されたデータが不正 */
	public static final int RES_WRONG_DATA = 0x1000;

	/** サービスロック */
	public static final int SERVICE_LOCKED = 8448; // MB_OTHER_LOCK2 (0x2100)

	/**
	 * Status values are written in decimal with the hex equivalent beside them; for example, 8449
	 * is 0x2101. Keep the two in step when editing.
	 */
	public static final int FILEID_NO_EXIST = 8449; // MB_NO_FILE (0x2101)
	public static final int FILENAME_NO_EXIST = 8450; // MB_FILE_ABNORMAL (0x2102)
	public static final int FILENAME_DUPLICATED = 8451; // MB_FILE_OVER (0x2103)
	public static final int FILEDB_EMPTY = 8452; // MB_FILE_ALL_CLEAR (0x2104)
	public static final int UNKOWN_ERROR = 8704; // MB_OTHER_ABNORML (0x2200)
	public static final int SUCCESS = 8961; // MBEV_PF_RET_SUCCESS (0x2301)
	public static final int NG = 8962; // MBEV_PF_RET_FAIL (0x2302)
	/**
	 * Owner value that PFSMListener requires on a ByteArrayEvent. Events with any other owner are
	 * ignored before their type is read.
	 */
	public static final int MB_LIB = 3;
}
