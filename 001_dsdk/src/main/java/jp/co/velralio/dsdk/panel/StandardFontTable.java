package jp.co.velralio.dsdk.panel;

import java.util.HashMap;

/**
 * The fonts of the panel and their device codes. The machine definition names this class in
 * FONT_TABLE.
 */
public class StandardFontTable implements FontTable {
	private static final String[] NAMES = { "F16", "F12", "HB18", "HC12", "HCL12", "HCSL12", "ALNUM16", "ALNUM12",
			"NUM20", "NUM9", "F24", "RMF26", "RMF17W", "RMF17S", "RMF13", "ALNUM24", "HGAINUM12", "GAINUM12",
			"HGAINUM16", "GAINUM16", "HGAINUM24", "GAINUM24" };

	private final HashMap table = new HashMap();

	public StandardFontTable() {
		for (int i = 0; i < NAMES.length; i++) {
			// The code is the position plus one: "F16" is 1 and "GAINUM24" is 22. Reordering NAMES
			// changes the codes.
			table.put(NAMES[i], String.valueOf(i + 1));
		}
	}

	/**
	 * Returns the live map, so a caller's changes alter the codes.
	 */
	public HashMap getTable() {
		return table;
	}

	public boolean isSupported(String name) {
		return table.containsKey(name);
	}

	public int getCode(String name) {
		Object code = table.get(name);
		// A name not in the table gives -1.
		return code == null ? -1 : Integer.parseInt((String) code);
	}
}
