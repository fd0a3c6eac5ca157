package jp.co.velralio.dsdk.function.fax;

import java.util.Hashtable;
import java.util.Map;

/**
 * IP回線に対応する回線クラスです。
 *
 */
public class LineIP extends Line {

    /**
     * プロトコル指定用の定数(H323)
     */
    public static final int LINE_IP_H323 = 0;

    /**
     * プロトコル指定用の定数(SIP)
     */
    public static final int LINE_IP_SIP = 1;

    // プロトコル
    private int protocol = LINE_IP_H323;

    // F-Code Sub Codeオブジェクトの保持
    private FCodeSub fcodeSub = null;

    // F-Code Sep Codeオブジェクトの保持
    private FCodeSep fcodeSep = null;

    /**
     * コンストラクタです。
     * contactAddressおよびプロトコルの設定を行います。
     *
     * @param contactAddress 宛先
     * @param protocol プロトコル
     */
    public LineIP(String contactAddress, int protocol) {
        super(contactAddress);
        this.protocol = protocol;
    }

    /**
     * コンストラクタです。
     * contactAddress, プロトコル, FCodeSubクラスの設定を行います。
     *
     * @param contactAddress 宛先
     * @param protocol プロトコル
     * @param fcodeSub F-Code Sub Codeオブジェクト
     */
    public LineIP(String contactAddress, int protocol, FCodeSub fcodeSub) {
        super(contactAddress);
        this.protocol = protocol;
        this.fcodeSub = fcodeSub;
    }

    /**
     * コンストラクタです。contactAddress, プロトコル, FCodeSepクラスの設定を行います。
     *
     * @param contactAddress 宛先
     * @param protocol プロトコル
     * @param fcodeSep F-CodeSep Codeオブジェクト
     */
    LineIP(String contactAddress, int protocol, FCodeSep fcodeSep) {
        super(contactAddress);
        this.protocol = protocol;
        this.fcodeSep = fcodeSep;
    }

    /**
     * プロトコルを設定します。
     *
     * @param protocol プロトコル
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * 設定されたプロトコルを取得します。
     *
     * @return プロトコル
     */
    public int getProtocol() {
        return protocol;
    }

    /**
     * F-Code Sub Codeオブジェクトの取得を行います。
     *
     * @return F-Code Sub Codeオブジェクト
     */
    public FCodeSub getFCodeSub() {
        return fcodeSub;
    }

    /**
     * FCodeSepの取得を行います。
     *
     * @return FCodeSep
     */
    FCodeSep getFCodeSep() {
        return fcodeSep;
    }

    boolean checkDialSetting() {
        // it must always be true
        return true;
    }

    char getLineCode() {
        // Only SIP is tested; any protocol value other than LINE_IP_SIP, including invalid ones,
        // is sent as H.323.
        if (protocol == LINE_IP_SIP) {
            return 'a';
        } else {
            // ( protocol == LINE_IP_H323 )
            return '`';
        }
    }

    Map getLineData() {
        // address
        StringBuffer address = new StringBuffer(super.address);
        // As in LineG3, a separator wins over a sub-address, but here a shift_in comes first.
        if (null != fcodeSep) {
            String sepval = fcodeSep.getSep();
            String pwdval = fcodeSep.getPwd();
            if (null != sepval && !"".equals(sepval)) {
                // shift in
                address.append(shift_in);
                // sep
                address.append(sep_code);
                address.append(sepval);
                if (null != pwdval && !"".equals(pwdval)) {
                    // pwd
                    address.append(pwd_code);
                    address.append(pwdval);
                }
            }
        } else if (null != fcodeSub) {
            // sub
            String subval = fcodeSub.getSub();
            String sidval = fcodeSub.getSid();
            if (null != subval && !"".equals(subval)) {
                // shift in
                address.append(shift_in);
                // sub
                address.append(sub_code);
                address.append(subval);
                if (null != sidval && !"".equals(sidval)) {
                    // sid
                    address.append(sid_code);
                    address.append(sidval);
                }
            }
        }
        Map cdmap = new Hashtable(super.getLineData());
        cdmap.put("ADDRESS", address.toString().getBytes());
        // [LINE KIND]
        cdmap.put("KIND", new Character((char) 0x00));
        return cdmap;
    }
}
