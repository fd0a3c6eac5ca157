/*
 * Downloads files and inspects JAR archives over URL connections, and pushes CoreEvent notices
 * about connection outcomes onto a shared queue. configDownLoader should run before any fetch. It
 * copies proxy host, port and credentials from a NetworkInfo and sets JVM-wide proxy system
 * properties. Every fetching method then adds a Basic Proxy-Authorization header when the proxy is
 * on. getFileFromURL is the core copier that the string and multi-URL wrappers build on. The JAR
 * methods read the manifest, hash class entries, compare entry signer certificates with keystore
 * certificates, or check manifest digests.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventQueue;
import jp.co.velralio.dsdk.core.manager.NetworkInfo;
import jp.co.velralio.dsdk.core.manager.SrcDstFile;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;

import java.util.Base64;

public class HttpDownLoader {
    /**
     * Receives CoreEvent notices: code 100 after a successful connect in getFileFromURL, and 103
     * when opening or connecting a URL fails.
     */
    private CoreEventQueue queue = null;
    /**
     * Cleared by disconnect to stop the byte copy loop in getFileFromURL; the copy sets it back to
     * true before starting and after an interrupted run.
     */
    private boolean isRunning = true;
    /**
     * Set only by configDownLoader; when true, each fetch sets the proxySet property and sends
     * Proxy-Authorization built from userName and password.
     */
    private boolean isUsingProxy = false ;
    private String proxyHost = "";
    private String proxyPort = "";
    private String userName = null;
    private String password = null;
    /**
     * Last URL handed to any fetch method; written by each of them but not read within this class.
     */
    URL httpUrl = null;

    public HttpDownLoader( CoreEventQueue queue ) {
        this.queue = queue;
    }

    /**
     * Not synchronized, so another thread can call it while a synchronized download holds the
     * lock; the copy loop then stops and getFileFromURL returns false.
     */
    public void disconnect() {
        isRunning = false;
    }

    /**
     * Only opens a URLConnection without connecting, so true means a connection object could be
     * created for the URL's protocol, not that the host answered.
     */
    public boolean checkConnection(URL url) {
        try {
            url.openConnection();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A malformed string throws MalformedURLException, an IOException subtype, which is rethrown
     * as a plain IOException without a message.
     */
    public boolean checkConnection(String urlstr) throws IOException {
        try {
            URL url = new URL (urlstr);
            return checkConnection(url);
        } catch (IOException e) {
            throw new IOException ();
        }
    }

    /**
     * A proxy setting of 1 means no proxy; any other value enables it and writes http.proxyHost
     * and http.proxyPort as system properties, which apply to every HTTP connection in the JVM.
     * Credentials are stored in both cases but used only while the proxy is on. Switching back to
     * no proxy leaves the properties from an earlier call in place.
     */
    public synchronized void configDownLoader( NetworkInfo ni ) {
        proxyHost = ni.getProxy();
        proxyPort = ni.getPort();
        userName  = ni.getUserId();
        password  = ni.getPassword();
        if ( ni.getProxySetting() == 1 ){
            isUsingProxy = false;
        }else{
            isUsingProxy = true;
            System.setProperty ( "http.proxyHost", proxyHost );
            System.setProperty ( "http.proxyPort", proxyPort );
        }
    }

    /**
     * Plain download with no registry, so the local rename shortcut below is never taken.
     */
    public synchronized boolean getFileFromURL( URL url, File destfile )throws IOException{
        return getFileFromURL (url, destfile, null);
    }

    /**
     * Returns true when destfile holds the resource, either after a local rename or after a full
     * copy. Returns false on an open or connect failure, a read or write error, or a disconnect,
     * and a partly written destfile stays on disk. IOException escapes only from closing the
     * streams.
     */
    public synchronized boolean getFileFromURL( URL url, File destfile ,InstallRegistry installRegistry )throws IOException{

        String srcstr=null  ;
        String deststr=null ;
        BufferedInputStream bufinput = null ;
        BufferedOutputStream bufoutput = null ;

        // Treats the URL path as a local file path, so that for a URL naming an existing local
        // file the copy can be replaced by a rename.
        String urlPath = url.getPath();
        File srcfile = new File (urlPath) ;
        try {
            // Falls back to the absolute path when canonicalisation fails, so later prefix
            // matching still has a path to work on.
            srcstr = srcfile.getCanonicalPath();
        } catch ( IOException e ) {
            System.out.println("CanonicalPath error");
            e.printStackTrace();
            srcstr = srcfile.getAbsolutePath();
        }

        try {
            deststr =destfile.getCanonicalPath();
        } catch ( IOException e ) {
            deststr = destfile.getAbsolutePath();
        }

        //Rename a local source file in place when it lies under the same base directory
        if(installRegistry != null && srcfile.exists()) {
            // Both paths are cut at the first occurrence of their marker. For example, source
            // /opt/app/dist/a.jar gives /opt/app/, and destination /opt/app/xlet/a.jar with type 1
            // also gives /opt/app/. Equal prefixes mean both paths share the same base tree, so
            // the file is moved instead of downloaded.
            int index_dist = srcstr.indexOf("dist");
            int index_dst = -1;
            String srcPrefix = null;
            String dstPrefix = null;
            if(index_dist != -1) {
                srcPrefix = srcstr.substring(0, index_dist);
            }

            // Type 1 looks for "xlet" in the destination and type 2 for "bundle"; any other type
            // leaves dstPrefix null, so the rename never happens.
            if(installRegistry.getType() == 1) {
                index_dst = deststr.indexOf("xlet");
            }
            else if(installRegistry.getType() == 2) {
                index_dst = deststr.indexOf("bundle");
            }
            if(index_dst != -1) {
                dstPrefix = deststr.substring(0, index_dst);
            }

            boolean swch = false ;
            // A source path without "dist" leaves srcPrefix null and also disables the rename.
            if(srcPrefix != null) {
                swch = srcPrefix.equals(dstPrefix);
            }

            if(swch) {
                //srcfile rename destfile
                File parentFile = new File(destfile.getAbsoluteFile().getParent());
                // Missing destination directories are created first, because renameTo fails when
                // the target's parent does not exist.
                if(!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                // A successful move is recorded in the registry as a source and destination pair;
                // if renameTo fails, only a message is printed and a normal download follows.
                if(srcfile.renameTo(destfile)) {
                    SrcDstFile rename = new SrcDstFile(srcstr, deststr);
                    installRegistry.addMoveFile(rename);
                    return true;
                }
                System.out.println("Rename Failed src=[" + srcstr + "]");
            }
        }

        httpUrl = url;
        if ( isUsingProxy ) {
            // proxySet is only ever set to true here and is never reset when the proxy is off.
            System.setProperty ("proxySet", String.valueOf(isUsingProxy));
        }
        URLConnection uc = null;
        try {
            uc = url.openConnection();
        } catch (IOException e) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return false;
        }
        if ( isUsingProxy ) {
            // User name and password are joined with a colon and Base64 encoded for Basic
            // authentication; a null field becomes the text "null" in the joined string.
            String userPassword = userName+":"+password;
            Base64.Encoder encoder = Base64.getEncoder();
            String encodedPassword = encoder.encodeToString(userPassword.getBytes());
            uc.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword );
        }
        try {
            uc.connect();
            // Event 100 is pushed as soon as the connection is made, before any data is read.
            queue.push ( new CoreEvent ( url, 100 ) );
        } catch (IOException e) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return false;
        }
        InputStream inputstream = null;
        try {
            inputstream = uc.getInputStream();
            bufinput= new BufferedInputStream(inputstream);
            File parentFile = new File(destfile.getAbsoluteFile().getParent());
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream outputstream = new FileOutputStream (destfile);
            bufoutput = new BufferedOutputStream( outputstream );
            int ch = 0 ;
            // Reset so that a disconnect left over from an earlier run does not abort this copy.
            isRunning = true ;
            // Copies one byte at a time through the buffers, ending at end of stream or as soon as
            // disconnect clears isRunning.
            while ( (ch = bufinput.read()) >= 0 && isRunning ){
                bufoutput.write ( ch );
            }
            if (isRunning){
                return true ;
            }
            // Restores the flag after an interrupted copy so that later downloads run normally.
            isRunning = true ;
            int count = 0 ;
            return false;
        } catch (IOException e) {
            int count = 0 ;
            return false;
        } finally {
            // Closing the output stream flushes its buffer into destfile; this runs in finally, so
            // it happens before a true result reaches the caller.
            if (bufoutput != null ) bufoutput.close();
            if (bufinput != null ) bufinput.close();
        }
    }

    /**
     * All or nothing: on the first failure, files already fetched in this call are deleted, and
     * the failed file is never added to the list. Each file is named after the last segment of the
     * URL's file part, query included. For example, /a/b.jar?x=1 becomes a/b.jar?x=1 once its
     * first character is dropped, and b.jar?x=1 after the last slash.
     */
    public synchronized boolean getFilesFromURLS( URL urls[], String dir ) throws IOException{
        Vector retfiles = new Vector();
        int i=0;
        for ( i=0 ; i<urls.length ; i++ ){
            // Dropping the first character removes the leading slash; an empty file part makes
            // deleteCharAt throw StringIndexOutOfBoundsException.
            String filename = new StringBuffer(urls[i].getFile()).deleteCharAt(0).toString();
            // With no slash left, lastIndexOf gives -1 and substring(0) keeps the whole name.
            int bdir = filename.lastIndexOf("/");
            filename = filename.substring(bdir+1);
            File destfile = new File (dir, filename);
            try {
                if ( getFileFromURL( urls[i], destfile ) == false ){
                    deleteFiles( retfiles );
                    return false;
                }
            } catch (IOException ioex) {
                deleteFiles( retfiles );
                return false;
            }
            retfiles.add(destfile);
        }
        return true;
    }

    /**
     * Plain download into dir, with no registry and therefore no rename shortcut.
     */
    public synchronized boolean getFileFromURLString( String urlstr, String dir )throws IOException{
        return getFileFromURLString( urlstr, dir, null);
    }

    public synchronized boolean getFileFromURLString( String urlstr, String dir , InstallRegistry installRegistry)throws IOException{
        URL url = new URL ( urlstr );
        String filename = new StringBuffer(urlstr).deleteCharAt(0).toString();
        int bdir = filename.lastIndexOf("/");
        filename = filename.substring(bdir+1);
        File destfile = new File (dir, filename);
        return getFileFromURL( url, destfile, installRegistry);
    }

    /**
     * All strings are parsed before any download starts, so one malformed entry throws
     * MalformedURLException and nothing is fetched.
     */
    public synchronized boolean getFilesFromURLS( String urlstrs[], String dir ) throws IOException{
        URL urls[] = new URL [urlstrs.length];
        int i=0;
        for ( i=0 ; i<urlstrs.length ; i++ ){
            urls[i] = new URL ( urlstrs[i] );
        }
        return getFilesFromURLS( urls, dir );
    }

    /**
     * Deletes each file, then tries to delete its parent directory; File.delete removes a
     * directory only when it is empty, so directories that still hold other files remain.
     */
    private void deleteFiles ( Vector v ) {
        int i=0;
        for ( i=0; i<v.size(); i++ ) {
            File f = (File)v.get(i);
            f.delete();
            File dir = new File ( f.getParent() );
            if ( dir.exists() ) dir.delete();
        }
    }

    /**
     * Returns the manifest of the JAR at url, or null on any failure and also when the archive has
     * no manifest. Only an open failure pushes event 103; connect and read failures are just
     * logged.
     */
    public synchronized Manifest getManifestFromHttpURL( URL url ){
        Manifest manifest = null;
        httpUrl = url;
        if(isUsingProxy){
            System.setProperty ("proxySet", String.valueOf(isUsingProxy));
        }
        URLConnection uc = null;
        try {
            uc = url.openConnection();
        } catch( IOException e ) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return null;
        }

        if( isUsingProxy ) {
            String userPassword = userName+":"+password;
            Base64.Encoder encoder = Base64.getEncoder();
            String encodedPassword = encoder.encodeToString(userPassword.getBytes());
            uc.setRequestProperty("Proxy-Authorization", "Basic "+encodedPassword);
        }

        try{
            uc.connect();
            InputStream inputstream = null;
            JarInputStream jarinputstream = null;
            try {
                inputstream = uc.getInputStream();
            } catch( IOException ex) {
                System.out.println("getInputStream error");
                return null;
            }
            try {
                jarinputstream = new JarInputStream(inputstream);
            } catch( IOException ex) {
                System.out.println("JarInputStream error");
                return null;
            }
            // JarInputStream reads the manifest when it is constructed, so only the head of the
            // archive is consumed before the streams are closed.
            manifest = jarinputstream.getManifest();
            try {
                jarinputstream.close();
                inputstream.close();
            } catch( IOException ex) {
                System.out.println("InputStream close error");
                return null;
            }
        }catch( IOException e ) {
            System.out.println("uc.connect() OException");
            return null;
        }
        System.out.println("getManifestFromHttpURL OK");
        return manifest;
    }

    /**
     * Computes one SHA-1 digest over the bytes of every .class entry, in archive order, and skips
     * all other entries. Because entry order feeds the digest, two archives with the same classes
     * in a different order give different results. Returns null on an open, connect, read or
     * algorithm failure.
     */
    public synchronized byte[] getClassesHashFromHttpURL( URL url ){
        byte[] classesHash = null;
        httpUrl = url;
        if(isUsingProxy){
            System.setProperty ("proxySet", String.valueOf(isUsingProxy));
        }
        URLConnection uc = null;
        try {
            uc = url.openConnection();
        } catch( IOException e ) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return null;
        }

        if( isUsingProxy ){
            String userPassword = userName+":"+password;
            Base64.Encoder encoder = Base64.getEncoder();
            String encodedPassword = encoder.encodeToString(userPassword.getBytes());
            uc.setRequestProperty("Proxy-Authorization", "Basic "+encodedPassword);
        }
        try{
            uc.connect();
            InputStream inputstream = uc.getInputStream();
            JarInputStream jarinputstream = new JarInputStream(inputstream);
            // Reads go through this wrapper and stop at the end of each entry, because
            // JarInputStream returns -1 at every entry boundary.
            BufferedInputStream bufferedinputstream = new BufferedInputStream(jarinputstream);
            ZipEntry jarentry = null;

            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("SHA-1");
            } catch( NoSuchAlgorithmException ex) {
                System.out.println("NoSuchAlgorithmException error");
                return null;
            }
            byte [] buffer = new byte[512];
            int count = 0;
            int length = 0;

            // Each class entry's bytes are collected here, fed to the digest and then cleared, so
            // the buffer holds one entry at a time.
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream( bytearrayoutputstream );
            while((jarentry = jarinputstream.getNextEntry()) != null) {
                if(jarentry.getName().endsWith(".class")){
                    count=0;
                    while((length = bufferedinputstream.read(buffer, 0, buffer.length)) != -1)
                        bufferedoutputstream.write(buffer, 0, length);
                    jarinputstream.closeEntry();
                    // The flush is needed so the BufferedOutputStream hands its last bytes to the
                    // byte array before toByteArray copies them.
                    bufferedoutputstream.flush();
                    byte[] sha1bytes = bytearrayoutputstream.toByteArray();
                    digest.update(sha1bytes);
                    bytearrayoutputstream.reset();
                } else {
                    jarinputstream.closeEntry();
                }
            }
            bufferedoutputstream.close();
            bytearrayoutputstream.close();
            bufferedinputstream.close();
            jarinputstream.close();
            inputstream.close();

            classesHash = digest.digest();
        }catch(IOException e){
            System.out.println("getClassesHashFromHttpURL IOException");
            return null;
        }
        System.out.println("getClassesHashFromHttpURL OK");
        return classesHash;
    }

    /**
     * Checks that every .class entry in the JAR is signed with the certificates stored in the
     * keystore under dataType and keyStoreID. The first certificate of each entry must equal
     * keycerts[0], and its last certificate must equal keycerts[1]. Returns false on a mismatch, a
     * missing entry certificate, a keystore certificate outside its validity dates, or an I/O
     * error. Entries other than class files are not checked.
     */
    public synchronized boolean checkCertificatesFromHttpURL( URL url,
            int dataType, String keyStoreID, AuManagerService service ){
        boolean result = true;
        httpUrl = url;
        if(isUsingProxy){
            System.setProperty ("proxySet", String.valueOf(isUsingProxy));
        }
        URLConnection uc = null;
        try {
            uc = url.openConnection();
        } catch (IOException e) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return false;
        }

        if ( isUsingProxy ) {
            String userPassword = userName+":"+password;
            Base64.Encoder encoder = Base64.getEncoder();
            String encodedPassword = encoder.encodeToString(userPassword.getBytes());
            uc.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword );
        }

        try{
            // A null result from the keystore lookup ends the check with false before any
            // connection is made.
            Certificate[] keycerts = service.getCertificatesFromKeystore( dataType, keyStoreID );
            if( keycerts != null ){
                Certificate apcert = keycerts[0];
                Certificate cacert = keycerts[1];

                X509Certificate apx509 = (X509Certificate)apcert;
                // When the system property dsdk.function equals "LP", the validity dates of both
                // keystore certificates are skipped.
                String function = System.getProperty("dsdk.function");
                if( function != null && function.equals("LP")) {
                    System.out.println("Certificate: Date no check for LP");
                } else {
                    try{
                        apx509.checkValidity();
                    }catch( java.security.cert.CertificateExpiredException ex){
                        System.out.println("AP Certificate expired");
                        return false;
                    }catch( java.security.cert.CertificateNotYetValidException ex){
                        System.out.println("AP Certificate not yet valid");
                        return false;
                    }
                }

                X509Certificate cax509 = (X509Certificate)cacert;
                if (function != null && function.equals("LP")) {
                    System.out.println("Certificate: Date no check for LP");
                } else {
                    try {
                        cax509.checkValidity();
                    } catch( java.security.cert.CertificateExpiredException ex){
                        System.out.println("CA Certificate expired");
                        return false;
                    } catch( java.security.cert.CertificateNotYetValidException ex){
                        System.out.println("CA Certificate not yet valid");
                        return false;
                    }
                }

                // The connection is made only after the date checks, so an out-of-date certificate
                // stops the check before anything is downloaded.
                uc.connect();
                InputStream inputstream = uc.getInputStream();
                JarInputStream jarinputstream = new JarInputStream(inputstream);
                BufferedInputStream bufferedinputstream = new BufferedInputStream(jarinputstream);
                JarEntry jarentry = null;
                byte [] buffer = new byte[512];
                int count = 0;
                int length = 0;

                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                BufferedOutputStream bufferedoutputstream = new BufferedOutputStream( bytearrayoutputstream );
                while( ( jarentry = jarinputstream.getNextJarEntry() ) != null ){
                    // Each class entry must be drained first, because JarEntry.getCertificates
                    // returns null until the entry's data has been read to its end; the drained
                    // bytes are then thrown away by reset.
                    if(jarentry.getName().endsWith(".class")){
                        count=0;
                        while( ( length = bufferedinputstream.read(buffer, 0, buffer.length ) ) != -1 ) bufferedoutputstream.write( buffer, 0, length );
                        jarinputstream.closeEntry();
                        bufferedoutputstream.flush();
                        bytearrayoutputstream.reset();

                        Certificate certs[] = jarentry.getCertificates();
                        if( certs != null ){
                            if( certs.length > 0 ){
                                Certificate apc = certs[0];
                                // Certificate.equals compares the encoded forms, so the entry's
                                // first certificate must be byte-identical to the keystore one.
                                if(!apc.equals(apcert)){
                                    System.out.println("error AP Certificate not equals apcert");
                                    bufferedinputstream.close();
                                    jarinputstream.close();
                                    inputstream.close();
                                    bufferedoutputstream.close();
                                    bytearrayoutputstream.close();
                                    return false;
                                }
                                // The last certificate in the entry's array is the one compared
                                // with the stored second certificate.
                                Certificate cac = certs[certs.length-1];
                                if(!cac.equals(cacert)){
                                    System.out.println("error CA Certificate not equals cacert");
                                    bufferedinputstream.close();
                                    jarinputstream.close();
                                    inputstream.close();
                                    bufferedoutputstream.close();
                                    bytearrayoutputstream.close();
                                    return false;
                                }
                            } else {
                                System.out.println("certs is null");
                                bufferedinputstream.close();
                                jarinputstream.close();
                                inputstream.close();
                                bufferedoutputstream.close();
                                bytearrayoutputstream.close();
                                return false;
                            }
                        } else {
                            System.out.println("certs is null");
                            bufferedinputstream.close();
                            jarinputstream.close();
                            inputstream.close();
                            bufferedoutputstream.close();
                            bytearrayoutputstream.close();
                            return false;
                        }
                    } else {
                        jarinputstream.closeEntry();
                    }
                }
                bufferedoutputstream.close();
                bytearrayoutputstream.close();
                bufferedinputstream.close();
                jarinputstream.close();
                inputstream.close();
            }else{
                System.out.println("keycerts is null");
                return false;
            }
        }catch(IOException e){
            System.out.println("getCertificates IOException");
            return false;
        }
        System.out.println("checkCertificatesFromHttpURL OK");
        return result;
    }

    /**
     * Checks every entry outside META-INF against its SHA1-Digest and MD5-Digest attributes in the
     * manifest, using hashes from service.getHashs. Each such entry must be listed with at least
     * one digest, and every digest present must match. When isAu is true, it also reads
     * SHA1-Digest-Manifest and MD5-Digest-Manifest from the .SF file and compares them with hashes
     * of the manifest file, which needs a second download of the archive. Returns false on any
     * mismatch or I/O error.
     */
    public synchronized boolean checkSignJarHttpURL( URL url, boolean isAu, AuManagerService service ) {
        boolean result = true;
        httpUrl = url;
        String mfsha1Value = null;
        String mfmd5Value = null;
        String mfsha1hash = null;
        String mfmd5hash = null;
        if(isUsingProxy){
            System.setProperty ("proxySet", String.valueOf(isUsingProxy));
        }
        URLConnection uc = null;
        try {
            uc = url.openConnection();
        } catch (IOException e) {
            queue.push ( new CoreEvent ( url, 103 ) );
            return false;
        }
        if ( isUsingProxy ) {
            String userPassword = userName+":"+password;
            Base64.Encoder encoder = Base64.getEncoder();
            String encodedPassword = encoder.encodeToString(userPassword.getBytes());
            uc.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword );
        }
        try {
            uc.connect();
            InputStream inputstream = uc.getInputStream();
            JarInputStream jarinputstream = new JarInputStream(inputstream);
            Manifest manifest = jarinputstream.getManifest();
            JarEntry jarentry = null;
            // Per-entry manifest sections, keyed by entry name, hold the expected digests for each
            // file.
            Map manifestEntries = manifest.getEntries();

            Attributes attributesmf;
            String sha1Value;
            String md5Value;
            String sha1hash;
            String md5hash;
            String manifestName = null;
            while( ( jarentry = jarinputstream.getNextJarEntry() ) != null ){
                String entryName = jarentry.getName();
                if( entryName.startsWith("META-INF"+Home.FILE_SEPARATOR) ){
                    if( entryName.endsWith(".SF") ){
                        if( isAu ){
                            // The .SF body is parsed as a manifest to read its main attributes,
                            // and at least one of the two manifest digests must be present; if
                            // there are several .SF files, the last one read sets the values.
                            Manifest mfAuManifest = new Manifest(jarinputstream);
                            Attributes mainAttributes = mfAuManifest.getMainAttributes();
                            mfsha1Value = mainAttributes.getValue("SHA1-Digest-Manifest");
                            mfmd5Value = mainAttributes.getValue("MD5-Digest-Manifest");
                            if( mfsha1Value == null && mfmd5Value == null ) {
                                System.out.println("MD5-Digest-Manifest and SHA1-Digest-Manifest null");
                                jarinputstream.closeEntry();
                                jarinputstream.close();
                                inputstream.close();
                                return false;
                            }
                        }
                    }else if( entryName.endsWith(".MF")){
                        manifestName = entryName;
                    }
                    jarinputstream.closeEntry();
                }else{
                    // getHashs reads the current entry's data from the stream; element 0 is
                    // compared with SHA1-Digest and element 1 with MD5-Digest as exact strings.
                    String[] strhash = service.getHashs(jarinputstream);
                    if( strhash == null ){
                        System.out.println("getHashs return null");
                        jarinputstream.closeEntry();
                        jarinputstream.close();
                        inputstream.close();
                        return false;
                    }
                    sha1hash = strhash[0];
                    md5hash = strhash[1];
                    if( manifestEntries.containsKey(entryName) ){
                        attributesmf = (Attributes)manifestEntries.get(entryName);
                        if( attributesmf != null ) {
                            sha1Value = attributesmf.getValue("SHA1-Digest");
                            md5Value = attributesmf.getValue("MD5-Digest");
                            // At least one digest must be present, and each one present is checked
                            // independently.
                            if( sha1Value != null || md5Value != null ){
                                if( sha1Value != null ){
                                    if( !sha1Value.equals(sha1hash) ){
                                        System.out.println("sha1Value not equals sha1hash");
                                        jarinputstream.closeEntry();
                                        jarinputstream.close();
                                        inputstream.close();
                                        return false;
                                    }
                                }
                                if( md5Value != null ){
                                    if( !md5Value.equals(md5hash) ){
                                        System.out.println("md5Value not equals md5hash");
                                        jarinputstream.closeEntry();
                                        jarinputstream.close();
                                        inputstream.close();
                                        return false;
                                    }
                                }
                            }else{
                                System.out.println("sha1Value and md5Value null");
                                jarinputstream.closeEntry();
                                jarinputstream.close();
                                inputstream.close();
                                return false;
                            }
                        } else {
                            System.out.println("no value of entry in manifest");
                            jarinputstream.closeEntry();
                            jarinputstream.close();
                            inputstream.close();
                            return false;
                        }
                    } else {
                        System.out.println("no entry in manifest");
                        jarinputstream.closeEntry();
                        jarinputstream.close();
                        inputstream.close();
                        return false;
                    }
                }
            }

            jarinputstream.close();
            inputstream.close();

            // A second pass is needed because JarInputStream consumes the manifest without
            // returning it as an entry, so its raw bytes can't be hashed in the first pass.
            if( isAu ){
                try{
                    uc = url.openConnection();
                } catch (IOException e) {
                    queue.push ( new CoreEvent ( url, 103 ) );
                    return false;
                }

                if ( isUsingProxy ) {
                    String userPassword = userName+":"+password;
                    Base64.Encoder encoder = Base64.getEncoder();
                    String encodedPassword = encoder.encodeToString(userPassword.getBytes());
                    uc.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword );
                }
                uc.connect();
                InputStream zipinputstream = uc.getInputStream();
                // ZipInputStream returns the manifest as an ordinary entry, so its raw bytes can
                // be passed to getHashs.
                ZipInputStream zipinput = new ZipInputStream(zipinputstream);
                ZipEntry zipentry = null;
                while( ( zipentry = zipinput.getNextEntry() ) != null ){
                    String entryName = zipentry.getName();

                    if( entryName.startsWith("META-INF"+Home.FILE_SEPARATOR) ){
                        // Every .MF entry under META-INF is hashed, and the last one read sets the
                        // values that are compared.
                        if( entryName.endsWith(".MF") ){
                            String[] strhash = service.getHashs(zipinput);
                            if( strhash != null ){
                                mfsha1hash = strhash[0];
                                mfmd5hash = strhash[1];
                            }else{
                                System.out.println("getHashs return null");
                                zipinput.closeEntry();
                                zipinput.close();
                                zipinputstream.close();
                                return false;
                            }
                        }
                    }
                    zipinput.closeEntry();
                }
                zipinput.close();
                zipinputstream.close();

                // A digest is compared only if the .SF file supplied it; if no .MF entry was
                // found, the hash stays null and any supplied value fails the comparison.
                if( mfsha1Value != null ){
                    if( !mfsha1Value.equals(mfsha1hash) ){
                        System.out.println("mfsha1Value not equals mfsha1hash");
                        return false;
                    }
                }
                if( mfmd5Value != null ){
                    if( !mfmd5Value.equals(mfmd5hash) ){
                        System.out.println("mfmd5Value not equals mfmd5hash");
                        return false;
                    }
                }
            }

        } catch (IOException e) {
            System.out.println("check signJar IOException");
            return false;
        }
        System.out.println("checkSignJarHttpURL OK");
        return result;
    }

}
