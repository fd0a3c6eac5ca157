/*
 * Runs a document scan job from operation-panel key presses and turns scan-job and scan-service
 * events into ScannerControlEvent results for one listener. Key code 14 starts a job through
 * ScannerComponent.execScan or resumes a paused one, key 13 stops it, and key 11 ends a paused
 * non-ADF job through the timeout handler. ScanJobListener and ScanServiceEventHandler callbacks
 * update shared state: scannerCondition, Scanning, the waitStop/waitCancel guards and the numeric
 * scanJobEventCondition that destroy() polls. A java.util.Timer drives a Monitor once per second
 * so that a job paused for the operator is ended with endScanJob. Each reported result is a clone
 * of scannerCondition's current Result, and the condition is often cleared right after.
 */
package jp.co.velralio.dsdk.framework.scan;

import java.util.Timer;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;
import jp.co.velralio.dsdk.framework.util.ApLogStream;
import jp.co.velralio.dsdk.framework.util.Monitor;
import jp.co.velralio.dsdk.framework.util.Result;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanException;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.event.ScanJobAdapter;
import jp.co.velralio.dsdk.function.scan.event.ScanJobEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeListener;
import jp.co.velralio.dsdk.panel.Buzzer;
import jp.co.velralio.dsdk.panel.BuzzerExecutionException;
import jp.co.velralio.dsdk.panel.LED;
import jp.co.velralio.dsdk.panel.LEDExecutionException;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;
import jp.co.velralio.dsdk.panel.event.KeyAdapter;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

public class ScannerControl
{
    /**
     * Buzzer type codes for BuzzerControl, which accepts only the range JOB_ACCEPT..JOB_END and
     * returns silently for any other value.
     */
    public static final int JOB_ACCEPT = 1;
    public static final int JOB_REJECT = 2;
    public static final int JOB_END = 3;

    /** 親画面 */
    private Window parent = null;

    /**
     * Receives every ScannerControlEvent. If it is null, paramCheck fails and initialize returns
     * before the key listener and LED are set up.
     */
    private ScannerControlEventListener eventCallback = null;

    /** ファイル名. */
    private String imageFileName = "";

    /** 画像保存ディレクトリ名. */
    private String outputPath = "";
    
    /**
     * Stays null when initialize stops at paramCheck. LedControl then returns without doing
     * anything.
     */
    private LED Led = null;

    private ScanData scanData = null;
    /**
     * Registered with ScannerComponent in initialize and removed from the job's scan service in
     * scanJobFailed and scanJobNoMoreEvents.
     */
    private ScanServiceEventHandler scanSeviceEventHandler = null;
    
    private ScannerComponent scannerComponent = null;//Scan JOB 制御クラス
    private DocScanJob scanJob = null;//Scan JOB
    private ScannerCondition scannerCondition = null;//状態保持クラス

    /**
     * True from a successful execScan until resetScan, cancel, stop with no job, or a failure
     * callback. destroy() loops until it is false.
     */
    private boolean Scanning = false;

    /**
     * Timer thread that runs timeoutMonitor. It is replaced on each startTimer and cancelled by
     * stopTimer.
     */
    private java.util.Timer timeoutCheck = null;
    /**
     * A non-null value means the timeout monitor is running, which is what isActivateTimer tests.
     * stopTimer sets it back to null.
     */
    private Monitor timeoutMonitor = null;

    /**
     * Cleared by reset(), after which checkContinue records event 15 reason 100 and returns false
     * until scannerControlInitialize sets it again.
     */
    private boolean isContinue = true;
    /**
     * Set by the start and sharp keys. This class never sets it back to false, so later start
     * presses are ignored until setStartKey(false) is called.
     */
    private boolean isStartKey = false;
    /**
     * While true, the Clear/Stop key is ignored (keyReleased returns early).
     * scanJobRequiresAttention also reports a stop (13/113) instead of going on.
     */
    private boolean isClearStopKey = false;
    private boolean disableClearStopKey = false;
    private boolean isSharpKey = false;

    /**
     * Passed to Monitor.setTimeout each time startTimer runs, so a new value from setTimeout only
     * applies from the next timer start.
     */
    private long TimeoutValue = 60;//タイムアウト値

    /**
     * Makes repeated cancel requests from destroy() and the callbacks no-ops while a cancel is
     * pending. It also stops scanJobRequiresAttention from reporting.
     */
    private boolean waitCancel = false;//Cancelが呼び出された状態を表すフラグ
    /**
     * Set after stopScanJob so that later stop() calls, such as from destroy's polling loop,
     * return at once.
     */
    private boolean waitStop = false;//stopが呼び出された状態を表すフラグ
    /**
     * Set by destroy() while scanning so that scanJobRequiresAttention only cancels. Cleared in
     * scanJobNoMoreEvents and scannerControlInitialize.
     */
    private boolean forceExit = false;


    //ScanJobListener のイベント別状態番号
    private int scanJobEventCondition = 12;

    private static final int IDLE_MODE = 0;

    /**
     * The three source-mode codes 0, 1 and 2 are also the literals changeSourceMode compares
     * against and the values written to scanData.setSourceMode.
     */
    private static final int ADF_MODE = 0;

    private static final int SADF_MODE = 1;

    private static final int MANUAL_MODE = 2;

    //初期値ADF
    private int scanSourceMode = ADF_MODE;


    /**
     * Added to the parent window in initialize only when paramCheck passes.
     */
    private KeyEventHandler keyEvent = null;

    /**
     * Set when cancel() issues its first request. Cleared by scanJobCanceled or
     * scannerControlInitialize, so cancel() acts at most once until then.
     */
    private boolean cancelling = false;

    /**
     * Set by scanJobCanceled and cleared only by scannerControlInitialize. While true, cancel()
     * only logs.
     */
    private boolean canceled = false;

    /**
    *
    * コンストラクタ.
    * <p>
    *
    * @param parent
    * 親画面
    * @param outputPath
    * 出力先パス
    * @param scanData
    * ScanData
    * @param eventCallback
    * このクラスのイベントを受け取る ScannerControlEventListener
    *
    */
    public ScannerControl(Window parent,
                            String outputPath,
                            ScanData scanData,
                            ScannerControlEventListener eventCallback)
    {
        this.parent = parent;
        this.outputPath = outputPath;
        this.scanData = scanData;
        this.eventCallback = eventCallback;
        // Runs after all four fields are assigned, because paramCheck inside initialize reads
        // eventCallback and parent.
        initialize();
    }
    /**
     * クリア/ストップキーを無効にするかを設定する。
     * @param flag
     * true:無効
     */
    public void disableClearStopKey(boolean flag){
    	disableClearStopKey = flag;
    }
    /**
     * ScanData
     * @param ScanData scanData
     */
    public void setScanData(ScanData _scanData){
        scanData = _scanData;
        // Keeps the condition object's copy of the scan settings in step. scannerCondition always
        // exists here because initialize creates it before any early return.
        scannerCondition.setScanData(scanData);
    }
    /**
     * 出力先パス
     * @param String Path
     */
    public void setOutputPath(String Path)
    {
        // A null path is ignored and the previous output path is kept.
        if (Path != null)
        {
            outputPath = Path;
        }
    }

    public String getOutputPath()
    {
        return outputPath;
    }

    /**
     * 出力先ファイル名 再設定(スキャン前にファイル名設定)
     * @param String imageFileName
     */
    public void setImageFileName(String imageFileName)
    {
        // A null name is ignored. The stored name is passed to execScan at the next first start.
        if (imageFileName != null)
        {
            this.imageFileName = imageFileName;
        }
    }

    public String getImageFileName()
    {
        return imageFileName;
    }

    /**
     * 2重起動等を考慮しScannerControlを初期化.
     */
    public void scannerControlInitialize()
    {
        // Clears every cancel, stop and exit guard and sets isContinue true. The start key calls
        // this before a first start, so a finished or cancelled run does not block the next one.
        canceled = false;
        cancelling = false;
        isContinue = true;
        waitCancel = false;
        waitStop = false;
        forceExit = false;
        // 12 is the idle value that resetScan and scanJobNoMoreEvents also restore. The callbacks
        // set 0 after start, 1 after resume, 10, 11, 13, 14 and 15.
        scanJobEventCondition = 12;
    }

    /**
     * ScanControlのinstance変数 を初期化.
     */
    public void reset()
    {
    	// Unlike scannerControlInitialize, this sets isContinue false and leaves cancelling,
    	// canceled and forceExit as they are. The next checkContinue therefore records event 15
    	// reason 100 and refuses to go on.
    	isContinue = false;
        waitCancel = false;
        waitStop = false;
        scanJobEventCondition = 12;
    }
    /**
     * LED点灯
     * @param boolean enable
     * @return void
     */
    public void LedControl(boolean enable)
    {
        if(Led == null){return;}

        // Green marks the idle or ready state (after construction, stop and cancel), and red is
        // set after a job has started or resumed.
        if(enable){
            Led.setOperation(LED.Operation.GRN_ON);
        }
        else{
            Led.setOperation(LED.Operation.RED_ON);
        }

        try{
            // Blink failures are ignored so that LED problems never interrupt scan control.
            Led.blink();
        }
        catch(LEDExecutionException lee){
            //無視
        }
    }
    /**
     * BUZZER音再生
     * @param int type
     * @return void
     */
    public void BuzzerControl(int type)
    {
        // Out-of-range codes such as 0 or 4 return without any sound.
        if((type < JOB_ACCEPT))
        {
            return;
        }
        else if((type > JOB_END))
        {
            return;
        }

        // The KEY_REJECT start value is always replaced by the switch, since only 1 to 3 get past
        // the range check.
        Buzzer.Beep beepType = Buzzer.Beep.KEY_REJECT;

        switch(type)
        {
        case JOB_ACCEPT:
            beepType = Buzzer.Beep.KEY_ACCEPT;
            break;
        case JOB_REJECT:
            beepType = Buzzer.Beep.KEY_REJECT;
            break;
        case JOB_END:
            beepType = Buzzer.Beep.JOB_END;
            break;
        default:
            break;
        }

        try
        {
            // A new Buzzer is built on the parent window for each beep, and playback failures are
            // ignored.
            new Buzzer(parent, beepType).play();
        }
        catch(BuzzerExecutionException e)
        {
            //無視
        }
    }

    /**
     * 環境のクリア処理 Scanの終了後、もしくは強制終了時にこのメソッドを呼び出す
     *  スキャン中であればジョブを停止/キャンセルし、終了するまで待つ
     */
    public void destroy()
    {
    	// Set once stop() has been issued for a running job, so that a later attention state (10)
    	// in this loop does not also trigger cancel.
    	boolean forceStop = false;
        
        if(Scanning)
        {
        	// Makes scanJobRequiresAttention cancel instead of reporting while destroy() waits.
        	forceExit = true;
        }
        while(Scanning) {
            // Polls every 100 ms. In state 0 (started) or 1 (resumed), with no stop or cancel
            // pending, it stops the job. In state 10 (waiting for attention), with no stop issued
            // by this loop and no cancel pending, it cancels. It returns only once a callback,
            // cancel or stop has cleared Scanning.
            if((scanJobEventCondition == 0 || scanJobEventCondition == 1) && (!waitStop && !waitCancel)) {
                // Processing
                forceStop = true;
                stop();
            } else if(scanJobEventCondition == 10 && !forceStop && !waitCancel) {
                // ChangeStateService
                cancel("destroy()");
            }
            try
            {
                // An interrupt is swallowed and the loop keeps waiting for Scanning to drop.
                Thread.sleep(100);
            }
            catch(InterruptedException e)
            {
                
            }
        }
        
        
    }

    /**
     * Takes effect at the next startTimer, because the running Monitor already holds the old
     * value.
     */
    public void setTimeout(long _timeout){
        TimeoutValue = _timeout;
    }

    /**
     * 初期化(コンストラクタ実行下位メソッド).
     */
    private void initialize()
    {
    	// Guards are reset before any listener is registered, so early callbacks see a clean
    	// state.
    	waitCancel = false;
    	waitStop = false;
    	forceExit = false;
        disableClearStopKey = false;
        scanJobEventCondition = 12;
        
        scanSeviceEventHandler = new ScanServiceEventHandler();
        
        scannerComponent = new ScannerComponent();
        
        //ScanService ScanServiceAttributeEventListener Set
        scannerComponent.setScanServiceEventCallback(scanSeviceEventHandler);
        //ScanService JobStatusEventListener Set
        scannerComponent.setScanJobEndCallback(new ScanJobListener());

        // Created before paramCheck so that setScanData and the callbacks have a condition object
        // even when the parameters are invalid.
        scannerCondition = new ScannerCondition(scanData);
        // With a null parent or listener, no key listener or LED is created, and the panel keys
        // never reach this control.
        if(!paramCheck())
        {
            return;
        }
        keyEvent = new KeyEventHandler();
        parent.addKeyListener(keyEvent);
        // The LED is bound to the parent window's owner, and the constructor turns it green.
        Led = new LED(parent.getOwner());
        LedControl(true);
    }

    private boolean paramCheck()
    {
        // Only the listener and parent are checked. A null scanData is caught separately at the
        // start key.
        boolean result = true;

        if(eventCallback == null)
        {
            result = false;
        }
        if(parent == null)
        {
            result = false;
        }

        return result;
    }

    /**
     * スキャンジョブを停止する.
     * ジョブが無い場合は現在の結果を通知する.
     *
     */
    public void stop()
    {
        ApLogStream.getInstance().println("stop() called!!");
        if(waitStop)
        {
            ApLogStream.getInstance().println("waitStop == true so, end stop()");
            return;
        }
        // With a job, the stop is only requested, and the final result comes later through the job
        // callbacks. Without one, the current result is reported at once and scanning is marked
        // finished.
        if(scanJob != null)
        {
            // The timer is stopped first so the Monitor cannot call endScanJob on a job that is
            // already stopping.
            stopTimer();
            scanJob.stopScanJob();
            // waitStop blocks repeat stops, and waitCancel is cleared so that a later cancel can
            // still be issued.
            waitStop = true;
            waitCancel = false;
        }
        else
        {
            // A clone is sent so the listener's copy is not changed when scannerCondition is
            // cleared or updated later.
            eventCallback.actionEvent(new ScannerControlEvent(scannerCondition.getResult().clone()));
            Scanning = false;
            LedControl(true);
        }
        ApLogStream.getInstance().println("end stop()");
    }
    /**
     * スキャンジョブをキャンセルする.
     * @param method 呼び出し元(ログ出力用)
     *
     */
    private void cancel(String method)
    {
        ApLogStream.getInstance().println("cancel() called from " + method);
        // Acts only once per run. A pending, running or finished cancel all make it just log.
        if(!waitCancel && !canceled && !cancelling)
        {
            waitCancel = true;
            cancelling = true;
            if(scanJob != null)
            {
                stopTimer();
                scanJob.cancelScanJob();
            }
            // Records event 15 with the reason already in the result, and clears Scanning at once
            // without waiting for scanJobCanceled.
            changeStateCondition(15, scannerCondition.getResult().getReason(), false);
            Scanning = false;
            LedControl(true);
            ApLogStream.getInstance().println("end cancel()");
        }
        else
        {
            ApLogStream.getInstance().println("waitCancel == true so, end cancel()");
        }
    }

    /**
     * Maps panel key codes 14 (start), 13 (clear/stop) and 11 (sharp) to start, resume, stop or
     * early end of the scan job.
     */
    private class KeyEventHandler extends KeyAdapter
    {

        /**
         * キーが離されたときに呼ばれる.
         *
         * @param eve
         *         KeyEvent
         */
        public void keyReleased(KeyEvent eve)
        {
            //Start
            if(eve.getKeyCode() == 14 && !isStartKey())
            {
                // The clear-stop flag is set before the checks, so a Clear/Stop press during this
                // start is ignored. checkContinue clears the flag again when it lets the start go
                // on.
                setClearStopKey(true);
                setStartKey(true);
                //ScannerCondition管理のScanData書き換えがあるため、Clear
                scannerCondition.clear();
                if(scanData == null)
                {
                    // Missing settings are reported as event 15 reason 201, but only when there is
                    // a listener to receive them.
                    ApLogStream.getInstance().println("null data detected [scanData]");
                    if (eventCallback != null)
                    {
                        changeStateCondition(15, 201, false);
                        eventCallback.actionEvent(new ScannerControlEvent(
                                scannerCondition.getResult().clone()));
                    }
                    return;
                }
                if(!paramCheck())
                {
                    if (eventCallback != null)
                    {
                        // Same 15/201 failure for a null parent or listener. With a null listener
                        // nothing is reported at all.
                        changeStateCondition(15, 201, false);
                        eventCallback.actionEvent(new ScannerControlEvent(
                                scannerCondition.getResult().clone()));
                    }
                    return;
                }
                ApLogStream.getInstance().println("KeyEventHandler called.");

                // First start: records event 11 reason 100, resets the guards, reports the
                // acceptance and picks the source mode. For example, ADF settings with media size
                // 16 and no manual flag end in MANUAL_MODE with the clear-stop flag set.
                if(!Scanning)
                {
                    //最初のスタート
                    changeStateCondition(11, 100, true);
                    scannerControlInitialize();
                    eventCallback.actionEvent(new ScannerControlEvent(
                            scannerCondition.getResult().clone()));
                    if(!scanData.isSADFMode()){changeSourceMode(ScannerControl.ADF_MODE);}
                    else{changeSourceMode(ScannerControl.SADF_MODE);}
                    if(!scanData.isManualMode() && isPostCardSize()){changeSourceMode(ScannerControl.MANUAL_MODE);}
                }
                // Handed over again because changeSourceMode may just have changed the source mode
                // stored in scanData.
                scannerCondition.setScanData(scanData);
                // A refusal is reported with whatever state checkContinue recorded. Passing clears
                // the clear-stop flag so that key 13 works during the job.
                if(!checkContinue(scannerCondition))
                {
                    eventCallback.actionEvent(new ScannerControlEvent(
                            scannerCondition.getResult().clone()));
                    return;
                }
                else if(isClearStopKey())
                {
                    setClearStopKey(false);
                }

                boolean isException = false;
                // Stays 100 unless a scan exception replaces it. 107 comes from ScanException and
                // 202 from ScanAttributeException.
                int reason = 100;
                try
                {
                    if(!Scanning)
                    {
                        ApLogStream.getInstance().println("[execScan Start!!]");
                        if(!scanData.isManualMode()){setClearStopKey(false);}
                        BuzzerControl(ScannerControl.JOB_ACCEPT);
                        // execScan returns the job that all later stop, cancel, resume and end
                        // calls act on. The state is set to 0 so destroy() treats the job as
                        // running.
                        scanJob = scannerComponent.execScan(scanData, outputPath, imageFileName);
                        scanJobEventCondition = 0;
                        Scanning = true;
                        waitStop = false;
                        waitCancel = false;
                    }
                    else
                    {
                        if(scanJob != null)
                        {
                            // A second start press is accepted only while the job is paused.
                            // Otherwise it gets a reject beep and nothing changes.
                            if(!scannerCondition.isPaused())
                            {
                                BuzzerControl(ScannerControl.JOB_REJECT);
                                return;
                            }
                            ApLogStream.getInstance().println("scanJob.continueScanJob() !!");
                            waitStop = false;
                            waitCancel = false;
                            // Event 12 reason 100 is reported before continueScanJob. The state is
                            // then set to 1, which destroy() also treats as running.
                            changeStateCondition(12, 100, true);
                            eventCallback.actionEvent(new ScannerControlEvent(
                                    scannerCondition.getResult().clone()));
                            BuzzerControl(ScannerControl.JOB_ACCEPT);
                            scanJob.continueScanJob();
                            scanJobEventCondition = 1;
                        }
                    }
                }
                catch(ScanException ex)
                {
                    isException = true;
                    reason = 107;
                }
                catch(ScanAttributeException e)
                {
                    isException = true;
                    reason = 202;
                }
                if(isException)
                {
                    // Drops the job and clears Scanning before the failure (event 15 with 107 or
                    // 202) is reported.
                    resetScan();
                    changeStateCondition(15, reason, false);
                    eventCallback.actionEvent(new ScannerControlEvent(
                            scannerCondition.getResult().clone()));
                    return;
                }

                // Red marks a job that has started or resumed.
                LedControl(false);

            }
            //Clear Stop
            else if(eve.getKeyCode() == 13)
            {
            	// A key disabled through disableClearStopKey(true) is ignored completely.
            	if(disableClearStopKey){return;}
            	
            	// Ignored when nothing is scanning, a stop is already under way, or there is no
            	// job yet.
            	if(!Scanning || isClearStopKey() || scanJob == null){return;}

                // Pulls the job's current state into the condition before it decides between a
                // stop and a timer cancel.
                scannerCondition.setScanJob(scanJob);
                if(scannerCondition.isActive())
                {
                    // A running manual job is never stopped from the key.
                    if(scanData.isManualMode())
                    {
                        return;//手動モードでは停止しない
                    }

                    BuzzerControl(ScannerControl.JOB_ACCEPT);
                    setClearStopKey(true);
                    if(!scanData.isManualMode())
                    {
                        // The stop goes through stop(), so the final result is reported by the job
                        // callbacks.
                        stop();
                    }
                }
                else
                {
                    // A job that is not active but has the timeout running is waiting for the
                    // operator's next original. The key stops the timer and reports 13/113 as a
                    // stop that may continue.
                    if(isActivateTimer())
                    {
                        //タイマー起動中は停止
                        stopTimer();
                        BuzzerControl(ScannerControl.JOB_ACCEPT);
                        setClearStopKey(true);
                        changeStateCondition(13, 113, true);
                        eventCallback.actionEvent(new ScannerControlEvent(
                                scannerCondition.getResult().clone()));
                        scannerCondition.clear();
                        return;
                    }
                }
            }
            //SHARP
            else if( eve.getKeyCode() == 11 && !isSharpKey())
            {
                //ADF以外で一時停止中のみ
                if(!scanData.isADFMode() && Scanning && scannerCondition.isPaused())
                {
                    // Only while a non-ADF job is scanning and paused. The timeout handler is run
                    // directly, which ends the job as if the wait had timed out; the handler does
                    // not read its event argument.
                    setSharpKey(true);
                    setStartKey(true);
                    LedControl(false);
                    BuzzerControl(ScannerControl.JOB_ACCEPT);
                    new TimeoutHandler().actionPerformed(new ActionEvent(new Result()));
                }
            }
        }
    }

    /**
     * Each callback first writes its own code into scanJobEventCondition, which destroy() and
     * errorReasonTrace read.
     */
    private class ScanJobListener extends ScanJobAdapter
    {
        /**
         * Called to notify the client that the job processing failed.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobFailed(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobFailed!!");
            scanJobEventCondition = 14;
            // With a cancel pending, waitCancel is cleared and cancel() is called again. That call
            // acts only if neither cancelling nor canceled is set.
            if(waitCancel)
            {
                waitCancel = false;
                cancel("scanJobFailed()");
            }
            else
            {
                int event = scannerCondition.getEvent();
                // Records failure 15/106 and clears Scanning, unless event 15 was already recorded
                // by a cancel or an earlier failure.
                if(event != 15)
                {
                    changeStateCondition(15, 106, false);
                    Scanning = false;
                }
            }
            // Detaches the service listener so that later service updates from this job stop
            // reaching the condition.
            e.getScanJob().getScanService().removeScanServiceAttributeListener(scanSeviceEventHandler);
            ApLogStream.getInstance().println("end scanJobFailed!!");
        }
        /**
         * Called just after the scan ends.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobScanEnd(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobScanEnd!!");
            scanJobEventCondition = 15;
        }

        /**
         * Called when the job is about to be canceled.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobCanceled(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobCanceled!!");
            scanJobEventCondition = 11;
            // Marks the cancel as finished. Both flags keep cancel() inert until
            // scannerControlInitialize runs.
            canceled = true;
            cancelling = false;
        }

        /**
         * Called to notify the client that human intervention by the user
         * is required to change ScanJobStateReasons.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobRequiresAttention(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobRequiresAttention!!");
            scanJobEventCondition = 10;
            // During destroy() nothing is reported. The job is only cancelled, and destroy's loop
            // waits for Scanning to drop.
            if(forceExit)
            {
                //強制終了中はキャンセルのみ行う
                if(!waitCancel)
                {
                    cancel("scanJobRequiresAttention() [1]");
                }
                return;
            }

            // Defaults used when checkContinue passes and no branch below replaces them: event 13
            // with result code true.
            int event = 13;
            int reason = scannerCondition.getReason();
            boolean resultCode = true;
            // A failure reason 106 already recorded ends the run as event 15 and cancels the job.
            if(reason == 106)
            {
                changeStateCondition(15,
                        reason, false);
                cancel("scanJobRequiresAttention() [2]");
                return;
            }
            else if(reason == 100)
            {
                //通知が来るたびにジョブの状態を取り込む
                scannerCondition.setScanJob(e.getScanJob());
            }
            if(checkContinue(scannerCondition))
            {
                if(!scanData.isManualMode())
                {
                    //ADF etc...
                    if(isClearStopKey())
                    {
                        changeStateCondition(13, 113, true);
                        eventCallback.actionEvent(new ScannerControlEvent(
                                scannerCondition.getResult().clone()));
                        scannerCondition.clear();
                        return;
                    }
                    else
                    {
                        // ADF, or SADF with an original present, should not pause here. The reason
                        // is set to 105 and reported with event 13.
                        if(scanData.isADFMode() || (scanData.isSADFMode() && scannerCondition.isOriginalSet()))
                        {

                            reason = 105;
                            ApLogStream.getInstance().println("ADF/SADF mode, but called scanJobRequiresAttention. why?");
                        }
                    }
                }
                else
                {
                    //MANUAL
                    if(scanData.isManualMode()){
                        // Manual auto-detect with no original left cannot go on. It records 15/108
                        // and cancels.
                        if(scanData.getMediaSidesInfo().isAutoDetect() && !scannerCondition.isOriginalLeft()){
                            reason = 108;
                            changeStateCondition(15,
                                    reason, false);
                            cancel("scanJobRequiresAttention() [3]");
                            return;
                        }
                        else{
                            // A manual job waits for the next original. It reports 13/101,
                            // re-enables the Clear/Stop key and starts the timeout that ends the
                            // job if no original comes.
                            setClearStopKey(false);
                            reason = 101;
                            ApLogStream.getInstance().println("Monitor start!!");
                            startTimer();
                        }
                    }

                }
            }
            else
            {

                // A paused SADF job with no original records 13/102 and starts the timeout. The
                // getStateInfo values read next then set the event, reason and result code that
                // are recorded.
                if(scanData.isSADFMode() && Scanning && scannerCondition.isPaused())
                {
                    if(!scannerCondition.isOriginalSet())
                    {
                        changeStateCondition(13,
                                102, true);
                        reason = scannerCondition.getReason();
                        startTimer();
                    }
                }

                reason = scannerCondition.getStateInfo(scanData).getReason();
                event = scannerCondition.getStateInfo(scanData).getEvent();
                resultCode = scannerCondition.getStateInfo(scanData).getResultCode();
            }

            // Always records the final state, but reports and clears it only when no cancel is
            // pending.
            changeStateCondition(event, reason, resultCode);
            if(!waitCancel)
            {
                eventCallback.actionEvent(new ScannerControlEvent(
                        scannerCondition.getResult().clone()));
                scannerCondition.clear();
            }
            ApLogStream.getInstance().println("end scanJobRequiresAttention!!");
        }

        /**
         * Called to notify the client that the job has completed.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobCompleted(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobCompleted!!");
            scanJobEventCondition = 13;
            // Records event 14 and keeps the current reason. The listener gets it later in
            // scanJobNoMoreEvents.
            changeStateCondition(14,
                    scannerCondition.getResult().getReason(), false);
            ApLogStream.getInstance().println("end scanJobCompleted!!");
        }

        /**
         * Called just after the job has completed processing and all necessary
         * processing by the client is done.
         *
         * @param e
         *            ScanJobEvent which identifies the DocScanJob
         *            which fired the event
         */
        public void scanJobNoMoreEvents(ScanJobEvent e)
        {
            ApLogStream.getInstance().println("called scanJobNoMoreEvents!!");
            //次回からの実行に備えて初期化を行う
            scanJobEventCondition = 12;
            waitCancel = false;
            waitStop = false;
            e.getScanJob().getScanService().removeScanServiceAttributeListener(scanSeviceEventHandler);
            eventCallback.actionEvent(new ScannerControlEvent(
                    scannerCondition.getResult().clone()));
            scannerCondition.clear();
            resetScan();
            forceExit = false;
            // The size-unknown flag is static and shared, so it is cleared here so that it does
            // not affect the next job.
            ScannerCondition.clearSizeUnknown();
        }
    }


    /**
     * 状態チェック メソッド
     * @return boolean　true →　処理継続
     *
     */
    private boolean checkContinue(ScannerCondition sc)
    {
        // Returns true when the scan may start or resume. Every false return first records the
        // reason in scannerCondition, for example 15/100 after reset() or 15/201 for SADF with
        // post card size.
        ApLogStream.getInstance().println("checkContinue called!!");
        if(!isContinue)
        {
            changeStateCondition(15,
                    100, false);
            return false;
        }
        if(scanData.isSADFMode() && isPostCardSize()){
            ApLogStream.getInstance().println("scanData.isSADFMode() && isPostCardSize()");
            changeStateCondition(15,
                    201, false);
            return false;
        }
        //原稿サイズ不明(手動・自動検知時)
        if(!sc.isErrorOccurred() && ScannerCondition.getIsSizeUnknown() && isManualAutoDetect())
        {
            // With manual auto-detect, no error and an unknown original size, the job is cancelled
            // and 15/108 is recorded.
            cancel("checkContinue() [1]");
            changeStateCondition(15, 108, false);
            return false;
        }
        // The state is evaluated only for manual settings, a running scan or a set original.
        // Otherwise the else branch switches to manual mode and allows the start.
        if(scanData.isManualMode() || Scanning || sc.isOriginalSet())
        {
            Result result = sc.getStateInfo(scanData);
            int reason = 100;
            // If getStateInfo returns null, the reason stays 100, which counts as OK.
            if(result != null)
            {
                reason = result.getReason();
            }
            // For SADF or manual, any reason other than 100 stops a pending timeout.
            if(reason != 100 && !scanData.isADFMode())
            {
                stopTimer();
            }
            // Any other error cancels the job and refuses to go on.
            if(sc.isOtherError())
            {
                ApLogStream.getInstance().println("Error occurred. So execute scanner job cancel.");
                cancel("checkContinue() [2]");
                return false;
            }
            else
            {
            	if(reason == 100){
                    ApLogStream.getInstance().println("end checkContinue");
                    return true;
                    
            	}
                //以下、reason != 100
                if(!scannerCondition.isOriginalSet())
                {
                    // With no original present, a pending Clear/Stop records 13/113 and returns
                    // true so the caller reports a stop that may continue. A paused SADF job
                    // records its own event and reason as one that may continue.
                    if(isClearStopKey())
                    {
                        changeStateCondition(13,
                                113, true);
                        return true;
                    }
                    else
                    {
                        if(scanData.isSADFMode() && Scanning && scannerCondition.isPaused())
                        {
                            changeStateCondition(sc.getEvent(), sc.getReason(), true);
                        }
                    }
                }
                return false;
            }
        }
        else
        {
            // Example: a first ADF start with no original set ends here. The source becomes
            // MANUAL_MODE, the clear-stop flag is set and true is returned.
            changeSourceMode(ScannerControl.MANUAL_MODE);
            return true;
        }
    }

    /**
     * タイムアウトハンドラ
     */
    private class TimeoutHandler implements ActionListener
    {
        /**
         * Called by the Monitor on timeout and directly by the sharp key. It stops the timer, then
         * ends the job with endScanJob; the event argument is not read.
         */
        public void actionPerformed(ActionEvent e)
        {
            stopTimer();
            if(scanJob != null){
                scanJob.endScanJob();
                ApLogStream.getInstance().println("TimeOutHandler:ScanJob endScanJob()!!");
            }


        }
    }
    /**
     * ScanService更新イベントハンドラ
     *
     */
    private class ScanServiceEventHandler implements ScanServiceAttributeListener
    {
        /**
         * ScanServiceの状態が変化したときに呼ばれる.
         *
         * @param ev
         *         ScanServiceAttributeEvent
         */
        public void attributeUpdate(ScanServiceAttributeEvent ev)
        {
            // Service updates that arrive when no job exists are ignored.
            if(scanJob == null)
            {
                ApLogStream.getInstance().println("(scanJob == null) So end ScanServiceEventHandler.attributeUpdate");
                return;
            }
            if(ev != null)
            {
                // Updates the static size-unknown flag that checkContinue reads, then loads the
                // service attributes into the condition.
                ScannerCondition.updateSizeUnknown(ev);//static
                scannerCondition.setScanService(ev.getScanService(),
                        ev.getAttributes());
                // The returned Result is discarded. This only brings the condition's state up to
                // date with the new attributes.
                scannerCondition.getStateInfo(scanData);

                // Here an error only logs the condition and stops the timer. Cancelling happens in
                // checkContinue when it next runs.
                if(scannerCondition.isOtherError())
                {
                    ApLogStream.getInstance().println("in ScanServiceEventHandler Error occurred. So execute scanner job cancel.");
                    errorReasonTrace(scannerCondition);
                    stopTimer();
                }
            }
        }
    }
    /**
     * @return boolean isStartKey
     */
    public boolean isStartKey()
    {
        return isStartKey;
    }

    /**
     * @param isStartKey
     *            設定する isStartKey
     */
    public void setStartKey(boolean isStartKey)
    {
        this.isStartKey = isStartKey;
    }

    /**
     * @return boolean isSharpKey
     */
    public boolean isSharpKey()
    {
        return isSharpKey;
    }

    /**
     * @param isSharpKey
     *            設定する isSharpKey
     */
    public void setSharpKey(boolean isSharpKey)
    {
        this.isSharpKey = isSharpKey;
    }

    /**
     * 停止中のJobを再開する
     */
    public void continueScanJob()
    {
        // Does the same as a start-key resume, but reports nothing on success and plays no beep.
        // It does nothing unless a job exists and is paused.
        if(scanJob != null && scannerCondition.isPaused())
        {
            scannerCondition.clear();
            scannerCondition.setScanData(scanData);
            // A refusal is reported with the state checkContinue recorded, and the job stays
            // paused.
            if(!checkContinue(scannerCondition))
            {
                eventCallback.actionEvent(new ScannerControlEvent(
                        scannerCondition.getResult().clone()));
                return;
            }
            if(isClearStopKey())
            {
                setClearStopKey(false);
            }
            waitStop = false;
            waitCancel = false;
            scanJob.continueScanJob();
            scanJobEventCondition = 1;
        }
    }

    /**
     * isClearStopKey を取得します。
     *
     * @return isClearStopKey
     */
    private boolean isClearStopKey()
    {
        return isClearStopKey;
    }

    /**
     * isClearStopKey を設定します。
     *
     * @param isClearStopKey
     *            isClearStopKey
     */
    private void setClearStopKey(boolean isClearStopKey)
    {
        this.isClearStopKey = isClearStopKey;
    }

    /**
     * モニタが起動中かどうかを調べる
     *
     * @return boolean true:Timer起動中 false:停止中
     */
    private boolean isActivateTimer()
    {
        // Tests only the monitor reference. stopTimer is what sets it back to null.
        if(timeoutMonitor != null)
        {
            return true;
        }
        return false;
    }

    /**
     * タイマーモニタ起動
     */
    private void startTimer()
    {
        ApLogStream.getInstance().println("startTimer!!");
        // Any earlier timer is cancelled first so that only one Monitor can end the job.
        if(timeoutCheck != null)
        {
            timeoutCheck.cancel();
            ApLogStream.getInstance().println("old timer has been canceled.");
        }
        // A non-daemon timer runs the Monitor at once and then every 1000 ms. A schedule failure
        // is only logged, and timeoutMonitor stays set even then.
        timeoutCheck = new java.util.Timer(false);
        timeoutMonitor = new Monitor();
        timeoutMonitor.setTimeout(TimeoutValue);
        timeoutMonitor.setTimeoutHandler (new TimeoutHandler());
        try
        {
            timeoutCheck.schedule(timeoutMonitor, 0, 1000);
        }
        catch(IllegalStateException e)
        {
            ApLogStream.getInstance().println("catched [IllegalStateException] timeoutCheck.schedule!!");
        }
    }

    /**
     * タイマーモニタ停止
     */
    private void stopTimer()
    {
        ApLogStream.getInstance().println("stopTimer!!");
        if(timeoutMonitor != null)
        {
            // The timer is cancelled only when a monitor is set. The monitor is always set to null
            // afterwards so isActivateTimer returns false.
            timeoutCheck.cancel();
        }
        timeoutMonitor = null;
    }

    /**
     * Scanの後処理ハンドラ resetScan()
     */
    private void resetScan()
    {
        ApLogStream.getInstance().println("resetScan!!");
        // Returns to idle state 12 and drops the job, so start and Clear/Stop act as if nothing
        // had been started.
        scanJobEventCondition = 12;
        scanJob = null;
        Scanning = false;
    }
    /**
     * ScannerConditionのchange呼び出し
     */
    private void changeStateCondition(int event, int reason, boolean isContinue)
    {
        // The third argument goes only to changeState. The isContinue field of this class is not
        // touched.
        scannerCondition.changeState(event, reason, isContinue);
    }

    private boolean isADFMode()
    {
        // Reads this class's scanSourceMode. The key and job handlers call scanData's methods of
        // the same name instead.
        if(scanSourceMode == ScannerControl.ADF_MODE)
        {
            return true;
        }
        return false;
    }

    private boolean isSADFMode()
    {
        if(scanSourceMode == ScannerControl.SADF_MODE)
        {
            return true;
        }
        return false;
    }

    private boolean isManualMode()
    {
        if(scanSourceMode == ScannerControl.MANUAL_MODE)
        {
            return true;
        }
        return false;
    }

    private boolean isPostCardSize()
    {
        // Media size codes 16 and 17 are treated as post card size. They force manual mode on
        // first start and are refused in SADF.
        if(scanData.getMediaSize() == 16
                || scanData.getMediaSize() == 17)
        {
            return true;
        }
        return false;
    }

    private boolean isManualAutoDetect()
    {
        // Manual settings with media size 0 count as manual auto-detect for checkContinue's
        // size-unknown check.
        if(scanData.isManualMode() && scanData.getMediaSize() == 0)
        {
            return true;
        }
        return false;
    }

    private void changeSourceMode(int modeKey)
    {
        // Keeps scanSourceMode and scanData's source mode equal. Manual sets the clear-stop flag,
        // and ADF and SADF clear it. Any other key changes nothing.
        if(modeKey == 0)//ADF
        {
            scanSourceMode = ScannerControl.ADF_MODE;
            scanData.setSourceMode(ScannerControl.ADF_MODE);
            setClearStopKey(false);
        }
        else if(modeKey == 2)//Manual
        {
            scanSourceMode = ScannerControl.MANUAL_MODE;
            scanData.setSourceMode(ScannerControl.MANUAL_MODE);
            setClearStopKey(true);
        }
        else if(modeKey == 1)//SADF
        {
            scanSourceMode = ScannerControl.SADF_MODE;
            scanData.setSourceMode(ScannerControl.SADF_MODE);
            setClearStopKey(false);
        }
    }

    private void errorReasonTrace(ScannerCondition sc)
    {
        // Writes every state and reason flag of the condition plus the current job event code to
        // the log, one per line.
        ApLogStream.getInstance().println("Reasons");
        ApLogStream.getInstance().println("State IDLE            ? ["+ (sc.isIDLE() ? "true] " : "false] "));
        ApLogStream.getInstance().println("State PROCESSING      ? ["+ (sc.isPROCESSING() ? "true] " : "false] "));
        ApLogStream.getInstance().println("State STOPPED         ? ["+ (sc.isSTOPPED() ? "true] " : "false] "));
        ApLogStream.getInstance().println("Error Reason");
        ApLogStream.getInstance().println("isJam                 ? ["+ (sc.isJam() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isCoverOpen           ? ["+ (sc.isCoverOpen() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isDown                ? ["+ (sc.isDown() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isOtherError          ? ["+ (sc.isOtherError() ? "true] " : "false] "));
        ApLogStream.getInstance().println("Warnning Reason");
        ApLogStream.getInstance().println("isConnectingToDevice  ? ["+ (sc.isConnectingToDevice() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isDPXOriginalLeft     ? ["+ (sc.isDPXOriginalLeft() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isLiftUp              ? ["+ (sc.isLiftUp() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isOriginalSizeUnknown ? ["+ (sc.isOriginalSizeUnknown() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isOriginalExist       ? ["+ (sc.isOriginalExist() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isOriginalLeft        ? ["+ (sc.isOriginalLeft() ? "true] " : "false] "));
        ApLogStream.getInstance().println("Report Reason");
        ApLogStream.getInstance().println("isOriginalSet         ? ["+ (sc.isOriginalSet() ? "true] " : "false] "));
        ApLogStream.getInstance().println("isPaused              ? ["+ (sc.isPaused() ? "true] " : "false] "));
        ApLogStream.getInstance().println("scanJobEventCondition = "+ scanJobEventCondition);
    }

}
