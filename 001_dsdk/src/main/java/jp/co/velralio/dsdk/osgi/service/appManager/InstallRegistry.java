/*
 * Keeps the install record for one application: its type, numeric product id, install media and
 * flags, working and uninstall state, pending file moves, measured jar sizes, bundle id, priority
 * and auto-update settings. Paths are built in layers. getMediaPath turns a media code from 1 to 7
 * into a media root. getInstallRootPath and getOriginalRootPath append a type-specific subtree.
 * getApliInstallPath then appends the product id. getDalpInfo uses the resulting install directory
 * to load the application's descriptor. Every path step returns null once the media or type is
 * unknown, and callers pass that null on.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.dalp.DALPWalker;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.SrcDstFile;

public class InstallRegistry implements Serializable {

    /**
     * Type codes kept in type. Any other value, such as the 0 left by an unmatched DalpInfo type,
     * makes getInstallRootPath and getOriginalRootPath return null, while getWorkingPath falls
     * back to the xlet tree.
     */
    public static final int TYPE_XLET = 1;
    public static final int TYPE_SERVER = 2;

    /**
     * Resolved once at class load from MachineDef entries. getMediaPath maps media codes 1 to 4
     * onto these four constants in order, so media 1 uses the "sd0" entry.
     */
    public static final String SD1_PATH = Home.rootPathConverter(MachineDef
            .getValue("sd0"));
    public static final String SD2_PATH = Home.rootPathConverter(MachineDef
            .getValue("sd1"));
    public static final String SD3_PATH = Home.rootPathConverter(MachineDef
            .getValue("sd2"));
    public static final String SD4_PATH = Home.rootPathConverter(MachineDef
            .getValue("sd3"));
    /**
     * Root for media code 6, built as separator, "mnt", separator before conversion; HDD_PATH
     * below is media code 5.
     */
    public static final String IC_CARD_PATH = Home
            .rootPathConverter(new StringBuffer().append(Home.FILE_SEPARATOR)
                    .append("mnt").append(Home.FILE_SEPARATOR).toString());
    public static final String HDD_PATH = Home
            .rootPathConverter(new StringBuffer().append(Home.FILE_SEPARATOR)
                    .append("hdd").append(Home.FILE_SEPARATOR).append("ts")
                    .append(Home.FILE_SEPARATOR).toString());
    /**
     * Relative subtrees appended to a media root; each ends in FILE_SEPARATOR so the pieces can be
     * concatenated directly.
     */
    public static final String SERVER_ROOT_PATH = new StringBuffer()
            .append("sdk").append(Home.FILE_SEPARATOR)
            .append("server").append(Home.FILE_SEPARATOR)
            .toString();

    public static final String DSDK_ROOT_PATH = new StringBuffer()
            .append("sdk").append(Home.FILE_SEPARATOR)
            .append("dsdk").append(Home.FILE_SEPARATOR)
            .toString();

    /**
     * Both original-tree constants name the same dist directory; only the root placed before it
     * (sdk/dsdk or sdk/server) depends on the type.
     */
    public static final String DSDK_ORIGINAL_PATH = new StringBuffer()
            .append("dist").append(Home.FILE_SEPARATOR)
            .toString();
    public static final String SERVER_ORIGINAL_PATH = new StringBuffer()
            .append("dist").append(Home.FILE_SEPARATOR)
            .toString();

    public static final String DSDK_INSTALL_PATH = new StringBuffer()
            .append("xlet").append(Home.FILE_SEPARATOR)
            .toString();
    public static final String SERVER_INSTALL_PATH = new StringBuffer()
            .append("bundle").append(Home.FILE_SEPARATOR)
            .toString();

    /**
     * WEB_TEMP_PATH is used as configured, while WEB_INSTALL_PATH is converted and doubles as the
     * root for media code 7, which getOriginalRootPath compares against.
     */
    public static final String WEB_TEMP_PATH = MachineDef
            .getValue("webTempPath");
    public static final String WEB_INSTALL_PATH = Home.rootPathConverter(MachineDef
            .getValue("webInstallPath"));

    private int type;

    private int productId;

    /**
     * Source of the media, auto-run, auto-update and owner values; the matching getters and
     * setters here read and write through this reference, so an InstallInfo passed to a
     * constructor sees those changes.
     */
    private InstallInfo info;

    private boolean isWorking;

    private boolean exeUninstall;

    /**
     * Pending SrcDstFile moves; getMoveFileList hands out this same list, so a caller's changes
     * alter the registry's contents.
     */
    private ArrayList moveFileList = new ArrayList();



    /**
     * Maps a jar URL to the byte length recorded by setJarSize.
     */
    private Hashtable jarHt = new Hashtable();

    /**
     * -1 here and in priority means no value has been assigned yet.
     */
    private long bundleId = -1;

    private int priority = -1;

    private HashMap autoUpdateConfig = null;

    /**
     * Shortcut for an xlet record with a new, default InstallInfo.
     */
    public InstallRegistry(int productId) {
        this(TYPE_XLET, productId, new InstallInfo());
    }

    public InstallRegistry(int type, int productId, InstallInfo info) {
        this.type = type;
        this.productId = productId;
        this.info = info;
        this.isWorking = false;
        this.exeUninstall = false;
    }

    public InstallRegistry(DalpInfo dalpInfo) {
        this(dalpInfo, new InstallInfo());
    }

    /**
     * "xlet" and "test-xlet" both map to TYPE_XLET and "server" to TYPE_SERVER; any other string
     * leaves type at 0. Integer.parseInt throws NumberFormatException when product_id is not a
     * decimal integer.
     */
    public InstallRegistry(DalpInfo dalpInfo, InstallInfo info) {
        if ("xlet".equals(dalpInfo.type) || "test-xlet".equals(dalpInfo.type)) {
            this.type = TYPE_XLET;
        } else if ("server".equals(dalpInfo.type)) {
            this.type = TYPE_SERVER;
        }
        this.productId = Integer.parseInt(dalpInfo.product_id);
        this.info = info;
        this.isWorking = false;
        this.exeUninstall = false;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getMedia() {
        return this.info.getInstallMedia();
    }

    public boolean isUninstall() {
        return this.exeUninstall;
    }

    /**
     * One-way switch: no method here resets exeUninstall to false.
     */
    public void setUninstall() {
        this.exeUninstall = true;
    }

    public void setMedia(int media) {
        this.info.setInstallMedia(media);
    }

    public boolean getAutoRun() {
        return this.info.getAutoRun();
    }

    public void setAutoRun(boolean autoRun) {
        this.info.setAutoRun(autoRun);
    }

    public boolean getAutoUpdate() {
        return this.info.getAutoUpdate();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.info.setAutoUpdate(autoUpdate);
    }

    public boolean getIsOwner() {
        return this.info.getIsOwner();
    }

    public void setIsOwner(boolean isOwner) {
        this.info.setIsOwner(isOwner);
    }

    public boolean getIsWorking() {
        return this.isWorking;
    }

    public void setIsWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }

    /**
     * Joins the user directory and the subtree with a literal "/" instead of FILE_SEPARATOR.
     * Unknown types take the default xlet branch, so the result is never null.
     */
    public String getWorkingPath() {
        String path = Home.getUserDir();


        String retPath = null;
        switch (this.type) {
        case TYPE_SERVER:
            retPath = new StringBuffer().append(path).append("/").append(
                    SERVER_ROOT_PATH).append(SERVER_INSTALL_PATH).toString();
            break;

        case TYPE_XLET:
        default:
            retPath = new StringBuffer().append(path).append("/").append(
                    DSDK_ROOT_PATH).append(DSDK_INSTALL_PATH).toString();
            break;
        }

        return retPath;

    }

    public String getApliInstallPath() {
        return getApliInstallPath(this.type, this.info.getInstallMedia(),
                this.productId);

    }

    /**
     * Example: TYPE_SERVER, media 5 and productId 42 give the HDD root followed by
     * sdk/server/bundle/42/ (separators shown as /). The result is null when the root cannot be
     * resolved.
     */
    public static String getApliInstallPath(int type, int media, int productId) {
        String apliInstallPath = getInstallRootPath(type, media);
        if (apliInstallPath != null) {
            apliInstallPath = new StringBuffer().append(apliInstallPath)
                    .append(Integer.toString(productId)).append(
                            Home.FILE_SEPARATOR).toString();
        }
        return apliInstallPath;
    }

    /**
     * Returns null when the media code is unknown, and also after the warning for an unknown type.
     */
    public static String getInstallRootPath(int type, int media) {
        String installPath = null;
        String mediaPath = getMediaPath(media);
        if (mediaPath == null) {
            return null;
        }
        switch (type) {
        case TYPE_XLET:
            installPath = new StringBuffer().append(mediaPath).append(
                    DSDK_ROOT_PATH).append(DSDK_INSTALL_PATH).toString();
            break;

        case TYPE_SERVER:
            installPath = new StringBuffer().append(mediaPath).append(
                    SERVER_ROOT_PATH).append(SERVER_INSTALL_PATH).toString();
            break;
        default:
            System.out.println(new StringBuffer().append(
                    "Undefine aplication type + ").append(type).toString());
            break;
        }
        return installPath;
    }

    public static String getOriginalRootPath(int type, int media) {
        String originalPath = null;
        String mediaPath = getMediaPath(media);
        if (mediaPath == null) {
            return null;
        }

        // For web media (code 7) the original root is the web install root itself, with no dist
        // subdirectory; every other media code appends sdk/dsdk/dist/ or sdk/server/dist/.
        switch (type) {
        case TYPE_XLET:
            if (WEB_INSTALL_PATH.equals(mediaPath)) {
                originalPath = mediaPath;
            } else {
                originalPath = new StringBuffer().append(mediaPath).append(
                        DSDK_ROOT_PATH).append(DSDK_ORIGINAL_PATH).toString();
            }
            break;

        case TYPE_SERVER:
            if (WEB_INSTALL_PATH.equals(mediaPath)) {
                originalPath = mediaPath;
            } else {
                originalPath = new StringBuffer().append(mediaPath).append(
                        SERVER_ROOT_PATH).append(SERVER_ORIGINAL_PATH)
                        .toString();
            }
            break;
        default:
            System.out.println(new StringBuffer().append(
                    "Undefine aplication type ").append(type).toString());
            break;
        }
        return originalPath;
    }

    /**
     * Package-private lookup for codes 1 to 7; any other code prints a warning and returns null,
     * which makes every path method above return null.
     */
    static String getMediaPath(int media) {
        String path = null;

        switch (media) {
        case 1:
            path = SD1_PATH;
            break;
        case 2:
            path = SD2_PATH;
            break;
        case 3:
            path = SD3_PATH;
            break;
        case 4:
            path = SD4_PATH;
            break;
        case 5:
            path = HDD_PATH;
            break;
        case 6:
            path = IC_CARD_PATH;
            break;
        case 7:
            path = WEB_INSTALL_PATH;
            break;
        default:
            System.out.println("Undefined Media");
            break;
        }
        return path;
    }

    /**
     * Walks only this application's install directory and returns the first descriptor found;
     * returns null when the path cannot be resolved or the walk finds nothing.
     */
    public DalpInfo getDalpInfo() {
        String installPath = getApliInstallPath();
        if (installPath == null) {
            return null;
        }
        DALPWalker walker = new DALPWalker(1, 1);

        walker.addDalpInfo(installPath, this);

        ArrayList result = walker.getDalpList();
        DalpInfo dalpInfo = null;

        if (result.size() == 0) {
            return null;
        }

        dalpInfo = (DalpInfo) result.get(0);

        return dalpInfo;
    }

    public void addMoveFile(SrcDstFile srcDstFile) {
        this.moveFileList.add(srcDstFile);
    }

    public void removeMoveFile(SrcDstFile srcDstFile) {
        this.moveFileList.remove(srcDstFile);
    }

    public ArrayList getMoveFileList() {
        return moveFileList;
    }

    public void clearMoveFileList() {
        this.moveFileList.clear();
    }

    /**
     * Takes the path part of the URL as a local file. File.length returns 0 for a missing file, so
     * such a URL is recorded with size 0 and no error is raised; a null URL records nothing.
     */
    public void setJarSize(URL url) {
        if (url == null) {
            return;
        }
        File jarFile = new File(url.getFile());
        jarHt.put(url, new Long(jarFile.length()));
    }

    /**
     * Returns -1 for a null URL or one never recorded, which callers can tell apart from a
     * recorded size of 0.
     */
    public long getJarSize(URL url) {
        if (url == null) {
            return -1;
        }
        Long size = (Long) jarHt.get(url);
        if (size == null) {
            return -1;
        }
        return size.longValue();
    }

    /**
     * Stores the value without checks and always returns true, as setAutoUpdateConfig and
     * setPriority also do.
     */
    public boolean setBundleId(long id) {
        this.bundleId = id;
        return true;
    }

    public long getBundleId() {
        return this.bundleId;
    }

    public boolean setAutoUpdateConfig(HashMap param) {
        this.autoUpdateConfig = param;
        return true;
    }

    public HashMap getAutoUpdateConfig() {
        return this.autoUpdateConfig;
    }

    public boolean setPriority(int priority) {
        this.priority = priority;
        return true;
    }

    public int getPriority() {
        return this.priority;
    }

}
