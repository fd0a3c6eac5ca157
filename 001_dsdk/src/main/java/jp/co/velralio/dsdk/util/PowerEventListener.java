package jp.co.velralio.dsdk.util;

/**
 * 電源リスナーのインターフェイス。リスナ追加時に即の askPowerOff の呼び出しはない。
 */
public interface PowerEventListener {
    /**
     * 機械電源オフを通知されるメソッド。
     * 
     * @return <code>false</code> を返すと、機械電源オフが失敗する。
     */
    public boolean askPowerOff();

    /**
     * 機械電源オンを通知されるメソッド。
     */
    public void notifyPowerOn();

    /**
     * 機械電源オフが失敗した場合に通知される。
     */
    public void powerOffFailed();
}
