package jp.co.velralio.dsdk.core.net.snmp;

import java.io.ByteArrayOutputStream;

/**
 * @brief Object identifier
 */
public class ObjectId {

	private byte[] oid;

	/**
	 * constructor
	 *
	 * @param oid OID Byte array of object identifier ( 1.3.6.1.4.1.236. ·· or
	 *            0.3.6.1·· notation )
	 */
	public ObjectId(byte[] oid) {
		this.oid = oid;
	}

	/**
	 * constructor
	 *
	 * @param oid OID "0.3.6.1.2.1.1.1.0" and so on need to be set.
	 */
	public ObjectId(String oid) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = string2ByteArray(oid);
		int prmOid = 0;
		// Merges the first two arcs for "0.x" and "1.x": 1.3 gives 43 and 0.3 gives 3.
		if (b.length >= 2 && (b[0] == 0x00 || b[0] == 0x01)) {
			out.write((byte) (40 * b[0] + b[1]));
			out.write(b, 2, b.length - 2);
			this.oid = out.toByteArray();
		}
		else {
			this.oid = b;
		}
	}

	/**
	 * @brief acquisition of Byte array
	 * @return Byte array of OID
	 */
	public byte[] toByteArray() {
		return oid;
	}

	/**
	 * @brief The OID is transformed into the expression "1.3.6.1.2.1.1.1.0" and
	 *        so on.
	 * @return ObjectId / OID through expression "1.3.6.1..." form
	 */
	public String toString() {
		String adr = "";
		// Below 40 the first arc is 0, else 1; 43 becomes "1.3" and 3 becomes "0.3".
		if (oid[0] < 40) {
			adr += "0." + oid[0];
		}
		else {
			adr += "1." + ((oid[0] - 40) & 0xFF);
		}
		for (int i = 1; i < oid.length; i++) {
			// Reads two-byte arcs, e.g. 0x81 0x00 gives 128; arcs above 16383 are not decoded.
			if ((oid[i] & 0x80) == 0x80) {
				if (i + 1 < oid.length) {
					adr += "." + ((oid[i] & 0x7f) * 128 + (oid[i + 1] & 0xff));
					i++;
				}
			}
			else {
				adr += "." + (oid[i] & 0xFF);
			}
		}
		return adr;
	}

	/**
	 * @brief Convert the String, byte Array.
	 * @param str String byte Array which should be converted
	 * @return byte[] / converted byte Array.
	 */
	private byte[] string2ByteArray(String str) {
		int i = 0;
		int j = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			while (true) {
				int a = 0;
				if ((j = str.indexOf('.', i)) == -1) {
					a = Integer.parseInt(str.substring(i));
				}
				else {
					a = Integer.parseInt(str.substring(i, j), 10);
					i = j + 1;
				}
				// Arcs of 128 or more use two bytes, e.g. 200 gives 0x81 0x48; a bad number stops
				// the encoding silently.
				if (a < 128) {
					out.write(a);
				}
				else {
					out.write(0x80 | (a / 128));
					out.write(a % 128);
				}
				if (j == -1) {
					break;
				}
			}
		}
		catch (Exception e) {
		}
		return out.toByteArray();
	}

}
