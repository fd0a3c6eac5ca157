package jp.co.velralio.dsdk.util;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * This class mimics the enum type of Java 1.5.<br>
 * <br>
 * Here are the steps to develop an enum type with <code>Enum</code>.<br>
 * <br>
 * 1. Writes a class extending
 * <code>Enum</code> as follows.<br>
 * <br>
 * &nbsp;<code>* class Animal extends Enum {}</code><br>
 * <br>
 * <br>
 * 2. Defines constants of the enum type statically as follows.<br>
 * <br>
 * &nbsp;
 * <code>* public static final Animal CAT = new Animal( "cat" );<br>
 * &nbsp;* public static final Animal DOG = new Animal( "dog" );<br>
 * &nbsp;* public static final Animal BIRD = new Animal( "bird" );</code><br>
 * <br>
 * <br>
 * 3. Defines a constructor that should be the following.<br>
 * <br>
 * &nbsp;
 * <code>* private Animal (String name) { super(name); }</code><br>
 * <br>
 * <br>
 * 4. Defines a private static field which must be a <code>List</code> or null.<br>
 * <br>
 * &nbsp;
 * <code>* private static List VALUES = null;</code><br>
 * <br>
 * <br>
 * 5. Freezes the enum type for making its containing constants able to be
 * selected as follows.<br>
 * The best and easiest way to freeze is to write a static block just after
 * definitions of the enum constants in Step. 2.<br>
 * <br>
 * &nbsp;
 * <code>* static { VALUES = freezeEnum(Animal.class); }</code><br>
 * <br>
 * <br>
 * Note that the freezeEnum method defined in this class should be called
 * before the enum type is accessed.<br>
 * <br>
 * 6. Override the family() method to return the <code>List</code> object of
 * the enum constants being contained in the enum type as follows.<br>
 * <br>
 * &nbsp;
 * <code>* public List family() { return VALUES; }</code><br>
 * <br>
 * &nbsp;
 * 
 * The family() method must return Constant.VALUES. 
 * Otherwise new constants could still be created and deserialized
 * constants could not be resolved.
 * 
 */
public abstract class Enum implements Comparable, Serializable {
	
	private static final long serialVersionUID = 4499899511773207314L;

	/**
	 * This hash table stores the Init objects which hold the enum type's
	 * constant objects with a key associated with the enum type's class,
	 * until the enum type is frozen by {@link #freezeEnum(Class)}.
	 */
	private static Hashtable registry = new Hashtable();

	/**
	 * This is the finally designated name field that should represent each
	 * enum constant. When displaying the constant object, the java.lang.Object.toString()
	 * method is overriden to return this value. 
	 */
	public final String name;

	/**
	 * The ordinal of the enum constant in order of creation. This field is
	 * declared transient. It is identical with an index to the
	 * List object that is freezed by the 
	 * {@link #freezeEnum(Class)} method.
	 */
	public final transient int ordinal;

	/**
	 * The only constructor that must be called by each constructor defined in
	 * each enum type's class. In most cases, know that this constructor will be
	 * called in each constant definition when defining enum types at Step. 2.
	 * 
	 * @param name
	 *            name to represent an enum constant
	 * @throws IllegalStateException
	 *             when the enum type is freezed
	 */
	protected Enum(String name) {
		// Finds out this object's most special class as the key.
		Class c = this.getClass();
		// Retrieves the holder of the constants created so far.
		Init init = (Init) registry.get(c);
		// If this enum type has not accessed yet, init must be null.
		if (init == null) {
			// If not null, then this enum type has been freezed.
			// No constant shall be instantiated.
			if (this.family() != null) {
				throw new IllegalStateException(c + " is frozen");
			}
			// Otherwise prepare for creating new list object as saving this
			// object to registry.
			registry.put(c, init = new Init());
		}
		// Initializes the name field.
		this.name = name;
		// Adds itself to the list and tells the index to the ordinal field.
		this.ordinal = init.addEnum(this);
	}

	/**
	 * You must override this method as follows. List family() { return
	 * VALUES; }
	 * 
	 * @return List object that contains all enum constants of its enum type
	 */
	public abstract List family();

	/**
	 * Overrides Object.toString() on the required purpose.
	 */
	public String toString() {
		return name;
	}

	/**
	 * Uses the identity hash code of java.lang.Object.
	 */
	public final int hashCode() {
		// Identity hashing matches identity equals; readResolve keeps one object per constant
		// after deserialization.
		return super.hashCode();
	}

	/**
	 * Uses the identity comparison of java.lang.Object.
	 */
	public final boolean equals(Object other) {
		return super.equals(other);
	}

	/**
	 * Mimics the java.lang.Comparable.compareTo() method that defines the
	 * natural order for the enum. This method simply compares value of the
	 * ordinal fields of the two objects.
	 */
	public final int compareTo(Object other) {
		// Constants of different enum classes cannot be compared. A null argument throws
		// NullPointerException.
		if (this.getClass() != other.getClass()) {
			throw new ClassCastException(other.getClass().getName());
		}
		// Subtraction cannot overflow since ordinals are non-negative list indexes.
		return this.ordinal - ((Enum) other).ordinal;
	}

	/**
	 * Method which should be used as finding out a object of a specified
	 * constant name, mimicking the
	 * java.lang.Enum.valueOf(Class, String) method.
	 * 
	 * @param _name
	 *            the name of an enum constant to be selected
	 * @param family
	 *            the list object declared as a private static field in each
	 *            plural enum types
	 * @return the enum constant with the specified name
	 * @throws IllegalStateException
	 *             when the family is not freezed yet
	 * @throws IllegalArgumentException
	 *             when the name does not match any of the constants' names
	 */
	protected static Enum getValueOf(String _name, List family) {
		int i;
		// A null family means the enum was not frozen yet; the NullPointerException is turned into
		// IllegalStateException.
		try {
			i = family.size();
		} catch (NullPointerException e) {
			// Reaches to the point if 'family' is null.
			throw new IllegalStateException("Enum is not frozen");
		}
		// Selecting process from the family field of the enum type.
		while (--i >= 0) {
			Enum c = (Enum) family.get(i);
			if (c.name.equals(_name)) {
				return c;
			}
		}
		// Raised with no message when no name matches, including a null _name.
		throw new IllegalArgumentException();
	}

	/**
	 * Prevent cloning and therefore duplication.
	 * 
	 * @throws CloneNotSupportedException
	 *             thrown always
	 */
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * The readResolve method is called when ObjectInputStream has read an
	 * object from the stream and is preparing to return it to the caller. 
	 */
	protected final Object readResolve() throws ObjectStreamException {
		// Replaces the newly read object with the frozen constant of the same name so identity
		// comparison holds. The transient ordinal is not read from the stream.
		try {
			return getValueOf(name, family());
		} catch (IllegalArgumentException e) {
			// A name unknown to this class's frozen list makes the stream invalid.
			throw new InvalidObjectException(name + " not member");
		}
	}

	/**
	 * The readObject method is responsible for reading from the stream and 
	 * restoring the classes fields.
	 */
	private final void readObject(ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	/**
	 * The writeObject method is responsible for writing the instance of the
	 * class so that the corresponding readObject method can restore it.
	 */
	private final void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	/**
	 * Method that can be called by every user to freeze an enum type. It
	 * should be called in a static block of the enum type.
	 * 
	 * @param c
	 *            the Class object of the enum type
	 * @return the List object that contains all enum constants of the enum
	 *         type
	 */
	protected static List freezeEnum(Class c) {
		// Removing the registry entry freezes the type: any later constructor finds no Init, sees
		// a non-null family and throws.
		Init init = (Init) registry.remove(c);
		// A class with no constants created before freezing gets an empty, immutable list.
		return init != null ? init.freezeEnum() : Collections.EMPTY_LIST;
	}

	/**
	 * Just an auxiliary class for holding a list of enum constants for an enum
	 * type in a key-value.
	 */
	private static class Init {

		/**
		 * The enum constants in order of creation.
		 */
		private ArrayList values = new ArrayList();

		public int addEnum(Enum constant) {
			values.add(constant);
			// Index of the just-added constant, e.g. 0 for the first and 2 for the third.
			return values.size() - 1;
		}

		public List freezeEnum() {
			values.trimToSize();
			// The returned view cannot be changed, so no constants are added after freezing.
			return Collections.unmodifiableList(values);
		}

	}

}
