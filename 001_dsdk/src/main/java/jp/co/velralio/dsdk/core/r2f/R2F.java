package jp.co.velralio.dsdk.core.r2f;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.function.OutputFiles;
import jp.co.velralio.dsdk.function.scan.ScanDoc;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineListener;

/**
 * The class performing RAW-TO-FILE functions
 */
public class R2F{

    /**
     * The instance is shared by the whole class, and every wait and notify below locks on that
     * same instance.
     */
    static final Logger lg = Logging.getLogger(R2F.class.getName());

    /**
     * The page which is output to the file
     */
    private int[] pageNo = null;

    /**
     * State machines performing RAW_TO_FILE functions
     */
    private R2FSM r2fsm = new R2FSM();

    /**
     * The instance of the R2F class
     */
    private static R2F r2f = null;

    /**
     * The instance of the R2FListener class
     */
    private R2FListener listener = null;

    /** event handler register name */
    private static final String ehKey = "R2FEventHandler";

    /**
     * The result event after exuting the R2F
     */
    protected R2FEvent result = null;

    /**
     * Default constructor of the R2F class
     */
    protected R2F(){
        // The listener is registered on a named event handler, so events for it arrive on that
        // handler's thread rather than on the caller's thread.
        listener = new R2FListener(this);
        // create a EventHandle(This EventHandle recives events ,
        // and process on this event's thread.)
        EventManager.create(ehKey);
        EventManager.start(ehKey);
        EventManager.add(ehKey,listener);

        try {
            // If init fails, the exception is ignored and the machine stays unbuilt, so later
            // sendMsg calls run against it anyway.
            r2fsm.init();
        } catch (StateMachineException e) {
            // stateMachine cannot construct
        }

        r2fsm.getStateService().addListener(
            new StateMachineListener() {

                // Any event emitted by the state machine is taken as the final result and wakes
                // the thread waiting in r2f.
                public void processEvent(Object eventParm) {

                    // processEvent event
                    result = (R2FEvent)eventParm;
                    lg.fine("event result is " + result.getEventCode());

                    // The lock is on the shared r2f instance, so it must be created before any
                    // event arrives here.
                    synchronized (r2f) {
                        r2f.notifyAll();
                    }
                }
            });
    }

    /**
     * Returns the instance of the R2F class.
     *
     * @return the instance of the R2F class
     */
    public static R2F getInstance(){
        // The instance is created lazily and this check is not synchronized.
        if (r2f == null){
            r2f = new R2F();
        }

        return r2f;
    }

    /**
     * Implement RAW-TO-FILE<br>
     * Convert raw file to specific format file with the ScanDoc
     *
     * @param sd the ScanDoc
     * @return the result of exuting the raw-to-file
     */
    public R2FEvent r2f(ScanDoc sd){

        ScanDocFlavor sdf = sd.getDocFlavor();
        OutputFiles scanData = (OutputFiles)sd.getScanData();

        // check the file
        String pathName = scanData.getFilePath();
        String baseName = scanData.getBaseName();
        // A file ID of 0 means the base name is not known as a page file.
        int fileDes = PFManager.getFileID(baseName);

        if (fileDes == 0){
            return new R2FEvent(8963, baseName);
        }

        lg.fine("r2f start...");
        // Passing null for pageNo converts every page.
        return r2f(pathName,fileDes, baseName, null,
                   sdf, scanData);
    }

    /**
     * Convert raw file to specific format file
     *
     * @param fileDes file descriptor
     * @param pageNo the page that is output to file
     * @param path path of the file to be required to store
     * @param fileNameBase file name to be required to store
     * @param sdf format of the scanned document
     * @return the result of exuting the raw-to-file
     */
    public R2FEvent r2f(String path,String fileDes, String fileNameBase,
                        int[] pageNo,ScanDocFlavor sdf){

        int fileID = PFManager.getFileID(fileDes);

        if (fileID == 0){
            return (new R2FEvent(8963, fileDes));
        }

        return r2f(path,fileID, fileNameBase, pageNo, sdf, null);
    }

    /**
     * Convert raw file to ctr file(bloom)
     *
     * @param path path of scanned file
     * @param fileNameBase base name of the file
     * @param fileID file ID
     * @param passWord password
     * @param format format of the file
     * @param ctrlList list of files
     * @return the result of exuting the raw-to-file
     */
    public synchronized R2FEvent r2f(String path ,String fileNameBase,
                                     int fileID, String passWord, String format,
                                     ArrayList ctrlList){

        // A null path is reported as an error event that carries the null path.
        if (path == null){
            return (new R2FEvent(8964,path));
        }

        // Clearing pageNo makes receicePageEvent run every page for this conversion.
        this.pageNo = null;
        String fileName = fileNameBase;

        // create event
        R2FEvent r2fStartEv = new R2FEvent(13568);

        R2FPSData r2fPsetData = new R2FPSData();
        r2fPsetData.setBaseName(fileNameBase);
        r2fPsetData.setExtension(format);
        r2fPsetData.setFileID(fileID);
        r2fPsetData.setPassword(passWord);
        r2fPsetData.setPathName(path);
        // Unlike the other conversion, this one asks for a header.
        r2fPsetData.setHeader(true);

        R2FEvent r2fPsetEv = new R2FEvent(13569,r2fPsetData);
        R2FEvent r2fPendEv = new R2FEvent(13570);
        // result must be cleared before the events are sent, or the wait below could return at
        // once with a stale result.
        result = null;

        // The event indicates that the R2F is synchronous in the state
        // machine
        // and that the R2F is executed first so it can be executed.
        r2fsm.getStateService().sendMsg(r2fStartEv);
        // The start, parameter and end events must be sent in this order, matching the state
        // machine's start, Pset and Pend steps.
        r2fsm.getStateService().sendMsg(r2fPsetEv);
        r2fsm.getStateService().sendMsg(r2fPendEv);

        // Wait until the process of the file is completed.
        synchronized (r2f) {
            // The loop checks again after each wakeup or interrupt, and keeps waiting until the
            // listener has set result.
            while (result == null) {
                try {
                    r2f.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        String ctrlFileName = new StringBuffer(fileName).append(".ctrl").toString();
        File ctrlFile = new File(path, ctrlFileName);
        // The converter lists its output files in basename.ctrl; without that file the call fails
        // even if the conversion itself worked.
        if (ctrlFile.exists()) {
            // get the file list from the control file
           ArrayList obj = readCtrlFile(ctrlFile,format);
           // ctrlList must not be null, and on a read error it receives an empty list.
           ctrlList.addAll(obj);
            // delete control file
            ctrlFile.delete();
        } else {
            // return error event
            return (new R2FEvent(
                8965, ctrlFileName));
        }

    return result;
   }

    /**
     * Read the control file
     *
     * @param controlFile the control file
     * @param format format of the file
     * @return the file list from the control file
     */
    private ArrayList readCtrlFile(File controlFile, String format){

        ArrayList strList = new ArrayList();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(controlFile));
            String buff = br.readLine();

            while (buff != null) {
                // Only lines that end in "." + format are kept, so an empty format keeps every
                // line ending in a dot.
                if (buff.endsWith("." + format)){
                    strList.add(buff);
                }
                buff = br.readLine();

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A read failure overwrites the result that r2f returns afterwards.
            result = new R2FEvent(8704, e);
        } catch (IOException e) {
            e.printStackTrace();
            result = new R2FEvent(8704, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return strList;
    }

    /**
     * Convert raw file to specific format file
     *
     * @param path path of the file to be required to store
     * @param fileDes file descriptor
     * @param fileNameBase base name of the file
     * @param pageNo the page that is output to file
     * @param sdf format of the scanned document
     * @param filesObj OutputFiles type object
     * @return the result of exuting the raw-to-file
     */

    public synchronized R2FEvent r2f(String path,int fileDes,
                                     String fileNameBase,
                                     int[] pageNo,ScanDocFlavor sdf,
                                     OutputFiles filesObj){

        if (path == null){
            return (new R2FEvent(8964,path));
        }

        this.pageNo = pageNo;
        String fileName = fileNameBase;
        String format = "";
        int fileId = fileDes;
        // Only JPEG and TIFF set a format; any other flavor leaves it empty.
        if (sdf.equals(ScanDocFlavor.OUTPUT_FILES.JPEG)) {
            format = "jpeg";
        }
        if (sdf.equals(ScanDocFlavor.OUTPUT_FILES.TIFF)) {
            format = "tiff";
        }

        // create event
        R2FEvent r2fStartEv = new R2FEvent(13568);

        R2FPSData r2fPsetData = new R2FPSData();
        r2fPsetData.setBaseName(fileName);
        r2fPsetData.setExtension(format);
        r2fPsetData.setFileID(fileId);
        // This assumes PFManager has data for the file ID whose payload is a PageFileInfo.
        r2fPsetData.setPassword(((PageFileInfo)PFManager.getFileData(fileId).getData()).getPassWord());
        r2fPsetData.setPathName(path);

        R2FEvent r2fPsetEv = new R2FEvent(13569,r2fPsetData);
        R2FEvent r2fPendEv = new R2FEvent(13570);
        result = null;

        // The event indicates that the R2F is synchronous in the state
        // machine
        // and that the R2F is executed first so it can be executed.
        r2fsm.getStateService().sendMsg(r2fStartEv);
        r2fsm.getStateService().sendMsg(r2fPsetEv);
        r2fsm.getStateService().sendMsg(r2fPendEv);

        // Wait until the process of the file is completed.
        synchronized (r2f) {
            while (result == null) {
                try {
                    r2f.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        String ctrlFileName = new StringBuffer(fileName).append(".ctrl").toString();
        File ctrlFile = new File(path, ctrlFileName);
        if (ctrlFile.exists()) {
            if (filesObj != null){
                // get filename from control file and regenerate the filename
                // rule :"basename + pagenum(4digit) + .format"
                BufferedReader br = null;
                try {
                    ArrayList strList = new ArrayList();
                    br = new BufferedReader(new FileReader(ctrlFile));
                    String buff = br.readLine();
                    // Pages are numbered from 1, counting only the listed entries that exist as
                    // files.
                    int pageNum = 0;

                    while (buff != null) {

                        if (buff.endsWith("." + format)){
                            File f = new File(buff);

                            if (!f.isFile()){
                                buff = br.readLine();
                                continue;
                            }
                            pageNum++;
                            // Page numbers are padded with zeros to four digits and added after
                            // the base name. For example, base "scan", page 7 and format tiff give
                            // "scan0007.tiff" in the listed file's directory.
                            StringBuffer sbHexFileId = new StringBuffer(
                                new StringBuffer().append("").append(pageNum).toString());
                            while (sbHexFileId.length() < 4) {
                                sbHexFileId = sbHexFileId.insert(0, "0");
                            }
                            sbHexFileId.insert(0, fileName);
                            sbHexFileId.append("." + format);
                            int index = buff.lastIndexOf(Home.FILE_SEPARATOR);
                            // An index of 0 or -1 means there is no usable directory part, so the
                            // new name has no directory.
                            if (index > 0) {
                                sbHexFileId.insert(0, buff.substring(0, index + 1));
                            }
                            String newName = sbHexFileId.toString();
                            // The result of the rename is not checked, so the new name is listed
                            // even if the rename failed.
                            f.renameTo(new File(newName));
                            strList.add(newName);
                        }
                        buff = br.readLine();

                    }
                    filesObj.setFileNames(strList);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    filesObj.setFileNames(new ArrayList());
                    // On an error the file list is cleared and result is replaced by a failure
                    // event.
                    result = new R2FEvent(8704);
                } catch (IOException e) {
                    e.printStackTrace();
                    filesObj.setFileNames(new ArrayList());
                    result = new R2FEvent(8704);
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
            lg.fine("ctrlFile Name = " + ctrlFile.getName());
            lg.fine("ctrlFile is exist = " + ctrlFile.exists());
            // The control file is deleted whether or not the file names were rebuilt.
            boolean del = ctrlFile.delete();
            lg.fine("del result is " + del);

        } else {
            // return error event
            return (new R2FEvent(8965,
                                 ctrlFileName));
        }

    return result;
   }

    /**
     * Convert raw file to specific format file
     *
     * @param path path of the file to be required to store
     * @param fileDes file descriptor
     * @param fileNameBase base name of the file
     * @param sdf format of the scanned document
     * @return the result of exuting the raw-to-file
     */
    public R2FEvent r2f(String path,String fileDes,
                        String fileNameBase, ScanDocFlavor sdf){
        return r2f(path,fileDes, fileNameBase, null, sdf);
    }
    /**
     * Convert raw file to specific format file
     *
     * @param path path of the file to be required to store
     * @param fileDes file descriptor
     * @param fileNameBase base name of the file
     * @param sdf format of the scanned document
     * @return the result of exuting the raw-to-file
     */
    public R2FEvent r2f(String path,int fileDes,String fileNameBase
                          ,ScanDocFlavor sdf){
        return r2f(path, fileDes, fileNameBase, null, sdf,null);
    }

    /**
     * Passes a received event on to the state machine.
     *
     * @param eventReceived received event
     */
    protected void receiveEvent(Object eventReceived){
        lg.fine("this is receiveEvent");
        // Events from the event handler thread are passed straight into the R2F state machine.
        r2fsm.getStateService().sendMsg(eventReceived);

    }

    /**
     * Judge whether the event includes the currently output page or not
     *
     * @param cnt current page
     */
    protected void receicePageEvent(int cnt){

        lg.fine("Receive pageNo = " + cnt);

        R2FEvent evr2fExec = new R2FEvent(13571);
        R2FEvent evr2fSkip = new R2FEvent(13572);

        // With no page list, every page is converted.
        if (pageNo == null){
            r2fsm.getStateService().sendMsg(evr2fExec);
            lg.fine("R2F exec");
        } else {
            // One exec event is sent if the page is in the list, otherwise one skip event.
            boolean found = false;
            for (int i = 0; i < pageNo.length; i++){
                if (cnt == pageNo[i]){
                    found = true;
                }
            }
            if (found){
                r2fsm.getStateService().sendMsg(evr2fExec);
                lg.fine("R2F exec");
            } else {
                r2fsm.getStateService().sendMsg(evr2fSkip);
                lg.fine("R2F skip");
            }

        }

    }
}
