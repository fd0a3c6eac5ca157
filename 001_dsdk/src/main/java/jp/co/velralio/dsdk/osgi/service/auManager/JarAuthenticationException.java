/*
 * Checked exception with an optional message; it adds no state beyond Exception.
 */
package jp.co.velralio.dsdk.osgi.service.auManager;

/**
 * jar認証例外クラス
 *
 */

public class JarAuthenticationException extends Exception {

	/**
	 * コンストラクタ
	 * 
	 */
	public JarAuthenticationException() {
		super();
	}

	/**
	 * コンストラクタ(引数付き)
	 * 
	 */
	public JarAuthenticationException(String s) {
		super(s);
	}

}
