package jp.co.velralio.dsdk.panel;

/**
 * ImageControllサービスのアクセス制御例外です<br>
 */
public class ImageControlException extends Exception{

	
	/**
	 * 例外を生成する<br>
	 */
	public ImageControlException() {
		// Creates the exception with no message.
		super();
	}

	/**
	 * 例外を生成する<br>
	 * @param s エラーメッセージ
	 */
	public ImageControlException(String s){
		super(s);
	}
	
}
