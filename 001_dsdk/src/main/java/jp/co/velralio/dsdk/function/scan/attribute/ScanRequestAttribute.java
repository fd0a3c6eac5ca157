package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 *<strong>このインターフェースはスキャン要求のクライアント属性です</strong>
 */
public interface ScanRequestAttribute extends Attribute{


}
