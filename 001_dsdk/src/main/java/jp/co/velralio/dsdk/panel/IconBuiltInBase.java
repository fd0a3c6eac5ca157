package jp.co.velralio.dsdk.panel;

/**
 * 内蔵されているアイコン情報を保持するクラスはこのインターフェースを実装する。
 */
public interface IconBuiltInBase {
	
	/**
	 * 内蔵アイコンリソース情報値を取得する
	 * @return リソース情報
	 */
	public int getValue();

}
