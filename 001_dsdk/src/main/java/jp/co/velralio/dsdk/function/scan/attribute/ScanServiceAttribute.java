package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.Attribute;

/**
 *<strong>このインターフェースは、サービスレベルの属性のインターフェイスです。</strong>
 */
public interface ScanServiceAttribute extends Attribute{

}
