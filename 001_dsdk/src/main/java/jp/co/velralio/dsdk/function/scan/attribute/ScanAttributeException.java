/*
 * Reports scan attributes that are unsupported or incompatible as two parallel arrays, categories
 * and values, matched by index. The single-pair constructor wraps its arguments in one-element
 * arrays. The array constructor stores the caller's arrays directly, so later changes to them show
 * through the getters. The default constructor leaves both arrays null.
 */
package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 * <strong>スキャンモジュールで属性に関する処理が出来ない場合にthrowされる例外のクラスです。</strong>
 */
public class ScanAttributeException extends Exception implements jp.co.velralio.dsdk.function.AttributeException{
	/** 未サポートの属性カテゴリの配列 */
	private Class[] UnsupportedAttributes = null;
	/** 未サポートの属性値の配列 */
	private Attribute[] UnsupportedValues = null;

	/**
	 * デフォルトコンストラクタです。
	 */
	public ScanAttributeException(){
		super();
	}

	/**
	 * 引数attributeで指定された値は、クラスcategoryの属性での互換性がないか、サポートされていないことを通知するインスタンスを構築します。
	 * @param category 互換性のないか、サポートされていない属性クラスです。
	 * @param attribute 互換性のないか、サポートされていない属性の値です。
	 */
	public ScanAttributeException(Class category,Attribute attribute){
		// For example, the pair (C, v) yields getUnsupportedAttributes() = {C} and
		// getUnsupportedValues() = {v}.
		UnsupportedAttributes = new Class[]{category};
		UnsupportedValues = new Attribute[]{attribute};
	}

	/**
	 * 1つ以上の互換性のないか、サポートされていない属性を通知するインスタンスを構築します。
	 * 属性とカテゴリは、同じ順番で配列中にあります。
	 * @param categories 互換性のないか、サポートされていない属性クラスの配列です。
	 * @param attributes 互換性のないか、サポートされていない属性の値の配列です。
	 */
	public ScanAttributeException(Class[] categories,Attribute[] attributes){
		UnsupportedAttributes = categories;
		UnsupportedValues = attributes;
	}

	/**
	 * 非サポートの属性を取得します。
	 * @return 非サポートの属性カテゴリです。
	 */
	public Class[] getUnsupportedAttributes(){
		return UnsupportedAttributes;
	}

	/**
	 * 非サポートの属性の値を取得します。
	 * @return 非サポート値の例外を規定する属性配列です。
	 */
	public Attribute[] getUnsupportedValues(){
		return UnsupportedValues;
	}
}
