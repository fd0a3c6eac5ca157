package jp.co.velralio.dsdk.core.r2f;

/**
 * <p>
 * Title: R2FEvent 
 * </p>
 *
 */
public class R2FEvent {
    /**
    * イベントコード.
    */
    private int eventCode;

    /**
    * NCS設定情報.
    */
    private Object data;

    /**
     * データ.
     */
    private int intValue = -1;

    /**
     * コンストラクタ.
     * @param eventCode イベントコード
     * @param data NCS設定情報
     */
    public R2FEvent(final int eventCode, final Object data) {
        // intValue keeps its default of -1 here, so receivers can tell an object-carrying event
        // from one built with an int.
        super();
        this.eventCode = eventCode;
        this.data = data;
    }

    /**
     * コンストラクタ.
     * @param eventCode イベントコード
     * @param intValue データ
     */
    public R2FEvent(final int eventCode, final int intValue) {
        // data stays null for this form; receivers read getIntValue instead.
        super();
        this.eventCode = eventCode;
        this.intValue = intValue;
    }

    /**
    * コンストラクタ.
    * @param eventCode イベントコード
    */
    public R2FEvent(final int eventCode) {
        // Neither payload is set, so intValue stays -1 and data is null.
        super();
        this.eventCode = eventCode;
        data = null;
    }

    /**
     * イベントコードを取得する.
     * @return  イベントコード
     */
    public int getEventCode() {
        return eventCode;
    }

    /**
     * NCS設定情報を取得する.
     * @return  NCS設定情報
     */
    public Object getData() {
        return data;
    }

    /**
     * データを取得する.　
     * @return  データ
     */
    public int getIntValue() {
        return intValue;
    }

    /**
     * データを設定する.　
     * @param value  データ
     */
    public void setIntValue(final int value) {
        // The only mutable field; the event code and data are fixed once the event is built.
        this.intValue = value;
    }
}
