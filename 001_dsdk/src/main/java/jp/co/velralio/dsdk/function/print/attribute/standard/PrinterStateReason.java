package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.EnumSyntax;

/**
 * A reason of the state of a printer.
 */
public final class PrinterStateReason extends EnumSyntax implements Attribute {
	private static final long serialVersionUID = 1L;

	/**
	 * This class implements only Attribute, not PrintServiceAttribute. A reason goes into
	 * PrinterStateReasons paired with a Severity.
	 */
	public static final PrinterStateReason OTHER = new PrinterStateReason(0);
	public static final PrinterStateReason MEDIA_NEEDED = new PrinterStateReason(1);
	public static final PrinterStateReason MEDIA_JAM = new PrinterStateReason(2);
	public static final PrinterStateReason PAUSED = new PrinterStateReason(3);
	public static final PrinterStateReason SHUTDOWN = new PrinterStateReason(4);
	public static final PrinterStateReason CONNECTING_TO_DEVICE = new PrinterStateReason(5);
	public static final PrinterStateReason TIMED_OUT = new PrinterStateReason(6);
	public static final PrinterStateReason DOOR_OPEN = new PrinterStateReason(7);
	public static final PrinterStateReason INPUT_TRAY_MISSING = new PrinterStateReason(8);
	public static final PrinterStateReason OUTPUT_TRAY_MISSING = new PrinterStateReason(9);
	public static final PrinterStateReason MARKER_SUPPLY_EMPTY = new PrinterStateReason(10);
	public static final PrinterStateReason MARKER_WASTE_FULL = new PrinterStateReason(11);
	public static final PrinterStateReason DEVELOPER_EMPTY = new PrinterStateReason(12);
	public static final PrinterStateReason OPC_LIFE_OVER = new PrinterStateReason(13);
	public static final PrinterStateReason TONER_LOW = new PrinterStateReason(14);
	public static final PrinterStateReason TONER_EMPTY = new PrinterStateReason(15);
	public static final PrinterStateReason OUTPUT_AREA_FULL = new PrinterStateReason(16);

	/**
	 * The tables are indexed by value from 0 to 16 with no gaps, so TONER_LOW (14) is read from
	 * index 14. Both tables must keep this order.
	 */
	private static final String[] NAMES = { "other", "media-needed", "media-jam", "paused", "shutdown", "connecting-to-device", "timed-out", "door-open", "input-tray-missing", "output-tray-missing", "marker-supply-empty", "marker-waste-full", "developer-empty", "opc-life-over", "toner-low", "toner-empty", "output-area-full" };
	private static final PrinterStateReason[] VALUES = { OTHER, MEDIA_NEEDED, MEDIA_JAM, PAUSED, SHUTDOWN, CONNECTING_TO_DEVICE, TIMED_OUT, DOOR_OPEN, INPUT_TRAY_MISSING, OUTPUT_TRAY_MISSING, MARKER_SUPPLY_EMPTY, MARKER_WASTE_FULL, DEVELOPER_EMPTY, OPC_LIFE_OVER, TONER_LOW, TONER_EMPTY, OUTPUT_AREA_FULL };

	protected PrinterStateReason(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public final Class getCategory() {
		return PrinterStateReason.class;
	}

	public final String getName() {
		return "printer-state-reason";
	}
}
