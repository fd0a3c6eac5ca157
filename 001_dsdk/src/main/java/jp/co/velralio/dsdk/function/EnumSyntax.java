package jp.co.velralio.dsdk.function;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Base of the attributes whose values are a fixed set of named constants. Each constant has an
 * integer value; a subclass gives the names and the constants in tables indexed by the value less
 * the offset.
 */
public abstract class EnumSyntax implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private int value;

	/**
	 * The value is not checked against the tables; toString then falls back to the number, and
	 * readResolve throws.
	 */
	protected EnumSyntax(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The constants are unique, so a clone is the constant itself. */
	public Object clone() {
		return this;
	}

	/**
	 * The hash is the value itself, and equals stays Object's identity, which the unique constants
	 * and readResolve keep consistent.
	 */
	public int hashCode() {
		return value;
	}

	/**
	 * @return the constant's name from the string table, or its value when there is no name
	 */
	public String toString() {
		String[] names = getStringTable();
		// With Severity's offset 0, value 1 gives index 1 and the name "warning"; a value of 5
		// prints as "5".
		int index = value - getOffset();
		return names != null && index >= 0 && index < names.length ? names[index] : Integer.toString(value);
	}

	/**
	 * A constant read back from a stream becomes the constant of the same value.
	 */
	protected Object readResolve() throws ObjectStreamException {
		EnumSyntax[] constants = getEnumValueTable();
		int index = value - getOffset();
		if (constants == null || index < 0 || index >= constants.length || constants[index] == null) {
			throw new InvalidObjectException("No constant of value " + value + " in " + getClass().getName());
		}
		return constants[index];
	}

	/**
	 * A subclass that keeps null here leaves toString on the number and makes readResolve fail.
	 */
	protected String[] getStringTable() {
		return null;
	}

	protected EnumSyntax[] getEnumValueTable() {
		return null;
	}

	/** The value of the first constant of the tables. */
	protected int getOffset() {
		return 0;
	}
}
