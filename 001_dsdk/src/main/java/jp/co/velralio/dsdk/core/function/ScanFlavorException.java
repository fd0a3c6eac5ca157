package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;

/**
 * 原稿を指定するDocFlavorでuncheckedExceptionを
 * 発生させる場合に対応するDocFlavorを返すインターフェース<br>
 */
public interface ScanFlavorException {
	
	/**
	 * scanFlavorを返す。<br>
	 * @return scanFlavor
	 */
	public ScanDocFlavor[] getUnsupportedFlavors();
	
}
