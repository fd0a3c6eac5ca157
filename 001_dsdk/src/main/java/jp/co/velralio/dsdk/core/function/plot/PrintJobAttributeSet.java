package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;

/**
 *印刷ジョブ属性セットをまとめるインタフェース。
 */
public interface PrintJobAttributeSet extends AttributeSet {

	/**
	 * 指定された属性セットを、この属性セットに追加します （まだここにない場合）。
	 * @param category [IN]サービスの印刷ジョブにモードカテゴリを設定する。
	 * @return false：属性セットに含まれた印刷ジョブ追加されていない場合。
	 *         true：属性セットに印刷ジョブ追加された場合。
	 */
	public boolean add(Attribute category);

	/**
	 * 指定された属性セットのすべての要素をこの要素に追加します。
	 * @param attributes [IN]属性セットを設定する。
	 * @return false:属性セットの1つ以上の要素は、この属性セットに追加されず、それ以外の場合は
	 *         true。
	 */
	public boolean addAll(AttributeSet attributes);
}
