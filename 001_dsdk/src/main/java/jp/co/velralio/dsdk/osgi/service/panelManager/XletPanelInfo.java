/*
 * Holds the per-xlet state used by the panel manager: the running xlet, its root window, the
 * window order and highlight lists, visibility, and a locale resource bundle. setRb builds the
 * bundle from the base name and class loader set beforehand, so setBaseName and, when needed,
 * setClassLoader must run first; changing them later does not reload rb.
 */
package jp.co.velralio.dsdk.osgi.service.panelManager;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.XletClassloader;
import jp.co.velralio.dsdk.panel.Window;

public class XletPanelInfo {
	
	/* Xlet intance */
	private RunningXlet xlet;
	/* Window order*/
	private Vector winOrder;
	/* highlight id */
	private Vector hiLight;
	private Window xletRootWindow;
	/* resource bundle */
	private ResourceBundle rb ;
	private String baseName; 
	private boolean visible ; 
	private URL[] urls; 
	/* classloader */
	private XletClassloader cl = null;

	public XletPanelInfo(RunningXlet xlet, Window w ) {
		this.xlet = xlet;
		this.xletRootWindow = w;
		winOrder = new Vector();
		hiLight  = new Vector();
		rb = null;
		baseName = null; 
		visible = false; 
	}	
	public RunningXlet getXlet(){
		return xlet;
	}	
	/**
	 * Returns the live Vector rather than a copy, so callers change the stored order directly;
	 * getHiLight works the same way.
	 */
	public Vector getOrder(){
		return winOrder;
	}	
	public Vector getHiLight(){
		return hiLight;
	}

	public Window getRootWindow(){
		return xletRootWindow;
	}
	
	public void setRootWindow( Window w ){
		xletRootWindow = w;
	}

	public ResourceBundle getRb(){
		return rb;
	}

	/**
	 * Leaves rb null when the base name or locale is null. With a class loader set, the bundle is
	 * searched through a fresh URLClassLoader over that loader's URLs; otherwise the default
	 * getBundle lookup is used.
	 */
	public void setRb( Locale loc ){
		
		System.out.println("Locale.getDefault="+Locale.getDefault());
		
		Locale ccl = loc;	

		
        if( (baseName != null)&&(ccl != null)){
            try{
            	if(cl != null){
            		URLClassLoader ucl = new URLClassLoader(cl.getURLs());
            		rb = ResourceBundle.getBundle(baseName,ccl,ucl);
            		if(rb == null){
            			rb = ResourceBundle.getBundle(baseName,Locale.US,ucl);
            		}
        			if(rb == null){
        				System.out.println("this rb = null!!!!!!!!!!!!!!");
        			}else{
        				rb.getKeys();
        			}
            	}else{
            		rb = ResourceBundle.getBundle(baseName,ccl);
            		if(rb == null){
            			rb = ResourceBundle.getBundle(baseName,Locale.US);
            		}
            	}
	        }catch (MissingResourceException ex){
				// If the requested locale has no bundle, retry once with Locale.US using the same
				// choice of loader; if that also fails, rb stays null rather than throwing.
				rb = null;
				/* fall back to the US bundle */
				try{
		        	if(cl != null){
		        		URLClassLoader ucl = new URLClassLoader(cl.getURLs());
		        		rb = ResourceBundle.getBundle(baseName,Locale.US,ucl);
		        	}else{
		        		rb = ResourceBundle.getBundle(baseName,Locale.US);
		        	}
					if(rb == null){
						System.out.println("this rb = null!!!!!!!!!!!!!!");
					}else{
        				rb.getKeys();
					}
				}catch (MissingResourceException ex2){
					rb = null;
				}
        	}
		}else{
        	rb = null;
        }
	}
    String getBaseName () {
    	return baseName; 
    }
    public void setBaseName ( String baseName ) {
    	this.baseName = baseName; 
    }
    URL[] getUrls(){
    	return urls;
    }
	
	public ClassLoader getClassLoader(){
		return cl;
	}
	
	public void setClassLoader(XletClassloader cl){
		this.cl = cl;
	}	
    /**
     * Only stored here; setRb takes its URLs from the class loader, not from this array.
     */
    public void setUrls(URL[] urls) {
    	this.urls = urls; 
    }		
	public void setVisible(boolean b){
		visible = b;
	}
    public boolean isVisible() {
    	return visible;
    }	
	
}
