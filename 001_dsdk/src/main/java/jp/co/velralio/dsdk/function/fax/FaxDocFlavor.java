/*
 * Defines fax document flavors as shared constants; the constructor keeps neither argument and
 * equals is inherited from Object, so two flavors match only when they are the same instance, as
 * in the analyzer's check against URL.TIFF.
 */
package jp.co.velralio.dsdk.function.fax;

import java.io.Serializable;

public class FaxDocFlavor implements Serializable, Cloneable {

	public FaxDocFlavor(String mimeType, String repClasName) {

	}

	/**
	 * Works because the class implements Cloneable, but the copy is a new object, so under
	 * identity comparison it does not equal the flavor it was cloned from.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	};

	public static class URL extends FaxDocFlavor {
		public URL(String mimeType) {
			super(mimeType, "java.net.URL");
		}

		public static final FaxDocFlavor.URL TIFF = new FaxDocFlavor.URL(
				"application/tiff");
	}

	public static class DOCUMENT_STORAGE extends FaxDocFlavor {
		public DOCUMENT_STORAGE(String mimeType) {
			super(mimeType,
					"jp.co.velralio.dsdk.function.docStorage.DocStorage");
		}

		/**
		 * Ricoh original format flavor.
		 */
		public static final FaxDocFlavor.DOCUMENT_STORAGE RICOH_ORIGINAL = new FaxDocFlavor.DOCUMENT_STORAGE(
				"image/vnd.ricoh-original");
	}

}
