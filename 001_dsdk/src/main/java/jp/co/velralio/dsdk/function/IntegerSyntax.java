/*
 * Holds one int that no method here changes after construction, with optional range checking and
 * value-based equals, hashCode and toString.
 */
package jp.co.velralio.dsdk.function;

import java.io.Serializable;

public abstract class IntegerSyntax
	implements Serializable, Cloneable {
	private int value;
	
	protected IntegerSyntax(int value) {
		this.value = value;
	}
	
	protected IntegerSyntax(int value, int lowerBound, int upperBound) {
		// Both bounds are inclusive: with bounds 1..99, the values 1 and 99 pass while 0 throws.
		if (lowerBound > value || value > upperBound) {
			throw new IllegalArgumentException("Value " + value + " not in range " +
						lowerBound + ".." + upperBound);
		} 
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public boolean equals(Object object) {
		return object != null &&
		       object instanceof IntegerSyntax &&
		       value == ((IntegerSyntax ) object).value;
	}
	
	public int hashCode() {
		return value;
	}
	
	public String toString() {
		return "" + value;
	}
}
