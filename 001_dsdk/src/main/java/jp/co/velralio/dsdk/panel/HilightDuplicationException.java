package jp.co.velralio.dsdk.panel;

/**
 * 作成したハイライト情報が重複した場合設定する例外
 */
public class HilightDuplicationException extends Exception {

	/**
	 * ハイライト情報重複の例外を生成する<br>
	 * 既に同じIDのハイライトオブジェクトがあった場合設定する例外のコンストラクタ
	 * @param str 文字列メッセージ
	 */
	public HilightDuplicationException(String str){
		// The message describes which highlight ID was duplicated.
		super(str);
	}
}
