package jp.co.velralio.dsdk.panel;

/**
 * <p>
 * ImageResourceAccessException<br>
 * 画像がリソースにアクセスできなかった場合通知します。
 * </p>
 */
public class ImageResourceAccessException extends Exception {
    /**
     * <p>
     * ImageResourceAccessException<br>
     * インスタンスを生成します。
     * </p>
     */
    public ImageResourceAccessException() {
    }

    /**
     * <p>
     * ImageResourceAccessException<br>
     * インスタンスを生成します。
     * </p>
     * 
     * @param message 例外メッセージ
     */
    public ImageResourceAccessException(String message) {
        // Carries the message used for each native error code, which callers only print.
        super(message);
    }
}
