/*
 * Builds a hash-based attribute set by handing the DocAttribute interface class to each
 * HashAttributeSet constructor, along with the initial attribute, array or set. That class is
 * resolved once by name and cached in a static field shared by every constructor.
 */
package jp.co.velralio.dsdk.function;

import java.io.Serializable;

public class HashDocAttributeSet extends HashAttributeSet implements DocAttributeSet, Serializable {
	static Class cachedDocAttributeClass;
	
	public HashDocAttributeSet() {
		// Lazy caching without a lock; concurrent first calls may each run loadClass, each storing
		// the Class that forName resolved.
		super((cachedDocAttributeClass == null) ?
					cachedDocAttributeClass = loadClass("jp.co.velralio.dsdk.function.DocAttribute") :
					cachedDocAttributeClass);
	}
	
	public HashDocAttributeSet(DocAttribute attribute) {
		super(attribute,
				(cachedDocAttributeClass == null) ?
					cachedDocAttributeClass = loadClass("jp.co.velralio.dsdk.function.DocAttribute") :
					cachedDocAttributeClass);
	}
	
	public HashDocAttributeSet(DocAttribute[] attributes) {
		super(attributes,
				(cachedDocAttributeClass == null) ?
					cachedDocAttributeClass = loadClass("jp.co.velralio.dsdk.function.DocAttribute") :
					cachedDocAttributeClass);
	}
	
	public HashDocAttributeSet(DocAttributeSet attributes) {
		super(attributes,
				(cachedDocAttributeClass == null) ?
					cachedDocAttributeClass = loadClass("jp.co.velralio.dsdk.function.DocAttribute") :
					cachedDocAttributeClass);
	}

	static Class loadClass(final String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Rewraps the checked lookup failure as an Error so the constructors need not declare
			// ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
