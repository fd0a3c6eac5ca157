/*
 * Integer codes for notifications, grouped by high byte to match CommandType's request groups,
 * from 0x01xx for scan through 0x08xx for getting file info. In each group from 0x01xx to 0x08xx,
 * low byte 0x00 is the result and 0x01 the error, but the timeout sits at a group-specific low
 * byte, 0x0105 for scan versus 0x0303 for R2F. Since 0x0100 is both RES_SCAN_RESULT and
 * CMD_SCAN_START, a code only has meaning once its table is known. All are compile-time constants,
 * so they work as switch labels and are inlined into callers, which need recompiling if a value
 * changes.
 */
package jp.co.velralio.dsdk.core.system;

/**
 * 通知レスポンス種別
 * 
 */
public class ResponseType
{

	/** 取込終了 */
	public final static int RES_IMAGE_END = 0x0001;
	/** @see	CommandType#CMD_IMAGE_END */

	/** 取込結果 */
	public final static int RES_SCAN_RESULT = 0x0100;
	/** 取込エラー */
	public final static int RES_SCAN_ERROR = 0x0101;
	/** 取込一時停止 */
	public final static int RES_SCAN_SUSPEND = 0x0102;
	/** 取込完了 */
	public final static int RES_SCAN_BACK_ORG = 0x0103;
	/** 取込枚数 */
	public final static int RES_SCAN_COUNT = 0x0104;
	/** 処理タイムアウト */
	public final static int RES_SCAN_TIMEUP = 0x0105;
	/** 取込状態通知 */
	public final static int RES_SCAN_STATUS = 0x0106;
	/** プロット結果 */
	public final static int RES_PLOT_RESULT = 0x0200;
	/** プロットエラー */
	public final static int RES_PLOT_ERROR = 0x0201;
	/** プロット継続 */
	public final static int RES_PLOT_CONT = 0x0202;
	/** プロット一時停止 */
	public final static int RES_PLOT_SUSPEND = 0x0203;
	/** プロット枚数 */
	public final static int RES_PLOT_COUNT = 0x0204;
	/** プロットタイムアウト */
	public final static int RES_PLOT_TIMEUP = 0x0205;
	/** プロット状態通知 */
	public final static int RES_PLOT_STATUS = 0x0206;
	/** 蓄積変換結果 */
	public final static int RES_R2F_RESULT = 0x0300;
	/** 蓄積変換エラー */
	public final static int RES_R2F_ERROR = 0x0301;
	/** 蓄積変換次ページ実行要求 */
	public final static int RES_R2F_PAGE_NO = 0x0302;
	/** 処理タイムアウト */
	public final static int RES_R2F_TIMEUP = 0x0303;
	/** 画像取出結果 */
	public final static int RES_F2R_RESULT = 0x0400;
	/** 画像取出エラー */
	public final static int RES_F2R_ERROR = 0x0401;
	/** 画像取出次ページ実行要求 */
	public final static int RES_F2R_PAGE_NO = 0x0402;
	/** 処理タイムアウト */
	public final static int RES_F2R_TIMEUP = 0x0403;
	/** ファイル検索結果 */
	public final static int RES_SEARCH_RESULT = 0x0500;
	/** ファイル検索エラー */
	public final static int RES_SEARCH_ERROR = 0x0501;
	/** ファイル検索タイムアウト */
	public final static int RES_SEARCH_TIMEUP = 0x0502;
	/** 蓄積ファイル削除結果 */
	public final static int RES_DEL_FILE_RESULT = 0x0600;
	/** @see	CommandType#CMD_DEL_FILE_START */
	/** 蓄積ファイル削除エラー */
	public final static int RES_DEL_FILE_ERROR = 0x0601;
	/** 蓄積ファイル削除タイムアウト */
	public final static int RES_DEL_FILE_TIMEUP = 0x0602;
	/** ファイル情報変更結果 */
	public final static int RES_MOD_FILE_INFO_RESULT = 0x0700;
	/**  @see	CommandType#CMD_MOD_FILE_INFO_START */
	/** ファイル情報変更エラー*/
	public final static int RES_MOD_FILE_INFO_ERROR = 0x0701;
	/** ファイル情報変更タイムアウト*/
	public final static int RES_MOD_FILE_INFO_TIMEUP = 0x0702;
	/** ファイル情報取得結果 */
	public final static int RES_GET_FILE_INFO_RESULT = 0x0800;
	/**  @see	CommandType#CMD_GET_FILE_INFO_START */
	/** ファイル情報取得エラー*/
	public final static int RES_GET_FILE_INFO_ERROR = 0x0801;
	/** ファイル情報取得タイムアウト*/
	public final static int RES_GET_FILE_INFO_TIMEUP = 0x0802;

	/** ダイアログ抑制通知 */
	public final static int SDK_SYS_SUPPRESS_INFO = 0x0bbe;

	/** リソースマネージャのレスポンス */
	public final static int RM_SYS_APLI_INFO = 0x0c01;
	/**
	 * The RM_ codes share the 0x0c high byte with RM_SYS_APLI_INFO above, but they are not
	 * contiguous: 0x0c08, 0x0c10 and 0x0c11 are unassigned here, so a handler cannot treat this
	 * block as a dense range.
	 */
	public final static int RM_SYS_CONFIG = 0x0c02;
	public final static int RM_SYS_PARAM = 0x0c03;
	public final static int RM_SYS_APLI_OFFLINE_ASK = 0x0c04;
	public final static int RM_SYS_APLI_OFFLINE_RESULT = 0x0c05;
	public final static int RM_SYS_NETWORK = 0x0c06;
	public final static int RM_SYS_SC_INFO = 0x0c07;
	public final static int RM_SYS_APLI_FUNC_ERR = 0x0c09;
	public final static int RM_SYS_OCS_READY = 0x0c0a;
	public final static int RM_SYS_OP_OWNER_REQ = 0x0c0b;
	public final static int RM_SYS_OP_RELEASE_REQ = 0x0c0c;
	public final static int RM_SYS_OP_GET_ANS = 0x0c0d;
	public final static int RM_SYS_DISP_STATUS = 0x0c0e;
	public final static int RM_SYS_KEY_EVENT = 0x0c0f;
	public final static int RM_SYS_ACCESS_SCRN_STAT = 0x0c12;
	/**
	 * The ASK and RESULT pairs sit on adjacent codes, 0x0c19 and 0x0c1a here, just as
	 * APLI_OFFLINE_ASK and APLI_OFFLINE_RESULT use 0x0c04 and 0x0c05.
	 */
	public final static int RM_SYS_POWER_MODE_ASK = 0x0c19;
	public final static int RM_SYS_POWER_MODE_RESULT = 0x0c1a;
	public final static int RM_SYS_STAT_REQ_RESULT = 0x0c1b;
	public final static int RM_SYS_INT_SHIFT_REQ = 0x0c1e;
	public final static int RM_SYS_INT_MODE_STAT = 0x0c20;
	/**
	 * The RM_SCN_ codes run from 0x0c3c to 0x0c42, leaving a gap after the RM_SYS_ codes, which
	 * end at 0x0c20.
	 */
	public final static int RM_SCN_ADF_STAT = 0x0c3c;
	public final static int RM_SCN_SC_STAT = 0x0c3d;
	public final static int RM_SCN_ADFJAM_STAT = 0x0c3e;
	public final static int RM_SCN_DOOR_STAT = 0x0c3f;
	public final static int RM_SCN_FUNC_ERR = 0x0c40;
	public final static int RM_SCN_ACT_STAT = 0x0c41;
	public final static int RM_SCN_WAIT_STAT = 0x0c42;
	/**
	 * The RM_PLT_ codes start at 0x0c46 but do not stay in one run: RM_PLT_FINUNIT_STAT at 0x0c56
	 * comes after RM_FCU_FUNC_ERR and RM_IF_FUNC_ERR, so a prefix cannot be matched by a numeric
	 * range check.
	 */
	public final static int RM_PLT_PM_STAT = 0x0c46;
	public final static int RM_PLT_SC_STAT = 0x0c47;
	public final static int RM_PLT_SPLY_STAT = 0x0c48;
	public final static int RM_PLT_JAM_STAT = 0x0c49;
	public final static int RM_PLT_DOOR_STAT = 0x0c4a;
	public final static int RM_PLT_UNIT_STAT = 0x0c4b;
	public final static int RM_PLT_CHARGE_STAT = 0x0c4c;
	public final static int RM_PLT_FUNC_ERR = 0x0c4d;
	public final static int RM_PLT_FDTRAY_STAT = 0x0c4e;
	public final static int RM_PLT_WAIT_STAT = 0x0c4f;
	public final static int RM_PLT_ACT_STAT = 0x0c50;
	public final static int RM_PLT_EXTRAY_STAT = 0x0c51;
	public final static int RM_PLT_DPXUNIT_STAT = 0x0c52;
	public final static int RM_FCU_FUNC_ERR = 0x0c53;
	public final static int RM_IF_FUNC_ERR = 0x0c55;
	public final static int RM_PLT_FINUNIT_STAT = 0x0c56;
	public final static int RM_MEM_FUNC_ERR = 0x0c57;
	public final static int RM_MEM_WAIT_STAT = 0x0c58;
	public final static int RM_MEM_ACT_STAT = 0x0c59;
	/**
	 * The SP read, write and exec requests at 0x0c5e to 0x0c60 are followed by the EXT_SP
	 * responses at 0x0c61 to 0x0c63 in the same order, each three above its counterpart.
	 */
	public final static int RM_SYS_SP_READ_REQ = 0x0c5e;
	public final static int RM_SYS_SP_WRITE_REQ = 0x0c5f;
	public final static int RM_SYS_SP_EXEC_REQ = 0x0c60;
	public final static int RM_SYS_EXT_SP_READ_RES = 0x0c61;
	public final static int RM_SYS_EXT_SP_WRITE_RES = 0x0c62;
	public final static int RM_SYS_EXT_SP_EXEC_RES = 0x0c63;
	/**
	 * This value is distinct from SDK_SYS_SUPPRESS_INFO (0x0bbe), so a case for one never matches
	 * the other.
	 */
	public final static int RM_SYS_SUPPRESS_INFO = 0x0cd4;
}
