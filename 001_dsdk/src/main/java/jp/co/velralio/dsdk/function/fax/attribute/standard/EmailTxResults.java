package jp.co.velralio.dsdk.function.fax.attribute.standard;

import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute;

/**
 * 送信結果通知アトリビュートクラス
 *
 * <p>このクラスは E-mail によるファクス送信結果の通知を示すアトリビュートです。
 * @see jp.co.velralio.dsdk.function.fax.attribute.standard
 */
public class EmailTxResults implements TransmissionRequestAttribute {
    /**
     * 送信失敗時のみに通知
     */
    public static final int EMAIL_NOTIFY_ERROR = 1;
    /**
     * 送信成功時のみ通知
     */
    public static final int EMAIL_NOTIFY_SUCCESS = 2;
    /**
     * 常に通知
     */
    public static final int EMAIL_NOTIFY_ALWAYS = 3;

    /**
     * 送信結果のメール送り先アドレス
     */
    String address;

    /**
     * 通知条件
     */
    int type;

    /**
     * コンストラクタ
     * @param address   メール送り先アドレス
     * @param type      送信結果通知条件
     */
    public EmailTxResults(String address, int type) {
        // Neither value is checked, so a type outside 1 to 3 or a null address is stored as given.
        this.address = address;
        this.type = type;
    }

    /**
     * 送り先メールアドレスの取得
     * @return String
     */
    public String getEmailAddress() {
        return address;
    }

    /**
     * 通知条件の取得
     * @return int
     */
    public int getNotifyType() {
        return type;
    }

    /**
     * Get the printing attribute class which is to be used as the "category"
     * for this printing attribute value.<P>
     * For class EmailTxResults, the category is class EmailTxResults itself.
     *
     * @return  The class.
     */
    public Class getCategory() {
        // The category is this class itself, so a set keyed by category holds at most one
        // EmailTxResults; the Class is resolved by name once and cached.
        return emailTxResultsClass == null ? (emailTxResultsClass = class$("jp.co.velralio.dsdk.function.fax.attribute.standard.EmailTxResults")) : emailTxResultsClass;
    }

    /**
     * Get the name  of the this result attribute value.<P>
     *
     * @return  The name.
     */
    public String getName() {
        // Fixed name for every instance, whatever the address or notify type.
        return "EMAIL_TX_RESULTS";
    }

    /**
     * A missing class becomes NoClassDefFoundError instead of a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class emailTxResultsClass = null;

}
