package jp.co.velralio.dsdk.function.print.event;

/**
 *<strong>印刷ジョブ状態変化イベントのアダプタクラスです。</strong>
 */
public abstract class PrintJobAdapter implements PrintJobListener{

	
	/**
	 * 印刷ジョブの印刷処理が終了したときに呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printDataTransferCompleted(PrintJobEvent pje){}
	
	/**
	 * 印刷ジョブが処理を完了したときに呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printJobCompleted(PrintJobEvent pje){}
	
	/**
	 * 印刷ジョブが失敗した場合に呼び出されます。したがって、すべての印刷データは印刷ジョブによって配信されなかったか、または印刷ジョブは印刷を完了しませんでした。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printJobFailed(PrintJobEvent pje){}
	
	/**
	 * 印刷ジョブが取り消された場合に呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printJobCanceled(PrintJobEvent pje){}

	/**
	 * データの受け取り以外の取り扱いが不可能になった場合に、印刷ジョブによって呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printJobNoMoreEvents(PrintJobEvent pje){}
	
	/**
	 * 印刷ジョブは、ユーザが介入して問題を修正する必要があります。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	public void printJobRequiresAttention(PrintJobEvent pje){}

}
