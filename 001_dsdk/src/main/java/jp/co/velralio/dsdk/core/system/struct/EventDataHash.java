/*
 * Decodes a fixed-layout event record (ByteArrayEvent) into a key/value map, and in the other
 * direction packs an error state, type and detail into a new event. The event constructor picks
 * one branch by the event's type code. It reads each member at a byte offset, mostly ones
 * StructInfo computed once when the class was loaded, boxes the value as a Byte, Short, Integer,
 * Boolean, String or array, and stores it under one of the public key constants. Callers then read
 * values back through the typed getters, which fall back to 0, false or null when a key is absent
 * or holds another boxed type. The shared-file and search branches also follow an address found in
 * the event to read more memory through StructInfo, while the three-argument constructor leaves
 * the map empty and only feeds makeByteArrayEvent.
 */
package jp.co.velralio.dsdk.core.system.struct;

import java.util.HashMap;

/**
 * このクラスは、イベントのデータ情報を保持するクラスです。<br>
 */
public class EventDataHash {

	/**
	 * Filled only by the ByteArrayEvent constructor and never changed afterwards. Each branch
	 * stores its own keys with a fixed boxed type, so a key must be read with the getter that
	 * matches that type. An event type that no branch handles leaves the map empty, and every
	 * getter then returns its default.
	 */
	private HashMap hm = new HashMap();

	/** ログインユーザ登録時のeventDataHash用キー */
	public static final String SFI_PASSWD_SET = "SFI_PASSWD_SET";

	/** 共有ファイル情報取得イベント用: ファイル名 */
	public static final String IFI_NAME = "IFI_NAME";

	/** 共有ファイル情報取得イベント用 : ユーザコード名 */
	public static final String IFI_USER_CODE_NAME = "IFI_USER_CODE_NAME";

	/** 共有ファイル情報取得イベント用 : 管理用パスワード */
	public static final String IFI_MNG_PASSWORD = "IFI_MNG_PASSWORD";

	/** 共有ファイル情報取得イベント用 : 管理パスワード設定 */
	public static final String IFI_MNG_PASSWORD_SET = "IFI_MNG_PASSWORD_SET";

	/** キースイッチ情報イベント用 : キータイプ */
	public static final String SKE_KEY_TYPE = "SKE_KEY_TYPE";

	/** キースイッチ情報イベント用 : キーコード */
	public static final String SKE_KEY_CODE = "SKE_KEY_CODE";

	/** キースイッチ情報イベント用 : プレスキー */
	public static final String SKE_KEY_PRESS = "SKE_KEY_PRESS";

	/** 共通エラーイベント用 : 状態 */
	public static final String COM_ERR_STATE = "COM_ERR_STATE";

	/** 共通エラーイベント用 : 種別 */
	public static final String COM_ERR_TYPE = "COM_ERR_TYPE";

	/** 共通エラーイベント用 : 詳細 */
	public static final String COM_ERR_DETAIL = "COM_ERR_DETAIL";

	/** 共通実行結果イベント用 : 実行結果 ( true:成功、false:失敗 ) */
	public static final String COM_RESULT_RESULT = "COM_RESULT_RESULT";

	/** 共有ファイル情報取得イベント用 : 実行結果 */
	public static final String GFI_RESULT_RESULT = "GFI_RESULT_RESULT";

	/** 共有ファイル情報取得イベント用 : ファイル名 */
	public static final String GFI_RESULT_NAME = "GFI_RESULT_NAME";

	/** 共有ファイル情報取得イベント用 : ユーザコード名 */
	public static final String GFI_RESULT_USERCODENAME = "GFI_RESULT_USERCODENAME";

	/** 共有ファイル情報取得イベント用 : 管理用パスワード */
	public static final String GFI_RESULT_PASSWORD = "GFI_RESULT_PASSWORD";

	/** ページ情報取得イベント用 : ページ番号 */
	public static final String PAGE_PAGE_NO = "PAGE_PAGE_NO";

	/** プリントカウントイベント用 : 種別 */
	public static final String P_COUNT_TYPE = "P_COUNT_TYPE";

	/** プリントカウントイベント用 : プリント回数 */
	public static final String P_COUNT_PRINT_COUNT = "P_COUNT_PRINT_COUNT";

	/** プリントカウントイベント用 : リピート回数 */
	public static final String P_COUNT_REPEAT_COUNT = "P_COUNT_REPEAT_COUNT";

	/** プリントカウントイベント用 : リピート最大値 */
	public static final String P_COUNT_REPEAT_MAX = "P_COUNT_REPEAT_MAX";

	/** 裏原稿読取枚数取得イベント用 : 裏原稿枚数 */
	public static final String S_BORG_BACK_ORG_CNT = "S_BORG_BACK_ORG_CNT";

	/** 読取ページ・枚数取得イベント用 : 原稿枚数 */
	public static final String S_COUNT_SHEET_COUNT = "S_COUNT_SHEET_COUNT";

	/** 読取ページ・枚数取得イベント用 : 読取ページ数 */
	public static final String S_COUNT_PAGE_COUNT = "S_COUNT_PAGE_COUNT";

	/** イメージ読取結果イベント用 : 実行結果(true:成功、false:失敗)*/
	public static final String S_RESULT_RESULT = "S_RESULT_RESULT";

	/** イメージ読取結果イベント用 : ファイルID*/
	public static final String S_RESULT_FILEID = "S_RESULT_FILEID";

	/** 検索結果イベント用 : 実行結果 */
	public static final String SEARCH_RESULT = "SEARCH_RESULT";

	/** 検索結果イベント用 : ファイル件数 */
	public static final String SEARCH_FILE_NUM = "SEARCH_FILE_NUM";

	/** 検索結果イベント用 : ファイルフィルター後の件数 */
	public static final String SEARCH_PASS_NUM = "SEARCH_PASS_NUM";

	/** 検索結果イベント用 : ファイルID */
	public static final String SEARCH_FILEIDS = "SEARCH_FILEIDS";

	/** デバイス状態取得イベント用 : 状態変化したデバイス */
	public static final String STATUS_DEVICE = "STATUS_DEVICE";

	/** デバイス状態取得イベント用 : エラー種別 */
	public static final String STATUS_TYPE = "STATUS_TYPE";

	/** デバイス状態取得イベント用 : エラー詳細 */
	public static final String STATUS_ERR_COUNT = "STATUS_ERR_COUNT";

	/** デバイス状態取得イベント用 : 故障デバイス */
	public static final String STATUS_FAILURE = "STATUS_FAILURE";

	/** 動作中断理由イベント用 : デバイス */
	public static final String SUSPEND_DEV = "SUSPEND_DEV";

	/** 動作中断理由イベント用 : 要求サイズ枚数 */
	public static final String SUSPEND_COUNT = "SUSPEND_COUNT";

	/** 動作中断理由イベント用 : 動作を停止した理由 */
	public static final String SUSPEND_REASONS = "SUSPEND_REASONS";

	/** 動作中断理由イベント用 : 要求サイズ */
	public static final String SUSPEND_REQ_PAPER_SIZE = "SUSPEND_REQ_PAPER_SIZE";

	/** システムパラメータ変更イベント用 : 言語設定 */
	public static final String SYS_PARAM_LANGUAGE = "SYS_PARAM_LANGUAGE";

	/** システムパラメータ変更イベント用 : タイムゾーン */
	public static final String SYS_PARAM_TIME_ZONE = "SYS_PARAM_TIME_ZONE";

	/** システムパラメータ変更イベント用 : 給紙・排紙設定 */
	public static final String SYS_PARAM_PAPER_SET = "SYS_PARAM_PAPER_SET";

	/** システムパラメータ変更イベント用 : 寸法単位設定 */
	public static final String SYS_PARAM_MEASURE = "SYS_PARAM_MEASURE";

	/** システムパラメータ変更イベント用 : PnPModel */
	public static final String SYS_PARAM_PNP_MODEL = "SYS_PARAM_PNP_MODEL";

	/** システムパラメータ変更イベント用 : PnPMaker */
	public static final String SYS_PARAM_PNP_MAKER = "SYS_PARAM_PNP_MAKER";

	/** システムパラメータ変更イベント用 : Net Bios共有Printer宛送信時のSpool名 */
	public static final String SYS_PARAM_NB_SHARE_NAME = "SYS_PARAM_NB_SHARE_NAME";

	/** システムパラメータ変更イベント用 : ARS設定 */
	public static final String SYS_PARAM_ARS = "SYS_PARAM_ARS";

	/** アプリケーション情報変更イベント用 : アプリケーションID (ENUM_APLI_ID参照) */
	public static final String APLI_INFO_APLIID = "APLI_INFO_APLIID";

	/** アプリケーション情報変更イベント用 : 登録状態 */
	public static final String APLI_INFO_REGIST = "APLI_INFO_REGIST";

	/** ステータスイベント用 : 状態 */
	public static final String PLT_WAIT_STATUS = "PLT_WAIT_STATUS";

	/** スキャン結果イベント用 : スキャン待機ステータス */
	public static final String SCN_WAIT_STATUS = "SCN_WAIT_STATUS";

	/** スキャン結果イベント用 : 実行状態 */
	public static final String RM_SCN_ACT_STAT = "RM_SCN_ACT_STAT";

	/** スキャン結果イベント用 : ADFエラー状態 */
	public static final String RM_SCN_ADF_STAT = "RM_SCN_ADF_STAT";

	/** スキャン結果イベント用 : 機能異常詳細 */
	public static final String RM_SCN_FUNC_ERR = "RM_SCN_FUNC_ERR";

	/** ログインユーザ情報設定チェックフラグ位置 */
	private static int sfi_passwdSet_pos = StructInfo.getBitFieldOffset("FM_FILE_INFO", "mng.PasswdSet");

	/** ログインユーザ情報設定チェックフラグのビット幅 */
	private static int sfi_passwdSet_size = StructInfo.getBitFieldSize("FM_FILE_INFO", "mng.PasswdSet");

	/** 構造体 InnerFileInfo の要素 Name.body の領域位置 */
	private static int ifi_elem_Name_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.Name.body");

	/** 構造体 InnerFileInfo の要素 Name.body の大きさ */
	private static int ifi_elem_Name_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.Name.body");

	/** 構造体 InnerFileInfo の要素 UserCodeName.body の領域位置 */
	private static int ifi_elem_UserCodeName_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.UserCodeName.body");

	/** 構造体 InnerFileInfo の要素 UserCodeName.body の大きさ */
	private static int ifi_elem_UserCodeName_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.UserCodeName.body");

	/** 構造体 InnerFileInfo の要素 mng.Password.body の領域位置 */
	private static int ifi_mng_Password_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng.Password.body");

	/** 構造体 InnerFileInfo の要素 mng.Password.body の大きさ */
	private static int ifi_mng_Password_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng.Password.body");

	/** 共有ファイル管理用パスワード設定チェックフラグ位置 */
	private static int ifi_passwdSet_pos = StructInfo.getBitFieldOffset("FM_FILE_INFO", "mng.PasswdSet");

	/** 共有ファイル管理用パスワード設定チェックフラグのビット幅 */
	private static int ifi_passwdSet_size = StructInfo.getBitFieldSize("FM_FILE_INFO", "mng.PasswdSet");

	/** キースイッチ情報イベント用 : キータイプ位置 */
	private static int ske_keyType_pos =
			StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyType");

	/** キースイッチ情報イベント用 : キーコード位置 */
	private static int ske_keyCode_pos =
			StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyCode");

	/** キースイッチ情報イベント用 : プレスキー位置 */
	private static int ske_keyPress_pos =
			StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyPress");

	/** 共通エラーイベント用 : 状態位置 */
	private static int com_err_state_pos =
			StructInfo.getMemberPosition(ResCommonErr.class.getName(), "state");

	/** 共通エラーイベント用 : 種別位置 */
	private static int com_err_type_pos =
			StructInfo.getMemberPosition(ResCommonErr.class.getName(), "type");

	/** 共通エラーイベント用 : 詳細位置 */
	private static int com_err_detail_pos =
			StructInfo.getMemberPosition(ResCommonErr.class.getName(), "detail");

	/** 共通実行結果イベント用 : 実行結果 ( true:成功、false:失敗 ) */
	private static int com_result_result_pos =
			StructInfo.getMemberPosition(ResCommonResult.class.getName(), "result");

	/** 共有ファイル情報取得イベント用 : 実行結果位置 */
	private static int gfi_result_result_pos =
			StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "result");

	/** 共有ファイル情報取得イベント用 : 共有ファイル情報位置 */
	private static int gfi_result_pInfo_pos =
			StructInfo.getMemberPosition(ResGetFileInfoResult.class.getName(), "pInfo");

	/** 共有ファイル情報取得イベント用 : ファイル名位置 */
	private static int gfi_result_name_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.Name.body");

	/** 共有ファイル情報取得イベント用 : ユーザコード名位置 */
	private static int gfi_result_userCodeName_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "elem.UserCodeName.body");

	/** 共有ファイル情報取得イベント用 : パスワード位置 */
	private static int gfi_result_password_pos =
			StructInfo.getMemberPosition(InnerFileInfo.class.getName(), "mng.Password.body");

	/** 共有ファイル情報取得イベント用 : ファイル名サイズ */
	private static int gfi_result_name_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.Name.body");

	/** 共有ファイル情報取得イベント用 : ユーザコード名サイズ */
	private static int gfi_result_userCodeName_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "elem.UserCodeName.body");

	/** 共有ファイル情報取得イベント用 : パスワードサイズ */
	private static int gfi_result_password_size =
			StructInfo.getMemberSize(InnerFileInfo.class.getName(), "mng.Password.body");

	/** ページ情報取得イベント用 : ページ番号位置 */
	private static int page_pageNo_pos =
			StructInfo.getMemberPosition(ResPageNo.class.getName(), "pageNo");

	/** プリントカウントイベント用 : 種別位置 */
	private static int p_count_type_pos =
			StructInfo.getMemberPosition(ResPrintCount.class.getName(), "type");

	/** プリントカウントイベント用 : プリント回数位置 */
	private static int p_count_printCount_pos =
			StructInfo.getMemberPosition(ResPrintCount.class.getName(), "printCount");

	/** プリントカウントイベント用 : リピート回数位置 */
	private static int p_count_repeatCount_pos =
			StructInfo.getMemberPosition(ResPrintCount.class.getName(), "repeatCount");

	/** プリントカウントイベント用 : リピート最大値位置 */
	private static int p_count_repeatMax_pos =
			StructInfo.getMemberPosition(ResPrintCount.class.getName(), "repeatMax");

	/** 裏原稿読取枚数取得イベント用 : 裏原稿枚数位置 */
	private static int s_borg_backOrgCnt_pos =
			StructInfo.getMemberPosition(ResScanBackOrg.class.getName(), "backOrgCnt");

	/** 読取ページ・枚数取得イベント用 : 原稿枚数位置 */
	private static int s_count_sheetCount_pos =
			StructInfo.getMemberPosition(ResScanCount.class.getName(), "orgCount");

	/** 読取ページ・枚数取得イベント用 : 読取ページ数位置 */
	private static int s_count_pageCount_pos =
			StructInfo.getMemberPosition(ResScanCount.class.getName(), "pageCount");

	/** イメージ読取結果イベント用 : 実行結果位置 */
	private static int s_result_result_pos =
			StructInfo.getMemberPosition(ResScanResult.class.getName(), "result");

	/** イメージ読取結果イベント用 : ファイルID位置 */
	private static int s_result_fileId_pos =
			StructInfo.getMemberPosition(ResScanResult.class.getName(), "fileId");

	/** 検索結果イベント用 : 実行結果位置 */
	private static int search_result_pos =
			StructInfo.getMemberPosition(ResSearchResult.class.getName(), "result");

	/** 検索結果イベント用 : ファイル件数位置 */
	private static int search_FileNum_pos =
			StructInfo.getMemberPosition(ResSearchResult.class.getName(), "getFileNum");

	/** 検索結果イベント用 : ファイルフィルター後の件数 */
	private static int search_filterPassNum_pos =
			StructInfo.getMemberPosition(ResSearchResult.class.getName(), "filterPassNum");
	/** 検索結果イベント用 : ファイルID位置 */
	private static int search_pIdList_pos =
			StructInfo.getMemberPosition(ResSearchResult.class.getName(), "pIdList");

	/** デバイス状態取得イベント用 : 状態変化したデバイス位置 */
	private static int status_device_pos =
			StructInfo.getMemberPosition(ResStatus.class.getName(), "device");

	/** デバイス状態取得イベント用 : エラー種別位置 */
	private static int status_type_pos =
			StructInfo.getMemberPosition(ResStatus.class.getName(), "type");

	/** デバイス状態取得イベント用 : エラー詳細位置 */
	private static int status_errCnt_pos =
			StructInfo.getMemberPosition(ResStatus.class.getName(), "errCnt");

	/** デバイス状態取得イベント用 : 故障デバイスサイズ */
	private static int status_failure_size =
			StructInfo.getMemberSize(ResStatus.class.getName(), "failure");

	/** デバイス状態取得イベント用 : 故障デバイス位置 */
	private static int status_failure_pos =
			StructInfo.getMemberPosition(ResStatus.class.getName(), "failure");

	/** 動作中断理由イベント用 : デバイス位置 */
	private static int suspend_dev_pos =
			StructInfo.getMemberPosition(ResSuspendReason.class.getName(), "dev");

	/** 動作中断理由イベント用 : 要求サイズ枚数位置 */
	private static int suspend_count_pos =
			StructInfo.getMemberPosition(ResSuspendReason.class.getName(), "count");

	/** 動作中断理由イベント用 : 動作を停止した理由位置 */
	private static int suspend_reason_pos =
			StructInfo.getMemberPosition(ResSuspendReason.class.getName(), "reason");

	/** 動作中断理由イベント用 : 要求サイズ位置 */
	private static int suspend_reqPaperSize_pos =
			StructInfo.getMemberPosition(ResSuspendReason.class.getName(), "reqPaperSize");

	/** 動作中断理由イベント用 : 動作を停止した理由サイズ */
	private static int suspend_reason_size =
			StructInfo.getMemberSize(ResSuspendReason.class.getName(), "reason");

	/** システムパラメータ変更イベント用 : 言語位置 */
	private static int sys_param_Language_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "Language");

	/** システムパラメータ変更イベント用 : タイムゾーン位置 */
	private static int sys_param_TimeZone_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "TimeZone");

	/** システムパラメータ変更イベント用 : 給紙・排紙設定位置 */
	private static int sys_param_PaperSet_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "PaperSet");

	/** システムパラメータ変更イベント用 : 寸法単位設定位置 */
	private static int sys_param_Measure_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "Measure");

	/** システムパラメータ変更イベント用 : ARS設定位置 */
	private static int sys_param_Ars_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "Ars");

	/** システムパラメータ変更イベント用 : PnPModel位置 */
	private static int sys_param_PnPModel_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "PnPModel");

	/** システムパラメータ変更イベント用 : PnPMaker位置 */
	private static int sys_param_PnPMaker_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "PnPMaker");

	/** システムパラメータ変更イベント用 : Net Bios共有Printer宛送信時のSpool名位置 */
	private static int sys_param_NBShareName_pos =
			StructInfo.getMemberPosition(SystemParameter.class.getName(), "NBShareName");

	/** システムパラメータ変更イベント用 : PnPModelサイズ */
	private static int sys_param_PnPModel_size =
			StructInfo.getMemberSize(SystemParameter.class.getName(), "PnPModel");

	/** システムパラメータ変更イベント用 : PnPMakerサイズ */
	private static int sys_param_PnPMaker_size =
			StructInfo.getMemberSize(SystemParameter.class.getName(), "PnPMaker");

	/** システムパラメータ変更イベント用 : Net Bios共有Printer宛送信時のSpool名サイズ */
	private static int sys_param_NBShareName_size =
			StructInfo.getMemberSize(SystemParameter.class.getName(), "NBShareName");

	/** アプリケーションID位置 */
	private static final int POS_APLI_INFO_APLIID = 0;

	/** 登録状態位置 */
	private static final int POS_APLI_INFO_REGIST = 12;

	/** ステータスイベント状態位置 */
	private static final int POS_PLT_WAIT_STATUS = 0;

	/** スキャン結果イベント用 : スキャン待機ステータス位置 */
	private static final int POS_SCN_WAIT_STATUS = 0;

	/** フラグ設定:ON */
	public static final int SET = 1;

	/** フラグ設定:OFF */
	public static final int RESET = 0;

	// -------------------------------------------------------
	// ENUM_APLI_ID
	// -------------------------------------------------------

	/** アプリケーションID : システム */
	public static final int APLI_ID_SYSTEM   = 0;

	/** アプリケーションID : SP */
	public static final int APLI_ID_SP		 = 1;

	/** アプリケーションID : FACTORY */
	public static final int APLI_ID_FACTORY  = 2;

	/** アプリケーションID : COPY */
	public static final int APLI_ID_COPY	 = 3;

	/** アプリケーションID : Netファイリング */
	public static final int APLI_ID_NET_FILE = 4;

	/** アプリケーションID : FAX */
	public static final int APLI_ID_FAX 	 = 5;

	/** アプリケーションID : PRINTER */
	public static final int APLI_ID_PRINTER  = 6;

	/** アプリケーションID : スキャナ */
	public static final int APLI_ID_SCANNER  = 7;

	/** アプリケーションID : R-FAX */
	public static final int APLI_ID_RFAX	 = 8;

	/** アプリケーションID : CSV */
	public static final int APLI_ID_CSV 	 = 9;

	/** アプリケーションID : KeyMonitor */
	public static final int APLI_ID_KEY_MON  =10;

	/** アプリケーションID : TestSuite */
	public static final int APLI_ID_TEST_SUITE =11;

	/** アプリケーションID : MIB,SA(SysMan); */
	public static final int APLI_ID_MIB_SA_SYS =12;

	/** アプリケーションID : 予備1 */
	public static final int APLI_ID_RSV1	=13;

	/** アプリケーションID : 接続アプリ */
	public static final int APLI_ID_CONNECT  =14;

	/** アプリケーションID : INT(Net Ware, File, Print, SmartCard(DAC), 複合機(DAC)) */
	public static final int APLI_ID_INT 	 =15;

	/** アプリケーションID : WebSys */
	public static final int APLI_ID_WEB_SYS  =16;

	/** アプリケーションID : WebApl。(予備) */
	public static final int APLI_ID_WEB_APL  =17;

	/** アプリケーションID : VAS(BannerPrint, FileSend, DocBox) */
	public static final int APLI_ID_VAS 	 =25;

	/** アプリケーションID : SDK1 */
	public static final int APLI_ID_SDK1	 =26;

	/** アプリケーションID : SDK2 */
	public static final int APLI_ID_SDK2	 =27;

	/** アプリケーションID : SDK3 */
	public static final int APLI_ID_SDK3	 =28;

	/** アプリケーションID : 最大値 */
	public static final int APLI_ID_MAX 	 =32;

	// -------------------------------------------------------
	// GW SYS 機能状態(GW_SYS_FUNC)
	// -------------------------------------------------------
	/** GW SYS 機能状態 : ダウン状態 */
	public static final int GW_SYS_FUNC_DOWN 	 = 0;

	/** GW SYS 機能状態 : 起動準備状態 */
	public static final int GW_SYS_FUNC_WAIT 	 = 1;

	/** GW SYS 機能状態 : 起動完了状態 */
	public static final int GW_SYS_FUNC_READY	 = 2;

	//---------------------------------------------------
	// 戻り値のイメージ構造体を生成
	//---------------------------------------------------
	private static int baLen = 1;
	/**
	 * Set only by the three-argument constructor. An instance built from a ByteArrayEvent keeps
	 * these at the int default of 0, so makeByteArrayEvent on such an instance writes three zeros.
	 */
	private int errState;
	private int errType;
	private int errDetail;

	/**
	 * ByteArrayEventクラス生成メソッドです。<br>
	 *
	 * @param	eventType	作成するByteArrayEventの種別。
	 * @param	eventSize	作成するByteArrayEventのサイズ。
	 *
	 * @return
	 * 生成したByteArrayEventを返します。
	 */
	public ByteArrayEvent makeByteArrayEvent(short eventType, short eventSize) {

		// baLen is static, so this third argument is shared by every instance. It is 1 for the
		// first call after the class loads, and after that it is whatever the previous
		// makeByteArrayEvent call, on any instance, left behind.
		ByteArrayEvent byteEvt = new ByteArrayEvent(eventType, eventSize, baLen);

		// Each setInt return value overwrites baLen, so only the value from the last write, the
		// detail, carries over to the next call. The three ints go to the ResCommonErr offsets for
		// state, type and detail. The decoding branch for error events reads one byte at each of
		// these same offsets.
		baLen = byteEvt.setInt(com_err_state_pos, this.errState);
		baLen = byteEvt.setInt(com_err_type_pos, this.errType);
		baLen = byteEvt.setInt(com_err_detail_pos, this.errDetail);

		return byteEvt;
	}

	/**
	 * EventDataHashクラスのコンストラクタです。
	 *
	 * @param	state	状態
	 * @param	type	種類
	 * @param	detail	詳細
	 *
	 */
	public EventDataHash(int state, int type, int detail) {
		// Only the three error fields are set here, so the map stays empty. On this instance every
		// getter returns 0, false or null, and the object is useful only for makeByteArrayEvent.
		this.errState = state;
		this.errType = type;
		this.errDetail = detail;
	}

	/**
	 * EventDataHashクラスのコンストラクタです。
	 *
	 * @param	byteEvt	Event情報を格納したByteArrayEventのインスタンス。
	 *
	 */
	public EventDataHash(ByteArrayEvent byteEvt) {

		////////////////////////////////
		// 物理キー系イベント
		////////////////////////////////
		if (byteEvt.getType() == 0x0C0F) {
			//-----------------------------------------------------------------
			// 構造体イベント情報を取得する。
			//-----------------------------------------------------------------
			// キースイッチ情報
			byte keyType   = byteEvt.getByte(ske_keyType_pos);	// PRNT_KEY etc.
			// keyCode is read as a short, while key type and press are single bytes. They are
			// boxed as Short and Byte, so callers need getShort and getByte. For example,
			// getInt(SKE_KEY_TYPE) returns 0 because the stored value is not an Integer.
			short keyCode  = byteEvt.getShort(ske_keyCode_pos);		// PRNT_0 etc.
			byte keyPress  = byteEvt.getByte(ske_keyPress_pos);	// PKTBLN_KEY_PRESS etc.

			hm.put(SKE_KEY_TYPE, new Byte(keyType));
			hm.put(SKE_KEY_CODE, new Short(keyCode));
			hm.put(SKE_KEY_PRESS, new Byte(keyPress));

		} else
		////////////////////////////////
		// エラー処理
		////////////////////////////////
		if (byteEvt.getType() == 0x0101
		 || byteEvt.getType() == 0x0105
		 || byteEvt.getType() == 0x0201
		 || byteEvt.getType() == 0x0205
		 || byteEvt.getType() == 0x0301
		 || byteEvt.getType() == 0x0303
		 || byteEvt.getType() == 0x0501
		 || byteEvt.getType() == 0x0502
		 || byteEvt.getType() == 0x0601
		 || byteEvt.getType() == 0x0602
		 || byteEvt.getType() == 0x0701
		 || byteEvt.getType() == 0x0702
		 || byteEvt.getType() == 0x0801
		 || byteEvt.getType() == 0x0802) {
			//-----------------------------------------------------------------
			// 共通エラーイベント用
			//-----------------------------------------------------------------
			byte state  	= byteEvt.getByte(com_err_state_pos);	// 状態
			// All fourteen type codes above share the ResCommonErr layout, so a single branch
			// reads one byte each for state, type and detail.
			byte type		= byteEvt.getByte(com_err_type_pos);	// 種別
			byte detail 	= byteEvt.getByte(com_err_detail_pos);	// 詳細

			// Boxing the bytes as Integer widens them with sign extension, so a raw byte 0xFF is
			// stored as -1. Read these keys with getInt; getByte returns 0 for them because they
			// are not Byte.
			hm.put(COM_ERR_STATE, new Integer(state));
			hm.put(COM_ERR_TYPE, new Integer(type));
			hm.put(COM_ERR_DETAIL, new Integer(detail));

		////////////////////////////////
		// ファンクション実行結果系イベント
		////////////////////////////////
		} else if (byteEvt.getType() == 0x0200
				|| byteEvt.getType() == 0x0300
				|| byteEvt.getType() == 0x0600
				|| byteEvt.getType() == 0x0700) {
			//-----------------------------------------------------------------
			// 共通実行結果イベント用
			//-----------------------------------------------------------------
			int result = byteEvt.getInt(com_result_result_pos);		// 実行結果

			// Any nonzero int counts as success. For example, 1 or 2 gives true and only 0 gives
			// false.
			if(result != 0) {
				hm.put(COM_RESULT_RESULT, new Boolean(true));
			} else {
				hm.put(COM_RESULT_RESULT, new Boolean(false));
			}

		} else if (byteEvt.getType() == 0x0800) {
			//-----------------------------------------------------------------
			// 共有ファイル情報取得イベント用
			//-----------------------------------------------------------------
			String name = null;
			// These nulls are kept when the result field is 0 and are still stored below, so on
			// failure the three keys exist but hold null.
			String userCodeName = null;
			String password = null;
			byte[] name_body = null;
			byte[] userCodeName_body = null;
			byte[] password_body = null;

			// Nothing is read beyond the result field unless it is nonzero. On failure the pInfo
			// address is not followed at all.
			if (byteEvt.getInt(gfi_result_result_pos) != 0) {
				hm.put(GFI_RESULT_RESULT, new Boolean(true));

				// pInfo holds a 32-bit address of an InnerFileInfo struct that lies outside the
				// event bytes. The three strings are fetched from that memory, not from the event
				// array.
				int pInfo_addr = byteEvt.getInt(gfi_result_pInfo_pos);

				// Each call reads the given number of bytes starting at the address plus the
				// member's offset within InnerFileInfo. Those offsets and sizes were computed once
				// from StructInfo in the static fields.
				name_body = StructInfo.getByteArrayMemory(pInfo_addr, gfi_result_name_pos, gfi_result_name_size);
				userCodeName_body = StructInfo.getByteArrayMemory(pInfo_addr, gfi_result_userCodeName_pos, gfi_result_userCodeName_size);
				password_body = StructInfo.getByteArrayMemory(pInfo_addr, gfi_result_password_pos, gfi_result_password_size);

				// フォルダ名取得時に、ヌルまでの文字列を切り出す
				int end_pos = 0;
				// end_pos stops at the first zero byte or at the buffer length. For example, bytes
				// {'A','B',0,'C'} give end_pos 2 and the name "AB". A buffer with no zero is used
				// in full.
				for (end_pos = 0; end_pos < name_body.length && name_body[end_pos] != 0; end_pos++) {
					// nop
				}
				byte[] name_temp = new byte[end_pos];
				for (int i = 0; i < end_pos; i++) {
					name_temp[i] = name_body[i];
				}
				// new String(byte[]) decodes with the platform default charset, so non-ASCII names
				// depend on that setting.
				name = new String(name_temp);

				// These two are also cut at the first zero byte, like the file name.
				userCodeName = cutAtNul(userCodeName_body);
				// cutAtNul applies the same first-zero cut as the loop above. A buffer that starts
				// with 0 yields an empty string, not null.
				password = cutAtNul(password_body);

			} else {
				hm.put(GFI_RESULT_RESULT, new Boolean(false));
			}

			// These three puts run in both outcomes, so getString returns null for all three
			// whenever GFI_RESULT_RESULT is false.
			hm.put(GFI_RESULT_NAME, name);
			hm.put(GFI_RESULT_USERCODENAME, userCodeName);
			hm.put(GFI_RESULT_PASSWORD, password);

		////////////////////////////////
		// 通知系イベント
		////////////////////////////////
		} else if (byteEvt.getType() == 0x0302
				|| byteEvt.getType() == 0x0402) {
			//-----------------------------------------------------------------
			// ページ情報取得イベント用
			//-----------------------------------------------------------------
			int pageNo = byteEvt.getInt(page_pageNo_pos);	// ページ番号

			// Event types 0x0302 and 0x0402 share the ResPageNo layout, so both store the page
			// number under the same key as an Integer.
			hm.put(PAGE_PAGE_NO, new Integer(pageNo));

		} else if (byteEvt.getType() == 0x0204) {
			//-----------------------------------------------------------------
			// プリントカウントイベント用
			//-----------------------------------------------------------------
			// プリントカウント情報
			byte	type		= byteEvt.getByte(p_count_type_pos);	// 種別
			// printCount is a signed byte and type is also a byte, so raw values above 127 come
			// back negative through getByte. The repeat fields are shorts and must be read with
			// getShort.
			byte	printCount	= byteEvt.getByte(p_count_printCount_pos);	// プリント回数
			short	repeatCount	= byteEvt.getShort(p_count_repeatCount_pos);	// リピート回数
			short	repeatMax	= byteEvt.getShort(p_count_repeatMax_pos);	// リピート最大値

			hm.put(P_COUNT_TYPE, new Byte(type));
			hm.put(P_COUNT_PRINT_COUNT, new Byte(printCount));
			hm.put(P_COUNT_REPEAT_COUNT, new Short(repeatCount));
			hm.put(P_COUNT_REPEAT_MAX, new Short(repeatMax));

		} else if (byteEvt.getType() == 0x0103) {
			//-----------------------------------------------------------------
			// 裏原稿読取枚数取得イベント用
			//-----------------------------------------------------------------
			int backOrgCnt = byteEvt.getInt(s_borg_backOrgCnt_pos);	// 裏原稿枚数
			// The back-side count is stored as an Integer, so it is read with getInt.
			hm.put(S_BORG_BACK_ORG_CNT, new Integer(backOrgCnt));

		} else if (byteEvt.getType() == 0x0104) {
			//-----------------------------------------------------------------
			// 読取ページ・枚数取得イベント用
			//-----------------------------------------------------------------
			short sheetCount = byteEvt.getShort(s_count_sheetCount_pos);	// 原稿枚数
			// Both counts are 16-bit values boxed as Short. getInt on either key returns 0, so
			// callers must use getShort.
			short pageCount = byteEvt.getShort(s_count_pageCount_pos);	// 読取ページ数
			hm.put(S_COUNT_SHEET_COUNT, new Short(sheetCount));
			hm.put(S_COUNT_PAGE_COUNT, new Short(pageCount));

		} else if (byteEvt.getType() == 0x0100) {
			//-----------------------------------------------------------------
			// イメージ読取結果イベント用
			//-----------------------------------------------------------------
			if (byteEvt.getInt(s_result_result_pos) != 0) {
				// As in the other result branches, any nonzero int gives true.
				hm.put(S_RESULT_RESULT, new Boolean(true));
			} else {
				hm.put(S_RESULT_RESULT, new Boolean(false));
			}
			// fileId is read and stored whatever the result is, so a false result still comes with
			// a file ID value.
			short fileId = byteEvt.getShort(s_result_fileId_pos);
			hm.put(S_RESULT_FILEID,new Short(fileId));

		} else if (byteEvt.getType() == 0x0500) {
			//-----------------------------------------------------------------
			// 検索結果イベント用
			//-----------------------------------------------------------------
			int num = 0;
			// These defaults are what get stored when the search result is 0: both counts are 0
			// and the ID array is null.
			int pin = 0;
			int idp = 0;
			short[] ids = null;
			if (byteEvt.getInt(search_result_pos) != 0) {
				hm.put(SEARCH_RESULT, new Boolean(true));
				// SEARCH_FILE_NUM comes from the member named getFileNum. The array below,
				// however, is sized by the filtered count pin, not by num.
				num = byteEvt.getInt(search_FileNum_pos);
				pin = byteEvt.getInt(search_filterPassNum_pos);
				idp = byteEvt.getInt(search_pIdList_pos);
				// pin sets the array length, so a negative value from the event makes this
				// allocation throw NegativeArraySizeException.
				ids = new short[pin];
				for (int ii = 0; ii < pin; ii++) {
					// idp is an address of a packed list of 16-bit IDs, so entry ii sits 2*ii
					// bytes in. For example, with pin = 3 the reads are at offsets 0, 2 and 4.
					ids[ii] = StructInfo.getShortMemory(idp,ii*2);
				}
			} else {
				hm.put(SEARCH_RESULT, new Boolean(false));
			}
			// These puts run in both outcomes, so the IDs are read with getShortArray and may come
			// back null. The two counts are Integers.
			hm.put(SEARCH_FILE_NUM, new Integer(num));
			hm.put(SEARCH_PASS_NUM, new Integer(pin));
			hm.put(SEARCH_FILEIDS, ids);

		} else if (byteEvt.getType() == 0x0106
				|| byteEvt.getType() == 0x0206) {
			//-----------------------------------------------------------------
			// デバイス状態取得イベント用
			//-----------------------------------------------------------------
			byte device   		= byteEvt.getByte(status_device_pos);     // 状態変化したデバイス
			// Event types 0x0106 and 0x0206 share the ResStatus layout. The device is one byte,
			// while the type and error count are ints.
			int  type   		= byteEvt.getInt(status_type_pos);        // エラー種別
			int  errCount   	= byteEvt.getInt(status_errCnt_pos);      // エラー詳細
			byte failure[] 		= null;  // 故障デバイス

			byte[] byteArray = byteEvt.getByteArray();
			failure = new byte[status_failure_size];
			// The failure bytes are copied from the event's own array, so they stay unchanged if
			// that array changes later. arraycopy throws IndexOutOfBoundsException if the array is
			// shorter than status_failure_pos plus status_failure_size.
			System.arraycopy(byteArray, status_failure_pos, failure, 0, status_failure_size);

			hm.put(STATUS_DEVICE, new Byte(device));
			hm.put(STATUS_TYPE, new Integer(type));
			hm.put(STATUS_ERR_COUNT, new Integer(errCount));
			hm.put(STATUS_FAILURE, failure);

		} else if (byteEvt.getType() == 0x0102 ) {
			//-----------------------------------------------------------------
			// 動作中断理由イベント用
			//-----------------------------------------------------------------
			int  dev   				= byteEvt.getInt(suspend_dev_pos);     // デバイス
			// dev and count are ints and reqPaperSize is a byte, so they need getInt, getInt and
			// getByte.
			int  count   			= byteEvt.getInt(suspend_count_pos);        // 要求サイズ枚数
			byte reason[] 		= null;  // 動作を停止した理由
			byte reqPaperSize   	= byteEvt.getByte(suspend_reqPaperSize_pos);      // 要求サイズ

			byte[] byteArray = byteEvt.getByteArray();
			reason = new byte[suspend_reason_size];
			// The reason block is copied as raw bytes of the StructInfo-reported size and is read
			// back with getByteArray. It fails the same way as the failure copy if the event array
			// is too short.
			System.arraycopy(byteArray, suspend_reason_pos, reason, 0, suspend_reason_size);

			hm.put(SUSPEND_DEV, new Integer(dev));
			hm.put(SUSPEND_COUNT, new Integer(count));
			hm.put(SUSPEND_REASONS, reason);
			hm.put(SUSPEND_REQ_PAPER_SIZE, new Byte(reqPaperSize));

		} else if (byteEvt.getType() == 0x0c03) {

			//-----------------------------------------------------------------
			// 構造体イベント情報を取得する。
			//-----------------------------------------------------------------
			// 構造体のイベント情報を取得
			byte Language = byteEvt.getByte(sys_param_Language_pos);			// 言語設定
			// TimeZone is stored in the event as one byte. Casting it to short keeps the sign, so
			// a raw 0xF7 becomes -9 and the range is -128 to 127.
			short TimeZone = (short)byteEvt.getByte(sys_param_TimeZone_pos);	// タイムゾーン
			byte PaperSet = byteEvt.getByte(sys_param_PaperSet_pos);			// 給紙・排紙設定
			byte Measure = byteEvt.getByte(sys_param_Measure_pos);				// 寸法単位設定
			byte Ars = byteEvt.getByte(sys_param_Ars_pos);						// ARS設定
			String PnPModel = null;
			String PnPMaker = null;
			String NBShareName = null;
			// Unlike the shared-file branch, these three strings lie inside the event bytes
			// themselves. Fixed-size buffers come from StructInfo sizes and are cut at the first
			// zero below.
			byte[] pnpModel  = new byte[sys_param_PnPModel_size];	// PnPModel
			byte[] pnpMaker  = new byte[sys_param_PnPMaker_size];	// PnPMaker
			byte[] nbShareNameBody = new byte[sys_param_NBShareName_size];

			// 全項目を取り出す
			byte[] byteArray = byteEvt.getByteArray();
			// Each copy needs the event array to reach at least the member's position plus its
			// size. Otherwise arraycopy throws before anything is stored in the map.
			System.arraycopy(byteArray, sys_param_PnPModel_pos, pnpModel, 0, sys_param_PnPModel_size);
			System.arraycopy(byteArray, sys_param_PnPMaker_pos, pnpMaker, 0, sys_param_PnPMaker_size);
			System.arraycopy(byteArray, sys_param_NBShareName_pos, nbShareNameBody, 0, sys_param_NBShareName_size);

			// PnPModelを切り分けて文字列に
			int end_pos = 0;
			// end_pos is reused for all three strings, and each for loop resets it to 0 first. The
			// same first-zero cut as the file name applies here.
			for (end_pos = 0; end_pos < pnpModel.length && pnpModel[end_pos] != 0; end_pos++) {
				// nop
			}
			byte[] pnp_model_temp = new byte[end_pos];
			for (int i = 0; i < end_pos; i++) {
				pnp_model_temp[i] = pnpModel[i];
			}
			// Decoded with the platform default charset, like the other strings in this class.
			PnPModel = new String(pnp_model_temp);

			// PnPMakerを切り分けて文字列に
			for (end_pos = 0; end_pos < pnpMaker.length && pnpMaker[end_pos] != 0; end_pos++) {
				// nop
			}
			byte[] pnp_maker_temp = new byte[end_pos];
			for (int i = 0; i < end_pos; i++) {
				pnp_maker_temp[i] = pnpMaker[i];
			}
			PnPMaker = new String(pnp_maker_temp);

			// NBShareNameを切り分けて文字列に
			for (end_pos = 0; end_pos < nbShareNameBody.length && nbShareNameBody[end_pos] != 0; end_pos++) {
				// nop
			}
			byte[] nb_share_name_temp = new byte[end_pos];
			for (int i = 0; i < end_pos; i++) {
				nb_share_name_temp[i] = nbShareNameBody[i];
			}
			NBShareName = new String(nb_share_name_temp);

			// All five single-byte settings are boxed as Byte, but TimeZone is boxed as Short. So
			// getByte(SYS_PARAM_TIME_ZONE) returns 0 and getShort must be used.
			hm.put(SYS_PARAM_LANGUAGE, new Byte(Language));
			hm.put(SYS_PARAM_TIME_ZONE, new Short(TimeZone));
			hm.put(SYS_PARAM_PAPER_SET, new Byte(PaperSet));
			hm.put(SYS_PARAM_MEASURE, new Byte(Measure));
			hm.put(SYS_PARAM_ARS, new Byte(Ars));
			hm.put(SYS_PARAM_PNP_MODEL, PnPModel);
			hm.put(SYS_PARAM_PNP_MAKER, PnPMaker);
			hm.put(SYS_PARAM_NB_SHARE_NAME, NBShareName);

		} else if (byteEvt.getType() == 0x0c01) {
			//-----------------------------------------------------------------
			// アプリケーション情報変更イベント用
			//-----------------------------------------------------------------
			byte apliId = byteEvt.getByte(POS_APLI_INFO_APLIID);	// アプリケーションID
			// Fixed offsets 0 and 12 are used here, not offsets computed by StructInfo. The ID and
			// the registration state are single bytes that can be compared with the APLI_ID_
			// constants.
			byte regist = byteEvt.getByte(POS_APLI_INFO_REGIST);	// 登録状態

			hm.put(APLI_INFO_APLIID, new Byte(apliId));
			hm.put(APLI_INFO_REGIST, new Byte(regist));

		} else if (byteEvt.getType() == 0x0c4f) {
			//-----------------------------------------------------------------
			// ステータスイベント用
			//-----------------------------------------------------------------
			byte State  	= byteEvt.getByte(POS_PLT_WAIT_STATUS);	// 状態

			// The byte at offset 0 is stored under PLT_WAIT_STATUS, which is the same key that the
			// 0x0c42 check below fills.
			hm.put(PLT_WAIT_STATUS, new Byte(State));
		}

		// This check is a separate if, not part of the chain above. 0x0c42 matches none of the
		// earlier codes, so it runs alone and fills the same key the same way as 0x0c4f.
		if (byteEvt.getType() == 0x0c42) {
			//-----------------------------------------------------------------
			// ステータスイベント用
			//-----------------------------------------------------------------
			byte State  	= byteEvt.getByte(POS_PLT_WAIT_STATUS);	// 状態

			hm.put(PLT_WAIT_STATUS, new Byte(State));
		}

	}

	/**
	 * int型変数を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したint型変数を返します。<br>
	 * key に異常がある場合は0を返します。
	 */
	public int getInt(String key) {

		// HashMap.get returns null both for keys that were never stored and for keys stored with a
		// null value. Both cases give 0 here.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return 0;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof Integer){
			// Only a boxed Integer is accepted, without conversion. In this class that means the
			// COM_ERR_ keys, page number, counts, status type and error count, and the suspend dev
			// and count.
			return  ((Integer)obj).intValue();
		}
		// A value of another boxed type, such as the Byte under SKE_KEY_TYPE, also ends here, so 0
		// cannot tell a missing key from a real zero.
		return 0;
	}

	/**
	 * short型変数を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したshort型変数を返します。<br>
	 * key に異常がある場合は0を返します。
	 */
	public short getShort(String key){
		// Holds only for keys stored as Short, for example SKE_KEY_CODE, the repeat counts, the
		// scan counts, S_RESULT_FILEID and SYS_PARAM_TIME_ZONE.
		Object obj = hm.get(key);

		if (obj == null) return 0;

		if (obj instanceof Short) {
			return ((Short) obj).shortValue();
		}
		return 0;
	}

	/**
	 * long型変数を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したlong型変数を返します。<br>
	 * key に異常がある場合は0を返します。
	 */
	public long getLong(String key){
		// Returns a value only if the stored object is a Long; an Integer or Short under the key
		// still gives 0.
		Object obj = hm.get(key);

		if (obj == null) return 0;

		if (obj instanceof Long) {
			return ((Long) obj).longValue();
		}
		return 0;
	}

	/**
	 * byte型変数を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したbyte型変数を返します。<br>
	 * key に異常がある場合は0を返します。
	 */
	public byte getByte(String key){
		// Byte is matched exactly. The COM_ERR_ values, although read from single bytes, were
		// stored as Integer, so this getter returns 0 for them.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return 0;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof Byte){
			return  ((Byte)obj).byteValue();
		}
		return 0;
	}

	/**
	 * boolean型変数を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したboolean型変数を返します。<br>
	 * key に異常がある場合はfalseを返します。
	 */
	public boolean getBoolean(String key){
		// Only the result keys hold Boolean values. A missing key and a stored false both return
		// false.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return false;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof Boolean){
			return  ((Boolean)obj).booleanValue();
		}
		return false;
	}

	/**
	 * バイト配列を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したバイト配列を返します。<br>
	 * keyに異常がある場合はnullを返します。
	 */
	public byte[] getByteArray(String key){
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return null;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof byte[]) {
			// The stored array itself is returned, not a copy, so writes by the caller change what
			// later calls see. STATUS_FAILURE and SUSPEND_REASONS are stored this way.
			return (byte[])obj;
		}
		return null;
	}

	/**
	 * int型配列を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したint型配列を返します。<br>
	 * keyに異常がある場合はnullを返します。
	 */
	public int[] getIntArray(String key) {
		// Matches only a real int[]. A short[] such as SEARCH_FILEIDS gives null here.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return null;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof int[]) {
			return (int[])obj;
		}
		return null;
	}

	/**
	 * short型配列を取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したshort型配列を返します。<br>
	 * keyに異常がある場合はnullを返します。
	 */
	public short[] getShortArray(String key) {
		// This is the getter for SEARCH_FILEIDS. It returns the same array instance that was
		// stored, and null both when the search failed and when the key is absent.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return null;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof short[]) {
			return (short[])obj;
		}
		return null;
	}

	/**
	 * 文字列オブジェクトを取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応した文字列オブジェクトを返します。<br>
	 * keyに異常がある場合はnullを返します。
	 */
	public String getString(String key) {
		// A stored null, as for the shared-file strings after a failed request, returns null just
		// as a missing key does.
		Object obj = hm.get(key);

		// キーが正しくない場合はnullが返る
		if (obj == null) return null;
		// キーが正しくの場合はnull以外が返る
		if (obj instanceof String) {
			return (String)obj;
		}
		return null;
	}

	/**
	 * オブジェクトを取得します。<br>
	 *
	 * @param	key		変数名。KEYNAME。
	 *
	 * @return
	 * key に対応したオブジェクトを返します。<br>
	 * keyに異常がある場合はnullを返します。
	 */
	public Object getObject(String key) {
		// The raw stored object is returned with no type check, so the caller must cast it. A null
		// result can mean an absent key or a key stored with null.
		return hm.get(key);
	}

	/**
	 * ヌルまでのバイト列を文字列に変換します。<br>
	 */
	private static String cutAtNul(byte[] body) {
		// end counts bytes up to, but not including, the first zero. For example, {'x','y',0,0}
		// gives end 2 and the string "xy". An all-nonzero buffer gives end equal to its length,
		// and a leading zero gives an empty string.
		int end = 0;
		while (end < body.length && body[end] != 0) {
			end++;
		}
		// Decodes the first end bytes with the platform default charset, the same as the
		// hand-written loops in the constructor.
		return new String(body, 0, end);
	}


}
