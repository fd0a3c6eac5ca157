/*
 * Presents a print-side Doc as a plot-side Doc. The constructor reads the source's print data once
 * and caches it, and getPrintData returns that cached object, which setPrintData can replace. An
 * IOException from the source leaves it null until then.
 */
package jp.co.velralio.dsdk.core.function.convert;

import java.io.IOException;

import jp.co.velralio.dsdk.core.function.attribute.DocAttributeSet;
import jp.co.velralio.dsdk.core.function.plot.Doc;

public class PlotDocFromPrint  implements Doc{

	private jp.co.velralio.dsdk.function.print.Doc printDoc ;
	private Object printData;

	public PlotDocFromPrint(jp.co.velralio.dsdk.function.print.Doc doc) {
		printDoc = doc;
		try {
			printData = printDoc.getPrintData();
		} catch (IOException e) {
		}
	}

	@Override
	public DocAttributeSet getAttributes() {
		return null;
	}

	@Override
	public Object getPrintData() throws IOException {
		return printData;
	}

	public void setPrintData(Object printData){
		this.printData = printData;
	}

}
