/*
 * Answers the system event manager's permission questions and reacts to its notifications about
 * offline mode, interrupt shift, panel off, power off, reboot and system ready. Most ask methods
 * first check the matching lock in the LockMachineState singleton, then consult the function or
 * app manager. Notify methods forward to the multi-Xlet and panel managers. The four manager
 * references arrive through setters and may be set to null at any time. mxm and pam are
 * null-checked before use, while fnm and appm are dereferenced directly, so methods using them
 * need those managers set. Power-on, power-off failure and system ready do their work on separate
 * threads.
 */
package jp.co.velralio.dsdk.osgi.service.SystemEvManager;

import java.util.Locale;

import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.manager.SystemEventListener;
import jp.co.velralio.dsdk.core.manager.SystemEventManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFManager;
import jp.co.velralio.dsdk.core.pageFileManager.PFSMEvent;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallInfo;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.multiXletManager.MultiXletManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.system.LockMachineState;

/**
 * SystemEventListener implement
 */
public class SysEvListenerImpl implements SystemEventListener {
	private MultiXletManagerService mxm = null;
	private PanelManagerService pam = null;
	private FunctionManagerService fnm = null;
	private AppManagerService appm = null;
	/**
	 * Shared singleton through which other code can lock individual transitions.
	 * PageFileInitThread uses it to hold off panel off during page file initialisation.
	 */
	private LockMachineState lms = null;

	public void setMultiXletManager(MultiXletManagerService mxm) {
		this.mxm = mxm;
	}

	public void setPanelManager(PanelManagerService pam) {
		this.pam = pam;
		// A newly attached panel manager immediately gets the current system locale, so it matches
		// the system setting from the start.
		if (null != this.pam) {
			pam.changeLocale(SystemParameter.getLocale());
		}
	}

	public void setFunctionManager(FunctionManagerService fnm) {
		this.fnm = fnm;
	}

	public void setAppManager(AppManagerService appm) {
		this.appm = appm;
	}

	public SysEvListenerImpl() {
		lms = LockMachineState.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.velralio.dsdk.core.manager.SystemEventListener#askOffLine(byte)
	 */
	public boolean askOffLine(byte reason) {
		// Returns false while offline is locked. Otherwise it returns true only when the function
		// manager allows offline and no app holds the app lock. Example: checkOffLine true with
		// isAppLocked true gives false.
		if (true == lms.isLockedOffline()) {
			return false;
		}
		// The app lock is checked only after the function manager agrees, so appm is not touched
		// when checkOffLine returns false.
		boolean ret = fnm.checkOffLine();
		if (ret == true) {
			ret = !appm.isAppLocked();
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyOffline(byte)
	 */
	public void notifyOffline(byte reason) {
		// The reason byte is not used; any offline notice pauses the panel Xlets.
		if (mxm != null) {
			 mxm.pausePanelXlets();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyOnline()
	 */
	public void notifyOnline() {
		if (mxm != null) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#askPanelRelease()
	 */
	public boolean askPanelRelease() {
		// Only the lock machine can refuse a panel release; no manager is asked.
		if (true == lms.isLockedPanelRelease()) {
			return false;
		}
		
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#askPanelOwner()
	 */
	public boolean askPanelOwner() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#askIntShift()
	 */
	public boolean askIntShift() {
		// The lock vetoes first; otherwise the function manager's answer is returned unchanged.
		if (true == lms.isLockedIntShift()) {
			return false;
		}
		return fnm.checkIntShift();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyInIntShift()
	 */
	public void notifyInIntShift() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyOutIntShift()
	 */
	public void notifyOutIntShift() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#askPanelOff()
	 */
	public boolean askPanelOff() {
		// The lock is checked before the function manager is asked. Only a result of exactly 1
		// means yes; any other value means no.
		if (true == lms.isLockedPanelOff()) {
			return false;
		}
		// mode 2: panel off, result 1: mode change allowed
		if (fnm.checkPowerMode(2) == 1) {
			return true;
		}
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyPanelOn()
	 */
	public void notifyPanelOn() {
		if(pam!=null){
			pam.panelOn();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#panelOffFailed()
	 */
	public void panelOffFailed() {
		// A failed panel off is handled like panel on: the panel is switched back on.
		if(pam!=null){
			pam.panelOn();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#askPowerOff()
	 */
	public boolean askPowerOff() {
		// Unlike askPanelOff, the app lock is checked first, before the lock machine. For example,
		// a locked app returns false without asking the function manager.
		if (appm.isAppLocked() == true) {
			return false;
		}
		
		if (true == lms.isLockedPowerOff()) {
			return false;
		}

		// mode 3: power off, result 1: mode change allowed
		if (fnm.checkPowerMode(3) == 1) {
			return true;
		}
		return false;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.velralio.dsdk.core.manager.SystemEventListener#postAskPanelOff()
	 */
	public boolean postAskPanelOff() {
		// Proceeds only while PFManager is not locked. It then turns the panel off, suspends all
		// Xlets and calls destoryUnsuspendXlets. It returns true when this was done and false when
		// PFManager was locked.
		boolean nearQuit = PFManager.isLocked();
		boolean ret = !nearQuit;
		if (ret == true) {
			if (pam != null) {
				pam.panelOff();
			}
			// An exception from the Xlet manager is printed and swallowed, so the method still
			// returns true.
			try {
				if (mxm != null) {
					mxm.suspendAllXlets() ;
					mxm.destoryUnsuspendXlets();
				}
			} catch (Exception e) {
				System.out.println("askPowerOff exception!");
			}
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.velralio.dsdk.core.manager.SystemEventListener#setPanelOffOK()
	 */
	public void setPanelOffOK() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyPowerOn()
	 */
	public void notifyPowerOn() {
		// Xlets are resumed on a new thread, not on the caller's thread.
		new RunningXletThread(this).start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#notifyReboot()
	 */
	public void notifyReboot() {
		// Download and install are aborted and the function manager is rebooted before any Xlet is
		// destroyed or removed. Exceptions from these first three calls propagate; only the Xlet
		// cleanup below is guarded.
		appm.abortDownload();
		appm.abortInstall();
		fnm.reboot();
		try {
			if (mxm != null) {
				mxm.destroyAllXlets();
			}
			if (pam != null) {
				pam.removeAllXlet();
			}
		} catch (Exception e) {
			System.out.println("notifiReboot exception");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.velralio.dsdk.core.manager.SystemEventListener#powerOffFailed()
	 */
	public void powerOffFailed() {
		// Treated like power on: Xlets are resumed on a new thread.
		new RunningXletThread(this).start();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.velralio.dsdk.core.manager.SystemEventListener#notifySystemReady()
	 */
	public void notifySystemReady() {
		System.out.println("pageFile init;");
		// Two threads start here with no ordering between them. One initialises the page file; the
		// other runs RunningXletThread with isResume false, so it calls checkInitOver instead of
		// resuming Xlets.
		new PageFileInitThread(this).start();
		new RunningXletThread(this, false).start();
	}

	/**
	 * 
	 * change the locale
	 * 
	 * @param locale
	 */
	public void changeLocale(Locale locale) {
		// Forwards the locale only when a panel manager is attached; otherwise the change is
		// dropped.
		if(pam != null){
		  pam.changeLocale(locale);
		}
	}

	/**
	 * Runs in the SystemController's thread group under the name DSDK-PageFileInit.
	 */
	static class PageFileInitThread extends Thread {
		private Thread runThread;
		private DalpInfo dInfo;
		private boolean overwrite;
		private InstallInfo iInfo;

		PageFileInitThread(SysEvListenerImpl sysEvListenerImpl) {
			super(SystemController.getThreadGroup(), "DSDK-PageFileInit");
		}

		/**
		 * initFileDate
		 */
		public void run() {
			LockMachineState lms = LockMachineState.getInstance();
			lms.lockPanelOff(this);
			System.out.println("PageFile initialize begin");
			int retCode;
			PFSMEvent code = null;
			
			SystemEventManager sem = SystemEventManager.getInstance();
			// these two model bases initialize the page file per application
			if (sem.getModelBase() != 655360
					&& sem.getModelBase() != 720896) {
				System.out.println("Environment initFileDate()");
				code = PFManager.initFileDate();
			} else {
				// The per-application path initialises using the session's application id.
				int apliID = Session.getApliID();
				System.out.println("Environment appID=" + apliID);
				code = PFManager.initFileDate(apliID);
			}
			retCode = code.getEventCode();

			// Any event code other than 8961 counts as failure and pushes a CoreEvent with code
			// 501. Success pushes one with message OK and code 500.
			if (retCode != 8961) {
				// The concatenation yields the string -main.
				String msg = "" + "-" + "main";
				SystemController.getSystemController().eventQueue
					.push(new CoreEvent(msg, 501));
				System.out.println("Environment DocStorage init NG");
			} else {
				String elements = "OK";
				SystemController.getSystemController().eventQueue
					.push(new CoreEvent(elements, 500));
				System.out.println("Environment DocStorage init OK");
			}

			// Released on both the success and the failure path, before the panel-off lock is
			// dropped.
			sem.releaseCheckInitLock();

			lms.unlockPanelOff(this);
		}
	}

	/**
	 * The one-argument constructor sets isResume to true, so the thread resumes all Xlets; the
	 * two-argument form overrides it.
	 */
	private static class RunningXletThread extends Thread {
		private boolean isResume;
		private final SysEvListenerImpl sysEvListenerImpl;
		
		public RunningXletThread(SysEvListenerImpl sysEvListenerImpl) {
			super("Running SystemXlet");
			this.sysEvListenerImpl = sysEvListenerImpl;
			isResume = true;
		}
	
		public RunningXletThread(SysEvListenerImpl sysEvListenerImpl, boolean isResume) {
			this(sysEvListenerImpl);
			this.isResume = isResume;
		}
		
		public void run() {
			// mxm is read when run executes, not when the thread is created. If it is null then,
			// the thread does nothing, and with isResume false checkInitOver is skipped as well.
			if (sysEvListenerImpl.mxm != null) {
				if(isResume){
					sysEvListenerImpl.mxm.resumeAllXlets();
				} else {
					SystemEventManager.getInstance().checkInitOver();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jp.co.velralio.dsdk.core.manager.SystemEventListener#nearEnd()
	 */
	public void nearEnd() {
	}

	
}
