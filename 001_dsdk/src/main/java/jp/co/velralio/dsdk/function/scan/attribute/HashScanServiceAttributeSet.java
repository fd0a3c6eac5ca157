/*
 * Builds hash-based scan service attribute sets whose category class is the ScanServiceAttribute
 * interface, which every constructor hands to HashAttributeSet. The Class is resolved by name the
 * first time any constructor runs and is kept in a static field shared with later instances. The
 * constructors differ only in their starting contents.
 */
package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 *<strong>自己完結の AttributeSet が提供するクラスです。</strong>
 */
public class HashScanServiceAttributeSet extends HashAttributeSet implements jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet,java.io.Serializable{

	/** ScanServiceAttribute */
	static Class scanServiceAttributeClass = null;

	public HashScanServiceAttributeSet(){
		// The null check picks the cached Class. Otherwise the assignment inside the conditional
		// both caches the loaded value and passes it on.
		super(scanServiceAttributeClass != null ? scanServiceAttributeClass :
			(scanServiceAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute")));
	}

	public HashScanServiceAttributeSet(ScanServiceAttribute attribute){
		super(attribute,
				scanServiceAttributeClass != null ? scanServiceAttributeClass :
					(scanServiceAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute")));
	}

	public HashScanServiceAttributeSet(ScanServiceAttribute[] attributes){
		super(attributes,scanServiceAttributeClass != null ? scanServiceAttributeClass :
			(scanServiceAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute")));
	}

	public HashScanServiceAttributeSet(ScanServiceAttributeSet attributes){
		super(attributes,scanServiceAttributeClass != null ? scanServiceAttributeClass :
			(scanServiceAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute")));
	}

	/**
	 * クラスを読み込みます。
	 * @param className 読み込まれるクラスの名前です。
	 * @return 読み込まれたクラスです。
	 */
	static Class loadClass(final String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			// The unchecked NoClassDefFoundError lets the constructors avoid a throws clause, and
			// the cause object is dropped.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
