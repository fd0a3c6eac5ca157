package jp.co.velralio.dsdk.function.print;

import java.io.Serializable;

/**
 * The type of the print data: a MIME type and the class that carries the data. Two flavors are
 * equal when both parts are, so flavors read from an attribute-definition file match the
 * constants.
 */
public class DocFlavor implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String mimeType;
	private String representationClassName;

	/**
	 * Both parts must be non-null, because equals and hashCode call methods on them without a
	 * check.
	 */
	public DocFlavor(String mimeType, String representationClassName) {
		this.mimeType = mimeType;
		this.representationClassName = representationClassName;
	}

	public boolean equals(Object obj) {
		// The comparison is case-sensitive, so a flavor with "application/PDF" does not equal
		// URL.PDF.
		return obj instanceof DocFlavor
				&& mimeType.equals(((DocFlavor) obj).mimeType)
				&& representationClassName.equals(((DocFlavor) obj).representationClassName);
	}

	public int hashCode() {
		return mimeType.hashCode() ^ representationClassName.hashCode();
	}

	public String toString() {
		return mimeType + "; class=\"" + representationClassName + "\"";
	}

	/**
	 * Print data given as a java.net.URL of a file.
	 */
	public static class URL extends DocFlavor {
		private static final long serialVersionUID = 1L;

		public URL(String mimeType) {
			// The representation class is always java.net.URL, so URL flavors differ only by MIME
			// type.
			super(mimeType, "java.net.URL");
		}

		public static final DocFlavor.URL PDF = new DocFlavor.URL("application/pdf");
		public static final DocFlavor.URL TIFF = new DocFlavor.URL("image/tiff");
		public static final DocFlavor.URL POSTSCRIPT = new DocFlavor.URL("application/postscript");
		public static final DocFlavor.URL PCL = new DocFlavor.URL("application/vnd.hp-PCL");
		public static final DocFlavor.URL RPCS = new DocFlavor.URL("application/x-rpcs");
		public static final DocFlavor.URL RPDL = new DocFlavor.URL("application/x-rpdl");
		public static final DocFlavor.URL RPGL2 = new DocFlavor.URL("application/x-rpgl2");
		public static final DocFlavor.URL IBM5577 = new DocFlavor.URL("application/x-ibm5577");
		public static final DocFlavor.URL ESCP = new DocFlavor.URL("application/x-escp");
	}

	/**
	 * Print data given as a document of the device's document storage.
	 */
	public static class DOCUMENT_STORAGE extends DocFlavor {
		private static final long serialVersionUID = 1L;

		public DOCUMENT_STORAGE(String mimeType) {
			// A URL flavor and a DOCUMENT_STORAGE flavor of the same MIME type are never equal,
			// because their class names differ.
			super(mimeType,
					"jp.co.velralio.dsdk.function.docStorage.DocStorage");
		}

		public static final DocFlavor.DOCUMENT_STORAGE RICOH_ORIGINAL = new DocFlavor.DOCUMENT_STORAGE(
				"image/vnd.ricoh-original");
	}
}
