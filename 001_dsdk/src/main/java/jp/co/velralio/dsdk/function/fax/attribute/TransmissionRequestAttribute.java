package jp.co.velralio.dsdk.function.fax.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 * ジョブ送信の情報を表すアトリビュートのインターフェース
 *
 * <p>この TransmissionRequestAttribute はジョブの送信に関する機能を示すアトリビュートです。<p>
 * @see jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet
 * @see jp.co.velralio.dsdk.function.fax.attribute.HashTransmissionRequestAttributeSet
 * @see jp.co.velralio.dsdk.function.fax.attribute.standard
 */
public interface TransmissionRequestAttribute extends Attribute {

}
