package jp.co.velralio.dsdk.function.print.event;

/**
 *<strong>印刷ジョブ属性の変化を取得するインターフェイスです。</strong>
 */
public interface PrintJobAttributeListener{


	/**
	 * 印刷ジョブの属性が変化した場合に呼び出されます。
	 * @param pjae 印刷ジョブの属性変化通知イベントです。
	 */
	void attributeUpdate(PrintJobAttributeEvent pjae);

}
