/*
 * Checked exception, carrying only a message, for an image that cannot become an icon.
 */
package jp.co.velralio.dsdk.panel;

/**
 * 画像をアイコンとして追加できなかったの場合の例外
 */
public class ImageIconAppendException extends Exception {

	/**
	 * 画像をアイコン追加できない場合設定する例外のコンストラクタ
	 */
	public ImageIconAppendException(String str){
		super(str);
	}
}
