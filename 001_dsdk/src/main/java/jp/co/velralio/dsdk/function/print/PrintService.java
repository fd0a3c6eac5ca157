package jp.co.velralio.dsdk.function.print;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintServiceAttributeSet;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeListener;

/**
 * A printer that PrintServiceLookup finds: it makes print jobs and tells its flavors, attribute
 * categories and state.
 */
public interface PrintService {

	public String getName();

	public DocPrintJob createPrintJob();

	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener);

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener);

	public PrintServiceAttributeSet getAttributes();

	/**
	 * Takes a category Class, the same kind of key that attribute sets use through getCategory(),
	 * not an attribute.
	 */
	public PrintServiceAttribute getAttribute(Class category);

	public DocFlavor[] getSupportedDocFlavors();

	public boolean isDocFlavorSupported(DocFlavor flavor);

	/**
	 * Each element is a category Class, usable as the argument of getAttribute and
	 * getDefaultAttributeValue.
	 */
	public Class[] getSupportedAttributeCategories();

	public boolean isAttributeCategorySupported(Class category);

	public Object getDefaultAttributeValue(Class category);

	public Object getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes);

	public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes);

	/**
	 * The result is checked against the given flavor and attribute set.
	 */
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes);
}
