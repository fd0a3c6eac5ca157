package jp.co.velralio.dsdk.function.fax;

import java.util.Hashtable;
import java.util.Map;

import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * 回線の具象クラスの基底(抽象)クラスです。
 */
public abstract class Line {

    /*
     * SHIFT_IN
     */
    final static String shift_in = MachineDef.getValue("SHIFT_IN");

    /*
     * SEP_CODE
     */
    final static String sep_code = MachineDef.getValue("SEP_CODE");

    /*
     * SUB_CODE
     */
    final static String sub_code = MachineDef.getValue("SUB_CODE");

    /*
     * PWD_CODE
     */
    final static String pwd_code = MachineDef.getValue("PWD_CODE");

    /*
     * SID_CODE
     */
    final static String sid_code = MachineDef.getValue("SID_CODE");

    /*
     * UUI_CODE
     */
    final static String uui_code = MachineDef.getValue("UUI_CODE");

    /*
     * SAD_CODE
     */
    final static String sad_code = MachineDef.getValue("SAD_CODE");

    /**
     * This is the raw number or address; subclasses append separators and codes to it only when
     * building the line data.
     */
    protected String address;

    protected LabelInsertion label = null;

    protected String messageStamp = null;

    protected short charcode = 0;

    protected FaxHeader tti = null;

    /**
     * コンストラクタ。 送付先ファクス番号をセットします。
     *
     * @param fax_num 送付先ファクス番号
     */
    public Line(String fax_num) {
        address = fax_num;
    }

    /**
     * LabelInsertion データを設定します。既に設定済みの場合、
     * 上書きされます。
     *
     * @param label LabelInsertion データ
     * @see LabelInsertion
     */
    public void setLabel(LabelInsertion label) {
        this.label = label;
    }

    /**
     * メッセージスタンプ情報をセットします。
     *
     * @param stamp メッセージスタンプ情報
     * @param charCode 文字コード
     */
    public void setMessageStamp(String stamp, short charCode) {
        messageStamp = stamp;
        charcode = charCode;
    }

    /**
     * ファクスヘッダ情報をセットします。
     *
     * @param tti ファクスヘッダ（TTIデータ）オブジェクト
     */
    public void setFaxHeader(FaxHeader tti) {
        this.tti = tti;
    }

    /**
     * 送付先情報を返します。
     *
     * @return 送付先アドレス
     */
    public String getAddress() {
        return address;
    }

    /**
     * セットした LabelInsertion データを取得します。
     *
     * @return LabelInsertion データ。 値が登録されていない場合、
     *         null が返ります。
     * @see LabelInsertion
     */
    public LabelInsertion getLabelInsertion() {
        return label;
    }

    /**
     * メッセージスタンプ情報を取得します。
     *
     * @return メッセージスタンプ情報。 値が登録されていない場合、
     *         null が返ります。
     */
    public String getMessageStamp() {
        return messageStamp;
    }

    /**
     * ファクスヘッダ情報（オブジェクト）を取得します。
     *
     * @return ファクスヘッダ情報（オブジェクト）。 値が登録されていない場合、
     *         null が返ります。
     * @see FaxHeader
     */
    public FaxHeader getFaxHeader() {
        return tti;
    }

    abstract boolean checkDialSetting();

    // 回線要求コード
    abstract char getLineCode();

    /**
     * Required keys are LINECODE and ADDRESS; LABELINS, HEADER, MSGSTAMP and MSGCODE appear only
     * when set, because Hashtable rejects null values.
     */
    Map getLineData() {
        Map cdmap = new Hashtable();
        cdmap.put("LINECODE", new Character(getLineCode()));
        // address must be non-null or this throws; getBytes() uses the platform default charset.
        cdmap.put("ADDRESS", address.getBytes());
        if (null != label) {
            cdmap.put("LABELINS", label);
        }
        if (null != tti) {
            cdmap.put("HEADER", tti);
        }
        // MSGCODE is written only together with MSGSTAMP; without a stamp, its code is dropped.
        if (null != messageStamp) {
            cdmap.put("MSGSTAMP", messageStamp);
            Short code = new Short(charcode);
            cdmap.put("MSGCODE", code);
        }
        return cdmap;
    }
}
