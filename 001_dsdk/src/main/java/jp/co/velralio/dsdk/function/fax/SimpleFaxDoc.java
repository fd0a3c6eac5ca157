package jp.co.velralio.dsdk.function.fax;

import jp.co.velralio.dsdk.function.DocAttributeSet;

/**
 * Holds the data, flavor and attribute set exactly as given; nothing is validated, so null values
 * pass through to the getters.
 */
public class SimpleFaxDoc implements FaxDoc {

	private Object faxData;
	private FaxDocFlavor flavor;
	private DocAttributeSet attributes;
	
	/**
	 * SimpleFaxDoc コンストラクタ
	 * @param data 送信データ
	 * @param flavor ドキュメントカテゴリ
	 * @param attrSet 送信情報セット
	 */
	public SimpleFaxDoc(Object data, FaxDocFlavor flavor, DocAttributeSet attrSet) {
		this.faxData = data;
		this.flavor  = flavor;
		this.attributes = attrSet;
	}

	/**
	 * ドキュメントデータを取得する
	 * @return ドキュメントデータ
	 */
	public Object getFaxData() {
		// Returns the same object passed to the constructor, so later changes by the caller are
		// visible here.
		return faxData;
	}

	/**
	 * ドキュメントカテゴリを取得する
	 * @return ドキュメントカテゴリ
	 */
	public FaxDocFlavor getDocFlavor() {
		return flavor;
	}

	/**
	 * 送信情報セットを取得する
	 * @return 送信情報セット
	 */
	public DocAttributeSet getAttributes() {
		return attributes;
	}

}
