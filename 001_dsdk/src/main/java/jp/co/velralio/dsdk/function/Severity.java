package jp.co.velralio.dsdk.function;

/**
 * How serious a reason of a state is: a report, a warning or an error.
 */
public final class Severity extends EnumSyntax implements Attribute {
	private static final long serialVersionUID = 1L;

	public static final Severity REPORT = new Severity(0);
	public static final Severity WARNING = new Severity(1);
	public static final Severity ERROR = new Severity(2);

	private static final String[] NAMES = { "report", "warning", "error" };
	/**
	 * VALUES must list the constants in value order, because readResolve indexes it by value with
	 * offset 0. NAMES follows the same order.
	 */
	private static final Severity[] VALUES = { REPORT, WARNING, ERROR };

	protected Severity(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}

	public Class getCategory() {
		return Severity.class;
	}

	public String getName() {
		return "severity";
	}
}
