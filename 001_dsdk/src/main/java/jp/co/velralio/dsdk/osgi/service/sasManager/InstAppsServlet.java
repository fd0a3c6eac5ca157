/*
 * Installs applications over HTTP POST and reports each outcome either as an XML application list
 * or as an error through SasManagerUtil.printErr. processRequest picks the command: install and
 * overwrite go to installApli directly, and uploadinstall goes through uploadInstallApli, which
 * unzips an archive first. installApli calls install, which starts an asynchronous Xlet install
 * and then polls for up to about 90 seconds. The poll ends when InstallXletListener sets the
 * shared volatile installEnd flag, and the listener also writes the last event code into
 * installResult. installApli is synchronized because install resets and reads these two instance
 * fields.
 */
package jp.co.velralio.dsdk.osgi.service.sasManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.CoreEventListener;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;

/**
 * One servlet instance serves every request, so the service references, the locale, installEnd and
 * installResult are shared across calls. installResult doubles as the error code sent back when an
 * install fails.
 */
public class InstAppsServlet extends HttpServlet {
    /** appManagerService */
    private AppManagerService appManagerService = null;
    /** multiXletManagerService */
    private MultiXletManagerService multiXletManagerService = null;
    /** locale */
    private Locale locale = null;
    /** installResult */
    private volatile int installResult = 200;
    /** true when install ended */
    private volatile boolean installEnd = false;
    /**
     * Put at the front of every log line so that this servlet's messages can be told apart from
     * others.
     */
    private final static String logPrefix = "[sasManager.InstAppsServlet] ";

    /**
     * Rejects every GET with 400, because installs are only accepted as POST.
     */
    public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
        if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "GET method is not supported");
        response.sendError( HttpServletResponse.SC_BAD_REQUEST, "GET method is not supported" );
    }

    /**
     * All POST handling, including parameter parsing, is done in processRequest.
     */
    public void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
        if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "doPost");
        processRequest( request, response );
    }

    /**
     * @param request
     * @param response
     */
    protected void processRequest( HttpServletRequest request, HttpServletResponse response ) {
        // Only IOException from sendError reaches this outer catch, and it is printed and dropped,
        // so the client may get no body at all.
        try {
            // The services and locale are re-read on each request rather than once, so a service
            // that registers after the servlet starts is picked up on the next call.
            locale = SystemParameter.getLocale();
            appManagerService = SasManagerActivator.amService;
            multiXletManagerService = SasManagerActivator.mxmService;
            // The multi-Xlet manager is needed only when the dsdk.function property ends with
            // "MFP". The property is read only when that service is null, because of the
            // short-circuit.
            if (appManagerService == null || (multiXletManagerService == null && System.getProperty( "dsdk.function" ).endsWith( "MFP" ))) {
                try {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "other services unavailable.");
                    // sendError throws IllegalStateException once the response is committed; that
                    // case is caught and printed so the method still returns.
                    response.sendError( HttpServletResponse.SC_SERVICE_UNAVAILABLE, "other services unavailable." );
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                return;
            }

            String cmd = null;
            String productid = null;
            String destination = null;
            String autorun = null;
            String overwrite = null;
            String filename = null;
            String source = null;
            // Flattens the parameters into a map. For a parameter sent more than once,
            // getParameter keeps only its first value.
            Enumeration enu = request.getParameterNames();
            HashMap h = new HashMap();
            while (enu.hasMoreElements()) {
                String str = (String) enu.nextElement();
                if (str != null) {
                    h.put( str, request.getParameter( str ) );
                    if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "getParameter() name=" + str + ",value=" + request.getParameter( str ));
                }
            }
            // Parameter values are compared with exact, case-sensitive equals, so "Install" falls
            // through to the 400 branch.
            cmd = (String) h.get( "cmd" );
            if (cmd != null) {
                // install and overwrite read the same four parameters and differ only in the final
                // flag passed to installApli, which install then hands on to installXlet and
                // installBundle.
                if (cmd.equals( "install" )) {
                    if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "install");
                    productid = (String) h.get( "productid" );
                    source = (String) h.get( "source" );
                    destination = (String) h.get( "destination" );
                    autorun = (String) h.get( "autorun" );
                    installApli( response, productid, source, destination, autorun, false );
                } else if (cmd.equals( "overwrite" )) {
                    if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "overwrite");
                    productid = (String) h.get( "productid" );
                    source = (String) h.get( "source" );
                    destination = (String) h.get( "destination" );
                    autorun = (String) h.get( "autorun" );
                    installApli( response, productid, source, destination, autorun, true );
                } else if (cmd.equals( "uploadinstall" )) {
                    if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "overwrite");
                    destination = (String) h.get( "destination" );
                    autorun = (String) h.get( "autorun" );
                    overwrite = (String) h.get( "overwrite" );
                    filename = (String) h.get( "filename" );
                    uploadInstallApli( response, destination, autorun, overwrite, filename );
                } else {
                    // Any other cmd value gets 400 with a message, the same as a missing cmd.
                    try {
                        if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.error(logPrefix + "cmd parameter is wrong.");
                        response.sendError( (int) HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is wrong." );
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "cmd parameter is not specified.");
                    response.sendError( (int) HttpServletResponse.SC_BAD_REQUEST, "cmd parameter is not specified." );
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response
     * @param productid
     * @param source
     * @param destination
     * @param autorun
     * @param overwrite
     */
    private synchronized void installApli( HttpServletResponse response, Object productid, Object source, Object destination, Object autorun, boolean overwrite ) {
        // Stays null unless source is "zip", and it picks which of the two install paths below is
        // taken.
        String zipHt = null;

        // For a zip source, SasManagerUtil.getZipHt resolves the product id to a file path; with
        // no product id, or no path found, the request fails with 301 before any install is
        // attempted.
        if (source != null && ((String) source).equals( "zip" )) {
            if (productid != null) {
                zipHt = SasManagerUtil.getZipHt( (String) productid );
            }
            if (zipHt == null) {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "cannot get tempfilepath");
                SasManagerUtil.printErr( response, 301, "cannot get tempfilepath", locale );
                return;
            }
        }

        if (zipHt != null) {
            // On failure, installResult holds the code set by install or by the listener, for
            // example 102 for a timeout or the last event code received.
            if (!install( response, productid, zipHt, destination, overwrite )) {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "install failed");
                SasManagerUtil.printErr( response, installResult, "install failed", locale );
                File needsDeleteTempFile = new File( zipHt );
                // Removes the directory two levels above the zip path, together with everything in
                // it, on both failure and success, so that temp tree is gone before any response
                // is written.
                File needsDeleteTempDirectory = needsDeleteTempFile.getParentFile().getParentFile(); // temp root folder
                SasManagerUtil.deleteFile( needsDeleteTempDirectory ); // delete the root
                return;
            }
            File needsDeleteTempFile = new File( zipHt );
            File needsDeleteTempDirectory = needsDeleteTempFile.getParentFile().getParentFile(); // temp root folder
            SasManagerUtil.deleteFile( needsDeleteTempDirectory ); // delete the root
        } else {
            // With no zip, source is used as given: a storage name such as "sd2" or "www", or a
            // path to a dalp file.
            if (!install( response, productid, source, destination, overwrite )) {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "install failed");
                SasManagerUtil.printErr( response, installResult, "install failed", locale );
                return;
            }
        }

        // A missing autorun parameter leaves the registry untouched. Any value other than "true"
        // or "on", for example "false" or "yes", sets autorun off.
        if (autorun != null) {
            boolean runstart_flag = false;
            if (((String) autorun).equals( "true" ) || ((String) autorun).equals( "on" )) {
                runstart_flag = true;
            }
            // Autorun is applied only when a productid was given, so an install from a dalp file
            // path without one never changes autorun.
            if (productid != null) {
                DalpInfo dalpInfo = SasManagerUtil.getInstalledDalpInfoFromId( (String) productid );
                if (dalpInfo != null) {
                    // get install registry
                    InstallRegistry installRegistry = appManagerService.getRegistry( dalpInfo );
                    if (installRegistry != null) {
                        // Each failure here reports 207 even though the application is already
                        // installed; no success XML is written in that case.
                        if (!appManagerService.setRegistryAutoRun( installRegistry, runstart_flag )) {
                            if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "cannot set autorun");
                            SasManagerUtil.printErr( response, 207, "cannot set autorun", locale );
                            return;
                        }
                    } else {
                        if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "cannot set autorun");
                        SasManagerUtil.printErr( response, 207, "cannot set autorun", locale );
                        return;
                    }
                } else {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "cannot set autorun");
                    SasManagerUtil.printErr( response, 207, "cannot set autorun", locale );
                    return;
                }
            }
        }// end autorun

        // Content type and charset are set before getWriter, because the writer's encoding is
        // fixed when the writer is obtained.
        response.setContentType( "text/xml; charset=UTF-8" );
        response.setHeader( "Server", "DSDK Type-2" );

        PrintWriter pw = null;
        try {
            // If the writer cannot be obtained, the method returns without sending anything, even
            // though the install succeeded.
            pw = response.getWriter();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        pw.println( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
        pw.println( "<applicationlist>" );

        // The list holds only the product just installed, looked up again from the installed set.
        // Without a productid the client gets an empty applicationlist element.
        if (productid != null) {
            DalpInfo dalpInfo = SasManagerUtil.getInstalledDalpInfoFromId( (String) productid );
            ArrayList list = new ArrayList( 1 );
            list.add( dalpInfo );
            SasManagerUtil.printInstalledDalpInfoListToXml( pw, list, true, locale );
        }

        pw.println( "</applicationlist>" );
        // Closing the writer completes the response body.
        pw.close();
    }

    /**
     * @param response
     * @param productid
     * @param source
     * @param destination
     * @param overwrite
     */
    private boolean install( HttpServletResponse response, Object productid, Object source, Object destination, boolean overwrite ) {

        // The loop below runs while watecount <= 900, so it can sleep up to 901 times, about 90.1
        // seconds, before watecount reaches 901 and counts as a timeout.
        final int MAX_WAIT = 900;// 100ms steps, 90 seconds
        int watecount = 0;

        // Both fields are reset before the listener is added, so a flag or code left over from an
        // earlier install cannot end this wait early or decide its result.
        installEnd = false;
        installResult = 200;
        DalpInfo dalpInfo = null;

        int destnum;
        // Maps the destination name to a storage number: "sd" asks SasManagerUtil for the current
        // media number, "sd1" to "sd4" give 1 to 4, "hdd" gives 5 and "iccard" gives 6. The match
        // is case-sensitive, and any other value or null fails with 301.
        if (destination != null) {
            if (((String) destination).equals( "sd" )) {
                destnum = SasManagerUtil.getCVMInstalledMediaNumber();
            } else if (((String) destination).equals( "sd1" )) {
                destnum = 1;
            } else if (((String) destination).equals( "sd2" )) {
                destnum = 2;
            } else if (((String) destination).equals( "sd3" )) {
                destnum = 3;
            } else if (((String) destination).equals( "sd4" )) {
                destnum = 4;
            } else if (((String) destination).equals( "hdd" )) {
                destnum = 5;
            } else if (((String) destination).equals( "iccard" )) {
                destnum = 6;
            } else {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "destination = NO_STORAGE");
                installResult = 301;
                return false;
            }
        } else {
            if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "destination is null");
            installResult = 301;
            return false;
        }
        // The storage number is all that InstallInfo is built from here.
        InstallInfo installinfo = new InstallInfo( destnum );

        String url = null;
        // Named storage sources, compared in lower case, need a productid and are looked up by id.
        // Any other source is treated as a dalp file, and its product id is read from the file.
        if (source != null) {
            String str = (String) source;
            String tmpsource = str.toLowerCase();
            if (tmpsource.equals( "sd" ) || tmpsource.equals( "sd1" ) || tmpsource.equals( "sd2" ) || tmpsource.equals( "sd3" ) || tmpsource.equals( "sd4" ) || tmpsource.equals( "hdd" ) || tmpsource.equals( "iccard" )
                    || tmpsource.equals( "www" )) {
                if (productid != null) {

                    // The original spelling of source is passed on, not the lower-cased copy, so
                    // "SD1" matches the list above but reaches getDalpInfoFromId as "SD1".
                    dalpInfo = SasManagerUtil.getDalpInfoFromId( (String) productid, str );
                    if (dalpInfo == null) {
                        if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "DalpInfo is null");
                        installResult = 301;
                        return false;
                    }
                } else {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "productid is null");
                    installResult = 301;
                    return false;
                }
            } else {
                dalpInfo = SasManagerUtil.getDalpInfoFromFile( (String) source );
                if (dalpInfo != null) {
                    // A dalp file without a product id is refused with 301 before anything is
                    // installed.
                    if (dalpInfo.product_id == null) {
                        if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "productid is null");
                        installResult = 301;
                        return false;
                    }
                } else {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "DalpInfo is null");
                    installResult = 301;
                    return false;
                }
            }
        } else {
            if (productid != null) {
                // url is still null at this point, so a missing source means the lookup by product
                // id is made with a null source.
                dalpInfo = SasManagerUtil.getDalpInfoFromId( (String) productid, url );
                if (dalpInfo == null) {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "DalpInfo is null");
                    installResult = 301;
                    return false;
                }
            } else {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "productid is null");
                installResult = 301;
                return false;
            }
        }

        // The listener is added before installXlet is called so that no event from this install
        // can be missed.
        InstallXletListener listener = new InstallXletListener();
        appManagerService.addListener( listener );
        appManagerService.installXlet( dalpInfo, installinfo, overwrite );

        // Thread.sleep exceptions are swallowed but still leave watecount unchanged, so an
        // interrupt only repeats the 100 ms step.
        do {
            try {
                Thread.sleep( 100 );
                watecount++;
            } catch (Exception e) {
                // do nothing
            }
        } while (!installEnd && watecount <= MAX_WAIT);
        // The listener is removed whether the wait ended by event or by timeout. An event that
        // arrives after the flag is set and before this line still overwrites installResult.
        appManagerService.removeListener( listener );
        // On timeout the code becomes 102 only if no event code other than 200 was received;
        // otherwise the last event code received is kept as the error.
        if (watecount > MAX_WAIT) {
            if (installResult == 200) {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "install timeout");
                installResult = 102;
                return false;
            } else {
                return false;
            }
        }
        // Success requires the last event to have been 200, not only an ending one; for example,
        // an ending event 204 leaves installResult at 204 and install fails.
        if (installResult == 200) {
            // After the Xlet install, the bundle for the same DalpInfo is installed as a second
            // step. A null type or a failed bundle install turns the whole install into a 301
            // failure.
            if (dalpInfo.type != null) {
                if (SasManagerUtil.installBundle( dalpInfo, overwrite )) {
                    // do nothing
                } else {
                    installResult = 301;
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "bundle install error");
                    return false;
                }
            } else {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "type is null");
                installResult = 301;
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * @param response
     * @param destination
     * @param autorun
     * @param overwrite
     * @param filename
     */
    private void uploadInstallApli( HttpServletResponse response, Object destination, Object autorun, Object overwrite, Object filename ) {

        // Only the exact string "true" turns overwrite on; any other value, or none, installs
        // without overwrite.
        boolean installType = false;
        if (overwrite != null) {
            // overwrite ON
            if (((String) overwrite).equals( "true" )) {
                installType = true;
            }
        }

        String filePath = null;
        if (filename != null) {
            filePath = (String) filename;
        }

        // The work directory is java.home/server/temp/, or dsdk.home/server/temp/ when running
        // under the emulator.
        StringBuffer tmpDir = new StringBuffer();
        tmpDir.append( System.getProperty( "java.home" ) ).append( Home.FILE_SEPARATOR ).append( "server" ).append( Home.FILE_SEPARATOR ).append( "temp" ).append( Home.FILE_SEPARATOR );
        if (OSGIStarter.isEmu()) {
            tmpDir.setLength( 0 );
            tmpDir.append( System.getProperty( "dsdk.home" ) ).append( Home.FILE_SEPARATOR ).append( "server" ).append( Home.FILE_SEPARATOR ).append( "temp" ).append( Home.FILE_SEPARATOR );
        }
        String tempPath = tmpDir.toString();

        // A fresh unique code gives each upload its own directory under temp, so uploads do not
        // unzip into each other's files.
        String unique_code = SasManagerUtil.makeUnique_Code();
        StringBuffer resultBuff = new StringBuffer();
        resultBuff.append( tempPath ).append( unique_code ).toString();

        // The filename must end in ".zip" in any letter case. It is used directly as the path of
        // the archive to unzip.
        if (filePath != null && filePath.toUpperCase().endsWith( ".ZIP" )) {
            // set unzip path
            StringBuffer unzipBuff = new StringBuffer();
            // The archive is extracted into a "0001" folder inside the unique directory.
            unzipBuff.append( resultBuff.toString() ).append( Home.FILE_SEPARATOR ).append( "0001" );

            // unzip
            if (SasManagerUtil.unzipFile( filePath, unzipBuff.toString() )) {
                String dalpFile = SasManagerUtil.getDalpFileFromZipFile( filePath );
                if (dalpFile != null) {
                    // The dalp file name comes from the archive's entries, so the dalp path built
                    // here points into the extracted copy.
                    String dalpFilePath = resultBuff.toString() + "/0001/" + dalpFile;
                    String productId = SasManagerUtil.getPIDFromFile( dalpFilePath );
                    if (productId != null) {
                        // The dalp path is passed as source, not "zip", so installApli takes its
                        // non-zip branch and install reads the dalp file directly.
                        installApli( response, productId, dalpFilePath, destination, autorun, installType );
                        // The whole unique directory, archive contents included, is deleted after
                        // installApli has written its response.
                        SasManagerUtil.deleteFile( new File( resultBuff.toString() ) );
                        return;
                    } else {
                        if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "productid is null");
                        SasManagerUtil.printErr( response, 301, "productid is null", locale );
                        return;
                    }
                } else {
                    if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "dalpfile is null");
                    SasManagerUtil.printErr( response, 301, "dalpfile is null", locale );
                    return;
                }

            } else {
                if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "zipfile unzip failed");
                // An unzip failure and a name without .zip both report 204, while dalp and product
                // id problems report 301.
                SasManagerUtil.printErr( response, 204, "zipfile unzip failed", locale );
                return;
            }

        } else {
            if (SasManagerActivator.log.doError()) SasManagerActivator.log.error(logPrefix + "file is wrong.");
            SasManagerUtil.printErr( response, 204, "file is wrong.", locale );
            return;
        }
    }

    /** installXlet listener */
    private class InstallXletListener implements CoreEventListener {
        /**
         * Holds no state of its own; it writes to the enclosing servlet's installEnd and
         * installResult fields.
         */
        public InstallXletListener() {
        }

        /**
         * CoreEvent
         * 
         * @param coreevent
         */
        public void actionPerformed( CoreEvent coreevent ) {

            // Every event from the app manager arrives here while the listener is added, not just
            // events about this install.
            if (SasManagerActivator.log.doDebug()) SasManagerActivator.log.debug(logPrefix + "InstallXletListener.actionPerformed()-Code : " + coreevent.getEventType());
            boolean isInstallActive = false;
            // these event codes end the install wait
            switch (coreevent.getEventType()) {
                // Only these six codes end the wait; any other code is still stored in
                // installResult but leaves the install loop polling.
                case 108:
                case 200:
                case 201:
                case 202:
                case 204:
                case 207:
                    isInstallActive = true;
                    break;
                default:
                    break;
            }
            if (isInstallActive) {
                InstAppsServlet.this.installEnd = true;
            }
            // Written for every event, so installResult always holds the last code received and is
            // what install later checks against 200.
            installResult = coreevent.getEventType();
        }
    }
}
