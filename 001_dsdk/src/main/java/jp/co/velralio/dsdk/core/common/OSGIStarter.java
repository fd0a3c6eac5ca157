/*
 * Launches the OSGi framework from the command line. main parses options into static fields and
 * writes the framework init and restart argument files from templates under the cvm path. It then
 * initializes the Session (loading the native library unless in emulator mode), creates the event
 * managers and checks stored bundles. On real machines it verifies template hashes against a key
 * file, and only then starts Knopflerfish. Fatal failures call System.exit(0), and other classes
 * read the static fields as process-wide settings, for example isEmu through isEmu().
 */
package jp.co.velralio.dsdk.core.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.velralio.dsdk.core.manager.KeyFile;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.core.manager.VasEventManager;
import jp.co.velralio.dsdk.emulator.MemberPosition;

import org.knopflerfish.framework.Main;

public class OSGIStarter
{
	private static boolean isGUI = true;

	private static boolean isEmu = false;

	private static String language = Locale.getDefault().getLanguage();

	private static String country = Locale.getDefault().getCountry();

	private static ArrayList dalpPath = new ArrayList();

	/**
	 * Path given by -xargs. createXargs writes the generated init file here and writes
	 * restart.xargs beside it.
	 */
	private static String initFile = "";

	private static String restartFile = "restart.xargs";

	/**
	 * Prefix joined directly to relative paths with no separator added, so it must be empty or end
	 * with a separator; for example, /opt/cvm/ gives /opt/cvm/sdk/common/fwdir.
	 */
	private static String cvmPath = "";

	private static final String FWDIR_PROP = "org.osgi.framework.dir";
	private static final String FWDIR_DEFAULT = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "fwdir";
	private static final String FWJAR_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "framework.jar";
	private static final String ORGINAL_PROP_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "props.org";
	private static final String ORGINAL_INSTALL_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "install.org";
	private static final String ORGINAL_START_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "start.org";
	private static final String ORGINAL_STOP_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "stop.org";
	private static final String OSGI_PARAM = "-xargs";
	private static final String EMU_MC_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "emulator.mc";
	private static final String EMU_MODEL_FILE = "sdk" + Home.FILE_SEPARATOR + "common" + Home.FILE_SEPARATOR + "emulator.model";

	/**
	 * Built in main from language and country. These default to the JVM default locale and can be
	 * overridden by -L and -c.
	 */
	public static Locale locale = null;

	public static String[] paths = null;

	public static String kunlunDir = "";

	public static String userdir = "";

	public static String productID = "";

	public static boolean isDebug = false;

	public static String vasVersion = null;

	static Class osgiStarterClass;

	public static void main(String[] args)
	{
		if (!(setupArgs(args)))
		{
			usage();
			System.exit(0);
		}
		if (!(createXargs()))
		{
			System.out.println("OSGi cannot be started!");
			System.exit(0);
		}

		// Set before the storage check below, which reads this property back to find the directory
		// it may delete.
		System.setProperty("org.osgi.framework.dir", new StringBuffer(cvmPath).append(FWDIR_DEFAULT).toString());

		locale = new Locale(language, country);

		paths = (String[])dalpPath.toArray(new String[0]);

		if (!(isEmu)) {
			Session.loadLibrary(productID);
			Session.init(productID, vasVersion);
			// Runs as a non-server machine if neither -mfp nor -lp has set dsdk.function.
			if ("LP".equals(System.getProperty("dsdk.function"))) {
				System.out.println("LP Machine");
				Session.setIsServer();
			}
		}
		else
		{
			try {
				// Emulator member data is loaded from the two emulator files; a failure is only
				// printed, and startup continues.
				new MemberPosition(new StringBuffer(cvmPath).append(EMU_MC_FILE).toString(), new StringBuffer(cvmPath).append(EMU_MODEL_FILE).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Session.init(productID, vasVersion);
		}

		VasEventManager vemInst = new VasEventManager();
		SystemEventManager semInst = new SystemEventManager(true);

		Session.startRiMap();

		try
		{
			// Any exception while reading MachineName ends the process before the framework
			// starts.
			System.out.println(new StringBuffer().append("machine = ").append(MachineDef.getValue("MachineName")).toString());
		}
		catch (Exception e) {
			System.out.println("Machine model error! ");
			System.exit(0);
		}

		String[] xargs = new String[0];
		System.out.println("Storage File Check is starting.");
		StorageBundleChecker sbc = new StorageBundleChecker();
		boolean filereadResult = sbc.CheckStorageList(new File(initFile));
		System.out.println(new StringBuffer().append("Storage File Check result is ").append(filereadResult).toString());

		// When CheckStorageList reports false for the init file, the whole framework directory is
		// deleted before startup.
		if (filereadResult == false) {
			File deleteDirectory = new File(System.getProperty("org.osgi.framework.dir"));
			System.out.println("Deleting storage files, Please waiting...");
			sbc.deleteFile(deleteDirectory);
			System.out.println("Deleting storage files finished, Thanks.");
		}

		if (!(isEmu))
		{
			checkHash();
		}
		// Started last, so a failed hash check has already exited; the framework receives an empty
		// argument array.
		Main.main(xargs);
	}

	private static void checkHash() {
		// This one product ID switches to debug mode, which selects .keyfile-dbg instead of
		// .keyfile.
		if ((productID != null) && (productID.equals("16974595")))
			isDebug = true;

		String sdkKeyFilePath = null;
		int reservoir = 3000;

		String sdkKeyFileDir = new StringBuffer().append(cvmPath).append("sdk").append(Home.FILE_SEPARATOR).append("common").append(Home.FILE_SEPARATOR).toString();

		if (isDebug)
			sdkKeyFilePath = new StringBuffer().append(sdkKeyFileDir).append(".keyfile-dbg").toString();
		else {
			sdkKeyFilePath = new StringBuffer().append(sdkKeyFileDir).append(".keyfile").toString();
		}

		KeyFile kf = new KeyFile(sdkKeyFilePath, reservoir);

		if (!(kf.readKeyFile())) {
			System.out.println("readKeyFile() error");
			System.exit(0);
		}

		// Four files are checked in turn, each against its own key-file item index: the framework
		// jar, then the install, props and start templates. The first failure exits.
		hashEqualsKey(kf, new File(new StringBuffer(cvmPath).append(FWJAR_FILE).toString()), 150);

		hashEqualsKey(kf, new File(new StringBuffer(cvmPath).append(ORGINAL_INSTALL_FILE).toString()), 200);

		hashEqualsKey(kf, new File(new StringBuffer(cvmPath).append(ORGINAL_PROP_FILE).toString()), 250);

		hashEqualsKey(kf, new File(new StringBuffer(cvmPath).append(ORGINAL_START_FILE).toString()), 300);
	}

	/**
	 * Exits with status 0 when the key-file item is missing, when the file hash cannot be computed
	 * or when the two strings differ; it returns normally only on an exact match.
	 */
	private static void hashEqualsKey(KeyFile kf, File file, int currentItem)
	{
		String fileHash = KeyFile.getFileHash(file);
		String itemValue = kf.readItem(currentItem);
		if (itemValue == null) {
			System.out.println("readItem() error");
			System.exit(0);
		}
		else if (fileHash == null) {
			System.out.println("hash is null");
			System.exit(0);
		}
		else if (!(itemValue.equals(fileHash))) {
			System.out.println("KeyFile Error: hash != keyfile");
			System.exit(0);
		}
	}

	/**
	 * Parses options left to right into the static fields. It returns false for -h or -help, where
	 * parsing continues, or for any unknown option, where parsing stops. A value-taking option
	 * given last, such as -L on its own, fails its length check, matches no later branch and ends
	 * up treated as unknown.
	 */
	protected static boolean setupArgs(String[] args)
	{
		boolean ret = true;

		int i = 0;
		while (i < args.length) {
			if ((args[i].equals("-h")) || (args[i].equals("-help"))) {
				ret = false;
			} else if (args[i].equals("-cui"))
				isGUI = false;
			else if (args[i].equals("-e"))
				isEmu = true;
			else if ((args[i].equals("-L")) && (i < args.length - 1)) {
				language = args[(++i)];
			} else if ((args[i].equals("-pid")) && (i < args.length - 1)) {
				productID = args[(++i)];
			} else if ((args[i].equals("-c")) && (i < args.length - 1)) {
				country = args[(++i)];
			} else if ((args[i].equals("-xargs")) && (i < args.length - 1)) {
				initFile = args[(++i)];
			} else if ((args[i].equals("-cvm")) && (i < args.length - 1)) {
				cvmPath = args[(++i)];
			} else if ((args[i].equals("-w")) && (i < args.length - 1)) {
				userdir = args[(++i)];
			} else if ((args[i].equals("-p")) && (i < args.length - 1)) {
				// Collects every following argument until one that starts with '-'. j is stepped
				// back so that the ++i below lands on that option. Example: -p a b -e adds a and
				// b, and -e is parsed next.
				int j = i;
				while (++j != args.length) {
					if (args[j].charAt(0) == '-') {
						j--;
						i = j;
						break;
					}
					dalpPath.add(args[j]);
				}

				i = j;
			} else if ((args[i].equals("-k")) && (i < args.length - 1)) {
				kunlunDir = args[(++i)];
			} else if (args[i].equals("-mfp")) {
				System.setProperty("dsdk.function", "MFP");
			} else if (args[i].equals("-lp")) {
				System.setProperty("dsdk.function", "LP");
			} else {
				if (!(args[i].equals("-vas"))) {
					ret = false;
					break;
				}
				vasVersion = args[(++i)];
			}

			++i;
		}

		if (productID == null) {
			ret = false;
		}

		return (ret);
	}

	static void usage() {
		System.out.println();
		// The class object is looked up once through classForName and cached in osgiStarterClass.
		System.out.println("Usage: java " + (
			(osgiStarterClass == null) ? (
				osgiStarterClass = classForName("jp.co.velralio.dsdk.core.common.OSGIStarter"))
						: osgiStarterClass).getName() + " [-cui ]" + " [-e ]" + " [-c <country>]" + " [-L <language>]" + " [-p <DALP path>]" + " [-w <User dir>]" + " [-k <kunlun DALP path>]" + " [-xargs <OSGi Init file path>]" + " [-cvm <cvm path>]" + " [-h | -help]");
		System.out.println();
		System.out.println("  -cui Console mode");
		System.out.println("  -e   Emulator mode");
		System.out.println("  -L   locale.Language");
		System.out.println("  -c   locale.Country");
		System.out.println("  -p   DALP file path");
		System.out.println("  -w   User working dir");
		System.out.println("  -k   kunlun DALP path");
		System.out.println("  -pid product ID");
		System.out.println("  -xargs OSGi Init file path");
		System.out.println("  -cvm <cvm path>");
	}

	/**
	 * Builds the init file from the props, install and start template text, and builds
	 * restart.xargs from props alone. All four templates, including stop, must be readable, or the
	 * method returns false before anything is written. Any existing target file is deleted first.
	 */
	private static boolean createXargs()
	{
		String nonPersistent = "";
		String boot_extension = "";
		String framework_boot_delegation = "";
		String framework_system_packages = "";

		String boot = getInitString(new StringBuffer(cvmPath).append(ORGINAL_INSTALL_FILE).toString());
		String start = getInitString(new StringBuffer(cvmPath).append(ORGINAL_START_FILE).toString());
		String end = getInitString(new StringBuffer(cvmPath).append(ORGINAL_STOP_FILE).toString());

		String properties = getInitString(new StringBuffer(cvmPath).append(ORGINAL_PROP_FILE).toString());

		if ((properties == null) || (boot == null) || (start == null) || (end == null)) {
			return false;
		}

		File fstorage = new File(initFile);

		FileWriter fw = null;

		System.out.println(initFile);
		// getParentFile returns null for a bare file name, which is then written to the working
		// directory.
		if ((fstorage.getParentFile() != null) && !(fstorage.getParentFile().exists())) {
			fstorage.getParentFile().mkdirs();
		}

		if (fstorage.exists()) {
			fstorage.delete();
		}
		try
		{
			fw = new FileWriter(fstorage);

			fw.write(properties);
			fw.write(boot);
			fw.write(start);
		}
		catch (IOException e)
		{
			// On a write failure the method returns false; the finally block still flushes and
			// closes the writer.
			boolean flag1 = false;

			return flag1;
		}
		finally
		{
			try {
				if (fw != null) {
					fw.flush(); fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Placed in the init file's directory. With a bare file name, getParentFile is null and
		// the file is created relative to the working directory.
		File fRestart = new File(fstorage.getParentFile(), restartFile);

		if (fRestart.exists()) {
			fRestart.delete();
		}
		fw = null;
		try
		{
			fw = new FileWriter(fRestart);

			fw.write(properties);
		}
		catch (IOException e)
		{
			boolean flag2 = false;

			return flag2;
		}
		finally
		{
			try {
				if (fw != null) {
					fw.flush(); fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return true;
	}

	/**
	 * Reads a template line by line, formats each line with MessageFormat so that {0} becomes
	 * cvmPath, and joins the lines with \n. It returns null if the file is missing or cannot be
	 * read. Example: {0}sdk/x with cvmPath /cvm/ gives /cvm/sdk/x. MessageFormat also treats
	 * single quotes as quoting, so a literal apostrophe in a template must be doubled.
	 */
	private static String getInitString(String path)
	{
		BufferedReader br = null;
		String result = "";

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			String line = null;

			// Each line may contain {0}, which is replaced by the cvm path
			while ((line = br.readLine()) != null) {
				line = MessageFormat.format(line, new String[] { cvmPath });
				result = new StringBuffer(result).append(line).append("\n").toString();
			}
			
			br.close();
			return result;
		}
		catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isEmu() {
		return isEmu;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so usage() needs no try
	 * block.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
