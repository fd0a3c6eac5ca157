/*
 * Carries a change to a print service's attributes. The service becomes the event source, and the
 * changed set is kept as the result of AttributeSetUtilities.unmodifiableView, which getAttributes
 * returns as is.
 */
package jp.co.velralio.dsdk.function.print.event;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.function.print.PrintService;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttributeSet;

/**
 *<strong>このクラスは印刷サービスの属性の変化を扱います。</strong>
 */
public class PrintServiceAttributeEvent extends PrintEvent{


	/**
	 * 変更された属性の変更不可能なセットです。
	 */
	private PrintServiceAttributeSet attributes;


	/**
	 *コンストラクタ
	 * @param ps このイベントが発生している印刷サービスです。
	 * @param attset このイベントが発生している PrintServiceAttributeSet オブジェクトです。
	 */
	public PrintServiceAttributeEvent(PrintService ps,PrintServiceAttributeSet attset){
		super(ps);
		attributes=AttributeSetUtilities.unmodifiableView(attset);
	}

	/**
	 * 印刷サービスを取得します。
	 * @return この属性イベントが発生している印刷サービスです。
	 */
	public PrintService getPrintService(){
		// The cast holds because the constructor accepts only a PrintService as the source.
		return (PrintService)getSource();
	}


	/**
	 * 印刷サービスの属性を取得します。
	 * @return 印刷サービスの変更された属性セットです。
	 */
	public PrintServiceAttributeSet getAttributes(){
		return this.attributes;
	}

}
