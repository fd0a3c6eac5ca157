package jp.co.velralio.dsdk.util;

import java.util.List;

public abstract class IntEnum extends Enum {
	
	private int value;
	
	protected IntEnum( String _name, int _value ) {
		super(_name);
		this.value = _value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	/**
	 * Matches by value instead of name. Scans from the end, so with duplicate values the last
	 * created constant is returned.
	 */
	protected static IntEnum getValueOf( int intValue, List family ) {
		IntEnum c;
		int i;
		try {
			// A null family means not yet frozen and becomes IllegalStateException.
			i = family.size();
		} catch (NullPointerException e) {
			// Reaches to the point if 'family' is null.
			throw new IllegalStateException("Enum is not frozen");
		}
		// Selecting process from the family field of the enum type.
		while (--i >= 0) {
			c = (IntEnum) family.get(i);
			if (c.value == intValue) {
				return c;
			}
		}
		// Raised with no message when no constant has intValue.
		throw new IllegalArgumentException();
	}


}
