package jp.co.velralio.dsdk.core.net.snmp;

import java.io.ByteArrayOutputStream;

/**
 * @brief class of node of an agent mentioned in the vend
 */
public class MibData extends SnmpSyntax.Sequence {

	/**
	 * constructor
	 * @param tlv TLV
	 */
	public MibData(byte[] tlv) {
		super(tlv);
	}

	/**
	 * constructor
	 *
	 * @param oid OBJECT IDENTIFIER
	 */
	public MibData(String oid) {
		// Builds an SNMP variable binding: OID (0x06) followed by NULL (0x05).
		super((byte) 0x30);
		add(new SnmpSyntax.Base((byte) 0x06, new ObjectId(oid).toByteArray()));
		add(new SnmpSyntax.Base((byte) 0x05, (byte[]) null));
	}

	/**
	 * constructor
	 *
	 * @param oid OBJECT IDENTIFIER
	 * @param value Object set in the value field
	 */
	public MibData(String oid, SnmpSyntax value) {
		super((byte) 0x30);
		add(new SnmpSyntax.Base((byte) 0x06, new ObjectId(oid).toByteArray()));
		add(value);
	}

	/**
	 * @brief get the first object identifier of array
	 * @return the first object identifier of array
	 */
	public ObjectId getObjectId() {
		// Assumes element 0 is the OID and element 1 the value, as the constructors build them.
		return new ObjectId(((SnmpSyntax.Base) values.get(0)).getValue());
	}

	/**
	 * @brief get value
	 * @return Object of the following place of the object identifier
	 */
	public SnmpSyntax.Base getValue() {
		return (SnmpSyntax.Base) values.get(1);
	}

	/**
	 * @brief convert String to byte array
	 *
	 * @param str String to be converted
	 * @return byte array
	 */
	private byte[] string2ByteArray(String str) {
		// Each dotted part becomes one byte; parts over 255 wrap. A parse failure keeps the bytes
		// already written.
		int i = 0;
		int j = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1];
		try {
			while ((j = str.indexOf('.', i)) != -1) {
				b[0] = (byte)Integer.parseInt(str.substring(i, j), 10);
				out.write(b);
				i = j + 1;
			}
			b[0] = (byte)Integer.parseInt(str.substring(i));
			out.write(b);
		}
		catch (Exception e) {
		}
		return out.toByteArray();
	}

}
