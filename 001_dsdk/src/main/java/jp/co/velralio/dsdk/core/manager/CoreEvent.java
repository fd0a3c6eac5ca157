package jp.co.velralio.dsdk.core.manager;

import java.util.EventObject;

/**
 * CoreEventQueue でdispatchを通知する際に通知されるEventクラス
 * 
 *
 */
public class CoreEvent extends EventObject {

    /** 接続完了 */
    public final static int CONNECT_COMPLETE = 100;

    /** ダウンロード完了 */
    public final static int DOWNLOAD_COMPLETE = 101;

    /** サーバタイムアウト */
    public final static int SERVER_TIMEOUT = 102;

    /** 接続失敗 */
    public final static int CONNECT_FAILED = 103;

    /** ダウンロード失敗 */
    public final static int DOWNLOAD_FAILED = 104;

    /** 中断キー押下 */
    public final static int USER_CANCELED = 105;

    /** ID,PW認証エラー */
    public final static int ID_PW_ERROR = 106;

    /** xlet上書き異常 */
    public final static int OVERWRITE_FAILED = 107;

    /** 同系対応 アプリロック */
    public final static int APP_LOCKED = 108;

    /** xlet削除異常 */
    public final static int WEB_INFO_DELE_ERR = 109;

    /** Service installed OK */
    public final static int INSTALL_OK = 200;

    /** Jar hash value NG */
    public final static int JAR_HASH_NG = 201;

    /** Machine number NG */
    public final static int MACHINE_NO_NG = 202;

    /** Max count NG */
    public final static int MAX_COUNT_NG = 203;

    /** File copy NG */
    public final static int FILE_COPY_NG = 204;

    /** File deletion NG */
    public final static int FILE_DEL_NG = 205;

    /** Work dir deletion NG */
    public final static int WORKDIR_DEL_NG = 206;

    /** Registry NG */
    public final static int REGISTRY_NG = 207;

    /** Uninstall OK */
    public final static int UNINSTALL_OK = 208;

    /** カウンタ残り1(warning) */
    public final static int WARNING_OCCUR = 300;

    /** 書き込み上限(Exception) */
    public final static int EXCEPTION_OCCUR = 301;

    /** destroyAllXletイベント */
    public final static int ALL_DESTORY = 400;

    /** suspendAllXletイベント */
    public final static int ALL_SUSPEND = 401;

    /** カウンタ情報書き込み成功 */
    public final static int PAGE_FILE_INIT_OK = 500;

    /** カウンタ情報書き込み失敗 */
    public final static int PAGE_FILE_INIT_NG = 501;

    /** Condition destroy異常 */
    public final static int CONDITIONAL_DESTORY_ERR = 1000;

    /**
     * CoreEventインスタンスを作成する。
     * 
     * @param source
     *            Event発生元
     * @param reason
     *            Event発生理由
     */
    public CoreEvent(Object source, int reason) {
        // The source is passed to EventObject, which rejects null with IllegalArgumentException.
        super(source);
        this.reason = reason;
    }

    /**
     * Eventのタイプを取得
     * 
     * @return Event発生理由 を返す。
     * 
     */
    public int getEventType() {
        // Returns the reason code given to the constructor, one of the constants above or any
        // other int the caller chose.
        return reason;
    }

    /** Event発生理由 */
    private int reason;

}
