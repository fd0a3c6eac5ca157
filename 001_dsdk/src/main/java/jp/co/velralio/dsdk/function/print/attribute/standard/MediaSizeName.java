package jp.co.velralio.dsdk.function.print.attribute.standard;

import jp.co.velralio.dsdk.function.EnumSyntax;

/**
 * The size of the sheets by name. Its category is Media.
 */
public class MediaSizeName extends Media {
	private static final long serialVersionUID = 1L;

	/**
	 * The values are not consecutive. Each one is also its own index into NAMES and VALUES below.
	 */
	public static final MediaSizeName ISO_A0 = new MediaSizeName(0);
	public static final MediaSizeName ISO_A1 = new MediaSizeName(1);
	public static final MediaSizeName ISO_A2 = new MediaSizeName(2);
	public static final MediaSizeName ISO_A3 = new MediaSizeName(3);
	public static final MediaSizeName ISO_A4 = new MediaSizeName(4);
	public static final MediaSizeName ISO_A5 = new MediaSizeName(5);
	public static final MediaSizeName ISO_A6 = new MediaSizeName(6);
	public static final MediaSizeName ISO_A7 = new MediaSizeName(7);
	public static final MediaSizeName JIS_B0 = new MediaSizeName(22);
	public static final MediaSizeName JIS_B1 = new MediaSizeName(23);
	public static final MediaSizeName JIS_B2 = new MediaSizeName(24);
	public static final MediaSizeName JIS_B3 = new MediaSizeName(25);
	public static final MediaSizeName JIS_B4 = new MediaSizeName(26);
	public static final MediaSizeName JIS_B5 = new MediaSizeName(27);
	public static final MediaSizeName JIS_B6 = new MediaSizeName(28);
	public static final MediaSizeName JIS_B7 = new MediaSizeName(29);
	public static final MediaSizeName NA_LETTER = new MediaSizeName(40);
	public static final MediaSizeName NA_LEGAL = new MediaSizeName(41);
	public static final MediaSizeName EXECUTIVE = new MediaSizeName(42);
	public static final MediaSizeName LEDGER = new MediaSizeName(43);
	public static final MediaSizeName INVOICE = new MediaSizeName(45);
	public static final MediaSizeName FOLIO = new MediaSizeName(46);
	public static final MediaSizeName JAPANESE_POSTCARD = new MediaSizeName(48);
	public static final MediaSizeName JAPANESE_DOUBLE_POSTCARD = new MediaSizeName(49);
	public static final MediaSizeName A = new MediaSizeName(50);
	public static final MediaSizeName B = new MediaSizeName(51);
	public static final MediaSizeName NA_8X10 = new MediaSizeName(73);
	public static final MediaSizeName FOOLSCAP = new MediaSizeName(74);
	public static final MediaSizeName ISO_A3_FAX = new MediaSizeName(75);
	public static final MediaSizeName ISO_A4_FAX = new MediaSizeName(76);
	public static final MediaSizeName ISO_B4_FAX = new MediaSizeName(77);
	public static final MediaSizeName LEDGER_FAX = new MediaSizeName(78);
	public static final MediaSizeName NA_LEGAL_FAX = new MediaSizeName(79);
	public static final MediaSizeName NA_LETTER_FAX = new MediaSizeName(80);

	/**
	 * Both tables are indexed by the value itself. The numbers jump (7 to 22, 29 to 40, 43 to 45,
	 * 46 to 48, 51 to 73), and each gap is filled with null so that JIS_B0 stays at index 22 and
	 * NA_LETTER_FAX at 80. A new size goes at its value's index in both tables.
	 */
	private static final String[] NAMES = { "iso-a0", "iso-a1", "iso-a2", "iso-a3", "iso-a4", "iso-a5", "iso-a6", "iso-a7", null, null, null, null, null, null, null, null, null, null, null, null, null, null, "jis-b0", "jis-b1", "jis-b2", "jis-b3", "jis-b4", "jis-b5", "jis-b6", "jis-b7", null, null, null, null, null, null, null, null, null, null, "na-letter", "na-legal", "executive", "ledger", null, "invoice", "folio", null, "japanese-postcard", "japanese-double-postcard", "a", "b", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "na-8x10", "foolscap", "iso-a3-fax", "iso-a4-fax", "iso-b4-fax", "ledger-fax", "na-legal-fax", "na-letter-fax" };
	private static final MediaSizeName[] VALUES = { ISO_A0, ISO_A1, ISO_A2, ISO_A3, ISO_A4, ISO_A5, ISO_A6, ISO_A7, null, null, null, null, null, null, null, null, null, null, null, null, null, null, JIS_B0, JIS_B1, JIS_B2, JIS_B3, JIS_B4, JIS_B5, JIS_B6, JIS_B7, null, null, null, null, null, null, null, null, null, null, NA_LETTER, NA_LEGAL, EXECUTIVE, LEDGER, null, INVOICE, FOLIO, null, JAPANESE_POSTCARD, JAPANESE_DOUBLE_POSTCARD, A, B, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, NA_8X10, FOOLSCAP, ISO_A3_FAX, ISO_A4_FAX, ISO_B4_FAX, LEDGER_FAX, NA_LEGAL_FAX, NA_LETTER_FAX };

	/**
	 * getCategory is not overridden here; it comes from Media, which MediaTray extends as well.
	 */
	protected MediaSizeName(int value) {
		super(value);
	}

	protected String[] getStringTable() {
		return NAMES;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return VALUES;
	}
}
