package jp.co.velralio.dsdk.core.net.snmp;

/**
 * @brief SNMPv1 message: version, community and one PDU with its variable bindings
 */
public class SnmpPacket {
	/**
	 * BER context-specific constructed tags 0 to 3 are the SNMPv1 GetRequest, GetNextRequest,
	 * GetResponse and SetRequest PDUs.
	 */
	public static final byte GET = (byte) 0xA0;
	public static final byte GET_NEXT = (byte) 0xA1;
	public static final byte RESPONSE = (byte) 0xA2;
	public static final byte SET = (byte) 0xA3;

	private static final int VERSION_1 = 0;

	private String community;
	private byte pduType;
	private int requestId;
	private int errorStatus;
	private MibDataSet mibDataSet;

	/**
	 * @brief request message
	 */
	SnmpPacket(String community, byte pduType, int requestId, MibDataSet mibDataSet) {
		this.community = community;
		this.pduType = pduType;
		this.requestId = requestId;
		this.mibDataSet = mibDataSet;
	}

	/**
	 * @brief decode a received message
	 * @param message the message
	 */
	SnmpPacket(byte[] message) {
		SnmpSyntax.Sequence whole = new SnmpSyntax.Sequence(message);
		// Item 0, the version, is not checked. The community is decoded and encoded with the
		// platform default charset.
		community = new String(((SnmpSyntax.Base) whole.getItem(1)).getValue());
		SnmpSyntax.Sequence pdu = (SnmpSyntax.Sequence) whole.getItem(2);
		pduType = pdu.getTag();
		requestId = ((SnmpSyntax.Base) pdu.getItem(0)).getIntValue();
		errorStatus = ((SnmpSyntax.Base) pdu.getItem(1)).getIntValue();
		mibDataSet = new MibDataSet();
		// Item 2, the error index, is not read; item 3 holds the variable bindings.
		SnmpSyntax.Sequence bindings = (SnmpSyntax.Sequence) pdu.getItem(3);
		for (int i = 0; i < bindings.values.size(); i++) {
			mibDataSet.add(new MibData(bindings.getItem(i).toByteArray()));
		}
	}

	byte[] toByteArray() {
		SnmpSyntax.Sequence pdu = new SnmpSyntax.Sequence(pduType);
		pdu.add(new SnmpSyntax.Base((byte) 0x02, requestId));
		pdu.add(new SnmpSyntax.Base((byte) 0x02, errorStatus));
		// The error index is always 0. errorStatus is 0 in requests, since only a decoded message
		// sets it.
		pdu.add(new SnmpSyntax.Base((byte) 0x02, 0));
		pdu.add(mibDataSet);
		SnmpSyntax.Sequence whole = new SnmpSyntax.Sequence((byte) 0x30);
		// 0x02, 0x04 and 0x30 are the BER tags for INTEGER, OCTET STRING and SEQUENCE. Version 0
		// marks SNMPv1.
		whole.add(new SnmpSyntax.Base((byte) 0x02, VERSION_1));
		whole.add(new SnmpSyntax.Base((byte) 0x04, community.getBytes()));
		whole.add(pdu);
		return whole.toByteArray();
	}

	byte getPduType() {
		return pduType;
	}

	int getRequestId() {
		return requestId;
	}

	/**
	 * @brief error status of a response, 0 for no error
	 */
	public int getErrorStatus() {
		return errorStatus;
	}

	/**
	 * @brief variable bindings of the message
	 */
	public MibDataSet getMibDataSet() {
		return mibDataSet;
	}
}
