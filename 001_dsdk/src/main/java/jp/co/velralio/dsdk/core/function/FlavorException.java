package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.function.print.DocFlavor;

/**
 * An exception that names the print flavors that were not supported.
 */
public interface FlavorException {

	/**
	 * Being an interface, it cannot appear in a catch clause; catch the exception and test
	 * instanceof FlavorException.
	 */
	public DocFlavor[] getUnsupportedFlavors();
}
