package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;

/**
 *印刷時に描画サービスインターフェースに渡す属性の設定用のインターフェース。
 */
public interface PrintRequestAttribute extends Attribute {

}
