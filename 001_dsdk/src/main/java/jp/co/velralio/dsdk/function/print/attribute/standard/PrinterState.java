package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttribute;

/**
 * The state of a printer.
 */
public final class PrinterState extends EnumSyntax implements PrintServiceAttribute {
	private static final long serialVersionUID = 1L;

	public static final PrinterState UNKNOWN = new PrinterState(0);
	public static final PrinterState IDLE = new PrinterState(3);
	public static final PrinterState PROCESSING = new PrinterState(4);
	public static final PrinterState STOPPED = new PrinterState(5);

	/**
	 * The tables are indexed by value. Values 1 and 2 are unused and hold null, so IDLE (3) sits
	 * at index 3 and UNKNOWN stays at 0.
	 */
	private static final String[] NAMES = { "unknown", null, null, "idle", "processing", "stopped" };
	private static final PrinterState[] VALUES = { UNKNOWN, null, null, IDLE, PROCESSING, STOPPED };

	protected PrinterState(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return PrinterState.class;
	}

	public final String getName() {
		return "printer-state";
	}
}
