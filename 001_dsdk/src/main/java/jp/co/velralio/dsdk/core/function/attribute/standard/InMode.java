/*
 * Original input mode attribute with three choices (single, duplex and book), whose strings come
 * from MachineDef, looked up by each constant's own name as the class initializes. readResolve
 * keeps the constants canonical by mapping a deserialized copy back through its ordinal.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Original input mode (single, duplex, book).
 */
public final class InMode implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	public static final InMode IN_SINGLE = new InMode(MachineDef.getValue("IN_SINGLE"));
	public static final InMode IN_DUPLEX = new InMode(MachineDef.getValue("IN_DUPLEX"));
	public static final InMode IN_BOOK = new InMode(MachineDef.getValue("IN_BOOK"));


	/**
	 * @serial
	 */
	private String value;

	/**
	 * Construct a new instance.
	 */
	private InMode(String value) {
		this.value = value;
	}

	/**
	 * IN_SINGLE, IN_DUPLEX and IN_BOOK sit at 0, 1 and 2, matching the ordinals they were given as
	 * they were constructed.
	 */
	private static final InMode[] myEnumValueTable = {
		IN_SINGLE,	IN_DUPLEX,	IN_BOOK
	};

	private static int nextOrdinal = 0;

	private final int ordinal = nextOrdinal++;

	public String getName() {
		return "JOBMODE_INMODE";
	}
	/**
	 * The object resolved the instance.
	 *
	 * @return  the instance.
	 */
	public Object readResolve() throws ObjectStreamException {
		// A copy of IN_BOOK read from a stream carries ordinal 2 and resolves to the static
		// IN_BOOK.
		return myEnumValueTable[ordinal]; 		// Canonicalize
	}

	public String toString() {
		return value;
	}

	public Object getValue() {
		return value;
	}

static Class categoryClass;
	
	static Class  classForName(String className) {
		
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
	}

	@Override
	public Class getCategory() {
		// Reports this same class for every instance, so all three input modes share one category.
		return (categoryClass==null) ? 
				(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.InMode")) 
				:
					categoryClass
		;
	}
}
