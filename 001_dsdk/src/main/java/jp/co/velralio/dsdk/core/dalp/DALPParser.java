/*
 * Parses a DALP XML document into a DalpInfo, then decides whether the result is usable on this
 * platform. parse checks the root element and runs helper methods in a fixed order, each taking
 * elements from the shared root and writing into the shared dalpFile field. The order is: root
 * attributes, localized information, resources, application description, install, update and
 * display modes. The order matters because later steps read earlier results: text conversion needs
 * spec, and install paths need the application type. Filters on system properties and on the spec
 * major number can then discard the result, so parse may return null.
 */
package jp.co.velralio.dsdk.core.dalp;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jp.co.velralio.dsdk.osgi.service.panelManager.PanelModeEnum;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.xml.XMLDoc;

/**
 * DALP Parser.
 *
 */
public class DALPParser{
    static String os = System.getProperty("os.name");
    static String arch = System.getProperty("os.arch");
    static String locale = Locale.getDefault().toString();

    static{
        // Each failed check overwrites err, so when several properties are missing the os.name
        // message is the one thrown. Throwing here makes class initialization fail, and the parser
        // cannot be used at all.
        String err = null;

        if (locale == null){
            err = "Default locale is null";
        }
        if (arch == null){
            err = "System property os.arch is not set";
        }
        if (os == null){
            err = "System property os.name is not set";
        }
        if (err != null){
            throw new RuntimeException(err);
        }

    }
    boolean debug = false;
    private DalpInfo dalpFile;

    /**
     * Parsed document root, shared with every helper through this field. The helpers take their
     * elements from it.
     */
    XMLDoc.Element root;


    public static class DALPException extends Causable.Exception{
		public DALPException(String why){
            super(why);
        }

        public DALPException(String why, Throwable t){
            super(why, t);
        }
    }

    /**
     * Synchronized because root and dalpFile are instance fields written and read by the helper
     * methods during one parse. Concurrent calls on one parser would otherwise mix their
     * documents.
     */
    public synchronized DalpInfo parse(Reader r, URL sourceURL) throws IOException, DALPException{

        // Exceptions raised in this block are printed and rethrown as a DALPException with the
        // message "XML parser exception", keeping the original as its cause.
        try{
            XMLDoc doc = new XMLDoc();
            root = doc.parse(r);
            // Start

            if (!(root.getName().equals("dalp"))){
                throw new DALPException("Missing <dalp>");
            }

            // The product id read from the root may be empty here. setInfo can fill it from an
            // information element, and getInformation then requires it.
            dalpFile = new DalpInfo(sourceURL);
            dalpFile.product_id = textOnly(root, "product-id");
            getDalpAttrs();

            getInformation();
            // Get application resources

            getResources();
            // Get application desc

            getDesc();
            // Get product-Install information

            getInstall();

            // Get application Update

            getUpdate();
            // Get application Display Mode

            getDispMode();
            doneWith(root);
        }catch(Exception e){
        	e.printStackTrace();
            throw new DALPException("XML parser exception", e);
        }

        // Post-parse filters, checked in order. In LP mode an xlet application is dropped. A spec
        // whose first character is 3 or higher is dropped. Otherwise, when display modes are
        // declared, the panel-size check below decides.
        if(System.getProperty("dsdk.function").equals("LP") && dalpFile.type.equals("xlet") ){

        	//LPではstand-alone(LP版でのtypeがxletに命令なアプリ） は読まない。
        	dalpFile = null;

        }else if(dalpFile.spec != null && Integer.parseInt(dalpFile.spec.substring(0, 1)) >= 3){

        	//DalpSpecのメジャー番号が3以上のものは読まない
        	dalpFile = null;

        }else if(dalpFile.dispType.length > 0){

        	//Display-modeにsizeが１つも指定されていない場合は読む。
			if (System.getProperty("dsdk.panel.panelsize") != null) {
				try {
					// Resolves the panel-size property to its PanelModeEnum value. An unknown name
					// makes valueOf throw IllegalArgumentException, which the catch below absorbs,
					// so the file is kept.
					int nowpanel_mode_size = PanelModeEnum.valueOf(System
							.getProperty("dsdk.panel.panelsize")).getValue();
					boolean isRead = false;

					for (int i = 0; i < dalpFile.dispType.length; i++) {
						int dispmode_size = -1;

						// The DALP size 4LINE is looked up under the enum name FLINE. Every other
						// size string must be an enum constant name itself.
						if (dalpFile.dispSize[i].equals("4LINE"))
							dispmode_size = PanelModeEnum.valueOf("FLINE").getValue();
						else
							dispmode_size = PanelModeEnum.valueOf(dalpFile.dispSize[i]).getValue();

						// The file is kept as soon as any declared size has a value no larger than
						// the current panel's. For example, with a panel value of 3, sizes with
						// values 5 and 2 keep the file because 2 <= 3.
						if (dispmode_size <= nowpanel_mode_size) {
							isRead = true;
							break;
						}
					}
					if (!isRead)
						dalpFile = null;

				} catch (IllegalArgumentException e) {
					//Cannot read mode ID. It always read dalp files
				}
			} else {
				System.out.println("PanelSize is null");
			}
		}else{
			System.out.println("dalpFile.dispType.length= 0");

		}


        return dalpFile;
    }

    /**
     * Reads spec, version, codebase and href from the root attributes. remove also consumes them
     * from the attribute map.
     */
    private void getDalpAttrs() throws DALPException{
        Map attrs = root.getAttrMap();
        if (attrs == null){
            attrs = Collections.EMPTY_MAP;
        }

        // spec="0.4.8+"
        dalpFile.spec = (String)attrs.remove("spec");

        // version="1.0"       // DALP version
        dalpFile.version = (String)attrs.remove("version");

        // An absent codebase defaults to the directory of the source URL. For example,
        // file:/apps/x/app.dalp gives file:/apps/x/.
        String remoteBase = (String)attrs.remove("codebase");

        // Get the file part of the source URL
        String theSource = dalpFile.getSourceURL().toString();

        int lastSlash = theSource.lastIndexOf('/');
        if (lastSlash < 0){
            throw new DALPException("Malformed codebase URL: " + remoteBase);
        }

        // Keeps the trailing slash, so resource paths can be appended directly.
        theSource = theSource.substring(0, lastSlash + 1);

        // codebase="http://docs.example/docs"
        if (remoteBase == null){
            remoteBase = theSource;
        } else {
            // A given codebase always ends with '/', and it must parse as a URL or parsing fails.
            if(!remoteBase.endsWith("/")){
                remoteBase = remoteBase + '/';
            }

            // Verify URL format
            try{
                URL codebaseURL = new URL(remoteBase);
            }catch(MalformedURLException e){
                throw new DALPException("Malformed codebase URL: " + remoteBase);
            }
        }
        dalpFile.codebase = remoteBase;

        // href="MailReader.jnlp"
        dalpFile.href = (String)attrs.remove("href");
    }

    // <information locale="ja-jp">
    // <vendor>PV1408.os.vendor=PV1408Vendor</vendor></information>
    private void getInformation() throws DALPException{
    	// At least one information element is required. Each one is stored in hmInformations under
    	// its locale attribute by setInfo.
    	List infos  = root.takeElements("information");

    	 if (infos == null){
    		 throw new DALPException("Missing <information>");
    	 }

        List uneligibleInfos = new ArrayList();

        for(Iterator it = infos.iterator(); it.hasNext();){
            XMLDoc.Element ele = (XMLDoc.Element) it.next();
            String info_local = ele.takeAttr("locale");
            setInfo(ele, info_local);
        }

        // Checked after all information elements, because setInfo may adopt a product id from them
        // when the root had none.
        if (dalpFile.product_id == null || "".equals(dalpFile.product_id)) {
            throw new DALPException("Missing <product-id>");
		} else {
			Properties aapli = null;

			// Picks one information set. The order is: the exact default locale string, such as
			// ja_JP; then its language, such as ja; then the locale-less def_locale entry; then
			// whichever key the map's key set yields first. A language-only match still records
			// the full default locale in info_local.
			Locale default_locale = Locale.getDefault();
			if (dalpFile.hmInformations.containsKey(default_locale.toString())) {
				dalpFile.info_local = default_locale.toString();
				aapli = (Properties) dalpFile.hmInformations.get(default_locale.toString());
			} else if (dalpFile.hmInformations.containsKey(default_locale.getLanguage())) {
				dalpFile.info_local = default_locale.toString();
				aapli = (Properties) dalpFile.hmInformations.get(default_locale.getLanguage());
			} else if (dalpFile.hmInformations.containsKey("def_locale")) {
				dalpFile.info_local = null;
				aapli = (Properties) dalpFile.hmInformations.get("def_locale");
			} else if (!dalpFile.hmInformations.isEmpty()) {
				Set set = dalpFile.hmInformations.keySet();
				String[] key = (String[]) set.toArray(new String[set.size()]);
				if (key != null) {
					dalpFile.info_local = key[0];
					aapli = (Properties) dalpFile.hmInformations.get(key[0]);
				}
			}
			// Reached only when no information set was stored.
			if (aapli == null) {
				throw new DALPException("No data <information>");
			}
			dalpFile.title = aapli.getProperty("title");
			dalpFile.apli_version = aapli.getProperty("apli_version");

			dalpFile.vendor = aapli.getProperty("vendor");
            dalpFile.outLineDescr = aapli.getProperty("outLineDescr");
            dalpFile.detailDescr = aapli.getProperty("detailDescr");
            dalpFile.abbreviation = aapli.getProperty("abbreviation");
            dalpFile.telephone = aapli.getProperty("telephone");
            dalpFile.fax = aapli.getProperty("fax");
            dalpFile.email = aapli.getProperty("email");
            dalpFile.icon.name = aapli.getProperty("icon_name");
            dalpFile.icon.href = aapli.getProperty("icon_href");
            dalpFile.icon.location = aapli.getProperty("icon_location");
            dalpFile.icon.basePath = aapli.getProperty("icon_basePath");
        }
    }

    /**
     * Re-decodes the string's bytes, obtained in the platform default charset, as UTF-8 when the
     * spec's first character is 2 or higher, and as MS932 otherwise. For example, spec "2.1" gives
     * UTF-8, and an absent spec gives MS932. If the charset is unsupported, the string is returned
     * unchanged.
     */
    private String convertToShiftJIS(String str){
        if(str == null){
            return null;
        }
        try {

            if(dalpFile.spec != null && Integer.parseInt(dalpFile.spec.substring(0, 1)) >= 2){

                return new String( str.getBytes(), "UTF-8" );
            }else{

                return new String(str.getBytes(), "MS932");
            }
        } catch(UnsupportedEncodingException e) {
            return str;
        }
    }
    /**
     * Builds a Properties object for one information element and stores it under its locale. Only
     * keys whose values are present are set, except icon_basePath.
     */
    private void setInfo(XMLDoc.Element aapli, String info_local) throws DALPException{
    	Properties prop;

    	String product_id = convertToShiftJIS(textOnly(aapli, "product-id"));
    	String title = convertToShiftJIS(textOnly(aapli, "title"));

    	// An empty or absent product-id in this element is ignored. The first non-empty one is
    	// adopted when the root had none. After that, every element's product id must equal it.
    	if(product_id == null || "".equals(product_id)){
    	}else{

    		if(dalpFile.product_id == null || "".equals(dalpFile.product_id)){
    			dalpFile.product_id = product_id;
    		}else{
    			if(!product_id.equals(dalpFile.product_id)){
    				throw new DALPException("Mismatching of Product ID");
    			}
    		}
    	}
    	// Every information element must have a non-empty title, or the whole parse fails.
    	if(title == null || "".equals(title)){
    		doneWith(aapli);


    		throw new DALPException("Missing <title>");
    	}else{
	        	prop = new Properties();
	        	prop.setProperty("title", title);
	        	String vendor = convertToShiftJIS(textOnly(aapli, "vendor"));
		        if(vendor != null){
		        	prop.setProperty("vendor", vendor);
		        }

		        String abbreviation = convertToShiftJIS(textOnly(aapli, "abbreviation"));
		        if(abbreviation != null){
		        	prop.setProperty("abbreviation", abbreviation);
		        }

		        XMLDoc.Element icon = aapli.takeSolo("icon");
		        if(icon != null) {
	        		String icon_name = convertToShiftJIS(icon.takeText());
	        		if(icon_name != null)
	        			prop.setProperty("icon_name", icon_name);

	        		String icon_href = convertToShiftJIS(icon.takeAttr("href"));
	        		if(icon_href != null)
	        			prop.setProperty("icon_href", icon_href);

	        		String icon_location = convertToShiftJIS(icon.takeAttr("location"));
	        		if(icon_location != null)
	        			prop.setProperty("icon_location", icon_location);

	        		// Whenever an icon is present, icon_basePath is always set: it is "current"
	        		// only when the attribute says so, and "codebase" otherwise.
	        		icon_location = convertToShiftJIS(icon.takeAttr("basePath"));
	        		if(!"current".equals(icon_location))icon_location = "codebase";
	        		prop.setProperty("icon_basePath", icon_location);

		        }

		        String telephone = convertToShiftJIS(textOnly(aapli, "telephone"));
		        if(telephone != null){
		        	prop.setProperty("telephone", telephone);
		        }

		        String fax = convertToShiftJIS(textOnly(aapli, "fax"));
		        if(fax != null){
		        	prop.setProperty("fax", fax);
		        }

		        String email = convertToShiftJIS(textOnly(aapli, "e-mail"));
		        if(email != null ){
		        	prop.setProperty("email", email);
		        }

		        String apli_version = convertToShiftJIS(textOnly(aapli, "application-ver"));
		        if(apli_version != null){
		        	prop.setProperty("apli_version", apli_version);
		        }
		        // A description with no type or with type outline fills outLineDescr, and type
		        // detail fills detailDescr. Other types are dropped, and a later description of
		        // the same kind overwrites an earlier one.
		        List descs  = aapli.takeElements("description");
		        if(descs != null) {
	        		XMLDoc.Element desc;
	        		String  type = null, str = null;
	        		for(int i = 0, n = descs.size(); i < n; i++) {
	        			desc = (XMLDoc.Element)descs.get(i);
	        			type = desc.takeAttr("type");

	        			str  = convertToShiftJIS(desc.takeText());
	        			if(str != null){
			        		if(type == null)
			        			prop.setProperty("outLineDescr", str);
	        				else if("outline".equals(type))
			        			prop.setProperty("outLineDescr", str);
	        				else if("detail".equals(type))
			        			prop.setProperty("detailDescr", str);
	        			}
	        			doneWith(desc);
		        	}
		        }
		        doneWith(aapli);

    	}

    // Entries with a locale replace any earlier entry for the same locale. Among locale-less
    // entries, only the first is kept as def_locale.
    if (info_local != null && !"".equals(info_local)) {
		dalpFile.hmInformations.put(info_local, prop);
        } else if (!dalpFile.hmInformations.containsKey("def_locale")) {
            dalpFile.hmInformations.put("def_locale", prop);
        }
    }

    /**
     * Missing resources elements are tolerated and leave the resource lists unchanged.
     */
    private void getResources() throws DALPException{

        List resources = root.takeElements("resources");

        if (resources == null){
            return;         // illegal, but we go on
        }


        for(Iterator it = resources.iterator(); it.hasNext();){
            XMLDoc.Element ele = (XMLDoc.Element)it.next();

            // Each of these attributes, when present, must be a prefix of the running system's
            // value. For example, os="Windows" matches an os.name of "Windows 10". A block that
            // fails any check is skipped whole.
            String os_attr = ele.takeAttr("os");
            String arch_attr = ele.takeAttr("arch");
            String locale_attr = ele.takeAttr("locale");

            // If any of these are non-null then *all* must match

            if ((os_attr != null && !os.startsWith(os_attr)) ||
                (arch_attr != null && !arch.startsWith(arch_attr)) ||
                (locale_attr != null && !locale.startsWith(locale_attr))){
                continue;
            }

            //  <dsdk version="1.00"></dsdk>
            XMLDoc.Element dsdk = ele.takeSolo("dsdk");
            // dsdk_version and baseName are overwritten by each matching resources block, so the
            // last matching block wins.
            dalpFile.dsdk_version = attrOnly(dsdk, "version");
            //  <encode-file>〜〜〜.zip</encode-file>
            dalpFile.baseName = textOnly(ele, "encode-file");

            // Collect the jars ...
            List jars = ele.takeElements("jar");
             if (jars != null) {
                 for (Iterator jit = jars.iterator(); jit.hasNext();) {
                     XMLDoc.Element je = (XMLDoc.Element) jit.next();
                     // jarClass is resolved on first use and then reused by later jars and option
                     // jars.
                     DalpInfo.Jar jar = (DalpInfo.Jar) addResource(je,
                                                         jarClass == null ?
                                                     (jarClass = classForName("jp.co.velralio.dsdk.core.dalp.DalpInfo$Jar"))
                                                         : jarClass);
                 }
             }
            //オプションリソースを読み込む。
            List opjars = ele.takeElements("option-jar");
            if (opjars != null) {
                for (Iterator jit = opjars.iterator(); jit.hasNext();) {
                    XMLDoc.Element je = (XMLDoc.Element) jit.next();
                    // Option jars go through addOptionResource and end up in optionResources
                    // instead of resources.
                    DalpInfo.Jar jar = (DalpInfo.Jar) addOptionResource(je,
                                                        jarClass == null ?
                                                    (jarClass = classForName("jp.co.velralio.dsdk.core.dalp.DalpInfo$Jar"))
                                                        : jarClass);
                }
            }
	    doneWith(ele);
        }
    }

    /**
     * Creates a resource of the given class by reflection, fills it from the element's attributes
     * and children, and appends it to dalpFile.resources.
     */
    private DalpInfo.Resource addResource(XMLDoc.Element ele, Class type) throws DALPException{
        DalpInfo.Resource resource;

        try{
            resource = (DalpInfo.Resource)type.newInstance();
        }catch(InstantiationException e){
            throw new jp.co.velralio.dsdk.util.Causable.RuntimeException(e);       // can't happen
        }catch(IllegalAccessException e){
            throw new jp.co.velralio.dsdk.util.Causable.RuntimeException(e);       // can't happen
        }

        resource.href = ele.takeAttr("href");
        // For a main jar, mainJar stores only the file name after the last '/'. For example,
        // lib/app.jar gives app.jar, and app.jar stays as it is.
        if ("true".equals(ele.takeAttr("main"))){
            int index = resource.href.lastIndexOf("/");
            if (index == -1) {
                dalpFile.mainJar = resource.href;
            } else {
                dalpFile.mainJar = resource.href.substring(index + 1);
            }
            resource.main = true;
        }else{
            resource.main = false;
        }

        resource.version = ele.takeAttr("version");
        resource.basePath = ele.takeAttr("basepath");

        if (ele.takeAttr("icon") != null && "true".equals(ele.takeAttr("icon"))){
        	resource.icon = true;
        }else{
        	resource.icon = false;
        }

        // basePath defaults to "codebase" unless it is "current"
        if(!"current".equals(resource.basePath)){
        	// Any basepath other than current, including an absent one, becomes codebase.
        	resource.basePath = "codebase";
        }

        // The text of each exec-file child and each lib child is collected in document order.
        List eleExecFiles = ele.takeElements("exec-file");
        if (eleExecFiles != null){
            for(Iterator fit = eleExecFiles.iterator(); fit.hasNext();){
                XMLDoc.Element exfile = (XMLDoc.Element)fit.next();
                resource.exec_Files.add(exfile.getText());
            }
        }

        List eleLibs = ele.takeElements("lib");
        if (eleLibs != null){
            for(Iterator fit = eleLibs.iterator(); fit.hasNext();){
                XMLDoc.Element exfile = (XMLDoc.Element)fit.next();
                resource.libs.add(exfile.getText());
            }
        }

        dalpFile.resources.add(resource);

        return resource;
    }
    /**
     * Reads the same href, main, version and basepath rules as addResource. It does not set
     * mainJar and does not read icon, exec-file or lib.
     */
    private DalpInfo.Resource addOptionResource(XMLDoc.Element ele, Class type) throws DALPException{
        DalpInfo.Resource resource;

        try{
            resource = (DalpInfo.Resource)type.newInstance();
        }catch(InstantiationException e){
            throw new jp.co.velralio.dsdk.util.Causable.RuntimeException(e);       // can't happen
        }catch(IllegalAccessException e){
            throw new jp.co.velralio.dsdk.util.Causable.RuntimeException(e);       // can't happen
        }
        resource.href = ele.takeAttr("href");
        if ("true".equals(ele.takeAttr("main"))){
            resource.main = true;
        }else{
            resource.main = false;
        }
        resource.version = ele.takeAttr("version");
        resource.basePath = ele.takeAttr("basepath");

       if(!"current".equals(resource.basePath)){
        	resource.basePath = "codebase";
       }

       dalpFile.optionResources.add(resource);

        return resource;
    }
    /**
     * Requires application-desc. It normalizes visible, auto-run, type and energy-saver to a fixed
     * set of values, and copies the arguments and link.
     */
    private void getDesc() throws DALPException{
        XMLDoc.Element appDesc = root.takeSolo("application-desc");
        if (appDesc == null){
            throw new DALPException("No application-desc");
        }

        dalpFile.isApplication = true;
        dalpFile.mainClass = appDesc.takeAttr("main-class");
        dalpFile.visible = appDesc.takeAttr("visible");
        // visible ends up "false" only when the attribute is exactly "false". Any other value,
        // including an absent one, gives "true".
        if(!"false".equals(dalpFile.visible)){
        	dalpFile.visible = "true";
        }
        if ("true".equals(appDesc.takeAttr("auto-run"))){
        	dalpFile.autoRun = true;
        }else{
        	dalpFile.autoRun = false;
        }

        dalpFile.type = appDesc.takeAttr("type");

        // Any type other than stand-alone, test-xlet or server, including an absent type, becomes
        // xlet. The LP filter in parse and getFinalPath read this value.
        if(!"stand-alone".equals(dalpFile.type) && !"test-xlet".equals(dalpFile.type) && !"server".equals(dalpFile.type)){
        	dalpFile.type = "xlet";
        }

        dalpFile.energySave = textOnly(appDesc, "energy-saver");
        // energy-saver must be pause, active or destory, and anything else becomes destory.
        if(!"pause".equals(dalpFile.energySave) && !"active".equals(dalpFile.energySave) && !"destory".equals(dalpFile.energySave)){
        	dalpFile.energySave = "destory";
        }

        // Copy the arguments into a private array
        List eleArgs = appDesc.takeElements("argument");
        // The arguments array is sized to the number of argument elements and filled in document
        // order. With no argument elements, arguments is left as it was.
        if (eleArgs != null){
            dalpFile.arguments = new String[eleArgs.size()];

            int i = 0;
            for(Iterator it = eleArgs.iterator(); it.hasNext();){
                XMLDoc.Element ele = (XMLDoc.Element)it.next();
                String strArg = ele.getText();
                dalpFile.arguments[i++] = strArg;
            }
        }
        // 移動先リンク
        XMLDoc.Element moveurl = appDesc.takeSolo("link");
        if (moveurl != null){
            dalpFile.link = moveurl.getText();
        }

        doneWith(appDesc);

    }

    /**
     * Collects the size and type attributes of each display-mode element into the parallel arrays
     * dispSize and dispType. It also adds each pair to supportDisp.
     */
    private void getDispMode() {
    	int posAttr = 0;
    	int cntAttr = 0;
    	Object value = null;

        List dispMode = root.takeElements("display-mode");


        if (dispMode != null){
      		    Iterator it = dispMode.iterator();
            ArrayList  dspSizes = new ArrayList();
            ArrayList  dspTypes = new ArrayList();

            while(it.hasNext())
            {
                 XMLDoc.Element ele = (XMLDoc.Element)it.next();
                 String  dspSize = ele.takeAttr("size");
                 String  dspType = ele.takeAttr("type");

                 // A missing size or type is stored as "", which keeps the two lists the same
                 // length.
                 if(dspSize == null || dspSize == "") {
                       dspSize = "";
                 }
                 dspSizes.add(dspSize);

                 if(dspType == null || dspType == "") {
                       dspType = "";
                 }
                 dspTypes.add(dspType);

            }

            if(dspSizes.size() > 0)
            {
             		dalpFile.dispSize = new String[dspSizes.size()];
             		for(int i = 0; i < dspSizes.size(); i++) {
             			dalpFile.dispSize[i] = (String)dspSizes.get(i);
                }
            }
            if(dspTypes.size() > 0)
            {
             		dalpFile.dispType = new String[dspTypes.size()];
             		for(int i = 0; i < dspSizes.size(); i++) {
             			dalpFile.dispType[i] = (String)dspTypes.get(i);
                }

            }

        // Pairs each size with the type at the same index, for example {"4LINE", type}.
        for(int i = 0; i < dalpFile.dispSize.length; i++){
        	dalpFile.supportDisp.add(new String[]{dalpFile.dispSize[i] ,dalpFile.dispType[i]});
        }
    }

}


    /**
     * install_mode is manual or enforce, and anything else becomes auto. The destination and
     * workDir values are normalized by getFinalPath, which reads the type set by getDesc.
     */
    private void getInstall() throws DALPException{
        XMLDoc.Element install = root.takeSolo("install");

        if (install != null) {
            dalpFile.install_mode = install.takeAttr("mode");

            if(!"manual".equals(dalpFile.install_mode) && !"enforce".equals(dalpFile.install_mode)){
            	dalpFile.install_mode = "auto";
            }
            dalpFile.install_destination = getFinalPath(install.takeAttr("destination"));
            dalpFile.workDir = getFinalPath(install.takeAttr("workDir"));
        }
        doneWith(install);
    }

    /**
     * Keeps sdcard, sdcard1 to sdcard4 and hdd as they are. Any other value, including null,
     * becomes sdcard for a server application and hdd otherwise. For example, an absent
     * destination with type server gives sdcard.
     */
    private String getFinalPath(String getPathName){
        if(!"sdcard".equals(getPathName) && !"sdcard1".equals(getPathName) && !"sdcard2".equals(getPathName))
            if(!"sdcard3".equals(getPathName) && !"sdcard4".equals(getPathName) && !"hdd".equals(getPathName))
                if(dalpFile.type.equals("server")){
                    return "sdcard";
                }else{
                    return "hdd";
                }
            else
                return getPathName;
        else{
            return getPathName;
        }
    }

    /**
     * update_mode is manual or e-mail, and anything else becomes auto. The notification address
     * comes from the e-mail child.
     */
    private void getUpdate() throws DALPException{
        XMLDoc.Element upDate = root.takeSolo("update");

        if (upDate != null) {
            dalpFile.update_mode = upDate.takeAttr("mode");

            if(!"manual".equals(dalpFile.update_mode) && !"e-mail".equals(dalpFile.update_mode)){
            	dalpFile.update_mode = "auto";
            }
            dalpFile.update_mail = textOnly(upDate, "e-mail");
        }
        doneWith(upDate);
    }


    private static void msg(String msg){
        System.err.println(msg);
    }

    /**
     * Has an empty body, so the calls made after an element is consumed do not affect parsing.
     */
    private void doneWith(XMLDoc.Element solo){
    }

    /**
     * Takes the single child named tag and returns its text, or null when that child is absent.
     */
    private String textOnly(XMLDoc.Element base, String tag){
        XMLDoc.Element ele = base.takeSolo(tag);
        if (ele == null){
            return null;
        }
        String text = ele.takeText();
        doneWith(ele);
        return text;
    }

    // takeAttribute

    public String attrOnly( XMLDoc.Element element, String name) {
        String value;
        // A null element gives null, so callers can pass the result of takeSolo directly.
        if (element == null) {
            value = null;
        } else {
            value = element.takeAttr(name);
            doneWith(element);
        }
        return value;
    }

    /**
     * Class of DalpInfo.Jar, filled on first use by getResources and shared by all parser
     * instances.
     */
    static Class jarClass;

    /**
     * Turns a missing class into a NoClassDefFoundError, which callers do not need to declare.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
