/*
 * Scanner density notch attribute holding an int from -4 to 4. Unlike the enumerated attributes,
 * any number of instances can be made, and two are equal when their numbers match. Its name comes
 * from MachineDef on each getName call.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * Cut of density on scanner.
 */
public final class ImageFormatScanNotch implements Attribute, ScanJobAttribute, ScanRequestAttribute, Serializable {

	private int value;

	public String scanNotch;

	/**
	 * Construct a new instance.
	 */
	public ImageFormatScanNotch(int value) {
		// Both ends are allowed: -4 and 4 pass, while 5 or -5 throw IllegalArgumentException, so
		// the constructor never stores a value outside this range.
		if (!(-4 <= value && 4 >= value)) {
			throw new IllegalArgumentException("Notch is not -4 <= value <= 4.");
		}else{
			this.value=value;
		}

	}
	
	@Override
	public Class getCategory() {
		return (categoryClass==null) ? 
			(categoryClass = classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatScanNotch")) 
			:
				categoryClass
		;
	}


	@Override
	public String getName() {
		// Fetched again on every call and also stored in the public scanNotch field, which then
		// holds the last name returned.
		scanNotch = MachineDef.getValue("JOBMODE_IMAGEFORMAT_SCAN_NOTCH");

			return scanNotch;

	}

	@Override
	public String toString() {
		// Renders the number in decimal, so -3 becomes "-3"; getValue returns the same text.
		return String.valueOf(this.value);
	}

	@Override
	public Object getValue() {
		return String.valueOf(this.value);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj != null && obj instanceof ImageFormatScanNotch
				&& this.value == ((ImageFormatScanNotch) obj).value);
	}

	@Override
	public int hashCode() {
		// Uses the number itself as the hash, which stays consistent with equals comparing only
		// value. The scanNotch field plays no part in either.
		return this.value;
	}


	static Class categoryClass;
	
	static Class  classForName(String className) {
		
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
	}


}
