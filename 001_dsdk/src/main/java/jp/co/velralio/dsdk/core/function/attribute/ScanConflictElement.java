/*
 * Conflict element for scanning that adjusts a scan request attribute set for a given scan
 * document.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.function.scan.ScanDoc;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;

public interface ScanConflictElement extends ConflictElement {
	void adjustScanAttributeSet(ScanDoc scanDoc, ScanRequestAttributeSet scanRequestAttributeSet);
}
