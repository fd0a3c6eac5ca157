/*
 * Holds a plot-side attribute in plotAtr behind the print-side Attribute interface; getCategory
 * and getName both return null without reading it.
 */
package jp.co.velralio.dsdk.core.function.convert;

import jp.co.velralio.dsdk.function.Attribute;

public class PrintAttributeFromPlot  implements Attribute {

	private jp.co.velralio.dsdk.core.function.attribute.Attribute  plotAtr;

	public PrintAttributeFromPlot(jp.co.velralio.dsdk.core.function.attribute.Attribute attr) {
		plotAtr = attr;
	}

	@Override
	public Class getCategory() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}
}
