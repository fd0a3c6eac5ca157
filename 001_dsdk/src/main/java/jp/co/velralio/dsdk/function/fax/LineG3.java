package jp.co.velralio.dsdk.function.fax;

import java.util.Hashtable;
import java.util.Map;

/**
 * G3回線に対応する回線クラスです。
 */
public class LineG3 extends Line {

    private G3Kind kind;

    private boolean itnTxMode = false;

    private FCodeSub fCodeSub = null;

    private FCodeSep fCodeSep = null;

    /**
     * コンストラクタです。 G3回線の種類を引数にとります。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     */
    public LineG3(String fax_num, G3Kind k) {
        // By default iTN-TX mode is off and no F-Code is set.
        this(fax_num, k, false);
    }

    /**
     * コンストラクタです。 G3回線の種類を引数にとります。iTN-TXモードの有無も指定します。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     * @param mode iTN-TXモードの有無
     */
    public LineG3(String fax_num, G3Kind k, boolean mode) {
        super(fax_num);
        this.kind = k;
        this.itnTxMode = mode;
    }

    /**
     * コンストラクタです。 G3回線の種類とF-Codeサブアドレス情報を引数にとります。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     * @param fCodeSub F-Codeサブアドレス情報
     */
    public LineG3(String fax_num, G3Kind k, FCodeSub fCodeSub) {
        this(fax_num, k, false, fCodeSub);
    }

    /**
     * コンストラクタです。G3回線の種類とiTN-TXモードの有無、
     * F-Codeサブアドレス情報を引数にとります。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     * @param mode iTN-TXモードの有無
     * @param fCodeSub F-Codeサブアドレス情報
     */
    public LineG3(String fax_num, G3Kind k, boolean mode, FCodeSub fCodeSub) {
        super(fax_num);
        this.kind = k;
        this.itnTxMode = mode;
        this.fCodeSub = fCodeSub;
    }

    /**
     * コンストラクタです。 G3回線の種類とF-Codeセパレータ情報を引数にとります。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     * @param fCodeSep F-Codeセパレータ情報
     */
    LineG3(String fax_num, G3Kind k, FCodeSep fCodeSep) {
        this(fax_num, k, false, fCodeSep);
    }

    /**
     * コンストラクタです。 G3回線の種類とiTN-TXモードの有無、F-Codeセパレータ情報を引数にとります。
     *
     * @param fax_num 送付先ファクス番号
     * @param k G3回線の種類
     * @param mode iTN-TX
     * @param fCodeSep F-Codeセパレータ情報
     */
    LineG3(String fax_num, G3Kind k, boolean mode, FCodeSep fCodeSep) {
        super(fax_num);
        this.kind = k;
        this.itnTxMode = mode;
        this.fCodeSep = fCodeSep;
    }

    /**
     * iTN-TXモードを設定します。
     *
     * @param mode iTN-TXモード
     */
    public void setItnTxMode(boolean mode) {
        this.itnTxMode = mode;
    }

    /**
     * G3 種別を設定します。
     *
     * @param k G3 種別
     */
    public void setG3Kind(G3Kind k) {
        this.kind = k;
    }

    /**
     * iTN-TXモードの有効／無効を取得します。
     *
     * @return iTN-TXモードの有効／無効
     */
    public boolean getItnTxMode() {
        return this.itnTxMode;
    }

    /**
     * G3 種別を取得します。
     *
     * @return G3 種別
     */
    public G3Kind getG3Kind() {
        return this.kind;
    }

    /**
     * F-Codeサブアドレス情報を取得します。
     *
     * @return F-Codeサブアドレス情報
     */
    public FCodeSub getFCodeSub() {
        return this.fCodeSub;
    }

    /**
     * F-CodeセパレータF値（選択的着呼）を取得します。
     *
     * @return F-Codeセパレータ情報
     */
    FCodeSep getFCodeSep() {
        return this.fCodeSep;
    }

    boolean checkDialSetting() {
        // it must always be true
        return true;
    }

    char getLineCode() {
        // With no kind set, the line code is char 0.
        if (null == kind) {
            return 0;
        }
        return kind.getKind();
    }

    Map getLineData() {
        // ADDRESS
        StringBuffer address = new StringBuffer(super.address);
        // A separator takes precedence: if fCodeSep is set, fCodeSub is ignored even when both
        // exist.
        if (null != fCodeSep) {
            // F-CodeセパレータF値(選択的着呼)
            String sepval = fCodeSep.getSep();
            String pwdval = fCodeSep.getPwd();
            // A password is appended only after a non-empty separator value; a password alone adds
            // nothing.
            if (null != sepval && !"".equals(sepval)) {
                address.append(Line.sep_code);
                address.append(sepval);
                if (null != pwdval && !"".equals(pwdval)) {
                    address.append(Line.pwd_code);
                    address.append(pwdval);
                }
            }
        } else if (null != fCodeSub) {
            // F-Codeサブアドレス情報
            String subval = fCodeSub.getSub();
            String sidval = fCodeSub.getSid();
            if (null != subval && !"".equals(subval)) {
                address.append(Line.sub_code);
                address.append(subval);
                // A SID is appended only after a non-empty sub-address; a SID alone adds nothing.
                if (null != sidval && !"".equals(sidval)) {
                    address.append(Line.sid_code);
                    address.append(sidval);
                }
            }
        }

        // The base map is copied, then ADDRESS is replaced with the extended address, such as the
        // number plus sep_code plus sepval.
        Map cdmap = new Hashtable(super.getLineData());
        cdmap.put("ADDRESS", address.toString().getBytes());
        // [LINE KIND]
        cdmap.put("KIND", new Character((char) 0x00));
        // [iTN-TX MODE]
        if (itnTxMode) {
            // The mode is sent as a Short, 1 for on and 0 for off, and the key is always present.
            cdmap.put("ITNTX", new Short((short) 1));
        } else {
            cdmap.put("ITNTX", new Short((short) 0));
        }
        return cdmap;
    }
}
