package jp.co.velralio.dsdk.core.function.plot;

/**
 * {@link PrintJobListener}に必要なイベントリスナーアダプタ。
 * @see jp.co.velralio.dsdk.core.function.plot.PrintJobListener
 */
public abstract class PrintJobAdapter implements PrintJobListener {

	/**
	 * プリントジョブの全ての印刷処理が完了したことを知らせる通知イベントリスナー。
	 * 
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotJobEnd(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの処理中であることを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotExecute(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの印刷枚数を知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotCount(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの処理が完了していることを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotWait(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの印刷処理がキャンセルされたことを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotCancel(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの印刷処理が一時的に中断されたことを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotSuspended(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの印刷処理が再開されたことを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotContinue(PrintJobEvent event) {

	}

	/**
	 * プリントジョブの印刷処理中にエラーが発生したことを知らせる通知イベントリスナー。
	 * @param event 通知イベントオブジェクト。
	 */
	public void PlotErrorInfo(PrintJobEvent event) {

	}
	
}
