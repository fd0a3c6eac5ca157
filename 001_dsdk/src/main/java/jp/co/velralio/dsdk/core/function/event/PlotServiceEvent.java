package jp.co.velralio.dsdk.core.function.event;

import java.util.EventObject;

/**
 *<B>描画サービスイベントクラス</B>
 *<BR>※本クラス内の設定値（イベントの種類）は「描画APIで発生するイベント」に
 *対応しており、デジタルコピーAPIで発生するイベントとは異なるので注意してください。
 */
public class PlotServiceEvent extends EventObject {

	/**
	 * Holds one of the PLOT_* codes, though the constructor accepts any int.
	 */
	private int reason;

	/**
	 * アイドル状態
	 */
	public final static int PLOT_IDLE = 0x0000;

	/**
	 * 処理中
	 */
	public final static int PLOT_PROCESSING = 0x0001;

	/**
	 * キャンセル中
	 */
	public final static int PLOT_CANCELING = 0x0002;

	/**
	 * アプリ側からの繰り返し
	 */
	public final static int PLOT_CONTINUE = 0x0003;

	/**
	 * アプリ側からの中断
	 */
	public final static int PLOT_SUSPEND = 0x0004;

	/**
	 * 印刷結果(正常)
	 */
	public final static int PLOT_RESULT_OK = 0x0005;

	/**
	 * 印刷結果(異常)
	 */
	public final static int PLOT_RESULT_NG = 0x0006;

	/**
	 * 全ての印刷処理が完了(ユーザーキャンセルでは通知されない)
	 */
	public final static int PLOT_JOB_END = 0x0007;

	/**
	 * 印刷エラー情報
	 */
	public final static int PLOT_ERROR = 0x000A;
	
	/**
	 * 本イベントクラスのコンストラクタ
	 * 
	 * @param source 
	 * 			イベントの発生元。
	 * @param reason 
	 * 			リスナーを呼び出した理由。One of PLOT_*
	 */
	public PlotServiceEvent(Object source, int reason) {

		// EventObject rejects a null source, so the event cannot be created without one.
		super(source);
		this.reason = reason;
	}
	
	/**
	 * 本イベントが作成された理由を取得する。
	 * 
	 * @return リスナーを呼び出した理由。One of PLOT_*
	 */
	public int getType() {
		// The code set skips 0x0008 and 0x0009, so a switch on this value should not assume the
		// codes are contiguous.
		return this.reason;
	}
}
