package jp.co.velralio.dsdk.core.manager;

/**
 * システムイベントマネージャ定数定義用クラス<BR>
 *
 */
public class SystemEvManagerConstant {
    /**
     * リジェクト
     */
    public static final byte GW_SYS_PWR_ANS_REJECT    = 0x00;
    /**
     * アクセプト
     */
    public static final byte GW_SYS_PWR_ANS_ACCEPT    = 0x01;
    /**
     * プラグインタイマー
     */
    public static final byte GW_SYS_PWR_ANS_PLT_KEEP  = 0x02;
}
