package jp.co.velralio.dsdk.function.fax.attribute;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeException;

/**
 * ファクス (FAX) コンポーネントの SMR API の例外クラス<br>
 *
 * @see Attribute
 */
class FaxAttributeException extends Exception implements AttributeException {

    /**
     * 例外のオブジェクトを生成する。
     */
    public FaxAttributeException() {
    }

    /**
     * 設定できない属性値の取得（サポートしていない） : null を返却
     * @return 設定できない属性データの配列
     */
    public Class[] getUnsupportedAttributes() {
        // Always returns null, so callers must not assume an array describing the failing
        // attribute classes.
        return null;
    }

    /**
     * 設定できない属性値の取得（サポートしていない） : null を返却
     * @return 設定できない属性値の属性データの配列
     */
    public Attribute[] getUnsupportedValues() {
        // Always returns null in the same way, even when a value was rejected.
        return null;
    }

}
