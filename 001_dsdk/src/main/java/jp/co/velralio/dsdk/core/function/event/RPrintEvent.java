package jp.co.velralio.dsdk.core.function.event;

import java.util.EventObject;

/**
 *<B>RPrintサービスイベントクラス</B>
 */
public class RPrintEvent extends EventObject {

	/**
	 * Holds one of the RPRINT_* codes; job states run from 0x0001 and error codes from 0x0064
	 * upward.
	 */
	private int reason;

	/**
	 * 処理終了
	 */
	public final static int RPRINT_JOBEND = 0x0001;

	/**
	 * 処理中
	 */
	public final static int RPRINT_PRINTING = 0x0002;

	/**
	 * ウォーミングアップ中
	 */
	public final static int RPRINT_WARMUP = 0x0003;

	/**
	 * 不明なエラー
	 */
	public final static int RPRINT_ERROR_UNKNOWN = 0x0064;

	/**
	 * 用紙切れ
	 */
	public final static int RPRINT_ERROR_NOPAPER = 0x0065;

	/**
	 * 印刷エラー情報
	 */
	public final static int RPRINT_ERROR_NOTONER = 0x0066;

	/**
	 * 印刷エラー情報
	 */
	public final static int RPRINT_ERROR_DOOROPEN = 0x0067;

	/**
	 * 印刷エラー情報
	 */
	public final static int RPRINT_ERROR_JAM = 0x0068;

	/**
	 * 印刷エラー情報
	 */
	public final static int RPRINT_ERROR_OFFLINE = 0x0069;
	
	/**
	 * コンストラクタ
	 * 
	 * @param source
	 *            イベントの発生元。
	 * @param reason
	 *            リスナーを呼び出した理由。One of RPRINT_*
	 */
	public RPrintEvent(Object source, int reason) {

		// EventObject rejects a null source, so the event cannot be created without one.
		super(source);
		this.reason = reason;
	}

	/**
	 * 本イベントが作成された理由を取得する。
	 * 
	 * @return リスナーを呼び出した理由。One of RPRINT_*
	 */
	public int getType() {

		return this.reason;
	}
}
