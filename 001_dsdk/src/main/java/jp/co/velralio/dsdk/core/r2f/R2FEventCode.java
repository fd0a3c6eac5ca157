package jp.co.velralio.dsdk.core.r2f;

/**
 * <p>
 * Title: R2FEventCode
 * </p>
 *
 *
 * R2Fイベントコード
 */
public class R2FEventCode {
    /**
    * R2Fイベント通知_R2F開始.
    */ 
    public static final int R2F_START = 0x3500;
   
    /**
    * R2Fイベント通知_プリントファイル登録.
    */
    public static final int R2F_PSET = 0x3501;

    /**
    * R2Fイベント通知_プリントファイル登録完了.
    */
    public static final int R2F_PEND = 0x3502;

    /**
    * R2Fイベント通知_R2F実行.
    */
    public static final int R2F_EXEC = 0x3503;

    /**
    * R2Fイベント通知_R2Fスキップ.
    */
    public static final int R2F_SKIP = 0x3504;
    
    /**
    * R2Fイベント通知_R2F停止.
    */
    public static final int R2F_STOP = 0x3505;
    
    /**
    * R2F応答送信_実行結果.
    */ 
    public static final int RES_R2F_RESULT = 0x0300;
    
    /**
    * R2F応答送信_ページ番号.
    */
    public static final int RES_R2F_PAGE_NO = 0x0302;
    
    /**
    * R2F応答送信_エラー.
    */
    public static final int RES_R2F_ERROR = 0x0301;
    
   
    /**
    * R2F応答送信_タイムアップ.
    */
    public static final int RES_R2F_TIMEUP = 0x0303;
    
    /**
    * 応答送信_不明なエラー.
    */ 
    public static final int UNKOWN_ERROR = 0x2200;

    /**
    * 応答送信_指定したコードがR2Fではない.
    */
    public static final int RES_WRONG_DATA = 0x2201;
    
    /**
    * 応答送信_成功.
    */
    public static final int SUCCESS = 0x2301;
    
    /**
    * 応答送信_失敗.
    */ 
    public static final int NG = 0x2302;
    
    /**
    * 応答送信_ファイルID無し.
    */
    public static final int FILE_ID_ERROR = 0x2303;
    
    /**
    * 応答送信_FILE_PATH無し.
    */ 
    public static final int FILE_PATH_ERROR = 0x2304;
    
    /**
    * 応答送信_MB_DBにアクセス出来ない.
    */
    public static final int DEL_CTRL_ERROR = 0x2305;
    
    /**
    * ライブラリを識別するための定数.
    */
    public static final int MB_LIB = 0x0003;

}
