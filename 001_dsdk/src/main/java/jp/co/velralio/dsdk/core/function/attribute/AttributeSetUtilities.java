package jp.co.velralio.dsdk.core.function.attribute;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.HashAttributeSet;
import jp.co.velralio.dsdk.function.UnmodifiableSetException;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;

/**
 * Read-only views of attribute sets: a view shows the later changes of a Hash set, and every
 * change through the view throws UnmodifiableSetException. Each view is an instance of the
 * matching Hash set class, since the job event code passes on only Hash sets.
 */
public final class AttributeSetUtilities {

	private AttributeSetUtilities() {
	}

	public static PrintJobAttributeSet unmodifiableView(PrintJobAttributeSet set) {
		return new PrintJobView(set);
	}

	public static PrintServiceAttributeSet unmodifiableView(PrintServiceAttributeSet set) {
		return new PrintServiceView(set);
	}

	public static ScanJobAttributeSet unmodifiableView(ScanJobAttributeSet set) {
		return new ScanJobView(set);
	}

	public static ScanServiceAttributeSet unmodifiableView(ScanServiceAttributeSet set) {
		return new ScanServiceView(set);
	}

	/** Lets the constructor fill a view of a set that is not a Hash set, and refuses every later change. */
	private static boolean refuse(boolean filled) {
		if (filled) {
			throw new UnmodifiableSetException();
		}
		return true;
	}

	private static class PrintJobView extends HashPrintJobAttributeSet {
		private final boolean filled;

		PrintJobView(PrintJobAttributeSet set) {
			super(set);
			if (set instanceof HashAttributeSet) share((HashAttributeSet) set);
			filled = true;
		}

		public boolean add(Attribute attribute) {
			return refuse(filled) && super.add(attribute);
		}

		public boolean remove(Class category) {
			return refuse(true);
		}

		public void clear() {
			refuse(true);
		}
	}

	private static class PrintServiceView extends HashPrintServiceAttributeSet {
		private final boolean filled;

		PrintServiceView(PrintServiceAttributeSet set) {
			super(set);
			if (set instanceof HashAttributeSet) share((HashAttributeSet) set);
			filled = true;
		}

		public boolean add(Attribute attribute) {
			return refuse(filled) && super.add(attribute);
		}

		public boolean remove(Class category) {
			return refuse(true);
		}

		public void clear() {
			refuse(true);
		}
	}

	private static class ScanJobView extends HashScanJobAttributeSet {
		private final boolean filled;

		ScanJobView(ScanJobAttributeSet set) {
			super(set);
			if (set instanceof HashAttributeSet) share((HashAttributeSet) set);
			filled = true;
		}

		public boolean add(Attribute attribute) {
			return refuse(filled) && super.add(attribute);
		}

		public boolean remove(Class category) {
			return refuse(true);
		}

		public void clear() {
			refuse(true);
		}
	}

	private static class ScanServiceView extends HashScanServiceAttributeSet {
		private final boolean filled;

		ScanServiceView(ScanServiceAttributeSet set) {
			super(set);
			if (set instanceof HashAttributeSet) share((HashAttributeSet) set);
			filled = true;
		}

		public boolean add(Attribute attribute) {
			return refuse(filled) && super.add(attribute);
		}

		public boolean remove(Class category) {
			return refuse(true);
		}

		public void clear() {
			refuse(true);
		}
	}
}
