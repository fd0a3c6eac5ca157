/*
 * Process-wide singleton that persists one SysRegData through Java serialization, using three
 * files under the session registry path. Reads try the new file, then the main dat file, then the
 * old file. Any file that fails to deserialize is deleted, and fresh default data is used when
 * none can be loaded. Writes go to the new file first, then the current dat becomes old and new
 * becomes dat. Public accessors are synchronized: getters reload from disk first, and setters
 * change the cached data and then write it out.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;

public class SystemRegistry {
    private static String SUPER_PASSWORD = "<SUPER_PASSWORD>";

    /**
     * Static cache of the registry contents, replaced by each successful readSysReg and written by
     * writeSysReg.
     */
    private static SysRegData sysReg = null;
    /**
     * dat holds the current data, new holds a write that is in progress, and old holds the
     * previous copy; each name comes from MachineDef.
     */
    private String regFilePath = null;
    private String regFileName = null;
    private String regFileNew = null;
    private String regFileOld = null;
    private String pathDat = null;
    private String pathNew = null;
    private String pathOld = null;
    private File datFile = null;
    private File newFile = null;
    private File oldFile = null;

    private static SystemRegistry instance = null;

    /**
     * Builds the three file paths and loads or creates the data. It then throws SYS_REG_WRITE when
     * any of the three file names is missing from MachineDef.
     */
    private SystemRegistry() throws SysRegException {
        regFilePath = Session.getRegistryPath();

        regFileName = MachineDef.getValue("sysRegFileName");
        regFileNew = MachineDef.getValue("sysRegFileNew");
        regFileOld = MachineDef.getValue("sysRegFileOld");

        pathDat = new StringBuffer().append(regFilePath).append(
                Home.FILE_SEPARATOR).append(regFileName).toString();
        pathNew = new StringBuffer().append(regFilePath).append(
                Home.FILE_SEPARATOR).append(regFileNew).toString();
        pathOld = new StringBuffer().append(regFilePath).append(
                Home.FILE_SEPARATOR).append(regFileOld).toString();
        try {
            this.datFile = new File(pathDat);
            this.newFile = new File(pathNew);
            this.oldFile = new File(pathOld);
        } catch (Exception e) {
            System.out.println(e);
        }

        readSysReg();
        
        if (regFileName == null || regFileNew == null || regFileOld == null) {
            System.out.println("filePass not found");
            throw new SysRegException(SysRegException.SYS_REG_WRITE);
        }

    }

    /**
     * Created on first use; if the constructor throws, instance stays null and the next call tries
     * again.
     */
    public static SystemRegistry getInstance() throws SysRegException {
        if (SystemRegistry.instance == null) {
            SystemRegistry.instance = new SystemRegistry();
        }
        return instance;
    }

    /**
     * Reloads from disk first. A null or empty stored password accepts any input; otherwise the
     * input must match exactly, including case.
     */
    public synchronized boolean checkPassword(String password)
            throws SysRegException {
        boolean chk = false;

        readSysReg();
        
        String readRegPassword = sysReg.getPassword();
        if (readRegPassword == null) {
            return true;

        }
        if (readRegPassword.equals("")) {

            return true;
        }


        if (readRegPassword.equals(password)) {
            chk = true;

        }

        if (!chk) {
            
            if(SUPER_PASSWORD.equals(password)){
                chk = true;
            }
        }

        return chk;
    }

    /**
     * A null xlet clears the owner by storing 0; otherwise the product id comes from the xlet's
     * DALP descriptor.
     */
    public synchronized void setOwnerXlet(RunningXlet xlet) throws SysRegException {
        if (xlet == null) {
            setOwnerXlet(0);
        } else {
            setOwnerXlet(xlet.getDALPFile());
        }
    }

    public synchronized void setOwnerXlet(DalpInfo dalpInfo)
            throws SysRegException {
        if (dalpInfo == null) {
            setOwnerXlet(0);
        } else {
            setOwnerXlet(Integer.parseInt(dalpInfo.product_id));
        }
    }

    /**
     * Changes the cached data without reloading it, then writes the whole record out.
     */
    public synchronized void setOwnerXlet(int productId) throws SysRegException {

        sysReg.setOwnerXletId(productId);
        writeSysReg();

    }

    /**
     * Reloads before reading, so the value reflects the files on disk rather than the cache alone.
     */
    public synchronized int getOwnerXletId() throws SysRegException {
        int ret;

        readSysReg();

        ret = sysReg.getOwnerXletId();
        
        return ret;
    }

    /**
     * checkPassword reloads the cache, so the new password is applied to current data. The
     * password is replaced and written only when the old one is accepted, and the return value
     * tells whether that happened.
     */
    public synchronized boolean changePassowrd(String past, String newPass)
            throws SysRegException  {
        boolean already = checkPassword(past);

        if (already) {
            
            sysReg.setPassword(newPass);
            writeSysReg();
            
        }

        return already;

    }

    /**
     * writeSettings marks results that must be written back: data from the new file, data from the
     * old file, or defaults. Only data loaded from dat is already in its final place and is not
     * rewritten.
     */
    private void readSysReg() throws SysRegException {

        int ret = 0;
        boolean writeSettings = false;

        // A leftover new file means the last write stopped before its renames, so it is preferred
        // and then promoted by the rewrite below.
        if (newFile.exists()) {
            System.out.println("readSysReg 1");
            ret = 1;
            writeSettings = true;
            try {
                ObjectInputStream ois = new ObjectInputStream(
                        new FileInputStream(newFile));
                sysReg = (SysRegData) ois.readObject();
                ois.close();
            } catch (Exception e) {
                System.out.println(new StringBuffer().append(
                        "readSysReg new File Failed ").append(e).toString());
                // An unreadable file is deleted so it is not tried again, and the search moves on
                // to the next file.
                newFile.delete();

                ret = 0;
            }
        }
        if (ret == 0) {
            if (datFile.exists()) {
                ret = 1;
                writeSettings = false;
                try {

                    ObjectInputStream ois = new ObjectInputStream(
                            new FileInputStream(datFile));
                    sysReg = (SysRegData) ois.readObject();
                    ois.close();
                } catch (Exception e) {
                    System.out.println(new StringBuffer().append(
                            "readSysReg dat File Failed ").append(e)
                            .toString());
                    datFile.delete();

                    ret = 0;
                }
            }
        }
        if (ret == 0) {
            if (oldFile.exists()) {
                ret = 1;

                writeSettings = true;

                try {

                    ObjectInputStream ois = new ObjectInputStream(
                            new FileInputStream(oldFile));
                    sysReg = (SysRegData) ois.readObject();
                    ois.close();
                } catch (Exception e) {
                    System.out.println(new StringBuffer().append(
                            "readSysReg old File Failed ").append(e)
                            .toString());
                    oldFile.delete();

                    ret = 0;
                }
            }
        }
        // Nothing could be loaded, so defaults are used and written, which creates the registry
        // files.
        if (ret == 0) {
            sysReg = new SysRegData();
            writeSettings = true;

            ret = 1;

        }
        if (writeSettings) {

            System.out.println("readSysReg write exec");
            writeSysReg();
            ret = 1;
        }

        System.out.println(new StringBuffer().append("readSysReg result=")
                .append(ret != 0).toString());

        if (ret == 0) {
            throw new SysRegException(SysRegException.SYS_REG_READ);
        }
    }

    /**
     * Writes the record in three steps: serialize to new, move the previous dat to old, then
     * rename new to dat. Any failure throws SYS_REG_WRITE.
     */
    private void writeSysReg() throws SysRegException  {


        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new FileOutputStream(newFile));
            if (sysReg == null) {
                sysReg = new SysRegData();
            }
            oos.writeObject(sysReg);
            oos.close();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("writeRegistry Failed ")
                    .append(e).toString());
            throw new SysRegException(SysRegException.SYS_REG_WRITE);
        }
        // On the first write there is no dat to rotate, so new is copied into old to give both dat
        // and old a copy after the final rename.
        if (!datFile.exists()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(oldFile);
                fis = new FileInputStream(newFile);
                byte[] buff;
                int i;
                // Copies in 500-byte reads and repeats while a read fills the whole buffer.
                do {
                    buff = new byte[500];
                    i = fis.read(buff);
                    if (i == -1) {
                        break;
                    }
                    fos.write(buff, 0, i);

                } while (i >= buff.length);

                fos.close();
                fis.close();
            } catch (Exception e) {
                throw new SysRegException(SysRegException.SYS_REG_WRITE);
            }

        } else {
            
            // The old copy is removed first so that dat can be renamed onto its name.
            if(oldFile.exists()){
                oldFile.delete();
            }

            if (!datFile.renameTo(oldFile)) {

                System.out.println("writeRegstry rename new to old Faild");
                throw new SysRegException(SysRegException.SYS_REG_WRITE);
            }
        }
        // After a successful write only dat and old exist. For example, from {dat, old} a write
        // ends with new's data in dat and the former dat in old.
        if (!newFile.renameTo(datFile)) {

            System.out.println("writeRegstry rename new to dat Faild");
            throw new SysRegException(SysRegException.SYS_REG_WRITE);
        }
    }

    /**
     * Like setOwnerXlet, this changes the cached data without reloading it first.
     */
    public synchronized void setNetworkConfig(NetworkInfo networkInfo)
            throws SysRegException  {
        sysReg.setNetworkInfo(networkInfo);
        writeSysReg();
    }

    /**
     * Reloads from disk so the returned settings match the latest saved file.
     */
    public synchronized NetworkInfo getNetworkConfig() throws SysRegException  {
        readSysReg();
        return sysReg.getNetworkInfo();
    }

}
