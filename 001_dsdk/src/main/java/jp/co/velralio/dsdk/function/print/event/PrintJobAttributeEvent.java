package jp.co.velralio.dsdk.function.print.event;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.function.print.DocPrintJob;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;

/**
 *<strong>印刷ジョブ属性の変化を扱うクラスです。</strong>
 */
public class PrintJobAttributeEvent extends PrintEvent{


	/**
	 * 変更された属性の変更不可能なセットです。
	 */
	private PrintJobAttributeSet attributes;

	
	/**
	 *コンストラクタ
	 * @param job このイベントが発生している DocPrintJob オブジェクトです。
	 * @param attset 印字ジョブで発生した属性変化を含んでいる PrintJobAttributeSet オブジェクトです。 
	 */
	public PrintJobAttributeEvent(DocPrintJob job,PrintJobAttributeSet attset){
		// The job becomes the event source, so getPrintJob can cast getSource back to DocPrintJob.
		super(job);
		// Listeners get a read-only view of the set passed in, not a copy, so they cannot change
		// the job's attributes through the event.
		attributes=AttributeSetUtilities.unmodifiableView(attset);
	}

	/**
	 * 印刷ジョブを取得します。
	 * @return 印刷ジョブです。
	 */
	public DocPrintJob getPrintJob(){
		// This cast always succeeds because the constructor only accepts a DocPrintJob as the
		// source.
		return (DocPrintJob)getSource();
	}
	
	
	/**
	 * 印刷ジョブの変更された属性のセットを取得します。
	 * @return 印刷ジョブの変更された属性セットです。
	 */
	public PrintJobAttributeSet getAttributes(){
		return this.attributes;
	}
}
