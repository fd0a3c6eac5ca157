package jp.co.velralio.dsdk.function.fax;

/**
 * FaxConvertに関する例外。
 */
public class FaxStorageConvertException extends FaxException {

    /**
     * @param message 指定された例外メッセージ
     */
    public FaxStorageConvertException (String message) {
        super (message);
    }

    /**
     * デフォルトのコンストラクタ。
     */
    public FaxStorageConvertException () {
        super ();
    }

    /**
     * @param e 原因
     */
    public FaxStorageConvertException (Exception e) {
        // Only the cause's toString text is kept; the cause object and its stack trace are not
        // chained.
        super (e.toString ());
    }

    /**
     * @param message 指定された例外メッセージ
     * @param e 原因
     */
    public FaxStorageConvertException (String message, Exception e) {
        // The message and the cause's toString are joined on a newline into a single message
        // string.
        super (new StringBuffer ().append (message).append ("\n").append (e.toString ()).toString ());
    }

}
