package jp.co.velralio.dsdk.function.print.event;

/**
 *<strong>印刷ジョブに関連するイベントを扱うインターフェイスです。</strong>
 */
public interface PrintJobListener{

	
	/**
	 * 印刷ジョブの印刷処理が終了したときに呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printDataTransferCompleted(PrintJobEvent pje);
	
	/**
	 * 印刷ジョブが処理を完了したときに呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printJobCompleted(PrintJobEvent pje);
	
	/**
	 * 印刷ジョブが失敗した場合に呼び出されます。したがって、すべての印刷データは印刷ジョブによって配信されなかったか、または印刷ジョブは印刷を完了しませんでした。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printJobFailed(PrintJobEvent pje);
	
	/**
	 * 印刷ジョブが取り消された場合に呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printJobCanceled(PrintJobEvent pje);

	/**
	 * データの受け取り以外の取り扱いが不可能になった場合に、印刷ジョブによって呼び出されます。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printJobNoMoreEvents(PrintJobEvent pje);
	
	/**
	 * 印刷ジョブは、ユーザが介入して問題を修正する必要があります。
	 *  
	 * @param pje 印刷ジョブのイベントです。
	 */
	void printJobRequiresAttention(PrintJobEvent pje);
}
