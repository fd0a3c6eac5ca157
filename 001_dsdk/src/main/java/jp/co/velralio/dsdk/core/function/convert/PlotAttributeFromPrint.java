/*
 * Wraps a print-side attribute so it can go where the plot-side Attribute interface is expected;
 * getName forwards to the wrapped attribute, while category and value come back null.
 */
package jp.co.velralio.dsdk.core.function.convert;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;

public class PlotAttributeFromPrint  implements Attribute {

	private jp.co.velralio.dsdk.function.Attribute  printAtr;

	public PlotAttributeFromPrint(jp.co.velralio.dsdk.function.Attribute attribute) {
		printAtr = attribute;
	}

	@Override
	public Class getCategory() {
		return null;
	}

	@Override
	public String getName() {
		return printAtr.getName();
	}

	@Override
	public Object getValue() {
		return null;
	}

}
