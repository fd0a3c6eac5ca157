/*
 * Describes an internet-fax destination whose address is passed on without suffixes, marked by
 * line code 0x80 and a KIND value of 1 where the other line classes put 0.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Hashtable;
import java.util.Map;

/**
 * インターネットファクス用の回線クラスです。
 */
class LineInternet extends Line {

    /**
     * コンストラクタです。
     *
     * @param inetAddress インターネットアドレス
     */
    public LineInternet(String inetAddress) {
        super(inetAddress);
    }

    boolean checkDialSetting() {
        // always true
        return true;
    }

    // 回線要求コード
    char getLineCode() {
        return (char) 0x80;
    }

    Map getLineData() {
        Map cdmap = new Hashtable(super.getLineData());
        cdmap.put("KIND", new Character((char) 0x01));
        return cdmap;
    }
}
