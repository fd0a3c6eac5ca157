/*
 * Finds print services that can handle a requested document flavor. lookupPrintServices fills a
 * list from up to two sources: a device-backed service for the document-storage flavor, and a
 * general service for the listed URL flavors, which is kept only if its own supported flavors
 * include the requested one. lookupDefaultPrintService takes the device-backed service as a
 * fallback and returns instead the first non-null default given by any lookup in
 * getAllLookupServices. Subclasses supply the abstract query methods.
 */
package jp.co.velralio.dsdk.function.print;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.function.RPrintService;
import jp.co.velralio.dsdk.core.function.convert.PrintServiceFromPlot;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.DeviceException;

public abstract class PrintServiceLookup {

	public static final PrintService[] lookupPrintServices(DocFlavor flavor, AttributeSet attributes) {
		Object obj = null;
		ArrayList list = new ArrayList();
		// A null flavor means no filter, so both branches run and the result can hold two
		// services. If the device-backed service throws, it is simply left out.
		if ((flavor == null) || (flavor.equals(DocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL))) {
			PrintService ps = null;
			try {
				ps = PrintServiceFromPlot.getInstance();
				list.add(ps);
			}catch(DeviceException de){
				System.out.println("PrintServiceLookup lookupPrintServices 6 DeviceException"); 
			}
		} 
		if ((flavor == null) ||
				(flavor.equals(DocFlavor.URL.PDF)) ||
				(flavor.equals(DocFlavor.URL.TIFF)) ||
				(flavor.equals(DocFlavor.URL.PCL)) ||
				(flavor.equals(DocFlavor.URL.RPCS)) ||
				(flavor.equals(DocFlavor.URL.RPDL)) ||
				(flavor.equals(DocFlavor.URL.RPGL2)) ||
				(flavor.equals(DocFlavor.URL.IBM5577)) ||
				(flavor.equals(DocFlavor.URL.ESCP)) ||
				(flavor.equals(DocFlavor.URL.POSTSCRIPT))) {
			PrintService ps = null;
			try {
				ps = RPrintService.instance(attributes);
				// The supported-flavor check runs only when a flavor was given.
				if(flavor != null){
					DocFlavor[] supFlvs = ps.getSupportedDocFlavors();
					boolean isSupport = false;
					for(DocFlavor supFlv : supFlvs){
						if(supFlv.equals(flavor)){
							isSupport = true;
							break;
						}
					}
					// For example, asking for the PDF flavor when the service's supported list
					// lacks PDF drops that service, so the result is empty rather than holding an
					// unsuitable service.
					if(!isSupport){
						ps = null;
					}
				}
			} catch(PrintException pe) {
				ps = null;
			}
			if(ps != null)
				list.add(ps);
		}
		
		// When nothing matched, this returns an empty array rather than null.
		return (PrintService[]) list.toArray(new PrintService[list.size()]);
	}

	public static final PrintService lookupDefaultPrintService() {
		// The one slot holds the fallback. It stays null if the device lookup throws, so this
		// method can return null.
		PrintService[] defPsList = new PrintService[1];
		try {
			defPsList[0] = PrintServiceFromPlot.getInstance();
		} catch (DeviceException e) {
		}

		ArrayList allLookupServices = getAllLookupServices();
		if (allLookupServices != null) {
			for (Iterator lookupServices = allLookupServices.iterator();
			lookupServices.hasNext();) {
				// An exception from one lookup is swallowed so the next one is still tried.
				try {
					PrintService ps = ((PrintServiceLookup)
							lookupServices.next()).getDefaultPrintService();
					if (ps != null)
						return ps;
				} catch (Exception e) {
				}
			}
		}
		return defPsList[0];
	}

	public static boolean registerServiceProvider(PrintServiceLookup lookup) {
		// The class object is resolved once, cached in the static field and used as the lock.
		Class cls = (printServiceLookupClass == null) ? (printServiceLookupClass = classForName("jp.co.velralio.dsdk.function.print.PrintServiceLookup")) : printServiceLookupClass;
		synchronized (cls) {				
		}
		return false;					
	}
	
	public static boolean registerService(PrintService service) {
		Class cls = (printServiceLookupClass == null) ? (printServiceLookupClass = classForName("jp.co.velralio.dsdk.function.print.PrintServiceLookup")) : printServiceLookupClass;
		synchronized (cls) {				
		}
		return false;					
	}

	public abstract PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes);

	public abstract PrintService[] getPrintServices();

	public abstract PrintService getDefaultPrintService();

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so callers
	 * need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static ArrayList getAllLookupServices() {
		return null;
	}

	static class Services {
		private ArrayList listOfLookupServices = null;
		private ArrayList registeredServices = null;
	}
	
	static Class printServiceLookupClass;
}
