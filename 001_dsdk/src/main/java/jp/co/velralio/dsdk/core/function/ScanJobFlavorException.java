/*
 * Scan exception that carries the single document flavor that caused it and reports that flavor as
 * a one-element array through the ScanFlavorException accessor.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanException;

public class ScanJobFlavorException extends ScanException
	                                 implements ScanFlavorException{
	private ScanDocFlavor flavor;


	public ScanDocFlavor[] getUnsupportedFlavors() {
		return new ScanDocFlavor[] {flavor};
	}


	public ScanJobFlavorException(String message,
							ScanDocFlavor flavor) {
		super(message);
		this.flavor = flavor;
	}

}
