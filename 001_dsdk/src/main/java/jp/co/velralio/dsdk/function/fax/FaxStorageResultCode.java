/*
 * Integer result codes stored in FaxStorageResult; each timeout code equals the PFManager event
 * code that FaxStorageManager maps to it, for example 0x502 matches search event 1282.
 */
package jp.co.velralio.dsdk.function.fax;

/**
 * Fax蓄積に対するエラーコードの定義。<BR>
 */
public class FaxStorageResultCode {
    public static final int SUCCESS = 0x2301; // 8961
    public static final int NG = 0x2302; // 8962
    public static final int SERVICE_LOCKED = 0x2100; // 8448
    public static final int UNKOWN_ERROR = 0x2200; // 8704

    public static final int RES_SEARCH_TIMEUP = 0x502; // 1282
    public static final int RES_VALIDATE_TIMEUP = 0x802; // 2050
    static final int RES_GETINFO_TIMEUP = RES_VALIDATE_TIMEUP;

    public static final int RES_DEL_TIMEUP = 0x602; // 1538
}
