/*
 * Builds hash-based scan request attribute sets, passing the ScanRequestAttribute interface to
 * HashAttributeSet as the category class. The Class is loaded by name on the first construction
 * and cached in a static field. The constructors start empty, from one attribute, from an array,
 * or from another ScanRequestAttributeSet.
 */
package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 *<strong>自己完結の AttributeSet が提供するクラスです。</strong>
 */
public class HashScanRequestAttributeSet extends HashAttributeSet implements jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet,java.io.Serializable{

	/** ScanRequestAttribute */
	static Class scanRequestAttributeClass = null;

	public HashScanRequestAttributeSet(){
		// The first construction stores the loaded Class, and every later call, from any
		// constructor, reuses it.
		super(scanRequestAttributeClass != null ? scanRequestAttributeClass :
			(scanRequestAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute")));
	}

	public HashScanRequestAttributeSet(ScanRequestAttribute attribute){
		super(attribute,
				scanRequestAttributeClass != null ? scanRequestAttributeClass :
					(scanRequestAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute")));
	}

	public HashScanRequestAttributeSet(ScanRequestAttribute[] attributes){
		super(attributes,scanRequestAttributeClass != null ? scanRequestAttributeClass :
			(scanRequestAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute")));
	}

	public HashScanRequestAttributeSet(ScanRequestAttributeSet attributes){
		super(attributes,scanRequestAttributeClass != null ? scanRequestAttributeClass :
			(scanRequestAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute")));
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
			// A loading failure is rethrown as NoClassDefFoundError, keeping only the message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
