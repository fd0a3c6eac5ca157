package jp.co.velralio.dsdk.core.system;

/**
 * リクエストコマンド種別
 * 
 */
public class CommandType
{

	/** 取込終了 */
	public final static int CMD_IMAGE_END = 0x0001;
	/** @see ResponseType#RES_IMAGE_END */
	/** 取込開始 */
	public final static int CMD_SCAN_START = 0x0100;
	/** 取込パラメータセット */
	public final static int CMD_SCAN_PSET = 0x0101;
	/** 取込パラメータ付加 */
	public final static int CMD_SCAN_PEND = 0x0102;
	/** 取込継続 */
	public final static int CMD_SCAN_CONT = 0x0103;
	/** 取込キャンセル */
	public final static int CMD_SCAN_CANCEL = 0x0104;
	/** 取込停止 */
	public final static int CMD_SCAN_STOP = 0x0105;
	/** @see ResponseType#RES_SCAN_RESULT */
	/** @see ResponseType#RES_SCAN_ERROR */
	/** @see ResponseType#RES_SCAN_SUSPEND */
	/** @see ResponseType#RES_SCAN_BACK_ORG */
	/** @see ResponseType#RES_SCAN_COUNT */
	/** @see ResponseType#RES_SCAN_TIMEUP */
	/** @see ResponseType#RES_SCAN_STATUS */
	/** 画像プロット開始 */
	public final static int CMD_PRINT_START = 0x0200;
	/** プリントパラメータセット */
	public final static int CMD_PRINT_PSET = 0x201;
	/** プリントパラメータ付加 */
	public final static int CMD_PRINT_PEND = 0x202;
	/** プロット停止 */
	public final static int CMD_PRINT_STOP = 0x203;
	/** @see ResponseType#RES_PLOT_RESULT */
	/** @see ResponseType#RES_PLOT_ERROR */
	/** @see ResponseType#RES_PLOT_CONT */
	/** @see ResponseType#RES_PLOT_SUSPEND */
	/** @see ResponseType#RES_PLOT_COUNT */
	/** @see ResponseType#RES_PLOT_TIMEUP */
	/** @see ResponseType#RES_PLOT_STATUS */
	/** 蓄積変換開始 */
	public final static int CMD_R2F_START = 0x0300;
	/** 蓄積変換PSET */
	public final static int CMD_R2F_PSET = 0x0301;
	/** 蓄積変換PEND */
	public final static int CMD_R2F_PEND = 0x0302;
	/** 蓄積変換次ページ処理実行 */
	public final static int CMD_R2F_EXEC = 0x0303;
	/** 蓄積変換次ページSKIP */
	public final static int CMD_R2F_SKIP = 0x0304;
	/** 蓄積変換停止 */
	public final static int CMD_R2F_STOP = 0x0305;
	/** @see	ResponseType#RES_R2F_RESULT */
	/** @see	ResponseType#RES_R2F_ERROR */
	/** @see	ResponseType#RES_R2F_PAGE_NO */
	/** @see	ResponseType#RES_R2F_TIMEUP */

	/** 画像取出開始 */
	public final static int CMD_F2R_START = 0x0400;
	/** 画像取出PSET */
	public final static int CMD_F2R_PSET = 0x0401;
	/** 画像取出PEND */
	public final static int CMD_F2R_PEND = 0x0402;
	/** 画像取出次ページデータ実行 */
	public final static int CMD_F2R_EXEC = 0x0403;
	/** 画像取出次ページSKIP */
	public final static int CMD_F2R_SKIP = 0x0404;
	/** 画像取出停止 */
	public final static int CMD_F2R_STOP = 0x0405;
	/** @see	ResponseType#RES_F2R_RESULT */
	/** @see	ResponseType#RES_F2R_ERROR */
	/** @see	ResponseType#RES_F2R_PAGE_NO */
	/** @see	ResponseType#RES_F2R_TIMEUP */

	/** ファイル検索開始 */
	public final static int CMD_SEARCH_START = 0x0500;
	/** ファイル検索PSET */
	public final static int CMD_SEARCH_PSET = 0x0501;
	/** ファイル検索PEND */
	public final static int CMD_SEARCH_PEND = 0x0502;
	/** @see	ResponseType#RES_SEARCH_RESULT */
	/** @see	ResponseType#RES_SEARCH_ERROR */
	/** @see	ResponseType#RES_SEARCH_TIMEUP */

	/** 蓄積ファイル削除 */
	public final static int CMD_DEL_FILE_START = 0x0600;
	/** @see	ResponseType#RES_DEL_FILE_RESULT */
	/** @see	ResponseType#RES_DEL_FILE_ERROR */
	/** @see	ResponseType#RES_DEL_FILE_TIMEUP */
	
	/** ファイル情報変更 */
	public final static int CMD_MOD_FILE_INFO_START = 0x0700;
	/** @see	ResponseType#RES_MOD_FILE_INFO_RESULT */
	/** @see	ResponseType#RES_MOD_FILE_INFO_ERROR */
	/** @see	ResponseType#RES_MOD_FILE_INFO_TIMEUP */
	
	/** ファイル情報取得 */
	public final static int CMD_GET_FILE_INFO_START = 0x0800;
	/** @see	ResponseType#RES_GET_FILE_INFO_RESULT */
	/** @see	ResponseType#RES_GET_FILE_INFO_ERROR */
	/** @see	ResponseType#RES_GET_FILE_INFO_TIMEUP */
}
