/*
 * Builds hash-based scan job attribute sets. Each constructor passes the ScanJobAttribute
 * interface to HashAttributeSet as the category class. That Class is loaded by name once and
 * cached in a static field shared by all instances. The four constructors differ only in their
 * starting contents: empty, one attribute, an array, or another ScanJobAttributeSet.
 */
package jp.co.velralio.dsdk.function.scan.attribute;

import jp.co.velralio.dsdk.function.HashAttributeSet;

/**
 *<strong>自己完結型のAttributeSetを提供するクラスです。</strong>
 */
public class HashScanJobAttributeSet extends HashAttributeSet implements jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet, java.io.Serializable{

	/** ScanJobAttribute */
	static Class scanJobAttributeClass = null;

	/**
	 * AttributeSetのインスタンスを生成します。
	 */
	public HashScanJobAttributeSet(){
		// The assignment inside the conditional loads the Class on the first construction only,
		// and later constructions reuse the cached value.
		super(scanJobAttributeClass != null ? scanJobAttributeClass :
			(scanJobAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute")));
	}

	/**
	 *指定した1つの属性を含むHashScanJobAttributeSetを構築します。
	 * @param ga 指定の属性です。
	 */
	public HashScanJobAttributeSet(jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute ga){
		super(ga,
				scanJobAttributeClass != null ? scanJobAttributeClass :
					(scanJobAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute")));
		}

	/**
	 * 指定された配列に含まれる属性から複数の属性を含むAttributeSetを構築します。
	 * @param ga 指定の属性の配列です。
	 */
	public HashScanJobAttributeSet(jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute[] ga){
		super(ga,scanJobAttributeClass != null ? scanJobAttributeClass :
			(scanJobAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute")));
	}

	/**
	 * 指定された属性セットに含まれる属性をもつインスタンスを構築します。
	 * @param attrs 指定の属性セット です。
	 */
	public HashScanJobAttributeSet(jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet attrs){
		super(attrs,scanJobAttributeClass != null ? scanJobAttributeClass :
			(scanJobAttributeClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute")));
	}

	/**
	 * クラスを読み込みます。
	 * @param className 読み込まれるクラスの名前です。
	 * @return 読み込まれたクラスです。クラスが見つからない場合は NoClassDefFoundError がスローされます。
	 */
	static Class loadClass(final String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			// A ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error, so the
			// constructors need no throws clause. The original message is kept, but the cause is
			// not.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
