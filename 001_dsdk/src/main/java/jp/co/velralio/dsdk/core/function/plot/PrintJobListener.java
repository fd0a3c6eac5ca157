/*
 * Callbacks for print job state changes, each receiving a PrintJobEvent.
 */
package jp.co.velralio.dsdk.core.function.plot;

/**
 *プリントジョブに対する状態をディスパッチするインターフェイス。
 */
public interface PrintJobListener extends JobListener {

	/**
	 * プリントジョブの印刷処理が終了したことを知らせる通知イベントリスナー。
	 * @param event 処理結果が成功か失敗かの通知イベントオブジェクト。
	 */
	public void PlotJobResult(PrintJobEvent event);

	/**
	 * プリントジョブユーザーからキャンセルされたことを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotUserCanceled(PrintJobEvent event);
	
	/**
	 * PrintJobAdapter gives empty bodies for this method and the seven below it. It does not cover
	 * PlotJobResult or PlotUserCanceled, so its subclasses must still implement those two.
	 */
	public void PlotJobEnd(PrintJobEvent event);

	public void PlotExecute(PrintJobEvent event);

	public void PlotCount(PrintJobEvent event);

	public void PlotWait(PrintJobEvent event);

	public void PlotCancel(PrintJobEvent event);

	public void PlotSuspended(PrintJobEvent event);

	public void PlotContinue(PrintJobEvent event);

	public void PlotErrorInfo(PrintJobEvent event);

}
