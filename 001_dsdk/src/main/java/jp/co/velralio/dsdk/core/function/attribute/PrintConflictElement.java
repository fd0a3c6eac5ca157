/*
 * Conflict element for printing that adjusts a print request attribute set for a given document.
 */
package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.function.print.Doc;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttributeSet;

public interface PrintConflictElement extends ConflictElement {
	void adjustPrintAttributeSet(Doc doc, PrintRequestAttributeSet printRequestAttributeSet);
}
