package jp.co.velralio.dsdk.core.function.attribute;

/**
 * 文書作成業務チケットの属性セットを実現するためのインタフェースです．
 */
public interface DocAttributeSet extends AttributeSet {

	/**
	 * 指定属性を属性セットに追加します．
	 */
	public boolean add(Attribute attribute);

	/**
	 * 指定の属性セットを属性セットに追加します．
	 */
	public boolean addAll(AttributeSet attrset);
}
