/*
 * Installs Jasper's JspFactoryImpl as the process-wide default JspFactory when the bundle starts,
 * so JSP code can obtain it through JspFactory.getDefaultFactory(); stop leaves it in place.
 */
package jp.co.velralio.dsdk.osgi.bundle.jasper;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class JasperBundleActivator implements BundleActivator
{

	public JasperBundleActivator()
	{
	}

	public void start(BundleContext bc)
	{
		JspFactory.setDefaultFactory(new JspFactoryImpl());
	}

	public void stop(BundleContext bc)
	{
	}
}
