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
 * Read-only views of the Hash attribute sets: a view shows the later changes of its set, and
 * every change through the view throws UnmodifiableSetException. Each view is an instance of the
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

	private static class PrintJobView extends HashPrintJobAttributeSet {
		PrintJobView(PrintJobAttributeSet set) {
			share((HashAttributeSet) set);
		}

		public boolean add(Attribute attribute) {
			throw new UnmodifiableSetException();
		}

		public boolean remove(Class category) {
			throw new UnmodifiableSetException();
		}

		public void clear() {
			throw new UnmodifiableSetException();
		}
	}

	private static class PrintServiceView extends HashPrintServiceAttributeSet {
		PrintServiceView(PrintServiceAttributeSet set) {
			share((HashAttributeSet) set);
		}

		public boolean add(Attribute attribute) {
			throw new UnmodifiableSetException();
		}

		public boolean remove(Class category) {
			throw new UnmodifiableSetException();
		}

		public void clear() {
			throw new UnmodifiableSetException();
		}
	}

	private static class ScanJobView extends HashScanJobAttributeSet {
		ScanJobView(ScanJobAttributeSet set) {
			share((HashAttributeSet) set);
		}

		public boolean add(Attribute attribute) {
			throw new UnmodifiableSetException();
		}

		public boolean remove(Class category) {
			throw new UnmodifiableSetException();
		}

		public void clear() {
			throw new UnmodifiableSetException();
		}
	}

	private static class ScanServiceView extends HashScanServiceAttributeSet {
		ScanServiceView(ScanServiceAttributeSet set) {
			share((HashAttributeSet) set);
		}

		public boolean add(Attribute attribute) {
			throw new UnmodifiableSetException();
		}

		public boolean remove(Class category) {
			throw new UnmodifiableSetException();
		}

		public void clear() {
			throw new UnmodifiableSetException();
		}
	}
}
