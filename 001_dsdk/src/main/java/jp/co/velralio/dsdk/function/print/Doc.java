package jp.co.velralio.dsdk.function.print;

import java.io.IOException;

/**
 * Print data with its flavor, as given to DocPrintJob.print.
 */
public interface Doc {

	public DocFlavor getDocFlavor();

	/**
	 * The object's class is the one the flavor names as its representation class.
	 */
	public Object getPrintData() throws IOException;
}
