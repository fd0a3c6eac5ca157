package jp.co.velralio.dsdk.core.function.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.velralio.dsdk.function.UnmodifiableSetException;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobImpressionsCompleted;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanServiceAttributeSet;

import org.junit.Test;

public class AttributeSetUtilitiesTest {
	@Test
	public void viewShowsChangesAndRefusesItsOwn() {
		HashPrintJobAttributeSet set = new HashPrintJobAttributeSet();
		set.add(new JobImpressionsCompleted(1));
		// The view is live: changes made through set show through it.
		PrintJobAttributeSet view = AttributeSetUtilities.unmodifiableView(set);
		// DocRPrintJob passes an update on to its listeners only when it is a Hash set.
		assertTrue(view instanceof HashPrintJobAttributeSet);
		// A scan set keeps its own Hash type in the view as well.
		assertTrue(AttributeSetUtilities.unmodifiableView(new HashScanServiceAttributeSet()) instanceof HashScanServiceAttributeSet);
		set.add(new JobImpressionsCompleted(2));
		assertEquals(new JobImpressionsCompleted(2), view.get(JobImpressionsCompleted.class));
		// Each change is tried on its own, so one refusal cannot hide another.
		Runnable[] changes = {
				() -> view.add(new JobImpressionsCompleted(3)),
				() -> view.remove(JobImpressionsCompleted.class),
				() -> view.clear() };
		for (Runnable change : changes) {
			try {
				change.run();
				throw new AssertionError("a read-only view was changed");
			} catch (UnmodifiableSetException expected) {
			}
		}
		// None of the refused changes reached the backing set.
		assertEquals(1, set.size());
	}
}
