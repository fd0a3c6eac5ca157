package jp.co.velralio.dsdk.util;

/**
 * This class provides a static method "of" to turn a primitive type boolean into a boolean wrapper object 
 * (java.lang.Boolean type object).
 */	

public class BooleanValue {
	
	private BooleanValue() {
		// Prohibit instantiation.
	}
	
	public static Boolean of(boolean value)
	{
		// Returns the shared Boolean constants, so no new Boolean is allocated and results can be
		// compared by identity.
		return (value) ? Boolean.TRUE : Boolean.FALSE;
	}

}
