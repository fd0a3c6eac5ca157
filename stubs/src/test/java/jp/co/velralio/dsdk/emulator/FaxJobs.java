package jp.co.velralio.dsdk.emulator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Date;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

import jp.co.velralio.dsdk.function.fax.ConvertType;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.function.fax.FaxDocFlavor;
import jp.co.velralio.dsdk.function.fax.FaxOption;
import jp.co.velralio.dsdk.function.fax.ServiceData;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.function.fax.FaxStorage;
import jp.co.velralio.dsdk.function.fax.FaxStorageConvert;
import jp.co.velralio.dsdk.function.fax.FaxStorageManager;
import jp.co.velralio.dsdk.function.fax.FaxStorageResult;
import jp.co.velralio.dsdk.function.fax.FaxReception;
import jp.co.velralio.dsdk.function.fax.event.FaxReceptionListener;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG3Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionG4Event;
import jp.co.velralio.dsdk.function.fax.event.ReceptionIPEvent;
import jp.co.velralio.dsdk.function.fax.event.ReceptionInternetEvent;
import jp.co.velralio.dsdk.function.fax.FaxException;
import jp.co.velralio.dsdk.function.fax.FaxService;
import jp.co.velralio.dsdk.function.fax.FaxTransmission;
import jp.co.velralio.dsdk.function.fax.FaxTransmissionJob;
import jp.co.velralio.dsdk.function.fax.Line;
import jp.co.velralio.dsdk.function.fax.LineG3;
import jp.co.velralio.dsdk.function.fax.SimpleFaxDoc;
import jp.co.velralio.dsdk.function.fax.event.TransmissionCancelEvent;
import jp.co.velralio.dsdk.function.fax.event.TransmissionEvent;
import jp.co.velralio.dsdk.function.fax.event.TransmissionJobListener;
import jp.co.velralio.dsdk.function.fax.event.TransmissionReportEvent;
import jp.co.velralio.dsdk.function.fax.FaxStatus;
import jp.co.velralio.dsdk.function.fax.G3Kind;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceEvent;
import jp.co.velralio.dsdk.function.fax.event.FaxServiceListener;

/** Faxes as an application does, printing what its listeners hear. */
class FaxJobs {
	static String name(FaxStatus status) {
		return status == FaxStatus.FAX_READY ? "ready" : status == FaxStatus.FAX_NOT_READY ? "not ready"
				: status == FaxStatus.FAX_RESET ? "reset" : status == FaxStatus.FAX_DISCONNECTED ? "disconnected" : "?";
	}

	/** The fax unit's status and lines, and a listener that hears the status. */
	static void service() throws Exception {
		FaxService service = new FaxService();
		System.out.println("status=" + name(service.getStatus()));
		System.out.println("G3 line 1=" + service.isLineG3(G3Kind.LINE_G3_1) + " G3 line 3=" + service.isLineG3(G3Kind.LINE_G3_3)
				+ " G4=" + service.isLineG4() + " memory=" + service.isExpansionMemory());
		service.addFaxServiceListener(new FaxServiceListener() {
			public void statusChanged(FaxServiceEvent event) {
				System.out.println("heard fax " + name(event.getStatus()));
			}
		});
		Thread.sleep(500);
	}

	static final Object done = new Object();

	/** A fax page: 1728 dots wide at 200 x 100 dpi, G4 (the JDK writes big-endian TIFF). */
	static File page(String name) throws Exception {
		File file = new File(System.getProperty("emulator.home"), name);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionType("CCITT T.6");
		BufferedImage image = new BufferedImage(1728, 100, BufferedImage.TYPE_BYTE_BINARY);
		TIFFDirectory directory = TIFFDirectory.createFromMetadata(writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param));
		BaselineTIFFTagSet tags = BaselineTIFFTagSet.getInstance();
		directory.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { 200, 1 } }));
		directory.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { 100, 1 } }));
		directory.addTIFFField(new TIFFField(tags.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), 2));
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, directory.getAsMetadata()), param);
		}
		return file;
	}

	static FaxTransmissionJob job(Line... lines) {
		FaxTransmissionJob job = new FaxTransmissionJob(new FaxTransmission(lines));
		job.addTransmissionJobListener(new TransmissionJobListener() {
			public void transmissionEnd(TransmissionEvent event) {
				System.out.println("heard end status " + event.getStatus() + " reason " + event.getReason() + " lines " + numbers(event.getLines()));
				synchronized (done) {
					done.notifyAll();
				}
			}

			public void transmissionReport(TransmissionReportEvent event) {
				System.out.println("heard report " + event.getJobStatus() + " lines " + numbers(event.getLines()));
			}

			public void transmissionCancelled(TransmissionCancelEvent event) {
				System.out.println("heard cancel of " + event.getLines().length + " line(s)");
				synchronized (done) {
					done.notifyAll();
				}
			}
		});
		return job;
	}

	static String numbers(Line[] lines) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; lines != null && i < lines.length; i++)
			all.append(i == 0 ? "" : ",").append(lines[i].getAddress());
		return lines == null ? "null" : all.toString();
	}

	/** Two pages to two G3 lines; a second send meanwhile, a malformed number and a page that is no fax page. */
	static void send() throws Exception {
		URL[] pages = { page("p1.tiff").toURI().toURL(), page("p2.tiff").toURI().toURL() };
		FaxTransmissionJob job = job(new LineG3("0123456789", G3Kind.LINE_G3_1), new LineG3("0987654321", G3Kind.LINE_G3_2));
		synchronized (done) {
			job.send(new SimpleFaxDoc(pages, FaxDocFlavor.URL.TIFF, null));
			try {
				job.send(new SimpleFaxDoc(pages, FaxDocFlavor.URL.TIFF, null));
			} catch (FaxException e) {
				System.out.println("again: " + e.getMessage());
			}
			done.wait(20000);
			done.wait(5000);
		}
		Thread.sleep(1000);
		synchronized (done) {
			job(new LineG3("01-23x", G3Kind.LINE_G3_1)).send(new SimpleFaxDoc(pages, FaxDocFlavor.URL.TIFF, null));
			done.wait(20000);
		}
		Thread.sleep(1000);
		File text = new File(System.getProperty("emulator.home"), "not.tiff");
		java.nio.file.Files.writeString(text.toPath(), "text");
		try {
			job(new LineG3("0123456789", G3Kind.LINE_G3_1)).send(new SimpleFaxDoc(new URL[] { text.toURI().toURL() }, FaxDocFlavor.URL.TIFF, null));
		} catch (FaxException e) {
			System.out.println("page: " + e.getMessage());
		}
	}

	/** A send cancelled while it is being sent. */
	static void cancel() throws Exception {
		FaxTransmissionJob job = job(new LineG3("0123456789", G3Kind.LINE_G3_1));
		synchronized (done) {
			job.send(new SimpleFaxDoc(new URL[] { page("p1.tiff").toURI().toURL() }, FaxDocFlavor.URL.TIFF, null));
			Thread.sleep(500);
			job.cancel();
			done.wait(20000);
		}
		Thread.sleep(1500);
	}

	/** A listener of received faxes, while a fax arrives. */
	static void receive() throws Exception {
		FaxReception reception = new FaxReception();
		reception.addFaxReceptionListener(new FaxReceptionListener() {
			public void messageReceivedLineG3(ReceptionG3Event event) {
				System.out.println("heard G3 fax result " + event.getResult() + " pages " + event.getFaxStorage().getPage()
						+ " dated " + (event.getDate() != null));
				synchronized (done) {
					done.notifyAll();
				}
			}

			public void messageReceivedLineG4(ReceptionG4Event event) {
			}

			public void messageReceivedLineInternet(ReceptionInternetEvent event) {
			}

			public void messageReceivedLineIP(ReceptionIPEvent event) {
			}
		});
		synchronized (done) {
			System.out.println("fax 0311112222");
			done.wait(10000);
		}
	}

	/** Received faxes: found by date, validated, converted to TIFF files, deleted. */
	static void stored() throws Exception {
		System.out.println("fax 0311112222");
		Thread.sleep(1500);
		FaxStorageManager manager = new FaxStorageManager();
		Date now = new Date();
		FaxStorageResult found = manager.getFaxStorage(new Date(now.getTime() - 60000), new Date(now.getTime() + 60000));
		FaxStorage[] faxes = (FaxStorage[]) found.getData();
		System.out.println("found " + Integer.toHexString(found.getEventCode()) + " " + faxes.length + " fax(es) of " + faxes[0].getPage() + " page(s)");
		System.out.println("earlier " + ((FaxStorage[]) manager.getFaxStorage(new Date(0), new Date(60000)).getData()).length);
		System.out.println("valid " + Integer.toHexString(manager.validate(faxes[0]).getEventCode()));
		File dir = new File(System.getProperty("emulator.home"));
		new FaxStorageConvert(faxes[0]).toMulti(ConvertType.TIFF, new File(dir, "fax.tiff").getPath());
		try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(new File(dir, "fax.tiff"))) {
			javax.imageio.ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			System.out.println("multi pages " + reader.getNumImages(true) + " width " + reader.getWidth(0));
		}
		new FaxStorageConvert(faxes[0]).toSingle(ConvertType.TIFF, dir.getPath(), "single");
		System.out.println("single " + java.util.Arrays.toString(dir.list((d, name) -> name.startsWith("single"))));
		System.out.println("delete " + Integer.toHexString(manager.delete(faxes[0]).getEventCode())
				+ " valid " + Integer.toHexString(manager.validate(faxes[0]).getEventCode()));
	}

	/** A send while the fax unit is out of service fails its lines and ends; the job can be sent again. */
	static void notReady() throws Exception {
		System.out.println("faxunit 0");
		Thread.sleep(1000);
		FaxTransmissionJob job = job(new LineG3("0123456789", G3Kind.LINE_G3_1), new LineG3("0987654321", G3Kind.LINE_G3_2));
		URL[] pages = { page("p1.tiff").toURI().toURL() };
		synchronized (done) {
			job.send(new SimpleFaxDoc(pages, FaxDocFlavor.URL.TIFF, null));
			done.wait(10000);
			done.wait(3000);
		}
		System.out.println("faxunit 1");
		Thread.sleep(1000);
		synchronized (done) {
			job.send(new SimpleFaxDoc(pages, FaxDocFlavor.URL.TIFF, null));
			done.wait(10000);
		}
		Thread.sleep(1500);
	}

	/** A stored document (a scan kept in storage) sent by fax. */
	static void fromStorage() throws Exception {
		ScanJobs.storage();
		FaxDocFlavor storage = null;
		for (java.lang.reflect.Field field : FaxDocFlavor.DOCUMENT_STORAGE.class.getFields())
			if (field.getType() == FaxDocFlavor.DOCUMENT_STORAGE.class)
				storage = (FaxDocFlavor) field.get(null);
		FaxTransmissionJob job = job(new LineG3("0123456789", G3Kind.LINE_G3_1));
		synchronized (done) {
			job.send(new SimpleFaxDoc(new jp.co.velralio.dsdk.function.docStorage.DocStorageManager().getDocStorage("minutes", ""), storage, null));
			done.wait(20000);
		}
	}

	/** An option of the fax service hears the unit's events while it is registered. */
	public static class Watch implements FaxOption {
		public Object getOptionKey() {
			return "watch";
		}

		public String getOptionGroup() {
			return "test";
		}

		public Class getTarget() {
			return FaxService.class;
		}

		public Class getDataClass() {
			return ServiceData.class;
		}

		public StateMachine.AttachMachine getRegistAtm() {
			return null;
		}

		public StateMachine.AttachMachine getReleaseAtm() {
			return null;
		}

		public void additionalEventProcess(StateMachine machine, Object event) {
			if (event instanceof ByteArrayEvent)
				System.out.println("option heard " + ((ByteArrayEvent) event).getType());
		}
	}

	/** An option of another group, refused while the first is registered. */
	public static class OtherGroup extends Watch {
		public String getOptionGroup() {
			return "other";
		}
	}

	static void option() throws Exception {
		FaxService.registOption(Watch.class);
		try {
			FaxService.registOption(OtherGroup.class);
		} catch (FaxException e) {
			System.out.println("other group: " + e.getMessage());
		}
		System.out.println("faxunit 0");
		Thread.sleep(1000);
		FaxService.releaseOption(Watch.class);
		System.out.println("released");
		System.out.println("faxunit 1");
		Thread.sleep(1000);
	}
}
