package jp.co.velralio.dsdk.function.scan;

/**
 * <strong>スキャン処理で何らかの問題が発生した際に発生する例外のクラスです。</strong>
 */
public class ScanException extends java.lang.Exception{

	/**
	 * デフォルトコンストラクタです。
	 */
	public ScanException(){
		super();
	}

	/**
	 * 指定したエラーメッセージをもったスキャン例外を構築します。
	 * エラーメッセージでは、例外の原因を示します。
	 * @param errmsg エラーメッセージです。
	 */
	public ScanException(String errmsg){
		super(errmsg);
	}

	/**
	 * Exceptionを元にしたスキャン例外を構築します。
	 * @param e 元になるExceptionです。
	 */
	public ScanException(java.lang.Exception e){
		// Only the text of the cause is kept, not the cause object, so its stack trace is lost.
		super(e.toString());
	}

	/**
	 * 指定したエラーメッセージとExceptionをもったスキャン例外を構築します。
	 * エラーメッセージや元になるExceptionでは、例外の原因を示します。
	 * @param errmsg エラーメッセージです。
	 * @param e 元になるExceptionです。
	 */
	public ScanException(String errmsg,java.lang.Exception e){
		// The message and the cause's text are joined with no separator, so the message should end
		// with its own delimiter.
		super(new StringBuffer().append(errmsg).append(e.toString()).toString());
	}
}
