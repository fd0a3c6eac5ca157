package jp.co.velralio.dsdk.core.function.plot;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;

/**
 *プリントジョブ属性のタグ用インタフェース。
 */
public interface PrintJobAttribute extends Attribute {

}
