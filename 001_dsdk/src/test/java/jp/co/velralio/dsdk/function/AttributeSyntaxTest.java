package jp.co.velralio.dsdk.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobImpressionsCompleted;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanPixelDepth;

import org.junit.Test;

public class AttributeSyntaxTest {
	@Test
	public void anEnumConstantIsNamedByItsValueLessTheOffsetAndReadsBackAsItself() throws Exception {
		// The name is lowercase with underscores.
		assertEquals("depth_bits_1", ScanPixelDepth.DEPTH_BITS_1.toString());
		assertEquals("depth_bits_8", ScanPixelDepth.DEPTH_BITS_8.toString());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(ScanPixelDepth.DEPTH_BITS_8);
		out.close();
		// Deserializing gives back the same constant, not a copy, so comparing with == still
		// works.
		assertSame(ScanPixelDepth.DEPTH_BITS_8, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
	}

	@Test
	public void addingAnEqualAttributeIsNoChange() {
		HashAttributeSet set = new HashAttributeSet();
		assertTrue(set.add(new ScanJobImpressionsCompleted(3)));
		// Adding an equal attribute reports no change.
		assertFalse(set.add(new ScanJobImpressionsCompleted(3)));
		// A different value of the same category replaces the old one.
		assertTrue(set.add(new ScanJobImpressionsCompleted(4)));
		assertTrue(set.add(Severity.WARNING));
		// The size counts categories, one slot each.
		assertEquals(2, set.size());
		assertEquals(new ScanJobImpressionsCompleted(4), set.get(ScanJobImpressionsCompleted.class));
	}
}
