/*
 * Builds attribute sets whose allowed type is TransmissionRequestAttribute, which is passed to
 * each HashAttributeSet constructor. The Class is looked up by name through class$ and cached in a
 * static field, so all four constructors share one lookup.
 */
package jp.co.velralio.dsdk.function.fax.attribute;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 * ジョブ送信情報設定用のセットの実装
 *
 * <p>HashAttributeSet(jp.co.velralio.dsdk.function)のサブクラス</p>
 * @see jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet
 * @see jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute
 */
public class HashTransmissionRequestAttributeSet extends HashAttributeSet implements TransmissionRequestAttributeSet {

    /**
     * デフォルトコンストラクタ<br>
     *
     * <blockquote><code>HashAttributeSet</code> には、
     *               <code>jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute</code>
     *               タイプの Attribute のみが含められる</blockquote>
     * @see jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute
     */
    public HashTransmissionRequestAttributeSet() {
        // Returns the cached Class when it is already set; otherwise it loads the Class through
        // class$ and stores it in the same expression, so only the first construction does the
        // lookup.
        super(transmissionRequestAttributeClass == null ? (transmissionRequestAttributeClass = class$("jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute")) : transmissionRequestAttributeClass);
    }

    /**
     * 一意性の要求ありで、最初の Attribute で初期化する
     * @param attribute 最初の アトリビュート (ジョブ送信情報のアトリビュート)
     */
    public HashTransmissionRequestAttributeSet(TransmissionRequestAttribute attribute) {
        // Starts the set with one attribute, under the same allowed type.
        super(attribute, transmissionRequestAttributeClass == null ? (transmissionRequestAttributeClass = class$("jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute")) : transmissionRequestAttributeClass);
    }

    /**
     * 配列内の Attributes で一意性の要求ありで初期化する
     * @param attributes ジョブ送信アトリビュート
     */
    public HashTransmissionRequestAttributeSet(TransmissionRequestAttribute[] attributes) {
        // Fills the set from an array of attributes, under the same allowed type.
        super(attributes, transmissionRequestAttributeClass == null ? (transmissionRequestAttributeClass = class$("jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute")) : transmissionRequestAttributeClass);
    }

    /**
     * 異なる AttributeSet でこの AttributeSet を構築する。<br>
     * 元となる AttributeSet はこのコンストラクタの呼び出し後はコピーされるので、
     * 以降、元となる AttributeSet が変更されたとしてもこのクラスには影響しない。
     * コピーされる Attributes は一意性の要求ありで初期化される
     * @param attributes ジョブ送信アトリビュートセット
     */
    public HashTransmissionRequestAttributeSet(TransmissionRequestAttributeSet attributes) {
        // Builds from an existing set, again passing the cached interface Class as the allowed
        // type.
        super(attributes, transmissionRequestAttributeClass == null ? (transmissionRequestAttributeClass = class$("jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute")) : transmissionRequestAttributeClass);
    }

    // クラス名から Class オブジェクトを取得する
    static Class class$(String className) {
        try {
            // Class.forName loads and initializes the named class through this class's loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, an unchecked Error, which keeps the
            // original message, so the constructors declare no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the first construction. The writes are not synchronized, so concurrent first
     * constructions may each run the lookup.
     */
    private static Class transmissionRequestAttributeClass = null;

}
