package jp.co.velralio.dsdk.function.fax;

import java.util.Hashtable;
import java.util.Map;

/**
 * 回線G4のモデルに対応する回線クラスです。
 */
public class LineG4 extends Line {

    private String subAddress = null;

    private String uui = null;

    /**
     * 0x1000 is the next bit after G3Kind's highest, 2048, so G4 can share one mask with the G3
     * kinds.
     */
    final static int checkBit = 0x1000;

    /**
     * コンストラクタ。 G4の送付先ファクス番号を指定します。
     *
     * @param fax_num 送付先ファクス番号
     */
    public LineG4(String fax_num) {
        this(fax_num, null, null);
    }

    /**
     * コンストラクタ。 サブアドレス、UUI文字列を指定します。
     *
     * @param fax_num 送付先ファクス番号
     * @param sad サブアドレス
     * @param uui User to User Message (UUI)
     */
    public LineG4(String fax_num, String sad, String uui) {
        super(fax_num);
        this.subAddress = sad;
        this.uui = uui;
    }

    /**
     * コンストラクタ。 サブアドレスを指定します。
     *
     * @param fax_num 送付先ファクス番号
     * @param sad サブアドレス
     */
    public LineG4(String fax_num, String sad) {
        this(fax_num, sad, null);
    }

    /**
     * サブアドレス文字列をセットします。
     *
     * @param sad サブアドレス
     */
    public void setSubAddress(String sad) {
        this.subAddress = sad;
    }

    /**
     * User to User Message (UUI) をセットします。
     *
     * @param uui UUI文字列
     */
    public void setUui(String uui) {
        this.uui = uui;
    }

    /**
     * サブアドレスを取得します。
     *
     * @return サブアドレス
     */
    public String getSubAddress() {
        return this.subAddress;
    }

    /**
     * UUIを取得します。
     *
     * @return UUI
     */

    public String getUui() {
        return this.uui;
    }

    boolean checkDialSetting() {
        // it must always be true
        return true;
    }

    char getLineCode() {
        return 'P';
    }

    Map getLineData() {
        // address
        StringBuffer address = new StringBuffer(super.address);
        // UUI goes before the sub-address in the dialled string; swapping these two blocks changes
        // the string that is sent.
        if (null != uui && !"".equals(uui)) {
            address.append(uui_code);
            address.append(uui);
        }
        if (null != subAddress && !"".equals(subAddress)) {
            address.append(sad_code);
            address.append(subAddress);
        }

        Map cdmap = new Hashtable(super.getLineData());
        cdmap.put("ADDRESS", address.toString().getBytes());
        // [LINE KIND]
        cdmap.put("KIND", new Character((char) 0x00));
        return cdmap;
    }
}
