package jp.co.velralio.dsdk.function.print.event;

/**
 *<strong>印刷サービスの属性変化を通知します。</strong>
 */
public interface PrintServiceAttributeListener{
	/**
	 * 印刷サービスでサービス属性の1つ以上の値が変化した場合にこのイベントが発生します。
	 * @param psae 印刷サービスの属性変化イベントです。
	 */
	public void attributeUpdate(PrintServiceAttributeEvent psae);

}
