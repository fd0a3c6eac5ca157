package jp.co.velralio.dsdk.function.fax.attribute.standard;

import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute;

/**
 * 送信者付加印刷アトリビュート
 *
 * <p>このクラスは受信側での送信者付加印刷の指定を示すアトリビュートです。
 * @see jp.co.velralio.dsdk.function.fax.attribute.standard
 */
public class SenderPrint implements TransmissionRequestAttribute {
    /**
     * 付加する送信者名
     */
    private String senderName;

    /**
     * 文字コード
     */
    private short charCode;

    /**
     * コンストラクタ
     * @param senderName    送信者名
     * @param charCode      文字コード種別
     */
    public SenderPrint(String senderName, short charCode) {
        // The name and character code are stored without checks; the meaning of the code values is
        // defined by whoever reads this attribute.
        this.senderName = senderName;
        this.charCode = charCode;
    }

    /**
     * 設定送信者名の取得
     * @return String
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * 文字コードの取得
     * @return short
     */
    public short getCharCode() {
        return charCode;
    }

    /**
     * Get the printing attribute class which is to be used as the "category"
     * for this printing attribute value.<P>
     * For class SenderPrint, the category is class SenderPrint itself.
     *
     * @return  The class.
     */
    public Class getCategory() {
        // The category is SenderPrint itself, so a category-keyed set keeps only one sender-print
        // setting.
        return senderPrintClass == null ? (senderPrintClass = class$("jp.co.velralio.dsdk.function.fax.attribute.standard.SenderPrint")) : senderPrintClass;
    }

    /**
     * Get the name  of the this result attribute value.<P>
     *
     * @return  The name.
     */
    public String getName() {
        // Fixed name shared by every instance, whatever the sender name.
        return "SENDER_PRINT";
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so getCategory declares no checked
     * exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class senderPrintClass = null;

}
