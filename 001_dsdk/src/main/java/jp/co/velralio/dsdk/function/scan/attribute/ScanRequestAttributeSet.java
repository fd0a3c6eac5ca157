package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;

/**
 *<strong>スキャン要求の AttributeSet インターフェイスです。</strong>
 */
public interface ScanRequestAttributeSet extends AttributeSet{


	/**
	 * 指定した属性を追加します。
	 * @param attribute 指定された属性です。
	 * @return true の場合は指定した属性が追加されています。
	 */
	public boolean add(Attribute attribute);

	/**
	 * 指定したすべての属性を追加します。
	 * @param attributes 追加の属性です。
	 * @return true の場合は指定したすべての属性が追加されています。
	 */
	public boolean addAll(AttributeSet attributes);
}
