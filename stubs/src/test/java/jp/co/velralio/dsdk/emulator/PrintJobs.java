package jp.co.velralio.dsdk.emulator;

import java.io.File;
import java.nio.file.Files;

import jp.co.velralio.dsdk.function.docStorage.DocStorageManager;
import jp.co.velralio.dsdk.core.function.JobMode;
import jp.co.velralio.dsdk.core.function.convert.PlotDocFromPrint;
import jp.co.velralio.dsdk.core.function.plot.PrintServiceSetup;
import jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress;
import jp.co.velralio.dsdk.function.print.CancelablePrintJob;
import jp.co.velralio.dsdk.function.print.Doc;
import jp.co.velralio.dsdk.function.print.DocFlavor;
import jp.co.velralio.dsdk.function.print.DocPrintJob;
import jp.co.velralio.dsdk.function.print.PrintException;
import jp.co.velralio.dsdk.function.print.PrintService;
import jp.co.velralio.dsdk.function.print.PrintServiceLookup;
import jp.co.velralio.dsdk.function.print.attribute.HashPrintRequestAttributeSet;
import jp.co.velralio.dsdk.function.print.attribute.standard.Copies;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobImpressionsCompleted;
import jp.co.velralio.dsdk.function.print.attribute.standard.JobState;
import jp.co.velralio.dsdk.function.print.attribute.standard.PjlCorrection;
import jp.co.velralio.dsdk.function.print.attribute.standard.Media;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaTray;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState;
import jp.co.velralio.dsdk.function.print.attribute.standard.Sides;
import jp.co.velralio.dsdk.function.print.event.PrintJobAdapter;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintJobAttributeListener;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeEvent;
import jp.co.velralio.dsdk.function.print.event.PrintServiceAttributeListener;
import jp.co.velralio.dsdk.util.PjlEditor;
import jp.co.velralio.dsdk.util.PjlHeader;
import jp.co.velralio.dsdk.function.print.event.PrintJobEvent;

/** Prints as an application does, printing each job event and the job's state. */
class PrintJobs {
	static final Object done = new Object();

	/** A document as an application hands it over: a flavor and its data (a file URL, a stored document). */
	static Doc doc(final DocFlavor flavor, final Object data) {
		return new Doc() {
			public DocFlavor getDocFlavor() {
				return flavor;
			}

			public Object getPrintData() {
				return data;
			}
		};
	}

	static DocPrintJob job(PrintService service) {
		DocPrintJob job = service.createPrintJob();
		job.addPrintJobListener(new PrintJobAdapter() {
			public void printDataTransferCompleted(PrintJobEvent e) {
				System.out.println("print event " + e.getPrintEventType() + " sent");
			}

			public void printJobCompleted(PrintJobEvent e) {
				System.out.println("print event " + e.getPrintEventType() + " completed");
			}

			public void printJobFailed(PrintJobEvent e) {
				System.out.println("print event " + e.getPrintEventType() + " failed");
			}

			public void printJobCanceled(PrintJobEvent e) {
				System.out.println("print event " + e.getPrintEventType() + " canceled");
			}

			public void printJobNoMoreEvents(PrintJobEvent e) {
				System.out.println("print event " + e.getPrintEventType() + " no more events");
				synchronized (done) {
					done.notifyAll();
				}
			}
		});
		return job;
	}

	static File file(String name) throws Exception {
		File file = new File(System.getProperty("emulator.home"), name);
		Files.writeString(file.toPath(), "%PDF-1.4\n%%EOF\n");
		return file;
	}

	/** Prints and waits for the job's last event. */
	static void print(DocPrintJob job, Doc doc, HashPrintRequestAttributeSet attributes) throws Exception {
		synchronized (done) {
			job.print(doc, attributes);
			done.wait(30000);
		}
		System.out.println("job state=" + job.getAttributes().get(JobState.class) + " impressions="
				+ job.getAttributes().get(JobImpressionsCompleted.class));
	}

	/** The print services of the file flavors and the default one, their flavors, categories and state. */
	static void printers() throws Exception {
		PrintService[] services = PrintServiceLookup.lookupPrintServices(DocFlavor.URL.PDF, null);
		PrintService service = services[0];
		System.out.println("services=" + services.length + " flavors=" + service.getSupportedDocFlavors().length
				+ " pdf=" + service.isDocFlavorSupported(DocFlavor.URL.PDF));
		System.out.println("categories have null=" + java.util.Arrays.asList(service.getSupportedAttributeCategories()).contains(null)
				+ " media=" + service.isAttributeCategorySupported(Media.class));
		System.out.println("state=" + service.getAttribute(PrinterState.class));
		System.out.println("default=" + (PrintServiceLookup.lookupDefaultPrintService() != null));
	}

	/** A PDF in two copies on both sides, with a media size that names no tray. */
	static void pdf() throws Exception {
		DocPrintJob job = job(PrintServiceLookup.lookupPrintServices(DocFlavor.URL.PDF, null)[0]);
		job.addPrintJobAttributeListener(new PrintJobAttributeListener() {
			public void attributeUpdate(PrintJobAttributeEvent e) {
				System.out.println("heard job " + e.getAttributes().get(JobState.class));
			}
		}, null);
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new Copies(2));
		attributes.add(Sides.DUPLEX);
		attributes.add(MediaSizeName.ISO_A4);
		print(job, doc(DocFlavor.URL.PDF, file("letter.pdf").toURI().toURL()), attributes);
	}

	/** An ESC/P file is sent with its own format. */
	static void escp() throws Exception {
		DocPrintJob job = job(PrintServiceLookup.lookupPrintServices(DocFlavor.URL.ESCP, null)[0]);
		print(job, doc(DocFlavor.URL.ESCP, file("letter.prn").toURI().toURL()), new HashPrintRequestAttributeSet());
	}

	/** A cancel while printing, a flavor the service does not print and a file that is not there. */
	static void cancelAndRefusals() throws Exception {
		PrintService service = PrintServiceLookup.lookupPrintServices(DocFlavor.URL.PDF, null)[0];
		DocPrintJob job = job(service);
		synchronized (done) {
			job.print(doc(DocFlavor.URL.PDF, file("long.pdf").toURI().toURL()), new HashPrintRequestAttributeSet());
			Thread.sleep(300);
			((CancelablePrintJob) job).cancel();
			done.wait(30000);
		}
		System.out.println("job state=" + job.getAttributes().get(JobState.class));
		try {
			job(service).print(doc(new DocFlavor("application/x-unknown", "jp.co.velralio.dsdk.function.print.DocFlavor$URL"),
					file("a.pdf").toURI().toURL()), new HashPrintRequestAttributeSet());
		} catch (PrintException e) {
			System.out.println("flavor: " + e.getMessage());
		}
		try {
			job(service).print(doc(DocFlavor.URL.PDF, new File("/nowhere/b.pdf").toURI().toURL()), new HashPrintRequestAttributeSet());
		} catch (PrintException e) {
			System.out.println("file: " + e.getMessage());
		}
	}

	/** Scans a page into storage, then prints (plots) the stored document from the default service. */
	static void stored() throws Exception {
		ScanJobs.storage();
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		DocFlavor storage = storageFlavor(service);
		DocPrintJob job = job(service);
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new Copies(2));
		attributes.add(MediaTray.BOTTOM);
		print(job, doc(storage, new DocStorageManager().getDocStorage("minutes", "")), attributes);
		try {
			job(service).print(doc(storage, new jp.co.velralio.dsdk.function.docStorage.DocStorage("nothing")), attributes);
		} catch (Exception e) {
			System.out.println("missing: " + e);
		}
		// through the plot service itself, a job mode that an attribute also sets is sent alone
		jp.co.velralio.dsdk.core.function.plot.DocPrintJob plot = PrintServiceSetup.setupMfpPlotService().createMfpPlotJob();
		plot.setJobmodeList(new JobMode[] { new JobMode("JOBMODE_CSET", "3") });
		plot.addListener(new jp.co.velralio.dsdk.core.function.plot.PrintJobAdapter() {
			public void PlotJobEnd(jp.co.velralio.dsdk.core.function.plot.PrintJobEvent e) {
				synchronized (done) {
					done.notifyAll();
				}
			}

			public void PlotJobResult(jp.co.velralio.dsdk.core.function.plot.PrintJobEvent e) {
			}

			public void PlotUserCanceled(jp.co.velralio.dsdk.core.function.plot.PrintJobEvent e) {
			}
		});
		synchronized (done) {
			plot.startPlotJob(new PlotDocFromPrint(doc(storage, new DocStorageManager().getDocStorage("minutes", ""))),
					new jp.co.velralio.dsdk.core.function.plot.HashPrintRequestAttributeSet(
							new jp.co.velralio.dsdk.core.function.attribute.standard.Copies(2)));
			done.wait(30000);
		}
	}

	static DocFlavor storageFlavor(PrintService service) {
		DocFlavor storage = null;
		for (DocFlavor flavor : service.getSupportedDocFlavors())
			if (flavor instanceof DocFlavor.DOCUMENT_STORAGE)
				storage = flavor;
		return storage;
	}

	/** Prints ten copies of a stored document and cancels while they print. */
	static void storedCancel() throws Exception {
		ScanJobs.storage();
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		DocPrintJob job = job(service);
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new Copies(10));
		synchronized (done) {
			job.print(doc(storageFlavor(service), new DocStorageManager().getDocStorage("minutes", "")), attributes);
			Thread.sleep(300);
			((CancelablePrintJob) job).cancel();
			done.wait(30000);
		}
		System.out.println("impressions=" + job.getAttributes().get(JobImpressionsCompleted.class) + " reasons="
				+ job.getAttributes().get(jp.co.velralio.dsdk.function.print.attribute.standard.JobStateReasons.class));
	}

	/**
	 * A PJL file for the printer at an address, with a PJL editor of the job's own that marks the
	 * header; the printer state is heard meanwhile.
	 */
	static void pjlToAnotherPrinter() throws Exception {
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new PrinterIpAddress("127.0.0.1", java.util.Locale.US));
		PrintService service = PrintServiceLookup.lookupPrintServices(DocFlavor.URL.PDF, attributes)[0];
		service.addPrintServiceAttributeListener(new PrintServiceAttributeListener() {
			public void attributeUpdate(PrintServiceAttributeEvent e) {
				System.out.println("heard printer " + e.getAttributes().get(PrinterState.class));
			}
		});
		attributes.add(new PjlCorrection(new PjlEditor() {
			public PjlHeader editPjlHeader(PjlHeader header) {
				byte[] mark = "@PJL COMMENT edited\r\n".getBytes();
				byte[] data = new byte[mark.length + header.getSize()];
				System.arraycopy(mark, 0, data, 0, mark.length);
				System.arraycopy(header.getData(), 0, data, mark.length, header.getSize());
				return new PjlHeader(data.length, data);
			}
		}));
		File file = new File(System.getProperty("emulator.home"), "pjl.pdf");
		Files.writeString(file.toPath(), "\u001b%-12345X@PJL JOB NAME=\"a\"\r\n@PJL ENTER LANGUAGE=PDF\r\n%PDF-1.4\n%%EOF\n");
		print(job(service), doc(DocFlavor.URL.PDF, file.toURI().toURL()), attributes);
		System.out.println("printed: " + Files.readString(new File(System.getProperty("emulator.home"), "printed/pjl.pdf").toPath()).replace("\r\n", "|"));
	}
}
