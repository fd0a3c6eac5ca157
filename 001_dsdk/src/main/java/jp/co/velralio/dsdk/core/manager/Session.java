/*
 * Loads, verifies and starts a native device SDK runtime for one application ID, and shuts it
 * down. loadLibrary finds the libdsdk library, either under the install base or in the app's own
 * lib folder, and picks the highest-numbered versioned variant. It checks that library's SHA-1
 * against a key file entry and then loads it. init then starts the native layer through
 * EventFilter, waits for the machine configuration, publishes system properties and starts
 * EventManager threads for the calling thread group. finish stops those threads and the native
 * handler, blocks until rimapSessionCompleted sets sSessionDone, then exits the VM.
 */
package jp.co.velralio.dsdk.core.manager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.co.velralio.dsdk.admin.Version;
import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.struct.ActionInfo;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;

public class Session {

    /**
     * Guards loadLibrary and finish, so a library load and a shutdown never interleave and a
     * second loadLibrary call sees sInitializing.
     */
    private static Object sLock = new Object();

    /**
     * Set only after System.loadLibrary returns; from then on loadLibrary returns at once without
     * touching pID.
     */
    private static boolean sInitializing = false;

    /**
     * Monitor shared by finish, which waits on it, and rimapSessionCompleted, which notifies it;
     * being public, other code can also lock it.
     */
    public static Object sSessionCompleted = new Object();

    /**
     * Latch that keeps a completion signal sent before finish starts waiting, and stays true
     * afterwards so later waits pass straight through.
     */
    private static boolean sSessionDone = false;

    /**
     * Thread group of the thread that ran init; EventManager threads are created, started and
     * destroyed by this key. It stays null until init, in which case finish skips the destroy
     * step.
     */
    public static ThreadGroup tgKey = null;

    /**
     * Every method body in this class reaches the native layer through this EventFilter singleton,
     * not through the native declarations below.
     */
    private static EventFilter ef = EventFilter.getInstance();

    public static Vector rebootApli = new Vector();

    /**
     * Bit flags for setCcsCondBreakRequestJv's requestFactor; each uses a distinct bit so they can
     * be OR'ed, e.g. COMBINATION | OFFLINE = 0x00009.
     */
    public static final int SDK_CCS_REL_FCT_COMBINATION = 0x00001;

    public static final int SDK_CCS_REL_FCT_POW_MODE_LEV_1 = 0x00002;

    public static final int SDK_CCS_REL_FCT_POW_MODE_LEV_2 = 0x00004;

    public static final int SDK_CCS_REL_FCT_OFFLINE = 0x00008;

    public static final int SDK_CCS_REL_FCT_AUTOCLEAR = 0x00010;

    public static final int SDK_CCS_REL_FCT_FUNCTION_START = 0x08000;

    /**
     * Key under which createVASHandle both creates and starts the VAS runner in EventManager.
     */
    public static final String VAS_HANDLE_KEY = "jp.co.velralio.dsdk.core.Event.VAS";

    /**
     * Native entry points that are bound only once loadLibrary has loaded the library; calling one
     * earlier throws UnsatisfiedLinkError.
     */
    public native static int getApliId();

    public native static boolean initRiMAP(String pID);

    public native static boolean initRiMAP2(String pID, int majorVas,
            int minorVer);

    public native static void startRiMAPEventHandler();

    public native static void endRiMAPEventHandler();

    public native static void setMachineCompo();

    public native static int[] getVmPages();

    public native static void initWindow();

    public native static void destroyRootWindow();

    public native static byte getLangInfo();

    public native static String getCurrentDirectory();

    public native static String getSerialCode();

    public native static void statReqA();

    public native static long getOpenFDs();

    public native static String getMACAddress();

    public native static void setMachineConfig(boolean isMfp);

    public native static void setIsServer();

    /**
     * Application ID used in every path that dirExists and getRegistryPath build; loadLibrary
     * parses it with Integer.parseInt, so there it must be a decimal integer string.
     */
    public static String pID;

    public native static void setCcsCondBreakReq(int requestFactor);

    public native static int chmod(String fcode);

    public native static void SysInitScrnReady(boolean isThreadAccess);

    public native static void SysOpOwnerAns(boolean rc);

    public native static void SysOpReleaseAns(boolean rc);

    public native static void SysPowerModeAns(byte Mode, byte SubMode);

    public native static void SysApliOfflineAns(byte Response, byte AppType1,
            boolean rc);

    public native static void SysIntShiftAns(byte Classify, boolean rc);

    public native static boolean SysSuppress();

    public native static boolean UpInitExit();

    public native static boolean sysStatReq(int appID);

    public native static void dispUpInitWindow(String filename);

    public native static void destroyUpInitWindow();

    public native static void upInitExit();

    public native static void dispLogoWindow(String filename);

    public native static void destroyLogoWindow();

    public native static void raiseLogoWindow();

    public native static void dispJavaIcon();

    public native static void dispDsdkIcon(boolean animation);

    public native static void VasEventHandleRelease(int event1, int event2,
            int event3);

    public native static int OpePanelResourceStatGetStat(int operationPanel);

    public native static int SystemReBoot();

    public native static int SysApliOfflineReq(byte AppType1);

    /**
     * Request to get present status.
     */
    public static void machineStatusRequest() {
        ef.statReqA();
    }

    /**
     * The arrangement specifies a suspension factor about alternate control of
     * a power mode at the time of APL Offline processing. With the arrangement,
     * a state transition of a power mode is restricted on the system side.
     * 
     * @param requestFactor
     */
    public static void setCcsCondBreakRequestJv(int requestFactor) {
        // machine model check
        if ((MachineDef.getMachineModel() & 0xFFFF0000) == 0x000A0000) {
            return;
        }

        if ((MachineDef.getMachineModel() & 0xFFFF0000) == 0x000B0000) {
            return;
        }

        ef.setCcsCondBreakReq(requestFactor);
    }

    /**
     * Get the base folder of the installed applications.
     * 
     * @return String
     */
    public static String getApliLoc() {
        // Derived from the obj directory found by dirExists by going up two levels. For
        // <root>/mnt/sd0/sdk/123/obj/, the grandparent <root>/mnt/sd0/sdk starts with the sd
        // prefix, so its parent <root>/mnt/sd0 plus a separator is returned. The exact mnt and
        // hdd/ts grandparents return themselves, and any other grandparent is returned with a
        // trailing separator.
        String obj_dir;

        obj_dir = dirExists("obj");
        if (obj_dir != null) {
            try {
                File obj = new File(obj_dir);
                File ipl_dir = obj.getParentFile().getParentFile();
                if (ipl_dir.getPath().equals(
                        Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"))) {
                    return Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                        + Home.FILE_SEPARATOR);
                } else if (ipl_dir.getPath().equals(Home.rootPathConverter(
                        Home.FILE_SEPARATOR + "hdd" + Home.FILE_SEPARATOR
                            + "ts"))) {
                    return Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd"
                        + Home.FILE_SEPARATOR + "ts" + Home.FILE_SEPARATOR);
                } else if (ipl_dir.getPath().startsWith(
                        Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                            + Home.FILE_SEPARATOR + "sd"))) {
                    File temp_dir = ipl_dir.getParentFile();
                    return temp_dir.getPath() + Home.FILE_SEPARATOR;
                }
                return ipl_dir.getPath() + Home.FILE_SEPARATOR;
            } catch (Exception e) {
                return null;
            }
        } else {
            // Returns null when dirExists found no obj directory.
            return null;
        }
    }

    public static String getRegistryPath() {
        File obj_dir = null;

        // These two model families always use a fixed <root>/hdd/ts/<pID> folder, creating it if
        // absent. The return value of mkdirs is not checked, so the path is returned even if
        // creation failed.
        if ((MachineDef.getMachineModel() & 0xFFFF0000) == 0x000A0000 || (MachineDef.getMachineModel() & 0xFFFF0000) == 0x000B0000) {
            System.out.println("registry path = " + Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd" + Home.FILE_SEPARATOR + "ts" + Home.FILE_SEPARATOR + pID));
            obj_dir = new File(Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd" + Home.FILE_SEPARATOR + "ts" + Home.FILE_SEPARATOR + pID));
            if (!obj_dir.exists()) {
                obj_dir.mkdirs();
            }
            return obj_dir.getAbsolutePath();
        }

        // Other models use a "registry" folder beside obj, e.g. .../sdk/123/obj/ gives
        // .../sdk/123/registry. If dirExists returns null, the File constructor throws
        // NullPointerException to the caller.
        File obj = new File(dirExists("obj"));
        obj_dir = new File(obj.getParentFile(), "registry");
        if (!obj_dir.exists()) {
            obj_dir.mkdirs();
        }
        System.out.println("registry path = " + obj_dir.getAbsolutePath());
        return obj_dir.getAbsolutePath();
    }

    private static String dirExists(String dir) {
        File tmp_dir;
        // Candidates are searched in order: four SD slots sd0 to sd3, then <root>/mnt/<pID>, then
        // <root>/hdd/ts/<pID>. Each ends with a separator so callers can take parent directories.
        String[] tmp_dir_path = {
            Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                + Home.FILE_SEPARATOR + "sd0" + Home.FILE_SEPARATOR + "sdk"
                + Home.FILE_SEPARATOR + pID + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR),
            Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                + Home.FILE_SEPARATOR + "sd1" + Home.FILE_SEPARATOR + "sdk"
                + Home.FILE_SEPARATOR + pID + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR),
            Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                + Home.FILE_SEPARATOR + "sd2" + Home.FILE_SEPARATOR + "sdk"
                + Home.FILE_SEPARATOR + pID + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR),
            Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                + Home.FILE_SEPARATOR + "sd3" + Home.FILE_SEPARATOR + "sdk"
                + Home.FILE_SEPARATOR + pID + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR),
            Home.rootPathConverter(Home.FILE_SEPARATOR + "mnt"
                + Home.FILE_SEPARATOR + pID + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR),
            Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd" + Home.FILE_SEPARATOR + "ts" + Home.FILE_SEPARATOR + pID
                + Home.FILE_SEPARATOR + dir
                + Home.FILE_SEPARATOR)
        };
        String java_home = System.getProperty("java.home");
        // Under the emulator the dsdk.home property replaces java.home as the base directory.
        if (OSGIStarter.isEmu()) {
            java_home = System.getProperty("dsdk.home");
        }
        // When a home property is set, it takes precedence over the candidate list, and its
        // canonical path plus dir is returned without checking that the directory exists.
        if (java_home != null) {
            File java_h = new File(java_home);
            String java_h_path = null;
            try {
                java_h_path = java_h.getCanonicalPath();
            } catch (IOException e) {
                return null;
            }
            return (java_h_path + Home.FILE_SEPARATOR + dir + Home.FILE_SEPARATOR);
        }

        // The first candidate that exists as a directory wins; a candidate that throws is skipped
        // and the next one is tried.
        for (int i = 0; i < tmp_dir_path.length; i++) {
            try {
                tmp_dir = new File(tmp_dir_path[i]);
                if (tmp_dir.exists() && tmp_dir.isDirectory()) {
                    return tmp_dir_path[i];
                } else {
                    continue;
                }
            } catch (java.lang.Exception ex) {
            }
        }

        return null;
    }

    public static int getApliID() {
        return ef.getApliId();
    }

    /** Create VAS handle (used to acquire a VAS event) */
    public static void createVASHandle() {
        // create VAS Handle
        EventManager.create_vas_runner(VAS_HANDLE_KEY);
        // start VAS handle thread
        EventManager.start_vas_runner(VAS_HANDLE_KEY);
    }

    /**
     * @param pID
     *            1st argument
     */
    public static void loadLibrary(String pID) {
        // The whole search, verification and load happen under sLock. Once a load has succeeded,
        // later calls return before pID is reassigned.
        synchronized (sLock) {
            if (sInitializing) {
                return;
            }

            Session.pID = pID;

            // libdsdk Path
            String libpath = getApliLoc() + "sdk" + Home.FILE_SEPARATOR
                    + "common" + Home.FILE_SEPARATOR;

            // Byte order decides the naming scheme and the key-file item: little-endian uses .so
            // names and item 350. Anything else, including a missing property, uses .fo names and
            // item 400.
            String sysend = System.getProperty("sun.cpu.endian");
            String dsdkfilename = null;
            String key = "";
            boolean debug = false;
            int checkBit = 3000;
            final int Item_little_d = 350;
            final int Item_big_d = 400;
            int checkItemNum;

            // Clears the low 8 bits of the ID, e.g. pID "16974593" = 0x01030301 masks to
            // 0x01030300 and selects the debug library and debug key file.
            int modelType = Integer.parseInt(pID) & 0xffffff00;

            // debug build of the library for this product ID range
            if (modelType == 0x01030300) {
                debug = true;
            }

            if (sysend != null && sysend.equals("little")) {
                if (debug) {
                    dsdkfilename = libpath + "libdsdk_g.so";
                } else {
                    dsdkfilename = libpath + "libdsdk.so";
                }
                checkItemNum = Item_little_d;
            } else {
                if (debug) {
                    dsdkfilename = libpath + "libdsdk_g_f.fo";
                } else {
                    dsdkfilename = libpath + "libdsdk_f.fo";
                }
                checkItemNum = Item_big_d;
            }

            File dsdkfile = new File(dsdkfilename);

            // Falls back to <apliLoc><pID>/lib/; if the library is missing or unreadable there
            // too, finish is called.
            if (!dsdkfile.exists() || !dsdkfile.canRead()) {
                libpath = getApliLoc() + pID + Home.FILE_SEPARATOR + "lib"
                        + Home.FILE_SEPARATOR;
                if (sysend != null && sysend.equals("little")) {
                    if (debug) {
                        dsdkfilename = libpath + "libdsdk_g.so";
                    } else {
                        dsdkfilename = libpath + "libdsdk.so";
                    }
                } else {
                    if (debug) {
                        dsdkfilename = libpath + "libdsdk_g_f.fo";
                    } else {
                        dsdkfilename = libpath + "libdsdk_f.fo";
                    }
                }
                dsdkfile = new File(dsdkfilename);
                if (!dsdkfile.exists() || !dsdkfile.canRead()) {
                    System.out.println("Session Error: " + dsdkfile
                            + " not exist. DSDK finish");
                    finish();
                }
            }

            // verify filename
            File filepath = dsdkfile.getParentFile();
            String[] files = filepath.list();
            String filename = null;
            int maxVer = -1;
            int tmpVer;
            String suffix = null;

            if (sysend != null && sysend.equals("little")) {
                if (debug) {
                    suffix = "_g.so";
                } else {
                    suffix = ".so";
                }
            } else {
                if (debug) {
                    suffix = "_g_f.fo";
                } else {
                    suffix = "_f.fo";
                }
            }

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null && files[i].startsWith("libdsdk_")
                            && files[i].endsWith(suffix)) {
                        tmpVer = -1;
                        try {
                            // In "libdsdk_12.so", index 9 is '2' and ".so" starts at 10, giving
                            // version 12. In "libdsdk_3.so", index 9 is '.' and the suffix is at
                            // 9, giving 3. "libdsdk_g.so" throws NumberFormatException and is
                            // skipped, and names whose suffix sits elsewhere keep -1.
                            if (Character.isDigit(files[i].charAt(9))) {
                                if (files[i].lastIndexOf(suffix) == 10) {
                                    tmpVer = Integer.parseInt(files[i]
                                            .substring(8, 10));
                                }
                            } else {
                                if (files[i].lastIndexOf(suffix) == 9) {
                                    tmpVer = Integer.parseInt(files[i]
                                            .substring(8, 9));
                                }
                            }
                        } catch (NumberFormatException e) {
                            continue;
                        }

                        if (tmpVer > maxVer) {
                            maxVer = tmpVer;
                            filename = files[i];
                        }
                    }
                }
            }
            // With no versioned match, the unversioned file found above stays selected and the
            // library name falls back to "dsdk".
            if (filename != null) {
                dsdkfile = new File(filepath, filename);
                System.out.println("Session : use " + dsdkfile);
            }

            // Hashes the selected file in 2048-byte chunks into a lowercase hex SHA-1 string of 40
            // characters.
            MessageDigest digest = null;
            StringBuffer dsdkdig = new StringBuffer();
            try {
                digest = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                finish();
            }
            int size = 2048;
            byte[] buf = new byte[size];

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(dsdkfile);
            } catch (FileNotFoundException e) {
                finish();
            }

            try {
                BufferedInputStream bis = new BufferedInputStream(fis);
                int len = bis.read(buf, 0, size);
                while (len != -1) {
                    digest.update(buf, 0, len);
                    len = bis.read(buf, 0, size);
                }
                byte[] sha1 = digest.digest();

                for (int i = 0; i < sha1.length; i++) {
                    // toHexString gives a single character for bytes up to 0x0F, so a leading zero
                    // is added, e.g. 0x0A becomes "0a".
                    if ((sha1[i] & 0xff) <= 0x0F) {
                        dsdkdig.append("0");
                        dsdkdig.append(Integer.toHexString(sha1[i] & 0xff));
                    } else {
                        dsdkdig.append(Integer.toHexString(sha1[i] & 0xff));
                    }
                }
                bis.close();
                fis.close();

                System.out.println(dsdkfile + " SHA1:" + dsdkdig.toString());
            } catch (IOException e) {
                finish();
            }

            // The key file sits in libpath, which is the folder of the library actually chosen,
            // since the fallback branch reassigns libpath.
            if (debug) {
                key = libpath + ".keyfile-dbg";
            } else {
                key = libpath + ".keyfile";
            }

            // The expected hash is item checkItemNum of the key file read with checkBit. It must
            // equal the computed digest exactly, including lowercase hex; any mismatch or read
            // failure calls finish.
            KeyFile kf = new KeyFile(key, checkBit);

            if (!kf.readKeyFile()) {
                System.out.println("readKeyFile() error");
                finish();
            }

            String keyitem = kf.readItem(checkItemNum);

            if (keyitem == null) {
                System.out.println("readItem() error");
                finish();
            } else {
                System.out.println("KeyFile SHA1:" + keyitem);

                if (keyitem.equals(dsdkdig.toString())) {
                    System.out.println("KeyFile OK");
                } else {
                    System.out.println("KeyFile Error: hash != keyfile");
                    finish();
                }
            }
            String libname;
            if (filename != null) {
                // Strips the "lib" prefix and the suffix, e.g. "libdsdk_12.so" becomes "dsdk_12"
                // and "libdsdk_3_f.fo" becomes "dsdk_3". System.loadLibrary then resolves that
                // name through the JVM's library path, not through dsdkfile's folder.
                libname = filename.substring(3, filename.lastIndexOf(suffix));
            } else {
                libname = "dsdk";
            }
            System.loadLibrary(libname);
            // Set only after loading succeeds, so if System.loadLibrary throws, a later call tries
            // again.
            sInitializing = true;
        }
    }

    /**
     * Activate a DSDK advanced application.
     * 
     * This initialization parameters are set and various types is initialized
     * first.
     * 
     * @param pID
     *            1st argument
     * @param vasVersion
     */
    public static void init(String pID, String vasVersion) {
        Session.pID = pID;
        boolean initRiMapRet;
        // A version such as "2.5" calls initRiMAP2(pID, 2, 5) and extra tokens are ignored. A
        // missing minor part throws NoSuchElementException, and a non-numeric part throws
        // NumberFormatException.
        if (vasVersion == null) {
            initRiMapRet = ef.initRiMAP(pID);
        } else {
            StringTokenizer tmp = new StringTokenizer(vasVersion, ".");
            int major = Integer.valueOf(tmp.nextToken()).intValue();
            int minor = Integer.valueOf(tmp.nextToken()).intValue();
            System.out.println("Vas Version = " + major + " - " + minor);
            initRiMapRet = ef.initRiMAP2(pID, major, minor);
        }

        // this must be executed before calling other methods in this class
        if (!initRiMapRet) {
            System.out.println("initRiMAP failed!");
            // Exits directly with status 0, without the event-thread and handler teardown that
            // finish performs.
            System.exit(0);
        }

        // The machine configuration must be in place before setProperties reads MachineCompo and
        // MachineDef.
        waitMachineCompo();

        setProperties();

        // dsdk.function was just set by setProperties from MachineDef "FUNCTION", or to "UNKNOWN".
        // Only an exact "LP" selects false; every other value selects the MFP configuration.
        String dsdk_function = System.getProperty("dsdk.function");
        if (dsdk_function != null) {
            if (dsdk_function.equals("MFP")) {
                ef.setMachineConfig(true);
            } else if (dsdk_function.equals("LP")) {
                ef.setMachineConfig(false);
            } else {
                ef.setMachineConfig(true);
            }
        } else {
            ef.setMachineConfig(true); // default MFP
        }

        // create thread for Event processing
        tgKey = Thread.currentThread().getThreadGroup();
        System.out.println("Session-threadgroup = " + tgKey.getName());
        EventManager.create(tgKey);
        // start EventManager thread
        EventManager.start(tgKey);
    }

    /**
     * Waiting for the completion of machine configuration setup.
     */
    private static void waitMachineCompo() {
        // The native setup runs on its own daemon thread, but the join makes this call block until
        // it ends; an interrupt ends the wait early and is ignored.
        Thread machineCompoThread = new Thread("Session Thread") {
            public void run() {
                ef.setMachineCompo();
                MachineCompo machineCompo = null;
                try {
                    machineCompo = MachineCompo.getInstance();
                } catch (NullPointerException e) {
                    System.out.println("MachineComp Failed");
                }
                if (machineCompo != null) {
                    System.out.println("MachineComp model="
                            + Integer.toHexString(machineCompo.getModel()));
                }
            }
        };
        machineCompoThread.setDaemon(true);
        machineCompoThread.start();
        try {
            machineCompoThread.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Generate a dedicated event handler thread and give the chance of the
     * request of validity to Start of an event handler.
     */
    public static void startRiMap() {
        // Unlike waitMachineCompo, this does not wait. Being a daemon, the thread does not keep
        // the VM alive on its own.
        Thread riMapThread = new Thread("Session Thread") {
            public void run() {
                ef.startRiMAPEventHandler();
            }
        };
        riMapThread.setDaemon(true);
        riMapThread.start();
    }

    /**
     * Finish a DSDK advanced application.
     */
    public static void finish() {
        finish(0);
    }

    /**
     * Get the size of VM and the usage.
     * 
     * @return VM and page information
     */
    public static int[] getVMInfo() {
        return ef.getVmPages();
    }

    /**
     * Finish a DSDK advanced application.
     * 
     * @param status
     *            1st argument
     */
    public static void finish(int status) {
        // Holding sLock for the whole shutdown makes concurrent finish calls queue. System.exit
        // never returns, so a queued caller does not run the steps again.
        synchronized (sLock) {
            if (tgKey != null) {
                EventManager.destroy(tgKey);
            }

            // this method must be called before System.exit()
            ef.endRiMAPEventHandler();

            // An interrupt ends the wait and shutdown continues with the sleep and exit.
            synchronized (sSessionCompleted) {
                try {
                    // Blocks until rimapSessionCompleted() signals; a signal sent before this wait
                    // begins is kept in sSessionDone.
                    while (!sSessionDone) {
                        sSessionCompleted.wait();
                    }
                } catch (InterruptedException e) {
                }
            }

            try {
                // Pauses one second between the completion signal and System.exit.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            System.exit(status);
        }

    }

    /**
     * Wakes up the thread waiting in finish() once the RiMAP session has
     * completed.
     */
    private static void rimapSessionCompleted() {
        // Sets the latch before notify, so a finish that has not yet started waiting still sees
        // the flag. notify wakes only one waiting thread.
        synchronized (sSessionCompleted) {
            sSessionDone = true;
            sSessionCompleted.notify();
        }
    }

    /**
     * An event receipt ability, a hard key
     * 
     * @param code
     *            1st argument
     */
    private static void dispatchHardKeyEvent(int code) {
        // Wraps the key code as a HARDKEY ActionInfo for EventManager.dispatchEvents;
        // dispatchItemEvent does the same with ITEMKEY.
        ActionInfo actionInfo = new ActionInfo(code,
                ActionInfo.OppKeyType.HARDKEY);
        EventManager.dispatchEvents(actionInfo);
    }

    /**
     * An event receipt ability, an item key
     * 
     * @param code
     *            1st argument
     */
    private static void dispatchItemEvent(int code) {
        ActionInfo actionInfo = new ActionInfo(code,
                ActionInfo.OppKeyType.ITEMKEY);
        EventManager.dispatchEvents(actionInfo);
    }

    private static void receiveAllEvent(ByteArrayEvent ev) {
        // Byte-array events go to EventManager unchanged.
        EventManager.dispatchEvents(ev);
    }

    /**
     * Set the DSDK and machine related system properties.
     */
    private static void setProperties() {

        // If getInstance throws, mc stays null, and the first mc.getModel() call throws inside the
        // try below. Every property from dsdk.machine.model.name onward is then left unset.
        MachineCompo mc = null;
        try {
            mc = MachineCompo.getInstance();
        } catch (NullPointerException e) {
            System.out.println("MachineComp Failed");
        }

        try {

            // For major 3, minor 2, patch 1, dsdk.dsdk.version, dsdk.cvm.version and
            // dsdk.xam.version become "3.2", and dsdk.full.version becomes "3.2.1".
            String tmpStr =
                    new StringBuffer().append(Version.getMajorVersion())
                            .append(".").append(Version.getMinorVersion())
                            .toString();
            System.setProperty("dsdk.dsdk.version", tmpStr);

            tmpStr =
                    new StringBuffer().append(Version.getMajorVersion())
                            .append(".").append(Version.getMinorVersion())
                            .append(".").append(Version.getPatchVersion())
                            .toString();
            System.setProperty("dsdk.full.version", tmpStr);

            System.out.println("dsdk.full.version=" + tmpStr);

            tmpStr =
                    new StringBuffer().append(Version.getMajorVersion())
                            .append(".").append(Version.getMinorVersion())
                            .toString();
            System.setProperty("dsdk.cvm.version", tmpStr);
            System.setProperty("dsdk.xam.version", tmpStr);

            System.setProperty("dsdk.machine.model.name",
                    Integer.toHexString(mc.getModel()));
            System.setProperty("dsdk.machine.system.version", mc.getSystemVer());
            System.setProperty("dsdk.machine.serialcode", ef.getSerialCode());

            // get the VAS version.
            tmpStr = ef.getVasVersion();

            // The same VAS version string is published under both keys.
            System.setProperty("dsdk.vas.version", tmpStr);
            System.setProperty("dsdk.imghlib.version", tmpStr);

            // Each MachineDef key that is absent is published as "UNKNOWN" rather than left unset.
            tmpStr = MachineDef.getValue("SCAN_COLOR");
            if (tmpStr == null) {
                System.setProperty("dsdk.function.scan.color", "UNKNOWN");
            } else {
                System.setProperty("dsdk.function.scan.color", tmpStr);
            }

            tmpStr = MachineDef.getValue("PRINT_COLOR");
            if (tmpStr == null) {
                System.setProperty("dsdk.function.print.color", "UNKNOWN");
            } else {
                System.setProperty("dsdk.function.print.color", tmpStr);
            }

            tmpStr = MachineDef.getValue("FUNCTION");
            if (tmpStr == null) {
                System.setProperty("dsdk.function", "UNKNOWN");
            } else {
                System.setProperty("dsdk.function", tmpStr);
            }

            tmpStr = MachineDef.getValue("SCAN_MAX_SIZE");
            if (tmpStr == null) {
                System.setProperty("dsdk.function.scan.maxsize", "UNKNOWN");
            } else {
                System.setProperty("dsdk.function.scan.maxsize", tmpStr);
            }

            tmpStr = MachineDef.getValue("PRINT_MAX_SIZE");
            if (tmpStr == null) {
                System.setProperty("dsdk.function.print.maxsize", "UNKNOWN");
            } else {
                System.setProperty("dsdk.function.print.maxsize", tmpStr);
            }

            // tmp dir
            String property = null;
            String dir = null;
            // Prefers <root>/hdd/ts/dsdk/var/tmp/ when the HDD temp area is usable and the folder
            // exists or can be created; otherwise it uses <apliLoc>sdk/var/tmp/.
            if (mc.isHddTmpUsable()) {
                property = Home.rootPathConverter(Home.FILE_SEPARATOR + "hdd"
                    + Home.FILE_SEPARATOR + "ts" + Home.FILE_SEPARATOR + "dsdk"
                    + Home.FILE_SEPARATOR + "var" + Home.FILE_SEPARATOR + "tmp"
                    + Home.FILE_SEPARATOR);

                File d = new File(property);
                if (!d.exists() && !d.mkdirs()) {
                    property = getApliLoc() + "sdk" + Home.FILE_SEPARATOR
                            + "var" + Home.FILE_SEPARATOR + "tmp"
                            + Home.FILE_SEPARATOR;
                }
            } else {
                property = getApliLoc() + "sdk" + Home.FILE_SEPARATOR + "var"
                        + Home.FILE_SEPARATOR + "tmp" + Home.FILE_SEPARATOR;
            }
            File f = new File(property);
            // The result of mkdirs is not checked, so java.io.tmpdir is set even if the folder
            // could not be made.
            if (!f.exists()) {
                f.mkdirs();
            }
            dir = property;

            System.setProperty("java.io.tmpdir", dir);

            System.setProperty("user.name", "dsdk");
            // user.home points to the same base as dirExists uses: java.home normally, dsdk.home
            // under the emulator.
            System.setProperty("user.home", System.getProperty("java.home"));
            if (OSGIStarter.isEmu()) {
                System.setProperty("user.home", System.getProperty("dsdk.home"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("System.setProperty Failed");
        }
    }
}
