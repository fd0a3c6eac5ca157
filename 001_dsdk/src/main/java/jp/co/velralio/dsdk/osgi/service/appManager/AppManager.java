package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.dalp.DALPWalker;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.dalp.DalplistInfo;
import jp.co.velralio.dsdk.core.dalp.ListParser;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.manager.CoreEventQueue;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

/**
 * The application manager: the DALPs that can be installed, the install registry of the installed
 * applications, install and uninstall, and the download of DALPs from a web server. Install,
 * uninstall and download run in the background and end with a CoreEvent code on the queue that
 * the listeners hear.
 */
public class AppManager implements AppManagerService {

	/**
	 * This is set only at the end of the constructor, so it is null until an AppManager exists;
	 * the last one made wins.
	 */
	private static AppManager instance = null;

	/** DALPs are read from folders named by a product id, two levels below a search path. */
	private static final int DALP_NEST_LEVEL = 3;
	private static final int DALP_MAX_COUNT = 1000;

	public MultiXletManagerService mxm = null;

	private AuManagerService au = null;

	private final ArrayList dalpPaths = new ArrayList();

	private final CoreEventQueue queue = new CoreEventQueue();

	/** The installed applications, persisted as an InstallRegistry[]. */
	private final ArrayList registries = new ArrayList();

	/**
	 * This is the registry file. newFile holds a write in progress and oldFile holds the registry
	 * as it was before the last write. readRegistries tries the three in that order.
	 */
	private final File datFile;
	private final File newFile;
	private final File oldFile;

	private final AutoFuncManager autoFuncManager = new AutoFuncManager();

	private boolean appLocked = false;

	private HttpDownLoader downLoader = null;

	public AppManager(String[] dalpPaths) {
		// A null array leaves no search paths, though the media and web folders are still walked.
		if (dalpPaths != null) {
			this.dalpPaths.addAll(Arrays.asList(dalpPaths));
		}
		String dir = Session.getRegistryPath() + Home.FILE_SEPARATOR;
		datFile = new File(dir + MachineDef.getValue("regFileName"));
		newFile = new File(dir + MachineDef.getValue("regFileNew"));
		oldFile = new File(dir + MachineDef.getValue("regFileOld"));
		// The registry is read before instance is published, so getInstance never returns a
		// manager with an empty list that is still loading.
		readRegistries();
		instance = this;
	}

	public static AppManager getInstance() {
		return instance;
	}

	/* ---------------------------------------------------------------- DALP catalogue */

	public String[] getDalpPath() {
		return (String[]) dalpPaths.toArray(new String[0]);
	}

	public void setDalpPath(String[] dalpPath) {
		dalpPaths.clear();
		dalpPaths.addAll(Arrays.asList(dalpPath));
	}

	public void addDalpPath(String dalpPath) {
		dalpPaths.add(dalpPath);
	}

	public void removeDalpPath(String path) {
		dalpPaths.remove(path);
	}

	/**
	 * @return the DALPs under the search paths, the media's original folders and the web install
	 *         folder
	 */
	public List getAllDalpInfos() {
		DALPWalker walker = new DALPWalker(DALP_NEST_LEVEL, DALP_MAX_COUNT);
		walker.setExtName("dalp");
		for (Iterator i = dalpPaths.iterator(); i.hasNext();) {
			walker.addDalpInfo((String) i.next(), null);
		}
		// the web install folder serves both types: each folder is walked once
		ArrayList walked = new ArrayList();
		// These loops rely on the media constants running consecutively from SD1 to WEB, and the
		// types from TYPE_XLET to TYPE_SERVER.
		for (int media = InstallInfo.SD1; media <= InstallInfo.WEB; media++) {
			for (int type = InstallRegistry.TYPE_XLET; type <= InstallRegistry.TYPE_SERVER; type++) {
				String path = InstallRegistry.getOriginalRootPath(type, media);
				if (path != null && !walked.contains(path)) {
					walked.add(path);
					walker.addDalpInfo(path, null);
				}
			}
		}
		return new ArrayList(walker.getDalpList());
	}

	/**
	 * @param orderType the application type, InstallRegistry.TYPE_XLET or TYPE_SERVER
	 * @return the DALPs of the installed applications of that type
	 */
	public synchronized List getInstalledDalpInfos(int orderType) {
		ArrayList result = new ArrayList();
		for (Iterator i = registries.iterator(); i.hasNext();) {
			InstallRegistry reg = (InstallRegistry) i.next();
			if (reg.getType() == orderType && !reg.isUninstall()) {
				DalpInfo dalp = reg.getDalpInfo();
				if (dalp != null) {
					result.add(dalp);
				}
			}
		}
		return result;
	}

	/**
	 * @return the URLs of the application's jars: the installed ones, or, for an application that
	 *         is not installed, the ones its DALP names
	 */
	public List getClasspathInfo(DalpInfo dalpInfo) {
		ArrayList urls = new ArrayList();
		for (Iterator i = dalpInfo.resources.iterator(); i.hasNext();) {
			DalpInfo.Resource jar = (DalpInfo.Resource) i.next();
			try {
				urls.add(jarFile(dalpInfo, jar.href).toURL());
			} catch (MalformedURLException e) {
				// A jar whose URL cannot be formed is left out; the others are still returned.
				e.printStackTrace();
			}
		}
		// The DALP's mainJar is used only when no resource gave a URL.
		if (urls.isEmpty() && dalpInfo.mainJar != null) {
			try {
				urls.add(new File(dalpInfo.mainJar).toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return urls;
	}

	/**
	 * @return the path of the main jar, so that "file:" + path is one of getClasspathInfo's URLs
	 */
	public String getMainJarPath(DalpInfo dalpInfo) {
		for (Iterator i = dalpInfo.resources.iterator(); i.hasNext();) {
			DalpInfo.Resource jar = (DalpInfo.Resource) i.next();
			// The first resource marked main wins.
			if (jar.main) {
				return jarFile(dalpInfo, jar.href).getAbsolutePath();
			}
		}
		return dalpInfo.mainJar == null ? null : new File(dalpInfo.mainJar).getAbsolutePath();
	}

	/** An installed jar lies in the install folder, any other beside the DALP. */
	private File jarFile(DalpInfo dalpInfo, String href) {
		// Only the last segment of href is kept, so "lib/a.jar" becomes "a.jar". Two hrefs with
		// the same file name map to one file.
		String name = href.substring(href.lastIndexOf('/') + 1);
		InstallRegistry reg = getRegistryReal(dalpInfo);
		if (reg != null) {
			return new File(reg.getApliInstallPath(), name);
		}
		return new File(new File(dalpInfo.getSourceURL().getFile()).getParentFile(), name);
	}

	public File getHome(DalpInfo dalpInfo) {
		File home = Home.getHome(dalpInfo.product_id);
		// The result of mkdirs is ignored, so an existing folder is fine.
		home.mkdirs();
		return home;
	}

	/* ---------------------------------------------------------------- registry */

	public InstallRegistry getRegistry(DalpInfo dalpInfo) {
		// parseInt throws NumberFormatException for a null or non-numeric product_id.
		// getRegistryReal guards only against null.
		return getRegistry(Integer.parseInt(dalpInfo.product_id));
	}

	public InstallRegistry getRegistryReal(DalpInfo dalpInfo) {
		return dalpInfo.product_id == null ? null : getRegistry(dalpInfo);
	}

	public synchronized InstallRegistry getRegistry(int number) {
		for (Iterator i = registries.iterator(); i.hasNext();) {
			InstallRegistry reg = (InstallRegistry) i.next();
			// The first entry with the number wins.
			if (reg.getProductId() == number) {
				return reg;
			}
		}
		return null;
	}

	public synchronized boolean removeRegistry(int number) {
		InstallRegistry reg = getRegistry(number);
		// This returns false when no entry has the number or when the file could not be written.
		// The file is written only after an entry is removed.
		return reg != null && registries.remove(reg) && writeRegistries();
	}

	public synchronized boolean setRegistryAutoRun(InstallRegistry reg, boolean autoRun) {
		reg.setAutoRun(autoRun);
		return writeRegistries();
	}

	public synchronized boolean setRegistryAutoUpdate(InstallRegistry reg, HashMap dalp) {
		// The web admin's "autoupdate" parameter turns the setting on, as the list of applications reads it.
		reg.setAutoUpdate("on".equals(dalp.get("autoupdate")) || "true".equals(dalp.get("autoupdate")));
		// The registry file is written only when the config is accepted.
		return reg.setAutoUpdateConfig(dalp) && writeRegistries();
	}

	public synchronized boolean setRegistryBundleId(InstallRegistry reg, long bundleId) {
		return reg.setBundleId(bundleId) && writeRegistries();
	}

	public synchronized boolean setRegistryPriority(InstallRegistry reg, int priority) {
		return reg.setPriority(priority) && writeRegistries();
	}

	/**
	 * Reads the registry file, else the one being written, else the previous one.
	 */
	private void readRegistries() {
		// The first file that reads whole wins. A failed read falls through to the next file, and
		// if all three fail the registry stays empty.
		File[] files = { datFile, newFile, oldFile };
		for (int i = 0; i < files.length; i++) {
			if (!files[i].exists()) {
				continue;
			}
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[i]));
				try {
					// A file holding anything but an InstallRegistry[] throws ClassCastException
					// and is treated as unreadable.
					registries.addAll(Arrays.asList((InstallRegistry[]) in.readObject()));
					return;
				} finally {
					in.close();
				}
			} catch (Exception e) {
				System.out.println("readRegistry " + files[i] + " failed " + e);
			}
		}
	}

	/**
	 * Writes the new file, then keeps the last registry as the old one and the new one as the
	 * registry, as the system registry does.
	 */
	private boolean writeRegistries() {
		// Every caller holds the AppManager monitor, so two writes never interleave on newFile.
		try {
			newFile.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile));
			try {
				out.writeObject(registries.toArray(new InstallRegistry[0]));
			} finally {
				// newFile is complete and closed before the rotation below. If the device stops
				// after datFile is renamed, readRegistries still finds newFile.
				out.close();
			}
			if (datFile.exists()) {
				oldFile.delete();
				datFile.renameTo(oldFile);
			}
			// The result of this rename is the result of the write. A failed rename of the old
			// registry does not stop it.
			return newFile.renameTo(datFile);
		} catch (IOException e) {
			System.out.println("writeRegistry failed " + e);
			return false;
		}
	}

	/* ---------------------------------------------------------------- install, uninstall */

	public synchronized boolean isAppLocked() {
		return appLocked;
	}

	/** Takes the application lock, or tells the listeners that it is taken. */
	private synchronized boolean lock() {
		// The listeners hear APP_LOCKED and the caller starts no thread.
		if (appLocked) {
			queue.push(new CoreEvent(this, CoreEvent.APP_LOCKED));
			return false;
		}
		appLocked = true;
		return true;
	}

	private synchronized void unlock(int code) {
		appLocked = false;
		// Clearing downLoader here means a later abortDownload no longer reaches a finished
		// loader.
		downLoader = null;
		// The code is pushed after the lock is released, so a listener may start the next
		// operation at once.
		queue.push(new CoreEvent(this, code));
	}

	/**
	 * Installs in the background: has the DALP's jars checked where they are, fetches them into
	 * the install folder, records the application, and for an xlet writes the xletStart.jar that
	 * starts it as a bundle. The listeners hear INSTALL_OK or the reason it failed.
	 */
	public void installXlet(final DalpInfo dalpInfo, final InstallInfo installInfo, final boolean installFlag) {
		if (!lock()) {
			return;
		}
		new Thread("install " + dalpInfo.product_id) {
			public void run() {
				// FILE_COPY_NG is the default so that an unexpected RuntimeException still unlocks
				// with a failure code.
				int code = CoreEvent.FILE_COPY_NG;
				try {
					code = install(dalpInfo, installInfo, installFlag);
					// A first install that fails leaves nothing behind.
					if (code != CoreEvent.INSTALL_OK && getRegistry(dalpInfo) == null) {
						// An overwrite that fails keeps its folder, since the old entry is still
						// in the registry.
						delete(new File(new InstallRegistry(dalpInfo, installInfo).getApliInstallPath()));
					}
				} finally {
					unlock(code);
				}
			}
		}.start();
	}

	private int install(DalpInfo dalpInfo, InstallInfo installInfo, boolean overwrite) {
		InstallRegistry old = getRegistry(dalpInfo);
		if (old != null && !overwrite) {
			// the install waiters end on REGISTRY_NG: the registry holds the application already
			queue.push(new CoreEvent(this, CoreEvent.OVERWRITE_FAILED));
			return CoreEvent.REGISTRY_NG;
		}
		// Without an AuManager the machine check cannot run and the install is refused.
		if (au == null || !au.checkMachineNo(dalpInfo)) {
			return CoreEvent.MACHINE_NO_NG;
		}
		InstallRegistry reg = new InstallRegistry(dalpInfo, installInfo);
		File dir = new File(reg.getApliInstallPath());
		HttpDownLoader loader = new HttpDownLoader(queue);
		// The loader is published so that abortInstall can disconnect it during the download.
		synchronized (this) {
			downLoader = loader;
		}
		try {
			NetworkInfo network = getNetworkConfig();
			// With no network settings the loader keeps its own defaults.
			if (network != null) {
				loader.configDownLoader(network);
			}
			URL source = dalpInfo.getSourceURL();
			// the jars lie under the DALP's codebase, its folder unless it names another
			URL codebase = new URL(dalpInfo.codebase);
			// The jars are checked where they are, before anything is fetched: a refused install
			// leaves the medium and an installed application as they were.
			boolean checked;
			// A RuntimeException from the check counts as a failed check.
			try {
				checked = au.checkJarHash(dalpInfo, loader, codebase);
			} catch (RuntimeException e) {
				e.printStackTrace();
				checked = false;
			}
			if (!checked) {
				return CoreEvent.JAR_HASH_NG;
			}
			// The folder is made only once the check has passed.
			dir.mkdirs();
			for (Iterator i = dalpInfo.resources.iterator(); i.hasNext();) {
				DalpInfo.Resource jar = (DalpInfo.Resource) i.next();
				File dest = new File(dir, jar.href.substring(jar.href.lastIndexOf('/') + 1));
				if (!loader.getFileFromURL(new URL(codebase, jar.href), dest, reg)) {
					// FILE_COPY_NG ends the install for its waiters, which do not wait for DOWNLOAD_FAILED.
					return CoreEvent.FILE_COPY_NG;
				}
			}
			// The DALP is copied beside its jars. REPLACE_EXISTING lets an overwrite replace the
			// one from the previous install.
			Files.copy(new File(source.getFile()).toPath(), new File(dir, new File(source.getFile()).getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			// Key data is updated only after every jar and the DALP are in place.
			if (!au.updateJarKeyData(dalpInfo, installInfo, loader, reg, codebase)) {
				return CoreEvent.JAR_HASH_NG;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return CoreEvent.FILE_COPY_NG;
		}
		return record(dalpInfo, reg, old);
	}

	/** What follows the checks: the xletStart.jar of an xlet and the registry entry. */
	private int record(DalpInfo dalpInfo, InstallRegistry reg, InstallRegistry old) {
		// Only an xlet gets a starter jar; a server gets the registry entry alone.
		if (reg.getType() == InstallRegistry.TYPE_XLET) {
			try {
				writeXletStartJar(new File(reg.getApliInstallPath(), "xletStart.jar"), dalpInfo.product_id);
			} catch (IOException e) {
				e.printStackTrace();
				return CoreEvent.FILE_COPY_NG;
			}
		}
		synchronized (this) {
			// old is null on a first install, and then nothing is removed. The old and new entries
			// are swapped and written in a single synchronized step.
			registries.remove(old);
			registries.add(reg);
			return writeRegistries() ? CoreEvent.INSTALL_OK : CoreEvent.REGISTRY_NG;
		}
	}

	/** The bundle that starts an installed xlet: XletStartActivator reads its Product-ID. */
	static void writeXletStartJar(File jar, String productId) throws IOException {
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		// The symbolic name includes the product id, so each installed xlet is a separate bundle.
		main.putValue("Bundle-SymbolicName", "dsdk.xlet." + productId);
		main.putValue("Bundle-Version", "1.0.0");
		main.putValue("Bundle-Activator", "jp.co.velralio.dsdk.osgi.service.xletStart.XletStartActivator");
		main.putValue("Product-ID", productId);
		// The jar holds only the manifest and no entries.
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
	}

	public void abortInstall() {
		// This reaches the loader only while install is downloading; otherwise downLoader is null
		// and nothing happens.
		abortDownload();
	}

	/**
	 * Uninstalls in the background: deletes the install folder and the registry entry. The
	 * listeners hear UNINSTALL_OK, or REGISTRY_NG when the application is not installed.
	 */
	public void uninstallXlet(final DalpInfo dalpInfo) {
		if (!lock()) {
			return;
		}
		new Thread("uninstall " + dalpInfo.product_id) {
			public void run() {
				// The registry is looked up on this thread, after the lock has been taken.
				InstallRegistry reg = getRegistry(dalpInfo);
				if (reg == null) {
					unlock(CoreEvent.REGISTRY_NG);
					return;
				}
				// The folder goes first. If it cannot be deleted, the entry stays, so the
				// uninstall can be tried again.
				if (!delete(new File(reg.getApliInstallPath()))) {
					unlock(CoreEvent.FILE_DEL_NG);
					return;
				}
				synchronized (AppManager.this) {
					registries.remove(reg);
					unlock(writeRegistries() ? CoreEvent.UNINSTALL_OK : CoreEvent.REGISTRY_NG);
				}
			}
		}.start();
	}

	/**
	 * Children that fail to delete are ignored. The result is true when the path no longer exists,
	 * including a path that never existed.
	 */
	private static boolean delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		return file.delete() || !file.exists();
	}

	/* ---------------------------------------------------------------- web download */

	/**
	 * Downloads in the background the DALP list named by the network settings and each DALP it
	 * lists, into the web install folder, one folder per DALP. The listeners hear
	 * DOWNLOAD_COMPLETE or the reason it failed.
	 */
	public void downloadDALPs() {
		if (!lock()) {
			return;
		}
		new Thread("download DALPs") {
			public void run() {
				unlock(download());
			}
		}.start();
	}

	private int download() {
		NetworkInfo network = getNetworkConfig();
		// Without a URL nothing is fetched and the web folder is left untouched.
		if (network == null || network.getUrl() == null) {
			return CoreEvent.CONNECT_FAILED;
		}
		HttpDownLoader loader = new HttpDownLoader(queue);
		synchronized (this) {
			downLoader = loader;
		}
		try {
			loader.configDownLoader(network);
			File dir = new File(InstallRegistry.WEB_INSTALL_PATH);
			dir.mkdirs();
			File list = new File(dir, "dalplist.xml");
			URL listURL = new URL(network.getUrl());
			if (!loader.getFileFromURL(listURL, list)) {
				return CoreEvent.DOWNLOAD_FAILED;
			}
			DalplistInfo dalps = new ListParser().parse(list);
			for (int i = 0; i < dalps.dalps.size(); i++) {
				DalplistInfo.Dalp dalp = (DalplistInfo.Dalp) dalps.dalps.get(i);
				// The DALPs go into folders "1", "2" and so on, in list order.
				File folder = new File(dir, String.valueOf(i + 1));
				folder.mkdirs();
				URL location = new URL(listURL, dalp.location);
				if (!loader.getFileFromURL(location, new File(folder, new File(location.getPath()).getName()))) {
					// The first failure stops the download, and the DALPs fetched before it stay
					// on disk.
					return CoreEvent.DOWNLOAD_FAILED;
				}
			}
			return CoreEvent.DOWNLOAD_COMPLETE;
		} catch (Exception e) {
			e.printStackTrace();
			return CoreEvent.DOWNLOAD_FAILED;
		}
	}

	public synchronized void abortDownload() {
		if (downLoader != null) {
			downLoader.disconnect();
		}
	}

	public boolean removeWebInfo() {
		// This returns true when the web folder is gone, including when it never existed.
		return delete(new File(InstallRegistry.WEB_INSTALL_PATH));
	}

	/* ---------------------------------------------------------------- settings, listeners */

	public NetworkInfo getNetworkConfig() {
		try {
			return SystemRegistry.getInstance().getNetworkConfig();
		} catch (SysRegException e) {
			// Callers treat null as meaning there are no network settings.
			return null;
		}
	}

	public void setNetworkConfig(NetworkInfo info) {
		try {
			SystemRegistry.getInstance().setNetworkConfig(info);
		} catch (SysRegException e) {
			e.printStackTrace();
		}
	}

	public void addListener(CoreEventListener listener) {
		queue.addListener(listener);
	}

	public void removeListener(CoreEventListener listener) {
		queue.removeListener(listener);
	}

	public void removeAllListener() {
		queue.removeListenerAll();
	}

	public void setMultiXletManager(MultiXletManagerService mxm) {
		this.mxm = mxm;
	}

	public void setAuManager(AuManagerService auManager) {
		this.au = auManager;
	}

	public AutoFuncManager getAutoFuncManager() {
		return autoFuncManager;
	}

	/* ---------------------------------------------------------------- not called by the platform */

	public boolean removeApliData(InstallRegistry reg) {
		return delete(new File(reg.getApliInstallPath()));
	}

	public boolean removeWorkingXlet() {
		// This does nothing and reports success, as does execUninstallXlets.
		return true;
	}

	public boolean execUninstallXlets() {
		return true;
	}

	public boolean restoreCheck(InstallRegistry reg) {
		// This returns true when an entry with the product id is still registered.
		return getRegistry(reg.getProductId()) != null;
	}
}
