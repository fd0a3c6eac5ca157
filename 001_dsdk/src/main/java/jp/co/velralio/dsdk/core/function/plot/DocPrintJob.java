package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.JobMode;
import jp.co.velralio.dsdk.function.DeviceException;

/**
 *描画実行時に利用する描画実行クラスを設定するインタフェース。
 */
public interface DocPrintJob {

	/**
	 * リスナーオブジェクトの登録
	 * 
	 * @param list
	 *            登録するリスナー
	 */
	public void addListener(PrintJobListener list);

	/**
	 * リスナーオブジェクトの削除
	 * 
	 * @param list
	 *            削除するリスナー
	 */
	public void removeListener(PrintJobListener list);

	/**
	 * 描画サービスインスタンスのプリントサービスを取得する。
	 * 
	 * @return 描画サービスインストタンス
	 */
	public PrintService getPlotService();

	/**
	 * プリントジョブ属性を取得する
	 * 
	 * @return プリントジョブ属性
	 */
	public PrintJobAttributeSet getAttributes();

	/**
	 * 描画処理を開始する。
	 * 
	 * @param data
	 *            印刷時に利用する印刷データ
	 * @param attributes
	 *            印刷時に利用する印刷属性セット
	 * @return true:成功 false:失敗
	 * @exception DeviceException
	 */
	public boolean startPlotJob(Doc data, PrintRequestAttributeSet attributes)
			throws DeviceException;

	/**
	 * 描画処理を中断する。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean stopPlotJob();

	/**
	 * 描画処理を再開する。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean continuePlotJob();

	/**
	 * 描画処理をキャンセルする。
	 * 
	 * @return true:成功 false:失敗
	 */
	public boolean cancelPlotJob();

	/**
	 * 現在キャンセル可否状態ファイル、利用フラグを取得する。
	 * 
	 * @return true:可能 false:不可能
	 */
	public boolean getCancelRequest();

	/**
	 * キャンセル可否状態設定
	 * 
	 * @param flg
	 *            true:可能 false:不可能
	 */
	public void setCancelEnable(boolean flg);

	/**
	 * 描画モード設定
	 * 
	 * @param jobmodes
	 *            JobModeの配列
	 */
	public void setJobmodeList(JobMode[] jobmodes);

	/**
	 * Convert用RPrintJobの設定
	 * 
	 * @param docPrintJob
	 *            Convert用RPrintJob
	 */
	public void setConvertJob(
			jp.co.velralio.dsdk.function.print.DocPrintJob docPrintJob);
}
