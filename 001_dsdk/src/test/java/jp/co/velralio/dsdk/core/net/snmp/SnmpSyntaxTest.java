package jp.co.velralio.dsdk.core.net.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SnmpSyntaxTest {
	@Test
	public void integersKeepTheirSignInBer() {
		assertArrayEquals(new byte[] { 2, 1, 127 }, new SnmpSyntax.Base((byte) 2, 127).toByteArray());
		assertArrayEquals(new byte[] { 2, 2, 0, (byte) 0x80 }, new SnmpSyntax.Base((byte) 2, 128).toByteArray());
		assertArrayEquals(new byte[] { 2, 3, 0, (byte) 0x80, 0 }, new SnmpSyntax.Base((byte) 2, 0x8000).toByteArray());
		assertEquals(200, new SnmpSyntax.Base(new Bar(new SnmpSyntax.Base((byte) 2, 200).toByteArray())).getIntValue());
	}

	@Test
	public void aBindingDecodesToItsObjectIdAndValue() {
		MibData data = new MibData("1.3.6.1.4.1.367.3.2.1.2.17.2.0", new SnmpSyntax.Base((byte) 2, 300));
		MibData decoded = new MibData(data.toByteArray());
		assertEquals("1.3.6.1.4.1.367.3.2.1.2.17.2.0", decoded.getObjectId().toString());
		assertEquals(300, decoded.getValue().getIntValue());
		MibData underZero = new MibData("0.3.6.1", new SnmpSyntax.Base((byte) 2, 1));
		assertEquals("0.3.6.1", new MibData(underZero.toByteArray()).getObjectId().toString());
	}

	@Test
	public void aSequenceWithAValueOfMoreThan255BytesDecodesWhole() {
		SnmpSyntax.Sequence sequence = new SnmpSyntax.Sequence((byte) 0x30);
		byte[] text = new byte[300];
		text[299] = 9;
		sequence.add(new SnmpSyntax.Base((byte) 4, text));
		sequence.add(new SnmpSyntax.Base((byte) 2, 7));
		SnmpSyntax.Sequence decoded = new SnmpSyntax.Sequence(sequence.toByteArray());
		assertArrayEquals(text, ((SnmpSyntax.Base) decoded.getItem(0)).getValue());
		assertEquals(7, ((SnmpSyntax.Base) decoded.getItem(1)).getIntValue());
	}
}
