package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.function.HashAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;

/**
 * Read-only views of the Hash attribute sets: a view shows the later changes of its set, and
 * every change through the view throws UnmodifiableSetException. Each view is an instance of the
 * matching Hash set class, since the job event code passes on only Hash sets.
 */
public final class AttributeSetUtilities {

	private AttributeSetUtilities() {
	}

	public static PrintJobAttributeSet unmodifiableView(PrintJobAttributeSet set) {
		// The instance initializer shares the given set into the anonymous subclass, which is
		// still a HashPrintJobAttributeSet. A set not derived from HashAttributeSet throws
		// ClassCastException. Each call returns a new view.
		return new HashPrintJobAttributeSet() {{ share((HashAttributeSet) set); }};
	}

	public static PrintServiceAttributeSet unmodifiableView(PrintServiceAttributeSet set) {
		return new HashPrintServiceAttributeSet() {{ share((HashAttributeSet) set); }};
	}

	public static ScanJobAttributeSet unmodifiableView(ScanJobAttributeSet set) {
		return new HashScanJobAttributeSet() {{ share((HashAttributeSet) set); }};
	}

	public static ScanServiceAttributeSet unmodifiableView(ScanServiceAttributeSet set) {
		return new HashScanServiceAttributeSet() {{ share((HashAttributeSet) set); }};
	}
}
