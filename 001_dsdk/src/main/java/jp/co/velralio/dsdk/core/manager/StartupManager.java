/*
 * Edits the JVM startup-argument file in the application library directory and reads heap and
 * stack sizes back from it or from a default file. setStartupParam replaces the -Xms/-Xss tokens,
 * and setStartupClasspath and unsetStartupClasspath add or cut one jar entry inside the
 * -Djava.class.path= token. Each of these writers first copies the current file to a backup,
 * rebuilds the text token by token, and overwrites the file. It then stores a SHA-1 hex hash of
 * the new file in a key file through KeyFile. A rewrite exception, a missing or unreadable key
 * file, or a failed hash copies the backup back and returns false.
 */
package jp.co.velralio.dsdk.core.manager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

/**
 * Startup management class provide following functions.
 *<br>--ヒープ、スタックサイズの変更.
 *<br>--クラスパスの設定.
 * <p>
 * In the App install/uninstall process, a check of a parameter has been executed.
 * On the other hand, it is necessary for there to be parameter modification of
 * heap and the stack, and the addition/deletion process of CLASSPATH in self-updating. 
 * Update this setting in the startup manager.
 */

public class StartupManager{

/* **************************************************************************
 * 		 CONST
 * *************************************************************************/
    /**
     * Maximum value of heap size
     */
    public static final long      HEAP_SIZE_MAX = Long.parseLong(MachineDef.getValue("heapSizeMax"));
    /**
     * Minimum value of heap size
     */
    public static final long      HEAP_SIZE_MIN = Long.parseLong(MachineDef.getValue("heapSizeMin"));
    /**
     * Maximum value of stack size
     */
    public static final long      STACK_SIZE_MAX = Long.parseLong(MachineDef.getValue("stackSizeMax"));
    /**
     * Minimum value of stack size
     */
    public static final long      STACK_SIZE_MIN = Long.parseLong(MachineDef.getValue("stackSizeMin"));

    /**
     * Each name is appended to MachineDef.getAppLibPath(). The def file is read only by the
     * getDef* methods, the cur file is the one every writer rewrites, and the bak file receives a
     * copy of cur before each rewrite.
     */
    private static final String     ARG_DEF_FILE = MachineDef.getValue("argDefFileName");
    private static final String     ARG_CUR_FILE = MachineDef.getValue("argCurFileName");
    private static final String     ARG_BAK_FILE = MachineDef.getValue("argBakFileName");
    
    /**
     * Returned by the size readers when the file is missing or holds no parseable parameter, in
     * the same units those readers return: MB for heap and KB for stack.
     */
    private static final long      HEAP_DEF_SIZE = 4;	// As for MB
    private static final long     STACK_DEF_SIZE = 32;	// As for KB

    /**
     * The -Xms and -Xss prefixes have the same length, so getParamSize can cut either one using
     * STACK_PARAM.length().
     */
    private static final String            HEAP_PARAM = "-Xms";
    private static final String           STACK_PARAM = "-Xss";
    private static final String       CLASSPATH_PARAM = "-Djava.class.path=";
    
/* **************************************************************************
 * 		 STATIC METHOD
 * *************************************************************************/
    /**
     * Get default heap size. 
     * @return - Default heap size of application.
     */
    public static long getDefHeapSize() {
        // Returns the default value of 4 when the default file is absent or has no usable -Xms
        // token.
        return getHeapSize(ARG_DEF_FILE);
    }

    /**
     * This is returning heap size of application in current. 
     * @return - Current heap size of application.
     */
    public static long getHeapSize() {
        return getHeapSize(ARG_CUR_FILE);
    }

    /**
     * Get default stack size. 
     * @return - Default stack size of application.
     */
    public static long getDefStackSize() {
        // Returns the default value of 32 when the default file is absent or has no usable -Xss
        // token.
        return getStackSize(ARG_DEF_FILE);
    }
    
    /**
     * This is returning stack size of application in current. 
     * @return - Current stack size of application.
     */
    public static long getStackSize() {
        return getStackSize(ARG_CUR_FILE);
    }

    /**
     * Set startup parameter. 
     * @param heapSize Heap size. Unit is Megabyte. 
     * @param stackSize Stack size. Unit is Kilobyte. 
     * @return If successful : true. Otherwise: false. 
     */
    public static boolean setStartupParam(long heapSize, long stackSize) {
        
        // check arguments
        if (heapSize < HEAP_SIZE_MIN || HEAP_SIZE_MAX < heapSize 
            || stackSize < STACK_SIZE_MIN || STACK_SIZE_MAX < stackSize) {
            // Both ranges are inclusive at each end. This throws before any file is copied or
            // written, so the files stay untouched.
            throw new IllegalArgumentException("The value of heap or stack is outside range.");
        }
        
        // The backup is refreshed before every change, so it keeps the latest good state.
        File bakfile = new File( MachineDef.getAppLibPath() + ARG_BAK_FILE );
        File curfile = new File( MachineDef.getAppLibPath() + ARG_CUR_FILE );
        
        // create backup file of curfile.
        {
            // Refreshes the backup on every call. Every later failure path restores from this
            // copy. copyFile reports nothing, so a failed copy goes unnoticed here.
            copyFile(curfile, bakfile);
        }
        
        // read current file, modify heap and stack parameter, and write into a file.
        BufferedReader in = null;
        FileOutputStream out = null;
        StringBuffer src = new StringBuffer();
        // The new values lead the rebuilt text. For example, heap 8 and stack 64 give "-Xms8m
        // -Xss64k", and the remaining tokens of the first line follow after it.
        src.append(HEAP_PARAM + heapSize + "m");
        src.append(" ");
        src.append(STACK_PARAM + stackSize + "k");
        
        boolean bRet = true;
        try {
            in = new BufferedReader( new FileReader(curfile) );
            
            String line;
            line = in.readLine();
            while (line != null) {
                // Tokens are split on whitespace and rejoined with single spaces, so the original
                // spacing and tabs are not preserved.
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    if (str == null) {
                        continue;
                    }
                    // Drops every existing -Xms/-Xss token on every line. For example, "-Xms4m
                    // -Xss32k -cp a" becomes "-Xms8m -Xss64k -cp a", so the old and new values
                    // never coexist.
                    if (str.startsWith(HEAP_PARAM) || str.startsWith(STACK_PARAM)) {
                        continue;
                    }
                    src.append(" ");
                    src.append(str);
                }
                // Line breaks are kept one for one. Lines after the first start with a space
                // because every kept token is prefixed by one.
                src.append("\n");
                line = in.readLine();
            }
            in.close();
            // The file is opened for writing only after the reader has consumed and closed it, so
            // a read error leaves the file intact. Creating the FileOutputStream truncates the
            // file at once.
            out = new FileOutputStream(curfile);
            out.write(src.toString().getBytes());
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            if(in != null){
                try{
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
            if(out != null){
                try{
                    out.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        
        // A rewrite failure restores the backup and returns false through bRet. The key file is
        // not touched in that case.
        if (bRet == false) {
            copyFile(bakfile, curfile);
        } else {
            // Update hash value in keyfile.
            int timeout = 3 * 1000;
            // A null result means no readable key file exists in either location. The rewritten
            // file is reverted so that the file and its recorded hash stay consistent.
            String strKeyFile = getKeyFilePathStr();
            
            if (strKeyFile == null) {
                copyFile(bakfile, curfile);
                return false;
            }

            // 3000 is passed to KeyFile as its timeout argument.
            KeyFile kf = new KeyFile(strKeyFile, timeout);
            
            // The key file must load before an item is written into it. Otherwise the change is
            // reverted.
            if(!kf.readKeyFile()){
                System.out.println("read argKey NG");
                copyFile(bakfile, curfile);
                return false;
            }

            // Hashes the file as just written, so the stored value matches its bytes on disk.
            String hashval = getFileHash(curfile);
            if(hashval == null){
                copyFile(bakfile, curfile);
                return false;
            }

            // Stores the 40-character hex digest with the argument 50 and then saves the key file.
            // The result of writeKeyFile is not consulted, so true is still returned.
            kf.writeItem(hashval, 50);
            kf.writeKeyFile();
        }
        // Reaches here as true only when the rewrite and the hash update both succeeded. The false
        // case has already restored the backup.
        return bRet;
    }

    /**
     * Scans lines in order and stops at the first line whose -Xms token parses. getParamSize
     * returns bytes, and this method converts them to whole megabytes.
     */
    private static long getHeapSize(String filename) {
        BufferedReader in = null;
        long heapSize = -1;
        try {
            StringBuffer filePath = new StringBuffer();
            filePath.append(MachineDef.getAppLibPath()).append(filename);
            in = new BufferedReader( new FileReader(filePath.toString()) );
            
            String line;
            line = in.readLine();
            while (line != null) {
                heapSize = getParamSize(line, HEAP_PARAM);
                if (heapSize >= 0) {
                    // Integer division truncates the value. For example, "-Xms8m" gives 8388608 /
                    // 1048576 = 8, while "-Xms512k" gives 524288 / 1048576 = 0.
                    heapSize /= 1024 * 1024;
                    break;
                }
                line = in.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(in != null){
                try{
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        // -1 remains after a missing file, an I/O error, or a file with no parseable -Xms token,
        // and each of these yields HEAP_DEF_SIZE.
        if (heapSize < 0) {
            heapSize = HEAP_DEF_SIZE;
        }

        return heapSize;
    }

    /**
     * Mirrors getHeapSize for the -Xss token, converting bytes to kilobytes and defaulting to
     * STACK_DEF_SIZE.
     */
    private static long getStackSize(String filename) {
        BufferedReader in = null;
        long stackSize = -1;
        
        try {
            StringBuffer filePath = new StringBuffer();
            filePath.append(MachineDef.getAppLibPath()).append(filename);
            in = new BufferedReader( new FileReader(filePath.toString()) );
            
            String line;
            line = in.readLine();
            while (line != null) {
                stackSize = getParamSize(line, STACK_PARAM);
                if (stackSize >= 0) {
                    // For example, "-Xss64k" gives 65536 / 1024 = 64, and "-Xss1m" gives 1048576 /
                    // 1024 = 1024.
                    stackSize /= 1024;
                    break;
                }
                line = in.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(in != null){
                try{
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        if (stackSize < 0) {
            stackSize = STACK_DEF_SIZE;
        }

        return stackSize;
    }
    
    /**
     * Copies text one character at a time using the platform default charset and overwrites the
     * destination. I/O errors are only printed, so callers cannot tell whether the copy succeeded.
     */
    private static void copyFile(File srcfile,File destfile){
        FileReader in = null;
        FileWriter out = null;

        try{
            in = new FileReader(srcfile);
            out = new FileWriter(destfile);

            int c;

            while((c=in.read())!=-1){
                out.write(c);
            }
            in.close();
            out.close();
        }catch (IOException e){
            e.printStackTrace();
        }finally{
            if(in != null){
                try{
                    in.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(out != null){
                try{
                    out.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the value of the first token in the line that starts with param, in bytes. A
     * trailing m or k in either case multiplies the value by 1048576 or 1024, and a token without
     * a suffix is taken as bytes. It returns -1 when no token parses.
     */
    private static long getParamSize(String str, String param) {
        StringTokenizer st = new StringTokenizer(str);
        while (st.hasMoreTokens()) {
            String tmp = st.nextToken();
            try{
                if (tmp == null || !tmp.startsWith(param)) {
                    continue;
                }

                // For example, "-Xss32K" has the suffix "k" after lowercasing, and "32" × 1024 =
                // 32768.
                String ch = tmp.substring(tmp.length()-1).toLowerCase();
                long size;
                if("m".equals(ch)){
                    size = 1024 * 1024 * Long.parseLong(
                            tmp.substring(STACK_PARAM.length(), tmp.length()-1));
                }else if("k".equals(ch)){
                    size = 1024 * Long.parseLong(
                            tmp.substring(STACK_PARAM.length(), tmp.length()-1));
                }else                size = Long.parseLong(tmp.substring(STACK_PARAM.length()));

                return size;
            }catch(NumberFormatException e){
                // A malformed token such as "-Xms" or "-Xmsm", which leaves an empty number, is
                // skipped, and scanning continues with the next token on the line.
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Streams the file through SHA-1 and returns the 20-byte digest as 40 lowercase hex
     * characters. It returns null when SHA-1 is unavailable, the file is missing, or a read fails.
     */
    private static String getFileHash(File file) {

        BufferedInputStream in = null;
        StringBuffer hashString = new StringBuffer();

        MessageDigest md = null;

        try {
            //get instance for SHA-1, this method will throw NoSuchAlgorithmException.
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException nsa) {
            return null;
        }

        //max buffer size
        int MAX_SIZE = 2048;
        //temporary buffer
        byte[] temp = new byte[MAX_SIZE];
        //hash value
        byte[] result = null;

        //read file
        try {
            in = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException fe) {
            return null;
        }

        try {
            // Reads in 2048-byte chunks and digests only the len bytes actually filled by each
            // read.
            int len = in.read(temp, 0, MAX_SIZE);

            while (len != -1) {
                //execute digest
                md.update(temp, 0, len);
                len = in.read(temp, 0, MAX_SIZE);
            }
            //get SHA-1 hash value
            result = md.digest();

            for (int i = 0; i < result.length; i++) {
                // Pads each byte to two digits. For example, 0x0a becomes "0a" rather than "a", so
                // the string length is always twice the digest length.
                if ((result[i] & 0x00ff) <= 0x000f) {
                    hashString.append("0");
                    hashString.append(Integer.toHexString(result[i] & 0x00ff));
                } else {
                    hashString.append(Integer.toHexString(result[i] & 0x00ff));
                }
            }

            in.close();
        } catch (IOException e) {
            return null;
        }
        return hashString.toString();
    }
    
    /**
     * Looks for the key file first under getApliLoc()+"sdk/common/" and then under
     * getApliLoc()+pID+"/lib/". It returns the first path that exists and is readable, or null
     * when neither is.
     */
    private static String getKeyFilePathStr() {
        StringBuffer filePath;
        
        StringBuffer pathbuf = new StringBuffer();
        pathbuf.append(Session.getApliLoc()).append("sdk/common/");

        // pID is parsed as a decimal int, so a non-numeric value throws NumberFormatException out
        // to the calling setter. The low 8 bits are masked off before comparing: 16974593
        // (0x01030301) masks to 0x01030300 and selects ".keyfile-dbg".
        int srvProdId = Integer.parseInt(Session.pID);
        boolean isDevMode = ((srvProdId & (~0xff)) == 0x01030300);

        filePath = pathbuf;
        if(isDevMode){
            filePath.append(".keyfile-dbg");
        }else{
            filePath.append(".keyfile");
        }
        
        File fi = new File(filePath.toString());

        if (!fi.exists() || !fi.canRead()) {
            filePath = new StringBuffer();
            // The fallback path uses the same file name choice as the first path.
            filePath.append(Session.getApliLoc()).append(Session.pID).append("/lib/");
            if(isDevMode){
                filePath.append(".keyfile-dbg");
            }else{
                filePath.append(".keyfile");
            }
            fi = new File(filePath.toString());
            if (!fi.exists() || !fi.canRead()) {
                System.out.println("StartupManager Error: " + fi + " not exist.");
                return null;
            }
        }
        return filePath.toString();
    }
    
    /**
     * Add the CLASSPATH. 
     * @param classpath file path of CLASSPATH. 
     * @return If successful : true. Otherwise: false. 
     */
    public static boolean setStartupClasspath(String classpath) {

        File bakfile = new File( MachineDef.getAppLibPath() + ARG_BAK_FILE );
        File curfile = new File( MachineDef.getAppLibPath() + ARG_CUR_FILE );

        // Backs up the current file before the argument is parsed, so an exception thrown by the
        // parsing below leaves only the backup refreshed.
        copyFile(curfile, bakfile);

        // Drops the first character, so an empty argument throws StringIndexOutOfBoundsException
        // here, outside the try.
        StringBuffer buf = new StringBuffer(classpath).deleteCharAt(0);

        // Keeps the text after the last '/'. For example, "/x/y/foo.jar" gives "foo.jar". When the
        // argument has no '/', lastIndexOf returns -1, +1 gives 0, and the whole argument minus
        // its first character is used.
        String jarname = buf.toString().substring( buf.toString().lastIndexOf("/") + 1 );
        // "INSTALL_PATH" is literal text written into the argument file, not a path resolved here.
        // The entry becomes INSTALL_PATH/sdk/<pID>/lib/ext/<jar>.
        String extpath = "INSTALL_PATH/sdk/" + Session.pID + "/lib/ext/" + jarname;

        // read current file, add the jar to the classpath parameter, and write into a file.
        BufferedReader in = null;
        FileOutputStream out = null;

        StringBuffer src = new StringBuffer();
        boolean bRet = true;

        try {
            in = new BufferedReader( new FileReader(curfile) );

            String line = in.readLine();

            while (line != null) {
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    if (str == null) {
                        continue;
                    }
                    if(str.startsWith(CLASSPATH_PARAM)){
                        // A plain substring test makes repeated calls idempotent. For example,
                        // "-Djava.class.path=a.jar" becomes
                        // "-Djava.class.path=a.jar:INSTALL_PATH/sdk/P/lib/ext/foo.jar" once and
                        // stays that way on later calls.
                        if(str.indexOf(extpath) != -1){
                            src.append(" ");
                            src.append(str);
                            continue;
                        }else{
                            src.append(" ");
                            src.append(str);
                            src.append(":");
                            src.append(extpath);
                            continue;
                        }
                    }
                    // All other tokens, including every line's first token, are copied with a
                    // leading space, so each output line starts with a space.
                    src.append(" ");
                    src.append(str);
                }
                src.append("\n");
                line = in.readLine();
            }

            in.close();
            out = new FileOutputStream(curfile);
            out.write(src.toString().getBytes());
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            if(in != null){
                try{
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
            if(out != null){
                try{
                    out.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        // Follows the same restore-or-rehash sequence as setStartupParam: the file and its
        // key-file hash are either both updated or the backup is copied back.
        if (bRet == false) {
            copyFile(bakfile, curfile);
        } else {
            // Update hash value in keyfile.
            int timeout = 3 * 1000;
            String strKeyFile = getKeyFilePathStr();

            if (strKeyFile == null) {
                copyFile(bakfile, curfile);
                return false;
            }

            KeyFile kf = new KeyFile(strKeyFile, timeout);

            if(!kf.readKeyFile()){
                System.out.println("read argKey NG");
                copyFile(bakfile, curfile);
                return false;
            }

            String hashval = getFileHash(curfile);
            if(hashval == null){
                copyFile(bakfile, curfile);
                return false;
            }

            kf.writeItem(hashval, 50);
            kf.writeKeyFile();
        }
        return bRet;
    }
    
    /**
     * Delete the CLASSPATH. 
     * @param classpath file path of CLASSPATH. 
     * @return If successful : true. Otherwise: false. 
     */
    public static boolean unsetStartupClasspath(String classpath) {

        // Backs up the current file, derives extpath exactly as setStartupClasspath does, and
        // removes that entry from the class-path token.
        File bakfile = new File( MachineDef.getAppLibPath() + ARG_BAK_FILE );
        File curfile = new File( MachineDef.getAppLibPath() + ARG_CUR_FILE );

        copyFile(curfile, bakfile);

        StringBuffer buf = new StringBuffer(classpath).deleteCharAt(0);

        String jarname = buf.toString().substring( buf.toString().lastIndexOf("/") + 1 );
        String extpath = "INSTALL_PATH/sdk/" + Session.pID + "/lib/ext/" + jarname;

        // read current file, remove the jar from the classpath parameter, and write into a file.
        BufferedReader in = null;
        FileOutputStream out = null;

        StringBuffer src = new StringBuffer();
        boolean bRet = true;

        try {
            in = new BufferedReader( new FileReader(curfile) );

            String line = in.readLine();

            while (line != null) {
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    if (str == null) {
                        continue;
                    }
                    if(str.startsWith(CLASSPATH_PARAM)){
                        if(str.indexOf(extpath) != -1){
                            // Prefixes the ':' separator so the cut removes both the separator and
                            // the entry. For example, "-Djava.class.path=a.jar:E:b.jar" becomes
                            // "-Djava.class.path=a.jar:b.jar". The prefixed extpath is kept for
                            // the rest of the scan.
                            extpath = ":" + extpath;
                            src.append(" ");
                            // Keeps the text before and after the matched ":"+extpath. Any
                            // exception from these substring calls is caught below, and the backup
                            // is then restored.
                            src.append(str.substring(0,str.indexOf(extpath)));
                            src.append(str.substring(str.indexOf(extpath)+extpath.length()));
                            continue;
                        }else{
                            src.append(" ");
                            src.append(str);
                        }
                    }else{
                        src.append(" ");
                        src.append(str);
                    }
                }
                src.append("\n");
                line = in.readLine();
            }

            in.close();
            out = new FileOutputStream(curfile);
            out.write(src.toString().getBytes());
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            if(in != null){
                try{
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
            if(out != null){
                try{
                    out.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        // Restores the backup or refreshes the key-file hash, exactly as the other two writers do.
        if (bRet == false) {
            copyFile(bakfile, curfile);
        } else {
            // Update hash value in keyfile.
            int timeout = 3 * 1000;
            String strKeyFile = getKeyFilePathStr();

            if (strKeyFile == null) {
                copyFile(bakfile, curfile);
                return false;
            }

            KeyFile kf = new KeyFile(strKeyFile, timeout);

            if(!kf.readKeyFile()){
                System.out.println("read argKey NG");
                copyFile(bakfile, curfile);
                return false;
            }

            String hashval = getFileHash(curfile);
            if(hashval == null){
                copyFile(bakfile, curfile);
                return false;
            }

            kf.writeItem(hashval, 50);
            kf.writeKeyFile();
        }
        return bRet;
    }
    
}
