package jp.co.velralio.dsdk.function.fax.attribute.standard;

import jp.co.velralio.dsdk.function.fax.FaxHeader;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute;

/**
 * 複数送信 アトリビュートクラス
 * 
 * <p>
 * このクラスはファクスの複数送信を示すアトリビュートです。
 * 
 * @see jp.co.velralio.dsdk.function.fax.attribute.standard
 */
public class SimultaneousBroadCast implements TransmissionRequestAttribute {

	
    /**
     * Package-visible and replaceable through setFaxHeader, so the header may change after the
     * attribute has been added to a set.
     */
    FaxHeader header = null;
    
    /**
     * コンストラクタ
     * @param header ファクスヘッダー情報
     */
    public SimultaneousBroadCast(FaxHeader header) {
    	// A null header is accepted and is returned unchanged by getFaxHeader.
    	this.header = header;
    }

    /**
     * ファクスヘッダー情報の取得
     * @return FaxHeader
     */
    public FaxHeader getFaxHeader() {
        return this.header;
    }
    
    /**
     * ファクスヘッダー情報の設定
     * @param header ファクスヘッダー情報
     */
    public void setFaxHeader(FaxHeader header) {
        this.header = header;
    }

    /**
     * Get the printing attribute class which is to be used as the "category"
     * for this printing attribute value.<P>
     * For class SimultaneousBroadCast, the category is class SimultaneousBroadCast itself.
     *
     * @return  The class.
     */
    public Class getCategory() {
        // The category is this class, so a set keyed by category holds a single broadcast
        // attribute; the Class lookup result is cached.
        return simultaneousBroadCastClass == null ? (simultaneousBroadCastClass = class$("jp.co.velralio.dsdk.function.fax.attribute.standard.SimultaneousBroadCast")) : simultaneousBroadCastClass;
    }

    /**
     * Get the name  of the this result attribute value.<P>
     *
     * @return  The name.
     */
    public String getName() {
        // Fixed name for all instances.
        return "SIMULTANEOUS_BROAD_CAST";
    }

    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class simultaneousBroadCastClass = null;

}
