package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.function.scan.ScanException;

/**
 * FAX送信設定に関して指定属性値異常を表すために使用されるインタフェースです。
 */
public interface FaxScanJobModeElement extends JobModeElement {

	/**
	 * 指定された属性値の範囲をチェックします。
	 */
	public boolean valid() throws ScanException;

}
