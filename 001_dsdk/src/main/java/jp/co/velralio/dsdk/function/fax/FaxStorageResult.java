package jp.co.velralio.dsdk.function.fax;

/**
 * 蓄積ファクスの取得結果を格納するデータクラス。<BR>
 */
public class FaxStorageResult {
    /**
     * -1 marks "not set" for both fields when a constructor leaves them unassigned.
     */
    private int intValue = -1;        // intValueがあれば設定
    private int eventCode = -1;        // EventCodeがあれば設定
    private Object data;    // 取得結果。失敗時はnull。

    /**
     * コンストラクタ<BR>
     * @param eventCode イベントコード
     * @param data 成功時は拡張情報付きのPageFileInfoかFaxStorage一覧。失敗時はnull。
     */
    public FaxStorageResult(int eventCode, Object data){
        this.eventCode = eventCode;
        this.data = data;
    }

    /**
     * コンストラクタ<BR>
     * @param eventCode イベントコード
     * @param intData 設定する整数値
     */
    public FaxStorageResult(int eventCode, int intData){
        // This form leaves data null.
        this.eventCode = eventCode;
        this.intValue = intData;
    }

    /**
     * コンストラクタ<BR>
     * @param eventCode イベントコード
     */
    public FaxStorageResult(int eventCode){
        this.eventCode = eventCode;
        data = null;
    }

    /**
     * EventCodeの取得。
     * @return EventCode
     */
    public int getEventCode(){
        return eventCode;
    }
    
    /**
     * DataをObject型で返す。downcastしてお使いください。
     * @return data 
     */
    public Object getData(){
        return data;
    }

    /**
     * IntValueの取得。
     * @return IntValue
     */
    public int getIntValue(){
        return intValue;
    }
}
