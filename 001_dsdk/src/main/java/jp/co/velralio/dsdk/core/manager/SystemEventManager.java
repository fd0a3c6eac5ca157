/*
 * Receives system events as byte-array events, keeps the machine's power, panel, offline,
 * ownership, interrupt-shift and near-end state in flags, and asks or tells registered
 * SystemEventListener objects about each change. The constructor registers a handler with
 * EventManager that routes each ByteArrayEvent to DispatchSysEv, and it registers a NearEndHandle
 * with VasEventManager. For requests, DispatchSysEv polls listeners in order, stops at the first
 * refusal and sends the combined answer through EventFilter. For results, it updates the flags and
 * notifies listeners. The first instance built becomes the one returned by getInstance, and a
 * monitor lets threads wait until releaseCheckInitLock marks page file initialization over.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineAsk;
import jp.co.velralio.dsdk.core.system.struct.SysApliOfflineResult;
import jp.co.velralio.dsdk.core.system.struct.SysIntModeStat;
import jp.co.velralio.dsdk.core.system.struct.SysIntShiftReq;
import jp.co.velralio.dsdk.core.system.struct.SysOcsReady;
import jp.co.velralio.dsdk.core.system.struct.SysOpOwnerReq;
import jp.co.velralio.dsdk.core.system.struct.SysPowerModeAsk;
import jp.co.velralio.dsdk.core.system.struct.SysPowerModeResult;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.system.RebootException;
import jp.co.velralio.dsdk.system.SysRebootControl;

/**
 * System event manager.
 */
public class SystemEventManager {
  /**
   * Cached Class object for the addListener type check, loaded on first use through classForName
   * and shared by all instances.
   */
  static Class systemEventListenerClass;

  /**
   * Shared EventFilter through which the answers, status requests and window commands of this
   * class are sent.
   */
  private static EventFilter eventFilter  = EventFilter.getInstance();
  public boolean xxx = false;
  private final int TRUE = 1;
  private final int FALSE = 0;
  public final int standardEv = 3056;
  /**
   * State flags changed inside DispatchSysEv and read back by the is... getters; isSystemReady is
   * set only once, on the first power-on ready event.
   */
  private boolean isPowerOn                   = false;
  private boolean isPanelOn                   = false;
  private boolean isIntShift                  = false;
  public boolean isOffLine                   = false;
  private boolean isOwner                     = false;
  private boolean isSystemReady               = false;

  /**
   * Result of the last Send.setNativeCommunityName call, refreshed on a power-on ready event and
   * on a standby result after power was marked off.
   */
  private boolean isCommunitySet = false;
  private boolean noreject = false;
  /**
   * Set when a cut or kill result fails while power is still marked on, right after status mode 5
   * is requested.
   */
  private boolean reRequestCut = false;
  /**
   * Set to true by NearEndHandle when the status lookup returns 1; nothing in this class clears
   * it.
   */
  private boolean isNearEnd = false; //!< Near End

  private final static String upInitMsg_en
      = "Sorry, initial setting cannot be processed on this screen.";
  private final static String upInitMsg_jp
      = "この画面から初期設定処理を行うことはできません。";

  /**
   * Set by the first constructor call and never replaced, so later instances are not reachable
   * through getInstance.
   */
  private static SystemEventManager instance = null;
  private Locale    locale;
  private String evManagerKey = "SystemEventManager";
  /**
   * Registered SystemEventListener objects in registration order; every notification loop iterates
   * over a clone, so a listener may add or remove listeners during a callback without a
   * ConcurrentModificationException.
   */
  private ArrayList listeners = null;
  private boolean isDispLogo = false;
  /**
   * Upper 16 bits of the machine model, e.g. a model of 0x000A1234 gives 0x000A0000; compared in
   * the suppress-info branch.
   */
  private int modelBase = 0;

  /**
   * Each dispatched event is appended here while isSaveEvent is true, that is, until the first
   * addListener call.
   */
  public Vector EventSaver = new Vector();
  private boolean isSaveEvent = true;
  /**
   * Monitor and flag shared by checkInitOver and releaseCheckInitLock; once the flag is true,
   * callers of checkInitOver return at once.
   */
  private Object jesLockObject = new Object();
  boolean pageFileInitOver = false;
  /**
   * Public flags read in the offline-result branch: reboot routes the change through
   * SysRebootControl, and rebootOFFLine also sends notifyReboot when going offline.
   */
  public boolean reboot = false;
  public boolean rebootOFFLine = false;

  /**
   * Delay in milliseconds before the automatic power-on request; static, so setWaitTime changes it
   * for all instances.
   */
  private static long waitTime = 5000;

  /**
   * Static switches set through setAutoPowerOn and setRandomTime and read when a power-off ready
   * event arrives.
   */
  private static boolean isAutoChange = false;
  private static boolean isRandomTime = false;

  public SystemEventManager() {
    this(false);
  }

  public SystemEventManager(boolean isDispLogo) {
    this(null, null, null, isDispLogo);
  }

  public SystemEventManager(String appName[], String appId, String category, boolean isDispLogo) {
    // Only the first instance becomes the shared one; a later one prints a notice but still
    // registers its own event handler and near-end processor below.
    if (instance == null) {
      instance = this;
    } else {
      System.out.println("SystemEventManager did not be changed!");
    }

    this.isDispLogo = isDispLogo;
    listeners = new ArrayList();
    // Seeds the shared locale from EventFilter's language info before any system parameter event
    // can update it.
    setFirstLocale();
    EventManager.add(Session.tgKey, createMfpEvHandler());
    modelBase = MachineDef.getMachineModel() & 0xFFFF0000;
    System.out.println("modelBase="+modelBase);
    VasEventManager.getInstance().addProcessor(new NearEndHandle());
  }


  /**
   * Adds a listener; only SystemEventListener instances are registered.
   * @param listener the listener to add
   */
  public void addListener(Object listener) {
    // Loads and caches the listener class on the first call, then registers the object only if its
    // class implements or extends it; other objects are silently ignored. A null listener throws
    // NullPointerException at getClass.
    if ((systemEventListenerClass == null
            ? (systemEventListenerClass = classForName("jp.co.velralio.dsdk.core.manager.SystemEventListener"))
            : systemEventListenerClass).isAssignableFrom(listener.getClass())) {
      listeners.add(listener);
    }
    // Ends event saving on the first call, even when the object was not registered, so EventSaver
    // only holds events dispatched before any addListener call.
    isSaveEvent = false;
  }

  /**
   * Removes a listener.
   * @param listener the listener to remove
   */
  public void removeListener(Object listener) {
    listeners.remove(listener);
  }
  /**
   * Returns null until the first constructor call.
   */
  public static SystemEventManager getInstance() {
    return instance;
  }


  /**
   * Waits until page file initialization is over.
   */
  public void checkInitOver() {
    synchronized (jesLockObject) {
      // The flag is rechecked after each wake-up, so spurious wake-ups or unrelated notifications
      // do not end the wait.
      while (!pageFileInitOver) {
        try {
          jesLockObject.wait();
        } catch (InterruptedException e) {
          // An interrupt is only printed and the thread goes back to waiting.
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Marks page file initialization as over and releases waiting threads.
   */
  public void releaseCheckInitLock() {
    // The flag is written before notifyAll on the same monitor the waiters hold, so a woken waiter
    // sees true and leaves its loop.
    pageFileInitOver = true;
    synchronized (jesLockObject) {
      jesLockObject.notifyAll();
    }
  }

  /**
   * get model base
   * @return model base
   */
  public int getModelBase(){
    return modelBase;
  }


  /**
   * Returns if a panel is on or not.
   * @return -true if the panel is on, -false if it is off.
   */
  public boolean getPanelOn() {
    return isPanelOn;
  }


  /**
   * @return near end state
   */
  public boolean isNearEnd() {
    return isNearEnd;
  }


  /**
   * Distribute system event.
   * @param ev Event data to be distributed.
   */
  public void DispatchSysEv(ByteArrayEvent ev) {
    // Saving happens before the owner check, so events of every owner are kept while saving is on.
    if( isSaveEvent ) {
      EventSaver.add( ev );
    }

    // Only events with this owner value are handled; others are ignored after saving, and type
    // codes not listed fall through the switch with no effect.
    if (ev.getOwner() == 0x00000002) {
      switch (ev.getType()) {
        case 0x00000C01: // RM_SYS_APLI_INFO
          System.out.println("RM_SYS_APLI_INFO");
          break;
        case 0x00000C03: // RM_SYS_PARAM
          System.out.println("RM_SYS_PARAM");
          // The previous locale is captured before setLocale, so listeners get changeLocale only
          // when the new language yields a different locale.
          SystemParameter systemParameter = new SystemParameter(ev);
          byte language = systemParameter.getLanguage();
          locale = SystemParameter.getLocale();
          SystemParameter.setLocale(language);
          if (!locale.equals(SystemParameter.getLocale())) {
            for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                .clone()) {
              listener.changeLocale(SystemParameter.getLocale());
            }
          }

          //set time zone
          int timeZone = systemParameter.getTimeZone();
          // Builds a GMT offset from a value treated as minutes: -330 gives sign '-', hour 5 and
          // minute 30, so 'GMT-5:30'; 540 gives hour 9 and minute 0, padded to 'GMT+9:00'.
          String offset = "GMT";
          if (timeZone < 0) {
            offset = offset + "-";
            timeZone = -timeZone;
          } else {
            offset = offset + "+";
          }
          int hour = timeZone / 60;
          int minute = timeZone % 60;
          if (minute < 10) {
            offset = offset + String.valueOf(hour) + ":0" + String.valueOf(minute);
          } else {
            offset = offset + String.valueOf(hour) + ":" + String.valueOf(minute);
          }
          // Changes the JVM-wide default time zone, which affects later date handling across the
          // whole process.
          TimeZone.setDefault(TimeZone.getTimeZone(offset));
          //set serial code
          System.setProperty("dsdk.machine.serialcode", eventFilter.getSerialCode());
          break;
        case 0x00000C04: // RM_SYS_APLI_OFFLINE_ASK
          System.out.println("RM_SYS_APLI_OFFLINE_ASK");
          SysApliOfflineAsk apliOfflineAsk = new SysApliOfflineAsk(ev);
          byte mode = apliOfflineAsk.getMode();
          // Each listener is asked in order; the first false stops the loop and becomes the
          // answer, and with no listeners the answer is true.
          boolean conf = true;
          for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
              .clone()) {
            conf = listener.askOffLine(mode);
            if (!conf) {
              break;
            }
          }
          byte apliKind = apliOfflineAsk.getApliKind();
          eventFilter.SysApliOfflineAns(mode, apliKind, conf);
          break;
        case 0x00000C05: // RM_SYS_APLI_OFFLINE_RESULT
          System.out.println("RM_SYS_APLI_OFFLINE_RESULT");
          SysApliOfflineResult apliOfflineResult = new SysApliOfflineResult(ev);
          // Mode 0 means back online; any other mode is handled as offline.
          if (apliOfflineResult.getMode() == 0) {
            boolean rebootCtrl = true;
            //ONLINE
            if (isOffLine) {
              // Listeners hear of the online change only on a real offline-to-online transition.
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                  .clone()) {
                listener.notifyOnline();
              }
              if (reboot) {
                if (!Session.rebootApli.contains(Thread.currentThread())) {
                  Session.rebootApli.add(Thread.currentThread());
                }
                try {
                  SysRebootControl.getSysRebootControl(Thread.currentThread())
                      .notifyOFFline(true);
                  // When notifyOFFline(true) succeeds, the second call below is skipped; if it
                  // throws, rebootCtrl stays true and notifyOFFline(false) is tried next.
                  rebootCtrl = false;
                } catch (RebootException e) {
                  e.printStackTrace();
                }
              }
            }
            isOffLine = false;
            // Reached with rebootCtrl still true when the manager was already online or when the
            // call above threw; the current thread is added to Session.rebootApli only once.
            if (reboot && rebootCtrl) {
              if (!Session.rebootApli.contains(Thread.currentThread())) {
                Session.rebootApli.add(Thread.currentThread());
              }
              try {
                SysRebootControl
                    .getSysRebootControl(Thread.currentThread())
                    .notifyOFFline(false);
              } catch (RebootException e) {
                e.printStackTrace();
              }
            }
          } else {//OFFLINE
            // Offline handling runs only on the online-to-offline transition, so a repeated
            // offline result does nothing.
            if (!isOffLine) {
              Session.setCcsCondBreakRequestJv(8);
              // During a reboot, listeners get no notifyOffline; they get notifyReboot instead,
              // and only when rebootOFFLine is set.
              if (!reboot) {
                for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                    .clone()) {
                  listener.notifyOffline(apliOfflineResult.getMode());
                }
              }
              isOffLine = true;
              if (reboot) {
                if (rebootOFFLine) {
                  for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners.clone()) {
                    listener.notifyReboot();
                  }
                }

                if (!Session.rebootApli.contains(Thread.currentThread())) {
                  Session.rebootApli.add(Thread.currentThread());
                }
                try {
                  SysRebootControl.getSysRebootControl(Thread.currentThread())
                      .notifyOFFline(true);
                } catch (RebootException e) {
                  e.printStackTrace();
                }
              }
            }
          }
          break;
        case 0x00000C06: // RM_SYS_NETWORK
          System.out.println("RM_SYS_NETWORK");
          break;
        case 0x00000C07: // RM_SYS_SC_INFO
          System.out.println("RM_SYS_SC_INFO");
          break;
        case 0x00000C09: // RM_SYS_APLI_FUNC_ERR
          System.out.println("RM_SYS_APLI_FUNC_ERR");
          break;
        case 0x00000C0A: // RM_SYS_OCS_READY
          xxx = true;
          long time = System.currentTimeMillis();
          System.out.println("RM_SYS_OCS_READY time =" + time);

          SysOcsReady ocsReady = new SysOcsReady(ev);
          byte stat = ocsReady.getStat();

          System.out.println("RM_SYS_OCS_READY stat=" + stat);
          // Stat 1 means power on; any other value takes the power-off path.
          if ((stat == 1) //POWER ON
              ) {
            System.out.println("OCS_READY POWER ON");
            System.out.println("HDD READY CHECK START");
            if(!Send.checkHddReady()) {
              System.out.println("Hdd Not Ready but System RUN!");
            }

            //get native community
            System.out.println("setNativeCommunityName");
            isCommunitySet = Send.setNativeCommunityName();
            System.out.println("setNativeCommunityName-end");
            // On the first power-on ready event all flags are set directly, so the window setup
            // and notifyPowerOn below are skipped that time; they run on a later ready event after
            // an accepted cut cleared isPowerOn.
            if( !isSystemReady ) {
              System.currentTimeMillis();
              isSystemReady = true;
              isPowerOn     = true;
              isPanelOn     = true;
              isOffLine    = false;
              isIntShift    = false;
            }
            if( !isPowerOn ) {
              eventFilter.initWindow();
              initLogoWindow();
              eventFilter.SysInitScrnReady(true);
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners.clone()) {
                listener.notifyPowerOn();
              }
              isPowerOn  = true;
              isPanelOn  = true;
              isOffLine = false;
              isIntShift = false;
            }
            // Panel-on is reported only when the panel was marked off, such as after an accepted
            // night request, while power is on.
            if( !isPanelOn && isPowerOn ) {
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners.clone()) {
                listener.notifyPanelOn();
              }
              isPanelOn = true;
            }
          } else { //POWER OFF
            System.out.println("OCS_READY POWER OFF");
            // Power off tears down the logo and root windows and reports the initial screen as not
            // ready.
            eventFilter.destroyLogoWindow();
            DispLogo.clearWaitXlet();
            eventFilter.destroyRootWindow();
            eventFilter.SysInitScrnReady(false);
            if( isAutoChange ) {
              long waitTime = SystemEventManager.waitTime;
              if( isRandomTime ) {
                // A pseudo-random delay is taken from the clock: with waitTime 5000 and a time
                // ending in 12345, the delay is 12345 % 5000 = 2345 ms.
                waitTime = time % SystemEventManager.waitTime;
              }
              System.out.println("AutoPowerOn wait time=" + waitTime + "(msec)");
              // The status request for mode 0 runs on its own thread, so this dispatch returns
              // without waiting for it.
              AutoStateChange powerOn = new AutoStateChange(this, waitTime, 0);
              powerOn.start();
            }
          }
          break;
        case 0x00000C0B: // RM_SYS_OP_OWNER_REQ
          // The panel is marked on as soon as an owner request arrives, before any answer is sent.
          isPanelOn = true;
          SysOpOwnerReq op = new SysOpOwnerReq(ev);
          byte modeow = op.getMode();

          System.out.println("RM_SYS_OP_OWNER_REQ 1 Mode=" + modeow);
          // Mode 2 is answered without asking listeners: it is refused when the dsdk.function
          // property equals LP; otherwise it is accepted and a fixed message is shown before the
          // exit and window teardown.
          if (modeow == 2) {
            System.out.println("SDK_SYS_OP_REQ_UP");
            String functionInfo = System.getProperty("dsdk.function");
            if ( functionInfo.equals("LP") ) {
              eventFilter.SysOpOwnerAns(false);
            } else {
              eventFilter.SysOpOwnerAns(true);
              System.out.println("06A is = in " + System.getProperty("dsdk.function"));
              String msg = null;
              // The Japanese message is chosen only for exactly Locale.JAPAN; every other locale
              // gets the English one.
              if ( Locale.JAPAN.equals(SystemParameter.getLocale()) ) {
                msg = upInitMsg_jp;
              } else {
                msg= upInitMsg_en;
              }
              eventFilter.dispUpInitWindow(msg);
              // Sleeps on the dispatching thread, so other events delivered on this thread wait
              // about three seconds.
              try {
                Thread.sleep(3000);
              } catch(InterruptedException e) {}
              eventFilter.upInitExit();
              eventFilter.destroyUpInitWindow();
            }
            break;
          }
          // Same veto poll as the offline ask: the first refusal wins, and with no listeners
          // ownership is granted.
          boolean mod = true;
          for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
              .clone()) {
            mod = listener.askPanelOwner();
            if (!mod) {
              break;
            }
          }
          isOwner = mod;
          eventFilter.SysOpOwnerAns(isOwner ? true : false);
          long time_dt = System.currentTimeMillis();
          System.out.println("SysOpOwnerAns time =" + time_dt);

          // isDispLogo is cleared the first time ownership is granted, so initLogoWindow does
          // nothing after that.
          if( mod && isDispLogo ) {
            System.out.println("Show xlet panel =" + time_dt);
            isDispLogo = false;
          }
          break;
        case 0x00000C0C: // RM_SYS_OP_RELEASE_REQ
          System.out.println("RM_SYS_OP_RELEASE_REQ");
          boolean modr = true;
          for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
              .clone()) {
            modr = listener.askPanelRelease();
            if (!modr) {
              break;
            }
          }
          eventFilter.SysOpReleaseAns(modr ? true : false);
          // Ownership is kept when any listener refuses the release and dropped otherwise.
          isOwner = !modr;
          break;
        case 0x00000C19:
          /**
           * Power save mode request.
           */
          System.out.println("RM_SYS_POWER_MODE_ASK 1");
          SysPowerModeAsk po = new SysPowerModeAsk(ev);
          byte reason = po.getReason();
          byte pwMode = po.getSaveMode();
          // Standby and sleep are accepted at once without asking listeners; for save modes not
          // listed here no answer is sent.
          switch (pwMode) {
            case 0: // STBY
              System.out.println("->GW_SYS_PWR_STBY");
              eventFilter.SysPowerModeAns(pwMode, (byte) 1); // OK
              break;
            case 1: // SLEEP
              System.out.println("->GW_SYS_PWR_LOW");
              eventFilter.SysPowerModeAns(pwMode, (byte) 1); // OK
              break;
            case 2: // NIGHT
              System.out.println("->GW_SYS_PWR_NIGHT");
              // Night mode asks askPanelOff; isPanelOn is cleared only on agreement, which the
              // result branch later uses to detect a failed panel off.
              boolean mod_r = true;
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                  .clone()) {
                mod_r = listener.askPanelOff();
                if (!mod_r) {
                  break;
                }
              }
              if (mod_r) {
                eventFilter.SysPowerModeAns(pwMode, (byte) 1);
                isPanelOn = false;
              } else {
                eventFilter.SysPowerModeAns(pwMode, (byte) 0);
                isPanelOn = true;
              }
              break;
            // Kill prints its own trace and then shares the cut handling.
            case 4: // CUT_KILL
              System.out.println("->GW_SYS_PWR_KILL");
              // Fallthrough
            case 3: // CUT
              System.out.println("->GW_SYS_PWR_CUT");
              boolean mod_r_10 = true;
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                  .clone()) {
                mod_r_10 = listener.askPowerOff();
                if (!mod_r_10) {
                  break;
                }
              }
              // A second round, postAskPanelOff, runs only when every listener agreed to
              // askPowerOff; a refusal in either round rejects the request.
              if( mod_r_10 ) {
                for(SystemEventListener listener : (ArrayList<SystemEventListener>) listeners.clone()) {
                  if (!listener.postAskPanelOff()) {
                    mod_r_10 = false;
                    break;
                  }
                }
              }
              // Agreement clears isPowerOn, which lets the result and ready branches tell a
              // pending power-off from a refused one; a refusal leaves isPowerOn unchanged.
              if (mod_r_10) {
                eventFilter.SysPowerModeAns(pwMode, (byte) 1);
                isPanelOn = false;
                isPowerOn = false;
              } else {
                eventFilter.SysPowerModeAns(pwMode, (byte) 0);
                isPanelOn = true;
              }
              break;
          }
          break;
        case 0x00000C1A:

          /**
           * Power save mode result.
           */
          SysPowerModeResult powerModeResult = new SysPowerModeResult(ev);
          byte savemode = powerModeResult.getSaveMode();
          byte res = powerModeResult.getResult();
          System.out.println("RM_SYS_POWER_MODE_RESULT 1 saveMode=" + savemode + "  result=" + res);

          switch ((int) savemode) {
            case 0: //STBY
              System.out.println("RM_SYS_POWER_MODE_RESULT GW_SYS_PWR_STBY");
              // A standby result restores the power-on state only if an accepted cut had cleared
              // isPowerOn, renewing the community name and notifying listeners.
              if( !isPowerOn ) {
                System.out.println("setNativeCommunityName");
                isCommunitySet = Send.setNativeCommunityName();
                System.out.println("setNativeCommunityName-end");
                {
                  for (SystemEventListener listener : (ArrayList<SystemEventListener>)
                      listeners.clone()) {
                    listener.notifyPowerOn();
                  }
                  isPowerOn  = true;
                  isPanelOn  = true;
                  isOffLine = false;
                  isIntShift = false;
                }
              }
              break;
            case 1: //SLEEP
              System.out.println("RM_SYS_POWER_MODE_RESULT GW_SYS_PWR_LOW");
              if( res == 1) {
                Session.setCcsCondBreakRequestJv(2);
              }

              break;
            case 2: //NIGHT
              System.out.println("RM_SYS_POWER_MODE_RESULT GW_SYS_PWR_NIGHT");
              if( res == 1) {
                Session.setCcsCondBreakRequestJv(4);
              }
              // A failed night result while the panel is marked off means the accepted panel off
              // did not happen, so listeners get panelOffFailed and the flag is restored.
              if( (res == 0) && (!isPanelOn) ) {
                for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                    .clone()) {
                  listener.panelOffFailed();
                }
                isPanelOn = true;
              }
              break;
            case 3: //CUT
            case 4: //KILL
              System.out.println("RM_SYS_POWER_MODE_RESULT GW_SYS_PWR_CUT");
              if( res == 1) {
                Session.setCcsCondBreakRequestJv(4);
              }
              // For cut or kill, a failure after listeners agreed (isPowerOn false) reports
              // powerOffFailed and restores the flags; a failure while power stayed on, because a
              // listener refused, requests status mode 5 and sets reRequestCut.
              if( (res == 0) && (!isPowerOn) ) {
                System.out.println("RM_SYS_POWER_MODE_RESULT powerOff Failed");
                {
                  for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                      .clone()) {
                    listener.powerOffFailed();
                  }
                }
                isPanelOn = true;
                isPowerOn = true;
              } else if( (res == 0) && (isPowerOn) ) {
                System.out.println("chgSysStatReq(5)!");
                chgSysStatReq(5);
                reRequestCut = true;
              }
              break;
          }
          break;
        case 0x00000C1E:
          /**
           * Int Shift request.
           */
          System.out.println("RM_SYS_INT_SHIFT_REQ");
          boolean ok = true;
          for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
              .clone()) {
            ok = listener.askIntShift();
            if (!ok) {
              break;
            }
          }
          // The stop unit from the request is echoed back with the combined answer.
          byte target = new SysIntShiftReq(ev).getStopUnit();
          eventFilter.SysIntShiftAns(target, ok);
          break;
        case 0x00000C20:

          /**
           * Int Shift exec states.
           */
          System.out.println("RM_SYS_INT_MODE_STAT");
          SysIntModeStat s = new SysIntModeStat(ev);
          // Modes 0 and 1 both mark the start of an interrupt shift and mode 2 marks its end;
          // other modes change nothing.
          switch ((int) s.getMode()) {
            case 0:
            case 1:
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                  .clone()) {
                listener.notifyInIntShift();
              }
              isIntShift = true;
              break;
            case 2: // int_all finish
              for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                  .clone()) {
                listener.notifyOutIntShift();
              }
              isIntShift = false;
              break;
            default:
              break;
          }
          break;
        case 0x00000CD4: // SDK_SYS_SUPPRESS_INFO
          // Skipped for the two model bases listed; on any other model, listeners get notifyReboot
          // before SysSuppress is sent.
          if (modelBase != 0x000A0000 && modelBase != 0x000B0000) {
            System.out.println("SDK_SYS_SUPPRESS_INFO receive");
            for (SystemEventListener listener : (ArrayList<SystemEventListener>) listeners
                .clone()) {
              listener.notifyReboot();
            }
            eventFilter.SysSuppress();
          }
          break;
      }
    }
  }

  /**
   * Runs only while isDispLogo is still set, that is, before ownership was first granted with the
   * logo enabled.
   */
  private void initLogoWindow() {
    if( isDispLogo ){
      System.out.println("initLogoWindow");
      MachineDef.getAppLibPath();
    }
  }

  /**
   * Get if the power is on or not.
   * @return true if power is on, false if otherwise.
   */
  public boolean isPowerOn() {
    return isPowerOn;
  }

  /**
   * Get if panel is on or not.
   * @return true if panel is on, false if otherwise.
   */
  public boolean isPanelOn() {
    return isPanelOn;
  }

  /**
   * Get if Int shift or not.
   * @return true if Int shift, false if otherwise.
   */
  public boolean isIntShift() {
    return isIntShift;
  }

  /**
   * Get if off line or not.
   * @return true if off line, false if otherwise.
   */
  public boolean isOffLine() {
    return isOffLine;
  }

  /**
   * Get panel owner.
   * @return true if panel owner is present, false if otherwise.
   */
  public boolean isOwner() {
    return isOwner;
  }

  /**
   * Adapter registered with EventManager: null and objects other than ByteArrayEvent are dropped,
   * and the rest go to DispatchSysEv on the calling thread.
   */
  private class SystemMultiEventHandlerImpl implements MultiEventListener {
    public void exec(Object obj) {
      if (obj == null) {
        return;
      }
      if (obj instanceof ByteArrayEvent) {
        DispatchSysEv((ByteArrayEvent)obj);
      }
    }
  }

  /**
   * System event handler.
   */
  public MultiEventListener createMfpEvHandler() {
    // Each call builds a new adapter bound to this manager.
    MultiEventListener listener =
        new SystemMultiEventHandlerImpl();
    return listener;
  }


  private void setFirstLocale() {
    SystemParameter.setLocale(eventFilter.getLangInfo());
  }

  /**
   * System status change request.
   * @param mode System mode.
   * @return true if status can be changed, false if otherwise.
   */
  public boolean chgSysStatReq(int mode) {
    // Forwards the mode to EventFilter and returns whether it was accepted; used by the cut retry
    // with mode 5 and by AutoStateChange.
    return eventFilter.sysStatReq(mode);
  }

  /**
   * Either automatically changes status or not.
   * @param tf if SystemEventManager automatically changes status, true, if not, false
   */
  public void setAutoPowerOn(boolean tf) {
    isAutoChange = tf;
  }

  /**
   * Use random time or defined time for wait time.
   * @param tf if random time is used, true, if defined time is used, false
   */
  public void setRandomTime(boolean tf) {
    isRandomTime = tf;
  }

  /**
   * Set wait time.
   * @param mSecTime Wait time.
   */
  public void setWaitTime(long mSecTime) {
    waitTime = mSecTime;
  }

  /**
   * Thread that sleeps, then requests a status change, retrying up to 100 times 200 ms apart,
   * which gives at most about 20 seconds of retries after the delay.
   */
  static class AutoStateChange extends Thread {
    private long sleepTime;
    private int statMode ;
    private final SystemEventManager owner;
    AutoStateChange(SystemEventManager so, long sleepTime, int statMode) {
      owner= so;
      // These defaults are overwritten below; a delay of 0 becomes 1 ms, so sleep always gets a
      // positive value.
      this.sleepTime = 2000;
      this.statMode = 0;
      if( sleepTime == 0 ) {
        this.sleepTime = 1L;
      } else {
        this.sleepTime = sleepTime;
      }
      this.statMode = statMode;
    }
    public void run() {
      try {
        // An interrupt only cuts the delay short; the request still follows.
        sleep(sleepTime);
      } catch( InterruptedException e ) {}

      boolean res = false;
      int loop =0;
      while( !res && loop < 100 ) {
        res = owner.chgSysStatReq(statMode);
        if( res ) {
          System.out.println("chgSysStatReq OK");
        } else {
          System.out.println("chgSysStatReq NG loop=" + loop);
          try {
            sleep(200L);
          } catch(InterruptedException e) {}
          loop++;
        }
      }
    }
  }

  /**
   * An event handler for peripheral equipment's state change.
   */
  private class NearEndHandle implements VasEvProcessor {
    /**
     * @param evt A VAS event object for status change.
     * @see VasEvProcessor#process(ByteArrayEvent)
     */
    public boolean process(ByteArrayEvent evt) {
      // Only events of type standardEv are checked; status 1 for the event's pid sets isNearEnd
      // and notifies listeners, and the method returns true in every case.
      if (evt.getType() == standardEv) {
        int nesr = eventFilter.OpePanelResourceStatGetStat(evt.getPid());
        if (nesr == 1) {
          isNearEnd = true;
          for( SystemEventListener listener : (ArrayList<SystemEventListener>)
              listeners.clone() ) {
            listener.nearEnd();
          }
          return true;
        }
      }
      return true;
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
   * handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
