package jp.co.velralio.dsdk.service.util;

import org.osgi.framework.BundleContext;

/**
 * Properties of a server-type application, read from its bundle.
 */
public class ServerContext {
	/**
	 * @param bc the bundle context of the application
	 * @param key "productId" for the product id that its manifest gives in Product-ID
	 * @return the value, or null for any other key
	 */
	public static Object getProperty(BundleContext bc, String key) {
		if ("productId".equals(key)) {
			// Null also when the manifest has no Product-ID header; a null bc throws
			// NullPointerException.
			return bc.getBundle().getHeaders().get("Product-ID");
		}
		return null;
	}
}
