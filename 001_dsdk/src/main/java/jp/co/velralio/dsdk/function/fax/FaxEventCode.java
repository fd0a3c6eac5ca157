package jp.co.velralio.dsdk.function.fax;

class FaxEventCode {


	/**
	 * Send-side internal events use the 10s; receive uses the 20s and service control the 30s,
	 * keeping each group apart.
	 */
	public static final int FAX_SEND_START			= 10; // ファックス送信開始
	public static final int FAX_SEND_CANCEL			= 11; // ファックス送信キャンセル
	public static final int FAX_SEND_FINIALIZE		= 12; // ファックス送信終了
	public static final int EVENT_FAX_JOB_INFO_STAT	= 13; // 非同期ジョブ状態取得
	public static final int EVENT_FAX_JOB_INFO_JOB	= 14; // 非同期ジョブ情報（Release通信, FcsEntry通信）
	public static final int RES_FAX_ERROR_DTL = 15; // ファックス エラー詳細


	/**
	 * Codes from 0xa00 upward are the event types carried by ByteArrayEvent from the device; the
	 * small decimal codes above are internal state machine events, so the two ranges must not
	 * overlap.
	 */
	public static final int RES_FAX_JOBENTRY_RESULT = 0xa00; // ファックス 送信ジョブ登録要求結果
	public static final int RES_FAX_SEND_RESULT = 0xa01; // ファックス 送信結果
	public static final int RES_FAX_SENDEND_RESULT = 0xa03; // ファックス 送信終了要求結果
	public static final int RES_FAX_SEND_TIMEUP = 0xa04; // ファックス 送信タイムアウト



	public static final int FAX_RECEIVE_START	= 20; // ファックス受信開始
	public static final int FAX_RECEIVE_FINALIZE	= 21; // ファックス受信終了

	/**
	 * The receive listener switches on this value, so it must stay equal to the type the device
	 * sends for a receive result.
	 */
	public static final int RES_FAX_RCV_RESULT		= 0xa02; // ファックス 受信結果
	public static final int RES_FAX_RECEIVE_TIMEUP	= 0xa05; // ファックス 受信タイムアウト



	public static final int FAX_SERVICE_START	= 31; // ファックス開始
	public static final int FAX_SERVICE_FINALIZE	= 32; // ファックス終了
	public static final int FCU_RESET			= 33; // Fax RESET
	public static final int FCU_READY			= 34; // Fax Ready
	public static final int FCU_NOT_READY		= 35; // Fax Not Ready


	/* ファックス状態変化 */
	public static final int EVENT_FAX_JOB_INFO = 0xa06; // SCS応答（1000h)
	/**
	 * The receive listener forwards this as a bare FaxEvent with no payload.
	 */
	public static final int RES_FAX_ERROR = 0xa07; // ファックス エラー
	public static final int RES_FAX_CAPA_GET_ANS = 0xa08; // ファックス SCS 応答（0000h)
	public static final int RES_FAX_STATUS_GET_ANS = 0xa09; // ファックス SCS 応答（0140h)
	/**
	 * The detailed receive result is forwarded under RES_FAX_RCV_RESULT, so state machine handlers
	 * see one code for both result forms.
	 */
	public static final int RES_FAX_RCV_DETAIL_RESULT = 0xa0a; // ファックス 受信結果
	public static final int RES_FAX_FCS_ENTRY_ANS = 0xa0b; // ファックス FCS登録通信 応答
	public static final int RES_FAX_OPTION_GET_ANS = 0xa0c; // ファックス SCS 応答（0010h)
	public static final int RES_FAX_CMD_START_ANS = 0xa0d; // ファックス SCS 応答（0120h)

	/* ファックス ジョブ状態変化 */
	public static final int RES_FAX_ERROR_JOBREL = 0xa0e; // ファックス　エラー(ジョブリリース送信後)
	public static final int RES_FAX_ERROR_JOBREL_RES = 0xa0f; // ファックス　エラー(ジョブリリース送信結果後)

	/* ファックス 送信キャンセル */
	public static final int RES_FAX_CANCEL_ANS = 0xa10; // ファックス グローバルカウンター送信開始を応答（送信ファックスキャンセル）

}
