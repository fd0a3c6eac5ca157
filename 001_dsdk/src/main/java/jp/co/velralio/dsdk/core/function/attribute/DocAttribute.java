package jp.co.velralio.dsdk.core.function.attribute;

/**
 * 文書作成業務チケットを実現するためのインタフェースです．
 */
public interface DocAttribute extends Attribute {

}
