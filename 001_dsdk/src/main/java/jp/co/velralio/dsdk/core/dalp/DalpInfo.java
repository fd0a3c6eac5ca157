/*
 * Holds the parsed contents of one descriptor: its resources, icon and locale-dependent
 * information, launch and install settings, and the URL it was loaded from. Text such as the title
 * is read through getString. getString falls back from the full locale to the language, then to a
 * default entry, and finally to the key itself. getIconInfo and getAllIconInfo build Icon values
 * from the same per-locale Properties. getSupplyMedia classifies the source URL against root paths
 * supplied by InstallRegistry.
 */
package jp.co.velralio.dsdk.core.dalp;

import java.io.PrintStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.util.Causable;

public class DalpInfo implements Serializable, Cloneable {
	public static final long serialVersionUID = -3730120824448111244L;

    public static final String MEDIA_SD1 = "SD1";
    public static final String MEDIA_SD2 = "SD2";
    public static final String MEDIA_SD3 = "SD3";
    public static final String MEDIA_SD4 = "SD4";
    public static final String MEDIA_HDD = "HDD";
    public static final String MEDIA_IC_CARD = "IC_CARD";
    public static final String MEDIA_WEB = "WEB";
    public static final String MEDIA_ETC = "ETC";

	protected static final int NO_PERMISSIONS = 0;
	protected static final int ALL_PERMISSIONS = 1;
	protected static final int J2EE_APPLICATION_CLIENT_PERMISSIONS = 2;

	/**
	 * Common shape of a resource entry; exec_Files and libs start as empty lists, so callers can
	 * add to them without a null check.
	 */
	public static class Resource implements Serializable, Cloneable {
		static final long serialVersionUID = -2697637610564693025L;
		public String href;		// URL
		public String version;	// Resource Version
		public String basePath;
		public boolean icon;
		public boolean main;
		public List exec_Files = new ArrayList();
		public List libs = new ArrayList();
	}

	/*
	 * CLASSPATH target class and/or resources
	 */
	public static class Jar extends Resource implements Serializable, Cloneable {
		static final long serialVersionUID = -2215354684197945212L;
	}
	protected static class Extension extends Resource implements Serializable, Cloneable {
		static final long serialVersionUID = 771169506795266352L;
		String name;	// Extension Name
	}
	protected static class NativeLib extends Resource implements Serializable, Cloneable {
		static final long serialVersionUID = -359305366784363912L;
	}

	public boolean isSystem = false;
	/**
	 * A new Icon defaults location to "file" and basePath to "codebase"; getIconInfo overwrites
	 * them with null when a locale's Properties lacks those keys.
	 */
	public static class Icon implements Serializable, Cloneable {
		static final long serialVersionUID = -8207228369449700609L;
		public String name;;
		public String location = "file";
		public String href;
		public String basePath = "codebase";
	}

	public String spec;
	public String version;
	public String codebase;
	public String href;
	
	// Per-locale information properties
	protected HashMap hmInformations = new HashMap();
	protected static final String DEF_LOCALE = "def_locale";
	public String info_local;
	public static final String INFO_TITLE = "title";
	public String title;
	public static final String INFO_APLI_VERSION = "apli_version";
	public String apli_version;
	public static final String INFO_VENDOR = "vendor";
	public String vendor;
	public static final String INFO_OUTLINEDESCR = "outLineDescr";
	public String outLineDescr;
	public static final String INFO_DETAILDESCR = "detailDescr";
	public String detailDescr;
	
	public static final String INFO_ABBREVIATION = "abbreviation";
	public String abbreviation;
	public static final String INFO_TELEPHONE = "telephone";
	public String telephone;
	public static final String INFO_FAX = "fax";
	public String fax;
	public static final String INFO_EMAIL = "email";
	public String email;
	public String product_id;
	// Icon information keys
	protected static final String INFO_ICON_NAME = "icon_name";
	protected static final String INFO_ICON_LOCATION = "icon_location";
	protected static final String INFO_ICON_HREF = "icon_href";
	protected static final String INFO_ICON_BASEPATH = "icon_basePath";
	/**
	 * Single Icon reused by every getIconInfo call, separate from the public icon field.
	 */
	private Icon picon = new Icon();
	public Icon icon = new Icon();

	// Resource
	public List resources = new ArrayList();
	public List optionResources = new ArrayList();

	protected boolean isApplication = false;
	public String dsdk_version;
	public String mainClass;
	public String mainJar;
	public String baseName;
	public String visible;
	public ArrayList supportDisp = new ArrayList();
	public String[] dispSize = { "" };
	public String[] dispType = { "" };

	// begin pre_process
	public String type;
	public boolean autoRun;
	public String energySave;
	//end pre_process

	// begin pre_process
	public String[] arguments;
	// end pre_process
	protected Properties properties = new Properties();
	protected int security = 0;
	/**
	 * Set only in the constructor; getSupplyMedia calls getPath on it whenever a medium's two root
	 * paths are both non-null.
	 */
	private URL sourceURL;

	public String install_mode;
	public String install_destination;
	public String workDir;
	public String workDir_path;

    public String update_mode;
    public String update_mail;
    
    public String link = null;
    
    /**
     * DALPWalker sets this after a successful parse.
     */
    public InstallRegistry registry = null;

	private static PrintStream out = System.out;

    public DalpInfo(URL sourceURL) {
		this.sourceURL = sourceURL;
    }

	public URL getSourceURL() {
		return sourceURL;
	}

	public Object clone() {
		DalpInfo o = null;
		// super.clone copies every field by reference. Below, resources gets a new list holding
		// the same Resource objects and arguments a new array, while optionResources, supportDisp,
		// hmInformations and icon stay shared with the original.
		try {
			o = (DalpInfo) super.clone();
		} catch (CloneNotSupportedException ce) {
			throw new Causable.RuntimeException(ce);
		}
		o.resources = new ArrayList(resources);
		// Copies arguments only when it was set; otherwise the copy keeps null.
		if (arguments != null) {
			o.arguments = new String[arguments.length];
			System.arraycopy(arguments, 0, o.arguments, 0, arguments.length);
		}
		properties = (Properties) properties.clone();
		return o;
	}

	public String toString() {
		// Looks up the title for the JVM default locale, so with no information entries this shows
		// the literal key "title".
		return "<DALPFile@" + Integer.toString(this.hashCode(), 16) + ": " + getString(Locale.getDefault(), INFO_TITLE) + '>';
	}

	public String getSupplyMedia() {
        // Each medium is tested with two root paths from InstallRegistry, fetched with first
        // argument 1 and 2 and a per-medium second argument. Both must be non-null for the medium
        // to be tried, and a plain string-prefix match on the URL path wins. Media are tried in
        // the order SD1 to SD4, IC card, HDD, Web, and the first match is returned.
        String sd1Path1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 1));
        String sd1Path2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 1));
        if((sd1Path1 != null) && (sd1Path2 != null)){
            if((this.sourceURL.getPath().startsWith(sd1Path1)) || (this.sourceURL.getPath().startsWith(sd1Path2))) {
            	return MEDIA_SD1;
            }
        }

        String sd2Path1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 2));
        String sd2Path2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 2));
        if((sd2Path1 != null) && (sd2Path2 != null)){
            if((this.sourceURL.getPath().startsWith(sd2Path1)) || (this.sourceURL.getPath().startsWith(sd2Path2))) {
            	return MEDIA_SD2;
            }
        }

        String sd3Path1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 3));
        String sd3Path2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 3));
        if((sd3Path1 != null) && (sd3Path2 != null)){
            if((this.sourceURL.getPath().startsWith(sd3Path1)) || (this.sourceURL.getPath().startsWith(sd3Path2))) {
            	return MEDIA_SD3;
            }
        }

        String sd4Path1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 4));
        String sd4Path2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 4));
        if((sd4Path1 != null) && (sd4Path2 != null)){
            if((this.sourceURL.getPath().startsWith(sd4Path1)) || (this.sourceURL.getPath().startsWith(sd4Path2))) {
            	return MEDIA_SD4;
            }
        }

        // The IC card (second argument 6) is checked before HDD (5), so a path under roots of both
        // reports IC_CARD.
        String icCardPath1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 6));
        String icCardPath2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 6));
        if((icCardPath1 != null) && (icCardPath2 != null)){
            if((this.sourceURL.getPath().startsWith(icCardPath1)) || (this.sourceURL.getPath().startsWith(icCardPath2))) {
            	return MEDIA_IC_CARD;
            }
        }

        String hddPath1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 5));
        String hddPath2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 5));
        if((hddPath1 != null) && (hddPath2 != null)){
            if((this.sourceURL.getPath().startsWith(hddPath1)) || (this.sourceURL.getPath().startsWith(hddPath2))) {
            	return MEDIA_HDD;
            }
        }

        String webPath1 = Home.urlParser(InstallRegistry.getOriginalRootPath(1, 7));
        String webPath2 = Home.urlParser(InstallRegistry.getOriginalRootPath(2, 7));
        if((webPath1 != null) && (webPath2 != null)){
            if((this.sourceURL.getPath().startsWith(webPath1)) || (this.sourceURL.getPath().startsWith(webPath2))) {
            	return MEDIA_WEB;
            }
        }

        // Reached when no medium matched or no medium had both roots available.
        return MEDIA_ETC;
	}

	public String getString(Locale locale, String key){
		Properties prop = null;
		// Example: for Locale ja_JP the keys tried are "ja_JP", then "ja", then DEF_LOCALE. Only
		// the first Properties found is used, so a key missing there is not looked up in the later
		// ones.
		prop = (Properties)hmInformations.get(locale.toString());
		if(prop == null){
			prop = (Properties)hmInformations.get(locale.getLanguage());
		}
		if(prop == null){
			prop = (Properties)hmInformations.get(DEF_LOCALE);
		}
		if(prop == null){
			// A missing entry comes back as the key name itself rather than null, so callers can
			// display the result directly.
			return key;
		}
		String res = prop.getProperty(key);
		if(res == null){
			return key;
		}
		return res;
	}

	public Icon getIconInfo(Locale locale){
		Properties prop = null;
		prop = (Properties)hmInformations.get(locale.toString());
		if(prop == null){
			prop = (Properties)hmInformations.get(locale.getLanguage());
		}
		if(prop == null){
			prop = (Properties)hmInformations.get(DEF_LOCALE);
		}
		// When no Properties match, picon is returned unchanged, holding the values from the
		// previous call or the Icon defaults. The same object is returned every time, so an
		// earlier result changes on the next call.
		if(prop != null){
			picon.name = prop.getProperty(INFO_ICON_NAME);
			picon.location = prop.getProperty(INFO_ICON_LOCATION);
			picon.href = prop.getProperty(INFO_ICON_HREF);
			picon.basePath = prop.getProperty(INFO_ICON_BASEPATH);
		}
		return picon;
	}

	public Collection getAllIconInfo(){
		ArrayList coll = new ArrayList();
		if(!(hmInformations.isEmpty())){
			// Builds one new Icon per stored locale entry, in HashMap iteration order, which is
			// not defined; the list is empty when no information is stored.
			Iterator it = hmInformations.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				Properties prop = (Properties)hmInformations.get(key);
				Icon icString = new Icon();
				icString.name = prop.getProperty(INFO_ICON_NAME);
				icString.location = prop.getProperty(INFO_ICON_LOCATION);
				icString.href = prop.getProperty(INFO_ICON_HREF);
				icString.basePath = prop.getProperty(INFO_ICON_BASEPATH);
				coll.add(icString);
			}
		}
		return coll;
	}

}
