/*
 * Builds a scan media size attribute from a print MediaSize, a MediaSizeName, or a width and
 * height, with an optional feed direction, and reduces it to three parts: a width, a height and a
 * size code string. Named sizes are looked up in ConvertMediaSizeName and take dimensions and code
 * from the matching core MediaSize. Other sizes use scaled measures and a free-size code read from
 * MachineDef, chosen by orientation and machine model. A short-edge direction swaps width and
 * height, and a named code also gets the SEF_SUFFIX value. Invalid input sets fallback parts, then
 * throws ScanAttributeException.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.standard.MediaSize;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

public final class ScanMediaSize implements ScanJobAttribute, ScanRequestAttribute, Serializable {
	/**
	 * Stays null when the object is built from width and height; otherwise it holds the name
	 * passed in or the name taken from the print MediaSize.
	 */
	private MediaSizeName mediaSizeName = null;

	private ScanMediaSizeXw xw;

	private ScanMediaSizeYw yw;

	private ScanMediaSizeCode code;

	/**
	 * The core size found for mediaSizeName, or null when the name has no mapping; in that case
	 * xw, yw and code come from measures or fallbacks.
	 */
	private MediaSize value;

	/**
	 * Null unless a direction constructor was used; getOriginalDirection reports null as LEF.
	 */
	private String dir = null;

	/**
	 * Read from MachineDef for each instance and appended to a named size code when the direction
	 * is short-edge.
	 */
	private String suffix = MachineDef.getValue("SEF_SUFFIX");

	public static final String LEF = "LEF";
	public static final String SEF = "SEF";

	/**
	 * A named size copies dimensions and code from the mapped core size. Otherwise each measure
	 * from getX(1000) or getY(1000) is multiplied by ten and truncated, so 210.5 gives 2105, and a
	 * measure of zero or less stores the fallback and throws. Example: 100 by 150 gives xw 1000
	 * and yw 1500, and outside the two model families the code is CODE_FREEmmT because x is less
	 * than y.
	 */
	public ScanMediaSize(jp.co.velralio.dsdk.function.print.attribute.standard.MediaSize size) throws ScanAttributeException {
		mediaSizeName = size.getMediaSizeName();

		value = this.ConvertMediaSizeName(mediaSizeName);

		if (value == null) {
			if (0 >= size.getX(1000)) {
				this.xw = new ScanMediaSizeXw(2970);
				throw new ScanAttributeException(null, size);
			}
			else
				this.xw = new ScanMediaSizeXw((int) (size.getX(1000) * 10));

			if (0 >= size.getY(1000)) {
				this.yw = new ScanMediaSizeYw(4200);
				throw new ScanAttributeException(null, size);
			}
			else
				this.yw = new ScanMediaSizeYw((int) (size.getY(1000) * 10));

			// these model families only accept the no-paper code for free sizes
			int model = MachineDef.getMachineModel();
			if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
			} else {
				if (size.getX(1000) < size.getY(1000)) {
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmmT"));
				} else {
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmm"));
				}
			}
		} else {
			this.xw = new ScanMediaSizeXw(value.getX());
			this.yw = new ScanMediaSizeYw(value.getY());
			this.code = new ScanMediaSizeCode(value.getCodeName());
		}
	}

	/**
	 * A name with no mapping always throws, after the fallback width, height and free code have
	 * been set; a mapped name takes the core size unchanged.
	 */
	public ScanMediaSize(MediaSizeName medsizeName) throws ScanAttributeException {

		this.mediaSizeName = medsizeName;

		this.value = this.ConvertMediaSizeName(medsizeName);

		if (value == null) {
			this.xw = new ScanMediaSizeXw(2970);
			this.yw = new ScanMediaSizeYw(4200);

			int model = MachineDef.getMachineModel();
			if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
			} else {
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmmT"));
			}
			throw new ScanAttributeException(null, medsizeName);
		} else {

			this.xw = new ScanMediaSizeXw(this.value.getX());
			this.yw = new ScanMediaSizeYw(this.value.getY());
			this.code = new ScanMediaSizeCode(this.value.getCodeName());
		}
	}

	/**
	 * direction must not be null, since toUpperCase is called on it. "t", "T", "sef" or "SEF"
	 * count as short-edge, and any other text counts as long-edge. For an unmapped short-edge
	 * size, xw takes the scaled height and yw the scaled width, and the free code is CODE_FREEmmT
	 * whatever the measures; a long-edge one uses CODE_FREEmm. Example: a mapped size with x 2100,
	 * y 2970 and direction "sef" gives xw 2970, yw 2100 and the code plus the suffix.
	 */
	public ScanMediaSize(jp.co.velralio.dsdk.function.print.attribute.standard.MediaSize size, java.lang.String direction) throws ScanAttributeException {

		mediaSizeName = size.getMediaSizeName();
		this.dir = direction;

		value = this.ConvertMediaSizeName(mediaSizeName);

		if (value == null) {
			if ("T".equals(direction.toUpperCase()) || SEF.equals(direction.toUpperCase())) {

				int model = MachineDef.getMachineModel();
				if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
				} else {
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmmT"));
				}

				if (0 >= size.getX(1000)) {
					this.xw = new ScanMediaSizeXw(2970);
					throw new ScanAttributeException(null, size);
				}
				else
					this.xw = new ScanMediaSizeXw((int) (size.getY(1000) * 10));

				if (0 >= size.getY(1000)) {
					this.yw = new ScanMediaSizeYw(4200);
					throw new ScanAttributeException(null, size);
				}
				else
					this.yw = new ScanMediaSizeYw((int) (size.getX(1000) * 10));

			} else {
				int model = MachineDef.getMachineModel();
				if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
				} else {
					this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmm"));
				}

				if (0 >= size.getX(1000)) {
					this.xw = new ScanMediaSizeXw(2970);
					throw new ScanAttributeException(null, size);
				}
				else
					this.xw = new ScanMediaSizeXw((int) (size.getX(1000) * 10));

				if (0 >= size.getY(1000)) {
					this.yw = new ScanMediaSizeYw(4200);
					throw new ScanAttributeException(null, size);
				}
				else
					this.yw = new ScanMediaSizeYw((int) (size.getY(1000) * 10));
			}
		} else {
			if ("T".equals(direction.toUpperCase()) || SEF.equals(direction.toUpperCase())) {
				this.xw = new ScanMediaSizeXw(this.value.getY());
				this.yw = new ScanMediaSizeYw(this.value.getX());
				this.code = new ScanMediaSizeCode(this.value.getCodeName() + suffix);
			} else {
				this.xw = new ScanMediaSizeXw(this.value.getX());
				this.yw = new ScanMediaSizeYw(this.value.getY());
				this.code = new ScanMediaSizeCode(this.value.getCodeName());
			}
		}
	}

	public ScanMediaSize(MediaSizeName medsizeName, java.lang.String direction) throws ScanAttributeException {
		this.mediaSizeName = medsizeName;
		this.dir = direction;

		// A null direction is rejected here, before any lookup, so the short-edge test below can
		// call toUpperCase.
		if (this.dir == null) {
			System.out.println("Direction is null");
			throw new jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException(null, medsizeName);
		}

		this.value = this.ConvertMediaSizeName(medsizeName);

		if (value == null) {
			this.xw = new ScanMediaSizeXw(2970);
			this.yw = new ScanMediaSizeYw(4200);

			int model = MachineDef.getMachineModel();
			if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
			} else {
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmmT"));
			}

			// The six fax names have no entry in ConvertMediaSizeName, so they reach this branch.
			// For them the object is kept with the fallback width, height and free code; any other
			// unmapped name throws.
			if ((medsizeName == MediaSizeName.ISO_A4_FAX)
					|| (medsizeName == MediaSizeName.ISO_A3_FAX)
					|| (medsizeName == MediaSizeName.ISO_B4_FAX)
					|| (medsizeName == MediaSizeName.NA_LETTER_FAX)
					|| (medsizeName == MediaSizeName.NA_LEGAL_FAX)
					|| (medsizeName == MediaSizeName.LEDGER_FAX)
			) {
			} else {
				throw new ScanAttributeException(null, medsizeName);
			}
		} else {
			if ("T".equals(direction.toUpperCase()) || SEF.equals(direction.toUpperCase())) {
				this.xw = new ScanMediaSizeXw(this.value.getY());
				this.yw = new ScanMediaSizeYw(this.value.getX());
				this.code = new ScanMediaSizeCode(this.value.getCodeName() + suffix);
			} else {
				this.xw = new ScanMediaSizeXw(this.value.getX());
				this.yw = new ScanMediaSizeYw(this.value.getY());
				this.code = new ScanMediaSizeCode(this.value.getCodeName());
			}
		}
	}

	/**
	 * width and height are multiplied by ten in int arithmetic, so 210 by 297 gives xw 2100 and yw
	 * 2970. A value of zero or less stores the fallback for that side and throws with it. The code
	 * set first is replaced at the end by orientation: width less than height selects
	 * CODE_FREEmmT, and equal or greater selects CODE_FREEmm, unless the model is in the two
	 * families.
	 */
	public ScanMediaSize(int width, int height) throws ScanAttributeException {

		this.value = null;

		int model = MachineDef.getMachineModel();
		if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
			this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
		} else {
			this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmm"));
		}

		if (0 >= width) {
			this.xw = new ScanMediaSizeXw(2970);
			throw new ScanAttributeException(null, this.xw);
		}
		else
			this.xw = new ScanMediaSizeXw(width * 10);

		if (0 >= height) {
			this.yw = new ScanMediaSizeYw(4200);
			throw new ScanAttributeException(null, this.yw);
		}
		else
			this.yw = new ScanMediaSizeYw(height * 10);

		if (width < height) {
			if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
			} else {
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmmT"));
			}

		} else {
			if( ((model & 0xffff0000) == 655360) || ((model & 0xffff0000) == 720896) ){
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_NO_PAPER"));
			} else {
				this.code = new ScanMediaSizeCode(MachineDef.getValue("CODE_FREEmm"));
			}
		}
	}

	/**
	 * Reads the code string straight from the inner code part; for a named short-edge size it
	 * already includes the suffix.
	 */
	public String getSizeCode() {
		return this.code.code;
	}

	public int getSizeXw() {
		return this.xw.getXw();
	}

	public int getSizeYw() {
		return this.yw.getYw();
	}

	/**
	 * Category and name come from the code part, so this attribute reports the ScanMediaSize class
	 * as its category.
	 */
	public Class getCategory() {
		return this.code.getCategory();
	}

	public String getName() {
		return this.code.getName();
	}

	/**
	 * Builds a new array on each call, always ordered width, height, code.
	 */
	public Object getValue() {
		return new Attribute[] { this.xw, this.yw, this.code };
	}

	public MediaSizeName getMediaSizeName() {
		return this.mediaSizeName;
	}

	public String getOriginalDirection() {
		if (null == this.dir)
			return LEF;
		else
			return this.dir;
	}

	/**
	 * Compares only width and height, so two sizes with the same measures but different codes,
	 * names or directions are equal.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof ScanMediaSize
				&& (this.xw.getXw() == ((ScanMediaSize) o).xw.getXw())
				&& (this.yw.getYw() == ((ScanMediaSize) o).yw.getYw())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each if tests identity on its own, and the last match wins. A name with no match, null, or
	 * any of the fax names returns null. B and LEDGER map to the same core size, as do A and
	 * NA_LETTER.
	 */
	private MediaSize ConvertMediaSizeName(MediaSizeName medsizeName) {
		MediaSize mediaSize = null;

		if (medsizeName == MediaSizeName.ISO_A0) { mediaSize = MediaSize.CODE_A0; }
		if (medsizeName == MediaSizeName.ISO_A1) { mediaSize = MediaSize.CODE_A1; }
		if (medsizeName == MediaSizeName.ISO_A2) { mediaSize = MediaSize.CODE_A2; }
		if (medsizeName == MediaSizeName.ISO_A3) { mediaSize = MediaSize.CODE_A3; }
		if (medsizeName == MediaSizeName.ISO_A4) { mediaSize = MediaSize.CODE_A4; }
		if (medsizeName == MediaSizeName.ISO_A5) { mediaSize = MediaSize.CODE_A5; }
		if (medsizeName == MediaSizeName.ISO_A6) { mediaSize = MediaSize.CODE_A6; }
		if (medsizeName == MediaSizeName.ISO_A7) { mediaSize = MediaSize.CODE_A7; }

		if (medsizeName == MediaSizeName.JIS_B0) { mediaSize = MediaSize.CODE_B0; }
		if (medsizeName == MediaSizeName.JIS_B1) { mediaSize = MediaSize.CODE_B1; }
		if (medsizeName == MediaSizeName.JIS_B2) { mediaSize = MediaSize.CODE_B2; }
		if (medsizeName == MediaSizeName.JIS_B3) { mediaSize = MediaSize.CODE_B3; }
		if (medsizeName == MediaSizeName.JIS_B4) { mediaSize = MediaSize.CODE_B4; }
		if (medsizeName == MediaSizeName.JIS_B5) { mediaSize = MediaSize.CODE_B5; }
		if (medsizeName == MediaSizeName.JIS_B6) { mediaSize = MediaSize.CODE_B6; }
		if (medsizeName == MediaSizeName.JIS_B7) { mediaSize = MediaSize.CODE_B7; }

		if (medsizeName == MediaSizeName.JAPANESE_POSTCARD) { mediaSize = MediaSize.CODE_MAIL; }
		if (medsizeName == MediaSizeName.JAPANESE_DOUBLE_POSTCARD) { mediaSize = MediaSize.CODE_WMAIL; }

		if ((medsizeName == MediaSizeName.B) || (medsizeName == MediaSizeName.LEDGER)) { mediaSize = MediaSize.CODE_11x17; }
		if (medsizeName == MediaSizeName.NA_LEGAL) { mediaSize = MediaSize.CODE_8Hx14; }
		if (medsizeName == MediaSizeName.FOLIO) { mediaSize = MediaSize.CODE_8Qx13; }
		if (medsizeName == MediaSizeName.FOOLSCAP) { mediaSize = MediaSize.CODE_8Hx13; }
		if((medsizeName == MediaSizeName.A) || (medsizeName == MediaSizeName.NA_LETTER)) { mediaSize = MediaSize.CODE_8Hx11; }
		if (medsizeName == MediaSizeName.NA_8X10) { mediaSize = MediaSize.CODE_8x10; }
		if (medsizeName == MediaSizeName.EXECUTIVE) { mediaSize = MediaSize.CODE_7Qx10H; }
		if (medsizeName == MediaSizeName.INVOICE) { mediaSize = MediaSize.CODE_5Hx8H; }

		if ((medsizeName == MediaSizeName.ISO_A4_FAX) || (medsizeName == MediaSizeName.ISO_A3_FAX)
				|| (medsizeName == MediaSizeName.ISO_B4_FAX) || (medsizeName == MediaSizeName.NA_LETTER_FAX)
				|| (medsizeName == MediaSizeName.NA_LEGAL_FAX) || (medsizeName == MediaSizeName.LEDGER_FAX)) {
		}
		return mediaSize;
	}

	/**
	 * Inner size-code part; its category is the outer ScanMediaSize class, cached in the outer
	 * static field.
	 */
	private final class ScanMediaSizeCode implements Attribute {
		String code;

		private ScanMediaSizeCode(String code) {
			this.code = code;
		}

		public Class getCategory() {
			if (null == scanMediaSizeClass) {
				Class scMSClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize");
				scanMediaSizeClass = scMSClass;
				return scMSClass;
			}
			return scanMediaSizeClass;
		}

		public String getName() {
			return "sca-media-size-code";
		}

		public Object getValue() {
			return this.code;
		}
	}

	/**
	 * Width part: getValue gives the decimal text of x as the attribute value, while getXw gives
	 * the int that equals and getSizeXw use. Its category is its own nested class, cached in
	 * scanMediaSizeXwClass.
	 */
	private final class ScanMediaSizeXw implements Attribute {
		int x;

		public ScanMediaSizeXw(int x) {
			this.x = x;
		}

		public Class getCategory() {
			if (null == scanMediaSizeXwClass) {
				Class xwClass = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize$ScanMediaSizeXw");
				scanMediaSizeXwClass = xwClass;
				return xwClass;
			}
			return scanMediaSizeXwClass;
		}

		public String getName() {
			return "sca-media-size-xw";
		}

		public Object getValue() {
			return String.valueOf(this.x);
		}

		public int getXw() {
			return this.x;
		}
	}

	/**
	 * Height part, built like the width part, with its category cached in scanMediaSizeYwClass.
	 */
	private final class ScanMediaSizeYw implements Attribute {
		int y;

		public ScanMediaSizeYw(int y) {
			this.y = y;
		}

		public Class getCategory() {
			if (null == scanMediaSizeYwClass) {
				Class yC = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize$ScanMediaSizeYw");
				scanMediaSizeYwClass = yC;
				return yC;
			}
			return scanMediaSizeYwClass;
		}

		public String getName() {
			return "sca-media-size-tw";
		}

		public Object getValue() {
			return String.valueOf(this.y);
		}

		public int getYw() {
			return this.y;
		}
	}

	/**
	 * Wraps Class.forName so the getCategory methods of the three parts need not declare
	 * ClassNotFoundException; a missing class becomes NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		Class scanMediaSizeC;
		try {
			scanMediaSizeC = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return scanMediaSizeC;
	}
	/**
	 * Shared by all instances; each starts null and is filled on the first getCategory call of the
	 * matching part.
	 */
	static Class scanMediaSizeClass;
	static Class scanMediaSizeXwClass;
	static Class scanMediaSizeYwClass;
}
