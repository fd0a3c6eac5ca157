package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 *<strong>このインターフェースは、SCAN ジョブに関する情報を提供するすべてのクライアント属性です。</strong>
 */
public interface ScanJobAttribute extends Attribute{

}
