/*
 * Loads Xlet classes from the given URLs under the given parent; findLibrary only defers to
 * URLClassLoader.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.net.URL;
import java.net.URLClassLoader;

public class XletClassloader extends URLClassLoader {
	public XletClassloader(final URL[] urls, final ClassLoader parent) {
		super(urls, parent);

	}
	
	
	protected String findLibrary(String libname){
		return super.findLibrary(libname);

	}

}
