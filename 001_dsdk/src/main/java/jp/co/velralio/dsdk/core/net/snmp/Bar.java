package jp.co.velralio.dsdk.core.net.snmp;

import java.io.ByteArrayOutputStream;

/**
 * @brief class as byte array
 *
 */
public class Bar {

	/**
	 * Tag byte, then length byte(s), then value.
	 */
	private byte[] bar;
	
	/**
	 * @brief get value length
	 * @param b byte array
	 * @param off offset of the tag
	 * @return value length
	 */
	public static int getValueLength(byte[] b, int off) {
		// off points to the tag, so the length byte follows it.
		int length = 0;
		off++;
		if ((b[off] & 0x80) == 0) {
			length = b[off];
		}
		else {
			// The low 7 bits give the number of length bytes that follow.
			switch (b[off] & 0x7f) {
			case 1: {
				length = b[off + 1] & 0xff;
				break;
			}

			case 2: {
				length |= (b[off + 1] & 0xff) << 8;
				length |= (b[off + 2] & 0xff);
				break;
			}

			case 3: {
				length |= (b[off + 1] & 0xff) << 16;
				length |= (b[off + 2] & 0xff) << 8;
				length |= (b[off + 3] & 0xff);
				break;
			}

			case 4: {
				length |= (b[off + 1] & 0xff) << 24;
				length |= (b[off + 2] & 0xff) << 16;
				length |= (b[off + 3] & 0xff) << 8;
				length |= (b[off + 4] & 0xff);
				break;
			}
			}
		}
		return length;
	}

	/**
	 * @brief get element length
	 * @param b byte array
	 * @param off offset of the element's tag in byte[]
	 * @return total size of one element: tag, length bytes and value, e.g. value 5 gives 7
	 */
	public static int getElementLength(byte[] b, int off) {
		int lengthBytes = (b[off + 1] & 0x80) == 0 ? 1 : 1 + (b[off + 1] & 0x7f);
		return 1 + lengthBytes + getValueLength(b, off);
	}

	/**
	 * @brief get next offset
	 * @param b byte array
	 * @param off offset in byte[]
	 * @return next offset; Value of return is -1 when bar.length <= off
	 */
	public static int getNextOffset(byte[] b, int off) {
		int l = getElementLength(b, off);
		// Returns -1 when the next element would start at or past the end.
		if (off + l < b.length) {
			return off + l;
		}
		return -1;
	}

	/**
	 * @brief constructor
	 * @param bar byte array
	 */
	public Bar(byte[] bar) {
		this.bar = bar;
	}

	/**
	 * constructor
	 * @param tab tag high bit value is 0
	 */
	public Bar(byte tab) {
		bar = new byte[2];
		bar[0] = tab;
		bar[1] = 0;
	}

	/**
	 * constructor
	 *
	 * @param tab Tag byte 8 bit hall 0 <br>
	 * @param intVal value integer <br>
	 */
	public Bar(byte tab, int intVal) {
		byte[] b = { 0, 0, 0, 0 };
		int length = 4;
		int i = 0;
		int offset = 2;

		// Splits intVal into big-endian bytes, e.g. 0x1234 gives {0,0,0x12,0x34}.
		for (i = 0; i < 4; i++) {
			b[i] = (byte) (((intVal & 0xff000000 >> (8 * i)) >> 24 - 8 * i));
		}
		// Drops leading zero bytes but keeps at least one, e.g. 0x1234 is encoded as length 2. A
		// zero byte stays where the next byte has its high bit set, so 0x80 is 0x00 0x80 and
		// stays positive.
		for (i = 0; i < 3; i++) {
			if (b[i] != 0 || (b[i + 1] & 0x80) != 0) {
				break;
			}
			length--;
		}

		bar = new byte[length + 2];

		bar[0] = tab;
		bar[1] = (byte) length;
		if (length > 3) {
			bar[offset++] = b[0];
		}
		if (length > 2) {
			bar[offset++] = b[1];
		}
		if (length > 1) {
			bar[offset++] = b[2];
		}
		bar[offset] = b[3];

	}

	/**
	 * constructor
	 *
	 * @param tab Tag byte 8 bit hall 0 <br>
	 * @param longVal value integer <br>
	 */
	public Bar(byte tab, long longVal) {
		byte[] b = { 0, 0, 0, 0, 0, 0, 0, 0 };
		int length = 8;
		int i = 0;
		int offset = 2;

		for (i = 0; i < 8; i++) {
			b[i] = (byte) (((longVal & 0xff00000000000000L >> (8 * i)) >> 56 - 8 * i));
		}
		// Same trimming for eight bytes; 0 encodes as one zero byte.
		for (i = 0; i < 7; i++) {
			if (b[i] != 0 || (b[i + 1] & 0x80) != 0) {
				break;
			}
			length--;
		}

		bar = new byte[length + 2];

		bar[0] = tab;
		bar[1] = (byte) length;
		if (length > 7) {
			bar[offset++] = b[0];
		}
		if (length > 6) {
			bar[offset++] = b[1];
		}
		if (length > 5) {
			bar[offset++] = b[2];
		}
		if (length > 4) {
			bar[offset++] = b[3];
		}
		if (length > 3) {
			bar[offset++] = b[4];
		}
		if (length > 2) {
			bar[offset++] = b[5];
		}
		if (length > 1) {
			bar[offset++] = b[6];
		}
		bar[offset] = b[7];

	}

	/**
	 * @brief constructor
	 *
	 * @param tab Tag byte 8 bit hall 0
	 * @param strVal value string
	 */
	public Bar(byte tab, String strVal) {
		// Encoded in the platform default charset.
		setBar(tab, strVal.getBytes());
	}

	/**
	 * @brief constructor
	 * @param tab Tag byte 8 bit hall 0
	 * @param bar class as byte array
	 */
	public Bar(byte tab, Bar bar) {
		setBar(tab, bar.getBar());
	}

	/**
	 * @brief constructor
	 *
	 * @param tab Tag byte 8 bit hall 0<br>
	 * @param value value byte array<br>
	 */
	public Bar(byte tab, byte[] value) {
		setBar(tab, value);
	}

	/**
	 * @brief get byte array
	 * @return byte array
	 */
	public byte[] getBar() {
		return bar;
	}

	/**
	 * @brief get Tag
	 * @return Tag byte 8 bit hall 0
	 */
	public byte getTag() {
		return bar[0];
	}

	/**
	 * @brief get value byte array
	 * @return value byte array
	 */
	public byte[] getValue() {
		// Short form reads bar[1] bytes; long form takes everything after the length bytes.
		int offset = 2;
		int length = 0;
		if ((bar[1] & 0x80) == 0) {
			length = bar[1];
		}
		else {
			offset += bar[1] & 0x7f;
			length = bar.length - offset;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(bar, offset, length);
		return out.toByteArray();
	}

	/**
	 * @brief get value int型value
	 * @return value integer
	 */
	public int getIntValue() {
		// Big-endian read of at most the first 4 value bytes, e.g. {0x01,0x00} gives 256.
		int length = getLength();
		int offset = getOffset();
		int value = 0;
		if (length > 4) {
			length = 4;
		}
		for (int i = 0; i < length; i++, offset++) {
			value |= (bar[offset] & 0xff) << (8 * (length - i - 1));
		}
		return value;
	}

	/**
	 * @brief get long of value
	 * @return value long
	 */
	public long getLongValue() {
		int length = getLength();
		int offset = getOffset();
		long value = 0;
		if (length > 8) {
			length = 8;
		}
		for (int i = 0; i < length; i++, offset++) {
			value |= ((long) (bar[offset] & 0xff)) << (8 * (length - i - 1));
		}
		return value;
	}

	/**
	 * @biref get value as String
	 * @return String of value
	 */
	public String getStringValue() {
		return new String(getValue());
	}

	/**
	 * @biref get length of value
	 * @return value length
	 */
	public int getLength() {
		return getValueLength(bar, 0);
	}

	/**
	 *  @brief get offset in byte array
	 * @return offset in byte array
	 */
	public int getOffset() {
		if ((bar[1] & 0x80) == 0) {
			return 2;
		}
		else {
			return 2 + getLength();
		}
	}

	/**
	 * @brief set byte array
	 *
	 * @param tag TAG
	 * @param value value byte array
	 */
	private void setBar(byte tag, byte[] value) {
		// A null value becomes an empty element, as used for the NULL in MibData.
		if (value == null) {
			bar = new byte[] { tag, 0 };
		}
		else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(tag);
			byte[] len = getLen(value.length);
			out.write(len, 0, len.length);
			out.write(value, 0, value.length);
			bar = out.toByteArray();
		}

	}

	/**
	 * @brief Byteにセットするデータのlength部分を取得
	 *
	 * @param len Length to be set
	 * @return length of result code set in Byte
	 */
	private byte[] getLen(int len) {
		// Returns the single byte (byte) len below 128; otherwise 0x80 with the byte count,
		// followed by the length bytes in big-endian order.
		byte[] b = { (byte) len };
		if (len < 128) {
			return b;
		}
		byte[] work = new byte[4];
		int length = 4;
		int offset = 0;
		work[0] = (byte) ((len & 0xFF000000) >> 24);
		work[1] = (byte) ((len & 0x00FF0000) >> 16);
		work[2] = (byte) ((len & 0x0000FF00) >> 8);
		work[3] = (byte) (len & 0x000000FF);
		for (int i = 0; i < 3; i++) {
			if (work[i] == 0) {
				length--;
			}
			else {
				break;
			}
		}
		byte[] tmp = new byte[length + 1];
		tmp[offset++] = (byte) (0x80 | length);
		if (length > 3) {
			tmp[offset++] = work[0];
		}
		if (length > 2) {
			tmp[offset++] = work[1];
		}
		if (length > 1) {
			tmp[offset++] = work[2];
		}
		tmp[offset] = work[3];
		return tmp;
	}

}
