package jp.co.velralio.dsdk.function.print.attribute.standard;

import java.util.HashMap;

import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttribute;

/**
 * The reasons of the state of a printer, each with its severity.
 */
public final class PrinterStateReasons extends HashMap implements PrintServiceAttribute {
	private static final long serialVersionUID = 1L;

	public PrinterStateReasons() {
	}

	public Object put(Object reason, Object severity) {
		if (reason == null || severity == null) {
			throw new NullPointerException("reason or severity is null");
		}
		// The casts throw ClassCastException unless the key is a PrinterStateReason and the value
		// a Severity. Null is refused above.
		return super.put((PrinterStateReason) reason, (Severity) severity);
	}

	public final Class getCategory() {
		return PrinterStateReasons.class;
	}

	public final String getName() {
		return "printer-state-reasons";
	}
}
