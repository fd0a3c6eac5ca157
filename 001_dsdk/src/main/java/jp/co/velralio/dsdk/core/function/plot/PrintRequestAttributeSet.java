package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;

/**
 *描画サービスで扱える各種属性セットをまとめるためのインターフェース。
 */
public interface PrintRequestAttributeSet extends AttributeSet {

	/**
	 * 指定された属性セットを、この属性セットに追加しようとします（まだここにない場合）。 
	 * @param category [IN]サービスの描画ジョブにモードカテゴリを設定する。
	 * @return false：属性セットに含まれた描画ジョブが追加されなかった場合。
	 *         true： 属性セットに描画ジョブ追加された場合。
	 */
	public boolean add(Attribute category);

	/**
	 * 指定された属性セットのすべての要素をこの要素に追加します。
	 * @param attributes [IN]属性セットを設定する。
	 * @return false:属性セットの1つ以上の要素は、この属性セットに追加されないかった場合。<br>
	 *               true:上記以外の場合。
	 */
	public boolean addAll(AttributeSet attributes);
}
