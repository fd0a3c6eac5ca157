package jp.co.velralio.dsdk.core.net.snmp;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief BER element of an SNMP message: a primitive value ({@link Base}) or a constructed one
 *        ({@link Sequence}).
 */
public abstract class SnmpSyntax {
	/**
	 * @brief encoded element: tag, length and value
	 * @return byte array
	 */
	public abstract byte[] toByteArray();

	/**
	 * @brief decode one element
	 * @param tlv tag, length and value of the element
	 * @return a Sequence when the tag is constructed, else a Base
	 */
	static SnmpSyntax decode(byte[] tlv) {
		// Bit 0x20 is the BER constructed flag, so 0x30 and the PDU tags 0xA0 to 0xA3 decode as
		// Sequence.
		if ((tlv[0] & 0x20) != 0) {
			return new Sequence(tlv);
		}
		return new Base(new Bar(tlv));
	}

	/**
	 * @brief primitive element (INTEGER, OCTET STRING, NULL, OBJECT IDENTIFIER ...)
	 */
	public static class Base extends SnmpSyntax {
		private Bar bar;

		Base(Bar bar) {
			this.bar = bar;
		}

		/**
		 * @param tag Tag byte
		 * @param value value byte array, null for an empty value
		 */
		public Base(byte tag, byte[] value) {
			this(new Bar(tag, value));
		}

		/**
		 * @param tag Tag byte
		 * @param value value integer
		 */
		public Base(byte tag, int value) {
			this(new Bar(tag, value));
		}

		public byte[] getValue() {
			return bar.getValue();
		}

		public int getIntValue() {
			return bar.getIntValue();
		}

		public byte[] toByteArray() {
			return bar.getBar();
		}
	}

	/**
	 * @brief constructed element holding other elements in order
	 */
	public static class Sequence extends SnmpSyntax {
		/**
		 * SnmpPacket reads this list directly to count bindings.
		 */
		protected List values = new ArrayList();

		private byte tag;

		/**
		 * @param tag Tag byte of an empty sequence
		 */
		public Sequence(byte tag) {
			this.tag = tag;
		}

		/**
		 * @param tlv encoded sequence; its elements are decoded
		 */
		public Sequence(byte[] tlv) {
			Bar bar = new Bar(tlv);
			tag = bar.getTag();
			byte[] content = bar.getValue();
			// The loop ends when the next offset is negative or reaches the end of the content.
			for (int off = 0; off >= 0 && off < content.length; off = Bar.getNextOffset(content, off)) {
				int length = Bar.getElementLength(content, off);
				byte[] element = new byte[length];
				// Each element is copied out whole, with tag and length, so decode sees a complete
				// element.
				System.arraycopy(content, off, element, 0, length);
				values.add(decode(element));
			}
		}

		byte getTag() {
			return tag;
		}

		public void add(SnmpSyntax value) {
			values.add(value);
		}

		public SnmpSyntax getItem(int index) {
			return (SnmpSyntax) values.get(index);
		}

		public byte[] toByteArray() {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			// Children are written in the order they were added, which for SNMP must be the
			// message's field order.
			for (int i = 0; i < values.size(); i++) {
				byte[] b = getItem(i).toByteArray();
				content.write(b, 0, b.length);
			}
			return new Bar(tag, content.toByteArray()).getBar();
		}
	}
}
