/*
 * Coordinates scan jobs through one state machine and a transforming stage, and allows only one
 * active job at a time. Jobs ask this manager to start, stop, cancel, end or continue; it forwards
 * each request to the state machine only when the job is the active one. The state machine calls
 * back the invoke and save methods. These read the last event data stored through setEventInfo,
 * clear it, and dispatch job events through EventManager. The state machine, the transforming
 * stage and the active job are static, so every instance shares them, and the first constructor
 * call creates them.
 */
package jp.co.velralio.dsdk.core.function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMErrorData;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.core.state.scan.ScanMsg;
import jp.co.velralio.dsdk.core.state.scan.ScanStateMachine;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResScanResult;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.function.OutputFiles;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanDoc;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReason;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReasons;
import jp.co.velralio.dsdk.function.scan.event.ScanJobEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;

public class ScanJobManager {

    /**
     * Built by the first manager constructed and bound to that instance; later instances reuse it.
     */
    private static ScanStateMachine stm = null;

    private static ScanTransForming stf = null;

    /**
     * The job that currently owns the scanner, or null when idle; it is shared by all manager
     * instances.
     */
    private static DocScanJob activeJob = null;

    /**
     * Per-instance slot holding the payload of the most recent state-machine event; each consumer
     * clears it after reading so the next step does not reuse stale data.
     */
    private ScanEventInfo eventInfo = new ScanEventInfo();

    ScanJobManager() throws StateMachineException {

        // Only the first construction builds and initializes the shared state machine; a
        // StateMachineException thrown by init aborts construction.
        if (stm == null) {
            stm = new ScanStateMachine(this);
            stm.init();
            stf = new ScanTransForming(this);
        }
    }

    public DocScanJob getActiveJob() {
        return activeJob;
    }

    public void clearActiveJob() {
        activeJob = null;
    }

    public AttributeSet getActJobModeSet() {
        if (activeJob == null)
            return null;
        // This casts without a type check, unlike getActJobModeList, so the active job must be a
        // ScanJobImpl.
        return (((ScanJobImpl) activeJob).getJobmodeSet());
    }

    public JobMode[] getActJobModeList() {
        if (activeJob == null)
            return null;
        if (activeJob instanceof ScanJobImpl) {
            return (((ScanJobImpl) activeJob).getJobmodeList());
        } else {
            return null;
        }
    }

    DocScanJob createScanJob(ScanService scanService) {
        ScanJobImpl stj = new ScanJobImpl(scanService, this);
        return stj;
    }

    boolean isActive() {
        // A job still counts as active while the transforming stage is busy, even after
        // invokeScanEnd has cleared activeJob.
        if (activeJob == null && !stf.isActive())
            return false;
        return true;
    }

    void sendMsgToStm(ByteArrayEvent e) {
        stm.sendMsg(e);
    }

    void sendMsgToJob(ByteArrayEvent e) {
        // Events that arrive with no active job are dropped.
        if (activeJob == null)
            return;
        ((ScanJobImpl) activeJob).setAttrsForByte(e);
    }

    boolean startJob(DocScanJob job) {
        // A second job is rejected while one is active. The job is installed before doStart and
        // removed again if the state machine refuses to start, which leaves the manager idle.
        if (activeJob != null)
            return false;
        activeJob = job;
        boolean st = stm.doStart();
        if (!st)
            activeJob = null;
        return st;
    }

    void stopJob(DocScanJob job) {
        // Requests for any job other than the active one are ignored silently; the same rule holds
        // for cancel, end and continue.
        if (activeJob == job)
            stm.doStop();
    }

    void cancelJob(DocScanJob job) {
        if (activeJob == job)
            stm.doCancel();
    }

    void endJob(DocScanJob job) {
        if (activeJob == job)
            stm.doEnd();
    }

    void continueJob(DocScanJob job) {
        if (activeJob == job)
            stm.doContinue();
    }

    public void setEventInfo(Object obj) {
        eventInfo.setData(obj);
    }

    public StateMachine getStateMachine() {
        return stm;
    }

    /**
     * Marks the job as processing with reason transforming, then hands it to the transforming
     * stage, whose own activity feeds into isActive.
     */
    public void transforming(DocScanJob stj) {

        HashScanJobAttributeSet attrs = new HashScanJobAttributeSet();
        ScanJobStateReasons rsns = new ScanJobStateReasons();
        attrs.add(ScanJobState.PROCESSING);
        rsns.add(ScanJobStateReason.JOB_TRANSFORMING);
        attrs.add(rsns);
        ((ScanJobImpl) stj).setAttrsForAttrs(attrs);

        stf.addJob(stj);

    }

    public void saveScanImg() {
        String fName = null;
        String userCode = "";
        String password = "";
        // The page file name comes from the active job's document. Document storage supplies its
        // file name, password and user code, and TIFF or JPEG output supplies its base name. Any
        // other flavor gets SDK followed by the current time formatted as yyyyMMddHHmmssS.
        ScanDoc scanDoc = ((ScanJobImpl) activeJob).getScanDoc();
        if (ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL.equals(scanDoc
                .getDocFlavor())) {
            DocStorage docStrage = (DocStorage) scanDoc.getScanData();
            fName = docStrage.getFileName();
            password = docStrage.getPassword();
            // A null password or user code becomes an empty string, so the page file calls always
            // receive a value.
            if (password == null)
                password = "";
            userCode = docStrage.getUserCode();
            if (userCode == null)
                userCode = "";
        } else if (ScanDocFlavor.OUTPUT_FILES.TIFF.equals(scanDoc
                .getDocFlavor())
                || ScanDocFlavor.OUTPUT_FILES.JPEG.equals(scanDoc
                        .getDocFlavor())) {
            fName = ((OutputFiles) scanDoc.getScanData()).getBaseName();
        } else {
            String preName = "SDK";
            DateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmssS");
            long time = System.currentTimeMillis();
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(preName);
            strBuf.append(dateFormatter.format(new Date(time)));
            fName = strBuf.toString();
        }
        short fileId = 0;
        // The file id comes from a ResScanResult stored through setEventInfo; any other data
        // leaves the id at 0. The data is cleared before the page file calls.
        if (eventInfo.getData() != null
                && eventInfo.getData() instanceof ResScanResult)
            fileId = ((ResScanResult) eventInfo.getData()).getResultFileId();
        eventInfo.setData(null);
        // All five page file steps run even if an earlier one fails; their results are checked
        // together afterwards.
        PFSMEvent re0 = PFManager.addNewPFdata(fileId);
        PFSMEvent re1 = PFManager.rePasswdPageFile(fileId, password);
        PFSMEvent re2 = PFManager.reUserCodePageFile(fileId, userCode);
        PFSMEvent re3 = PFManager.renamePageFile(fileId, fName, 3);
        PFSMEvent re4 = PFManager.getFileData(fileId);
        // 8961 is the page file manager's success code.
        if (re0 == null || re0.getEventCode() != 8961
                || re1 == null || re1.getEventCode() != 8961
                || re2 == null || re2.getEventCode() != 8961
                || re3 == null || re3.getEventCode() != 8961
                || re4 == null || re4.getEventCode() != 8961) {
            // The first step that carries PFSMErrorData supplies the error, which stays null if
            // none does. The page file entry is then removed and img_saved is reported with that
            // error.
            PFSMEvent[] events = { re0, re1, re2, re3, re4 };
            PFSMErrorData errorData = null;
            for (int i = 0; i < events.length; i++) {
                if (events[i] != null
                        && events[i].getData() instanceof PFSMErrorData) {
                    errorData = (PFSMErrorData) (events[i].getData());
                    break;
                }
            }
            PFManager.removeFileData(fileId);
            stm.getStateService().sendMsg(
                    new ScanMsg("img_saved", errorData));
            return;
        }
        // On success, img_saved carries the data returned by getFileData.
        stm.getStateService().sendMsg(
                new ScanMsg("img_saved", re4.getData()));
        return;
    }

    public void invokeNoMoreEvents(DocScanJob stj) {

        ScanJobEvent e = new ScanJobEvent(stj, 106);
        ScanTypeEvent se = new ScanTypeEvent(e, 1);
        EventManager.dispatchEvents(se);

    }

    public void invokeScanEnd() {
        // The active job is captured and cleared before any event is dispatched, so startJob can
        // accept a new job while this job's outcome is still being reported.
        ScanJobImpl stj = (ScanJobImpl) getActiveJob();
        clearActiveJob();
        Session.machineStatusRequest();
        ScanJobEvent e = new ScanJobEvent(stj, 102);
        ScanTypeEvent se = new ScanTypeEvent(e, 9);
        EventManager.dispatchEvents(se);

        Object obj = eventInfo.getData();
        eventInfo.setData(null);
        // The stored data selects the follow-up. With no data or unrecognized data, only the
        // no-more-events notice is sent, while PFSMErrorData reports failure first. PageFileInfo
        // completes document-storage jobs at once and sends other flavors to the transforming
        // stage without the notice.
        if (obj == null) {
            invokeNoMoreEvents(stj);
        } else {
            if (obj instanceof PFSMErrorData) {
                invokeFailed(stj);
                invokeNoMoreEvents(stj);
            } else if (obj instanceof PageFileInfo) {
                if (ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL.equals(stj
                        .getScanDoc().getDocFlavor())) {
                    invokeCompleted(stj);
                    invokeNoMoreEvents(stj);
                } else {
                    transforming(stj);
                }
            } else {
                invokeNoMoreEvents(stj);
            }
        }
    }

    public void invokeRequiresAttention() {
        byte[] reason = null;
        Object obj = eventInfo.getData();
        // Only the first getReasonCount bytes of the suspend reason are copied; with no such data
        // or a zero count, the event carries a null reason array.
        if (obj != null && obj instanceof ResSuspendReason) {
            int reasonCount = ((ResSuspendReason) obj).getReasonCount();
            if (reasonCount > 0) {
                reason = new byte[reasonCount];
                System.arraycopy(((ResSuspendReason) obj).getReason(), 0,
                        reason, 0, reasonCount);
            }
        }
        eventInfo.setData(null);
        ScanJobEvent e = new ScanJobEvent(getActiveJob(), 105);
        e.setReasons(reason);

        ScanTypeEvent se = new ScanTypeEvent(e, 7);
        EventManager.dispatchEvents(se);

    }

    public void invokeFailed() {
        ScanJobEvent e;
        Object obj = eventInfo.getData();
        // With no stored data the state machine is also told result_ng. The same failure event is
        // sent either way, and the stored data is left in place.
        if (obj == null) {
            stm.getStateService().sendMsg(
                    new ScanMsg("result_ng"));
            e = new ScanJobEvent(getActiveJob(), 104);
        } else {
            e = new ScanJobEvent(getActiveJob(), 104);
        }
        ScanTypeEvent se = new ScanTypeEvent(e, 0);
        EventManager.dispatchEvents(se);

    }

    /**
     * Unlike the no-argument form, this marks the given job as aborted by the system with errors
     * before dispatching the failure event.
     */
    public void invokeFailed(DocScanJob stj) {

        HashScanJobAttributeSet attrs = new HashScanJobAttributeSet();
        ScanJobStateReasons rsns = new ScanJobStateReasons();
        attrs.add(ScanJobState.ABORTED);
        rsns.add(ScanJobStateReason.ABORTED_BY_SYSTEM);
        rsns.add(ScanJobStateReason.JOB_COMPLETED_WITH_ERRORS);
        attrs.add(rsns);
        ((ScanJobImpl) stj).setAttrsForAttrs(attrs);

        ScanJobEvent e = new ScanJobEvent(stj, 104);
        ScanTypeEvent se = new ScanTypeEvent(e, 0);
        EventManager.dispatchEvents(se);
    }

    public void invokeCompleted(DocScanJob stj) {

        HashScanJobAttributeSet attrs = new HashScanJobAttributeSet();
        ScanJobStateReasons rsns = new ScanJobStateReasons();
        attrs.add(ScanJobState.COMPLETED);
        rsns.add(ScanJobStateReason.JOB_COMPLETED_SUCCESSFULLY);
        attrs.add(rsns);
        ((ScanJobImpl) stj).setAttrsForAttrs(attrs);

        ScanJobEvent e = new ScanJobEvent(stj, 103);
        ScanTypeEvent se = new ScanTypeEvent(e, 10);
        EventManager.dispatchEvents(se);
    }

    public void invokeCanceled() {
        // The event names whatever job is active at the time of the call, so it must run before
        // clearActiveJob.
        ScanJobEvent e = new ScanJobEvent(getActiveJob(), 101);
        ScanTypeEvent se = new ScanTypeEvent(e, 6);
        EventManager.dispatchEvents(se);

    }

    /**
     * Single slot: each setEventInfo call replaces the previous data.
     */
    private class ScanEventInfo {
        private Object data;

        ScanEventInfo() {
        }

        Object getData() {
            return data;
        }

        void setData(Object obj) {
            data = obj;
        }
    }

}
