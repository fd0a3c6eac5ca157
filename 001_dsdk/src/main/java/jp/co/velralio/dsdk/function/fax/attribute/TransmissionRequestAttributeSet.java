/*
 * Narrows AttributeSet for job transmission attributes by redeclaring add and addAll;
 * HashTransmissionRequestAttributeSet supplies TransmissionRequestAttribute as its allowed type.
 */
package jp.co.velralio.dsdk.function.fax.attribute;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;

/**
 * ジョブ送信アトリビュートのセットのインターフェース
 * <p>このTransmissionRequestAttributeSetは複数のTransmissionRequestAttributeオブジェクトを含むセットです。
 *   <code>TransmissionRequestAttributeSet</code>は<code>AttributeSet</code>のサブインターフェイス
 *   <code>TransmissionRequestAttributeSet</code> はサブインターフェイスに制限されません</p>
 *
 *
 * @see AttributeSet
 * @see HashTransmissionRequestAttributeSet
 */
public interface TransmissionRequestAttributeSet extends AttributeSet {
    /**
     * The parameter type is any Attribute, so any type limit rests on the implementation.
     */
    public boolean add(Attribute attribute);

    /**
     * Takes any AttributeSet, not only a transmission request set.
     */
    public boolean addAll(AttributeSet attributes);
}
