/*
 * Carries out one plot job action, chosen by an integer code fixed at construction. exec takes the
 * PlotJobManager from the service, stores the message payload as event info, then branches on the
 * code. START sends plot start, resolves the active job's print data to a page file id through
 * PFManager, registers it, sends job settings inside a pset job block and finishes with pend. The
 * other handled codes send a stop, cancel or continue command, notify the manager, or both.
 * SUSPEND, STATUS_OK, STATUS_NG, RESULT_NG and ERROR only set the event info.
 */
package jp.co.velralio.dsdk.core.state.plot;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.function.JobMode;
import jp.co.velralio.dsdk.core.function.PlotJobManager;
import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.PlotSetFileAttribute;
import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;
import jp.co.velralio.dsdk.core.function.plot.Doc;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMErrorData;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.pageFileManager.PageFileInfo;
import jp.co.velralio.dsdk.util.logging.Logger;
import jp.co.velralio.dsdk.util.logging.Logging;
import jp.co.velralio.dsdk.util.stateMachine.IAction;
import jp.co.velralio.dsdk.util.stateMachine.StateEvent;
import jp.co.velralio.dsdk.util.stateMachine.StateService;

/**
 * <p>
 * Title:AcPlot
 * </p>
 *
 */
public class AcPlot implements IAction {

    /** ログユーティリティ。 */
    static final Logger lg = Logging.getLogger(AcPlot.class.getName());

    /** start */
    public static final int START = 1;
    /** stop */
    public static final int STOP = 2;
    /** cancel */
    public static final int CANCEL = 3;
    /** continue */
    public static final int CONTINUE = 4;
    /** autoCont */
    public static final int AUTOCONT = 5;
    /** suspend */
    public static final int SUSPEND = 6;
    /** printingStatus */
    public static final int COUNT = 7;

    /** DeviceStatus_OK */
    public static final int STATUS_OK = 8;
    /** DeviceStatus_NG */
    public static final int STATUS_NG = 9;
    /** OK */
    public static final int RESULT_OK = 10;
    /** NG */
    public static final int RESULT_NG = 11;
    /** error */
    public static final int ERROR = 12;
    /** job-end */
    public static final int JOB_END = 0;

    /** アクションを識別する */
    private int action;

    /**
     * コンストラクタ
     * @param paraInt アクションを識別する。
     */
    AcPlot(final int paraInt) {
        this.action = paraInt;
    }

    /**
     * アクション処理を実行します。
     * @param service ステートマシンに対するサービス
     * @param event イベント
     */
    public void exec(final StateService service, final StateEvent event) {
        // The service target must be a PlotJobManager, otherwise the cast throws
        // ClassCastException.
        PlotJobManager objPlotJobManager = (PlotJobManager) service.getTarget();
        // a timed transition posts its EvPlotMsg, not a PlotMsg, as the source
        PlotMsg msg = event.GetSource() instanceof PlotMsg ? (PlotMsg) event.GetSource() : null;

        // Event info is set on every call, to null when the source is not a PlotMsg, so a payload
        // from an earlier event is not left behind.
        if (msg != null) {
            objPlotJobManager.setEventInfo(msg.getObj());
        } else {
            objPlotJobManager.setEventInfo(null);
        }

        if (action == JOB_END) {
            lg.fine("Java:AcPlot - exec-->JOB_END");
            objPlotJobManager.invokeJobEnd();
        } else if (action == START) {
            lg.fine("Java:AcPlot - exec-->START");

            // plotStart
            Send.sendPlotStart();

            // get active job
            objPlotJobManager.getActiveJob();

            AttributeSet jobModeSet = objPlotJobManager.getActJobModeSet();

            // A null set or list is replaced with an empty one, so the later isEmpty, length and
            // loop checks need no null guards.
            if (jobModeSet == null) {
                jobModeSet = new HashAttributeSet();
            }

            JobMode[] jobModeList = objPlotJobManager.getActJobModeList();

            if (jobModeList == null) {
                jobModeList = new JobMode[0];
            }

            Doc doc = objPlotJobManager.getDocOfActiveJob();
            long fileId = -1;

            try {
                // A null doc or any exception from getPrintData or PFManager lands in the catch
                // below and becomes an "error" message with no error data.
                Object printDoc = doc.getPrintData();

                // The print data must be a String key for PFManager; anything else aborts after
                // plot start was already sent, with no pset or pend.
                if (!(printDoc instanceof String)) {
                    lg.fine("Java:AcPlot - printData is not String class.");
                    service.sendMsg(new PlotMsg("error"));
                    return;
                }

                PFSMEvent event2 = PFManager
                        .getFileData((String) printDoc);

                // 8961: ページファイル取得成功
                if (event2 == null
                        || event2.getEventCode() != 8961) {
                    // Any result other than 8961, including null, is a failure; errData stays null
                    // unless the event's data is a PFSMErrorData, so the error message may carry
                    // null.
                    PFSMErrorData errData = null;
                    lg.fine("Java:AcPlot - PageFileManagerError.");
                    lg.fine("     eventCode = ["
                            + (event2 != null ? String.valueOf(event2.getEventCode()) : "null")
                            + "]");

                    if (event2 != null && event2.getData() instanceof PFSMErrorData) {
                        errData = (PFSMErrorData) event2
                                .getData();
                        lg.fine("     state =  ["
                                + errData.getState() + "]");
                        lg.fine("     type  =  ["
                                + errData.getType() + "]");
                        lg.fine("     detail = ["
                                + errData.getDetail() + "]");
                    }
                    service
                            .sendMsg(new PlotMsg(
                                    "error", errData));
                    return;
                }

                // A different data class throws here and is reported through the catch; the long
                // id is later narrowed to int for sendPlotPset, so values above Integer.MAX_VALUE
                // wrap.
                fileId = ((PageFileInfo) event2
                        .getData()).getFileId();
            } catch (Exception e) {
                service.sendMsg(new PlotMsg("error"));
                return;
            }

            // プリントファイル登録
            Send.sendPlotPset((int) fileId);

            // プリント設定ジョブ
            if (!jobModeSet.isEmpty() || jobModeList.length > 0) {
                // The job block is sent only when there is at least one attribute or job mode;
                // otherwise pset is followed directly by pend.
                Send.sendPlotPsetJobStart();

                // A set-file attribute takes precedence: when present, FormatType is removed
                // without being sent, and the job-mode merge for the format is not run.
                if (jobModeSet
                        .containsKey(PlotSetFileAttribute.class)) {
                    Attribute attrSetFile = null;

                    attrSetFile = jobModeSet
                            .get(PlotSetFileAttribute.class);

                    if (attrSetFile != null) {
                        jobModeSet
                                .remove(PlotSetFileAttribute.class);
                        setPlotSetFileAttribute(attrSetFile);
                    }

                    jobModeSet.remove(FormatType.class);
                } else if (jobModeSet.containsKey(FormatType.class)) {
                    Attribute attribute = jobModeSet
                            .get(FormatType.class);

                    // If some job mode has the format's name, margingSet sends the modes up to the
                    // last such one in place of the format; otherwise the format attribute itself
                    // is sent.
                    if (!margingSet(jobModeList, attribute)) {
                        setParameter(attribute);
                    }

                    // Removed so the attribute loop below does not send the format a second time.
                    jobModeSet.remove(FormatType.class);
                }

                // パラメータ設定(JobModeList)
                setJobModeParam(jobModeList, jobModeSet);

                // The array is taken after setJobModeParam removes entries, so attributes matched
                // by a job mode are not sent again after it.
                Attribute[] attrArray = jobModeSet.toArray();

                // Each attribute left after the job-mode merge is sent once; FormatType is skipped
                // even if still present.
                for (int i = 0; i < attrArray.length; i++) {
                    if (!(attrArray[i] instanceof FormatType)) {
                        setParameter(attrArray[i]);
                    }
                }

                Send.sendPlotPsetJobEnd();
            }

            // Pend is sent whether or not a job block was sent.
            Send.sendPlotPend();

        } else if (action == STOP) {
            lg.fine("Java:AcPlot - exec-->STOP");
            // plotStop
            Send.sendPlotStop();

        } else if (action == CANCEL) {
            lg.fine("Java:AcPlot - exec-->CANCEL");
            // plotCancel
            Send.sendPlotCancel();
            // The device command goes out before the manager is told of the cancel.
            objPlotJobManager.invokeCancel();

        } else if (action == CONTINUE) {
            lg.fine("Java:AcPlot - exec-->CONTINUE");
            // plotCont
            Send.sendPlotCont(false);
            // CONTINUE sends the continue command with false; AUTOCONT below only notifies the
            // manager and sends nothing.
            objPlotJobManager.invokeContinue();

        } else if (action == AUTOCONT) {
            lg.fine("Java:AcPlot - exec-->AUTOCONT");
            objPlotJobManager.invokeContinue();

        } else if (action == COUNT) {
            lg.fine("Java:AcPlot - exec-->COUNT");
            // COUNT and RESULT_OK only notify the manager; no command is sent.
            objPlotJobManager.invokeCount();

        } else if (action == RESULT_OK) {
            objPlotJobManager.invokeCompleted();
        }
    }

    /**
     * セットファイル名指定、セットファイル番号指定の判定
     * @param paraAttr PlotSetFileAttributeイベント
     */
    private void setPlotSetFileAttribute(final Attribute paraAttr) {
        // 引数チェック
        if (paraAttr == null) {
            System.out
                    .println("setPlotSetFileAttribute(Attribute) is null");
            return;
        }

        if (paraAttr instanceof PlotSetFileAttribute) {
            PlotSetFileAttribute fileAttr = (PlotSetFileAttribute) paraAttr;
            // The value is cast to String, so any other value type throws ClassCastException; this
            // runs outside exec's try block, so the exception leaves exec.
            Send.sendPlotJobSetByFile((String) fileAttr.getValue());

            System.out.println("setPlotSetFileAttribute(Attribute) is called."
                    + paraAttr.toString());
        }
    }

    /**
     * パラメータ設定を行う.
     * @param paraSetAttr AttributeSetイベント
     */
    private void setParameter(final Attribute paraSetAttr) {
        Object paraValue = paraSetAttr.getValue();

        Attribute setAttr = null;
        String name = "";

        // An array value is treated as nested attributes: each Attribute element is handled
        // recursively, other elements are skipped, and a primitive array fails the Object[] cast.
        if (paraValue.getClass().isArray()) {
            // エレメントがarray
            Object[] array = (Object[]) paraValue;

            for (int i = 0; i < array.length; i++) {
                if (array[i] instanceof Attribute) {
                    setAttr = (Attribute) array[i];
                    setParameter(setAttr);
                }
            }
        } else if (paraValue instanceof String) {
            name = paraSetAttr.getName();

            lg.fine("Java:AcPlot - setParameter");
            lg.fine("    category=[" + name + "]");
            lg.fine("       value=[" + paraValue + "]");

            Send.sendPlotPsetJobSet(name, (String) paraValue);
        }
    }

    /**
     * パラメータ設定を行う. JobModeList用
     * @param paraModeList JobMode定義のパラメータリスト
     * @param paraAttrSet AttributeSetイベント
     */
    private void setJobModeParam(final JobMode[] paraModeList,
            final AttributeSet paraAttrSet) {
        if (paraModeList != null && paraModeList.length > 0) {
            Attribute[] attrAry = null;

            if (paraAttrSet == null || paraAttrSet.isEmpty()) {
                attrAry = new Attribute[0];
            } else {
                // The set is copied to an array first, so removals in the inner loop iterate over
                // a fixed snapshot.
                attrAry = paraAttrSet.toArray();
            }

            for (int i = 0; i < paraModeList.length; i++) {
                // Slots set to null by margingSet are skipped, so modes it already sent are not
                // sent again.
                if (paraModeList[i] == null) {
                    continue;
                }

                // 値を設定する（JobModeSet＞JobModeList）
                Send.sendPlotPsetJobSet(paraModeList[i]
                        .getName(), paraModeList[i].getValue());

                // マージ処理
                for (int j = 0; j < attrAry.length; j++) {
                    if (isSame(paraModeList[i],attrAry[j])) {
                        // An attribute whose name matches this mode is removed by category, so
                        // exec's loop does not send it after the mode; for a shared name only the
                        // mode's value is sent.
                        paraAttrSet.remove(attrAry[j].getCategory());
                    }
                }
            }
        }
    }

    /**
     * JobMode定義設定関連の判定
     * @param paraMode JobMode定義のパラメータ
     * @param paraAttr Attribute
     * @return  true:同じ名前  false:異なる
     */
    private boolean isSame(final JobMode paraMode,
            final Attribute paraAttr) {
        boolean rtnBool = false;

        Object paraValue = paraAttr.getValue();

        String name = "";
        String value = "";

        // An array value matches if any nested Attribute matches, searched recursively; a String
        // value matches when the mode's name equals the attribute's name, not its value. Any other
        // value type never matches.
        if (paraValue.getClass().isArray()) {
            Object[] array = (Object[]) paraValue;

            for (int i = 0; i < array.length; i++) {
                if (array[i] instanceof Attribute) {
                    if (isSame(paraMode,(Attribute) array[i])) {
                        return true;
                    }
                }
            }
        } else if (paraValue instanceof String) {
            name = paraMode.getName();

            value = paraAttr.getName();

            if (name.equals(value)) {
                rtnBool = true;
            }
        }

        return rtnBool;
    }

    /**
     * JobModeがマージ処理の判定
     * @param paraModeList JobMode定義のパラメータリスト
     * @param paraAttr Attribute
     * @return  true:マージ済み  false:マージなし
     */
    private boolean margingSet(final JobMode[] paraModeList,
            final Attribute paraAttr) {
        int point = -1;

        for (int i = 0; i < paraModeList.length; i++) {
            if (paraModeList[i] == null) {
                continue;
            }

            // As i only grows, point < i holds at every match, so point ends at the last matching
            // index: modes [A, F, B, F] with both F matching give 3.
            if (isSame(paraModeList[i],paraAttr) && point < i) {
                point = i;
            }
        }

        if (point >= 0) {
            // Each non-null mode from index 0 through point is sent in order and set to null, so
            // setJobModeParam skips it; with point 1 over [A, F, B], B is left.
            for (int j = 0; j < point + 1; j++) {
                if (paraModeList[j] != null) {

                    Send.sendPlotPsetJobSet(
                            paraModeList[j].getName(), paraModeList[j].getValue());

                    paraModeList[j] = null;
                }
            }

            return true;
        }

        return false;
    }
}
