package jp.co.velralio.dsdk.function.print;

import jp.co.velralio.dsdk.function.print.attribute.PrintJobAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeListener;
import jp.co.velralio.dsdk.function.print.event.PrintJobListener;

/**
 * A print job of a PrintService: it prints one Doc and reports its progress to listeners.
 */
public interface DocPrintJob {

	public PrintService getPrintService();

	public PrintJobAttributeSet getAttributes();

	/**
	 * Listeners added here are told of the job's progress.
	 */
	public void addPrintJobListener(PrintJobListener listener);

	public void removePrintJobListener(PrintJobListener listener);

	public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes);

	public void removePrintJobAttributeListener(PrintJobAttributeListener listener);

	/**
	 * The Doc supplies both its flavor and its data. PrintException means the job cannot print
	 * them with the given attributes.
	 */
	public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException;
}
