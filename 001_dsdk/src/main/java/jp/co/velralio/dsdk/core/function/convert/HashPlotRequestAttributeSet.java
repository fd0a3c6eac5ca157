/*
 * Builds a plot-side request attribute set from a print request attribute set. The constructor
 * walks the print attributes in aset.toArray() order, passes each to chgAtrPrint2Plot, and merges
 * the small set it returns into this set through addAll. chgAtrPrint2Plot compares the attribute's
 * category with print attribute classes that loadClass resolves by name on first use and caches in
 * the static fields, then turns a match into one or more plot attributes. Finishings STAPLE and
 * SheetCollate can both add a Finish value, so which one the merged set keeps depends on their
 * order and on how addAll treats a repeated category.
 */
package jp.co.velralio.dsdk.core.function.convert;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.standard.ApsRot;
import jp.co.velralio.dsdk.core.function.attribute.standard.BindPosition;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0EndPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0File;
import jp.co.velralio.dsdk.core.function.attribute.standard.FileInfo0StartPage;
import jp.co.velralio.dsdk.core.function.attribute.standard.Finish;
import jp.co.velralio.dsdk.core.function.attribute.standard.OutputMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.PlotTrayMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.PlotTraySize;
import jp.co.velralio.dsdk.core.function.attribute.standard.StapleMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.StaplePosition;
import jp.co.velralio.dsdk.core.function.plot.HashPrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttributeSet;

public class HashPlotRequestAttributeSet extends HashPrintRequestAttributeSet {

	static Class copiesClass;
	static Class finishingsClass;
	static Class mediaTrayClass;
	static Class numberUpClass;
	static Class orientationRequestedClass;
	static Class pageRangesClass;
	static Class sheetCollateClass;
	static Class sidesClass;

	/**
	 * Each print attribute is converted on its own; nothing from one conversion feeds another, and
	 * only the merge order links them.
	 */
	public HashPlotRequestAttributeSet(PrintRequestAttributeSet aset) {

		Attribute[] ary = aset.toArray();
		for (int i = 0; i < ary.length; i++) {
			AttributeSet plotatrSet = chgAtrPrint2Plot(ary[i]);
			// An attribute with no plot mapping yields an empty set, which adds nothing here.
			if (plotatrSet != null) {
				super.addAll(plotatrSet);
			}
		}
	}
	
	/**
	 * Returns a new HashAttributeSet, never null; it is empty when the attribute matches no branch
	 * or matches one that adds nothing.
	 */
	private AttributeSet chgAtrPrint2Plot(Attribute printAtr){
		AttributeSet plotAtrSet = new HashAttributeSet();

		Class printAtrClass = printAtr.getCategory();

		// The ternary loads the class only while the cached field is null and then stores it, so
		// each category name is resolved once; for example, a print Copies with value 3 becomes
		// the core Copies(3).
		if (printAtrClass == (copiesClass == null
				? copiesClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Copies")
						: copiesClass) ){
			int v = ((jp.co.velralio.dsdk.function.print.attribute.standard.Copies)printAtr).getValue();
			plotAtrSet.add(new jp.co.velralio.dsdk.core.function.attribute.standard.Copies(v));
		}

		if (printAtrClass == (finishingsClass == null
				? finishingsClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Finishings")
						: finishingsClass) ){
			// NONE, like any Finishings value other than STAPLE, adds nothing.
			if ((jp.co.velralio.dsdk.function.print.attribute.standard.Finishings)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Finishings.NONE){
				;
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.Finishings)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Finishings.STAPLE){
				// STAPLE expands to four plot settings: rotation, sort finishing, staple mode and
				// a top staple position.
				plotAtrSet.add(ApsRot.SET);
				plotAtrSet.add(Finish.MFP_JOB_FINISH_SORT);
				plotAtrSet.add(StapleMode.MFP_JOB_STAPLE_MODE_STAPLE);
				plotAtrSet.add(StaplePosition.MFP_JOB_STAPLE_POS_TOP);
			}
		}

		// a tray's category is Media, which it shares with the other media kinds
		if (printAtr instanceof jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray){
			// Every tray first adds the tray mode and the no-paper size code; a tray outside the
			// five below gets only these two.
			plotAtrSet.add(PlotTrayMode.MFP_JOB_TRAY);
			plotAtrSet.add(PlotTraySize.CODE_NO_PAPER);

			// Trays map by position: TOP to TRAY_1, MIDDLE to TRAY_2, BOTTOM to TRAY_3, TRAY4 to
			// TRAY_4 and MANUAL to TRAY_MAN.
			if ((jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.TOP){
				plotAtrSet.add(jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_1);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.MIDDLE){
				plotAtrSet.add(jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_2);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.BOTTOM){
				plotAtrSet.add(jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_3);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.TRAY4){
				plotAtrSet.add(jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_4);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray.MANUAL){
				plotAtrSet.add(jp.co.velralio.dsdk.core.function.attribute.standard.MediaTray.TRAY_MAN);
			}
		}

		if (printAtrClass == (numberUpClass == null
				? numberUpClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.NumberUp")
						: numberUpClass) ){
			//제원 확인할것
		}

		if (printAtrClass == (orientationRequestedClass == null
				? orientationRequestedClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.OrientationRequested")
						: orientationRequestedClass) ){
			//제원 확인할것
		}

		if (printAtrClass == (pageRangesClass == null
				? pageRangesClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.PageRanges")
						: pageRangesClass) ){
			// Only the first row of getMembers() is read, and it always targets file 0: with rows
			// {{2,5},{8,9}} the result is start page 2 and end page 5, and 8-9 is dropped. At
			// least one row is needed, or v[0] throws.
			int[][] v = ((jp.co.velralio.dsdk.function.print.attribute.standard.PageRanges)printAtr).getMembers();
			plotAtrSet.add(new FileInfo0File(0));
			plotAtrSet.add(new FileInfo0StartPage(v[0][0]));
			plotAtrSet.add(new FileInfo0EndPage(v[0][1]));
		}

		if (printAtrClass == (sheetCollateClass == null
				? sheetCollateClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate")
						: sheetCollateClass ) ){
			// UNCOLLATED stacks the output and COLLATED sorts it; other values add nothing.
			if ((jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate.UNCOLLATED){
				plotAtrSet.add(Finish.MFP_JOB_FINISH_STACK);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.SheetCollate.COLLATED){
				plotAtrSet.add(Finish.MFP_JOB_FINISH_SORT);
			}
		}

		if (printAtrClass == (sidesClass == null
				? sidesClass = loadClass("jp.co.velralio.dsdk.function.print.attribute.standard.Sides")
						: sidesClass ) ){
			// One-sided gives single output; both duplex cases also set the binding edge,
			// left-right for long edge or DUPLEX and top-bottom for short edge or TUMBLE.
			if ((jp.co.velralio.dsdk.function.print.attribute.standard.Sides)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Sides.ONE_SIDED){
				plotAtrSet.add(OutputMode.OUT_SINGLE);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.Sides)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Sides.TWO_SIDED_LONG_EDGE ||
					(jp.co.velralio.dsdk.function.print.attribute.standard.Sides)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Sides.DUPLEX){
				plotAtrSet.add(OutputMode.OUT_DUPLEX);
				plotAtrSet.add(BindPosition.MFP_JOB_BIND_LR);
			}
			else if ((jp.co.velralio.dsdk.function.print.attribute.standard.Sides)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Sides.TWO_SIDED_SHORT_EDGE   ||
					(jp.co.velralio.dsdk.function.print.attribute.standard.Sides)printAtr == jp.co.velralio.dsdk.function.print.attribute.standard.Sides.TUMBLE   ){
				plotAtrSet.add(OutputMode.OUT_DUPLEX);
				plotAtrSet.add(BindPosition.MFP_JOB_BIND_TB);
			}
		}
		return plotAtrSet;
	}

	/**
	 * Resolves a class with Class.forName, which also initializes it, and rethrows a missing class
	 * as NoClassDefFoundError; being an Error, it passes through callers that catch only
	 * Exception, the constructor included.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
