/*
 * Manages running xlets: it creates each xlet after a jar check, tracks it in a running list and,
 * when it uses power mode, also in a suspend list, and removes it when it reports DESTROYED.
 * Listeners attached in create feed state changes back into removeRx and suspXletNotify, which
 * update the shared counters and wake threads blocked in the bulk power operations.
 * destroyAllXlets, destoryUnsuspendXlets and suspendAllXlets post work to every xlet, then wait on
 * rxList or sxList until those counters or lists drain. The manager setters and setBundleContext
 * must be called before xlets are created or stopped.
 */
package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.OSGIStarter;
import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.manager.CoreEvent;
import jp.co.velralio.dsdk.core.manager.SystemController;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.appManager.AppManagerService;
import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;
import jp.co.velralio.dsdk.osgi.service.auManager.AuManagerService;
import jp.co.velralio.dsdk.osgi.service.auManager.JarAuthenticationException;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerService;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelManagerService;
import jp.co.velralio.dsdk.panel.Window;
import jp.co.velralio.dsdk.xlet.Xlet;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * Implements MultiXletManagerService by keeping all per-xlet bookkeeping in rxList and sxList,
 * each guarded by its own monitor during removal and power operations.
 */
public class MultiXletManager implements MultiXletManagerService{

    /**
     * Set only for the length of createXlet(DalpInfo, ClassLoader) and passed on to
     * XletManager.createXlet; it is null for calls that supply no loader.
     */
    private ClassLoader classloader = null;

    /**
     * True while a bulk destroy is in progress; removeRx notifies waiters on rxList only when this
     * is set.
     */
    private boolean isPoweroff = false;
    /** container for running xlets */
    private List rxList = new ArrayList();
    /** container for suspended xlets */
    private List sxList = new ArrayList();


    /**
     * Count of power-mode xlets still to confirm suspension; suspendAllXlets sets it and each
     * PWD_ENERGY event lowers it toward zero.
     */
    private int sxNum =  0;

    /**
     * Count of running xlets whose manager is not in power mode, incremented in create and
     * decremented in removeRx; destoryUnsuspendXlets waits for it to reach zero.
     */
    private int unsxNum = 0;

    /**
     * The xlet whose panel is shown; visibleXlet() swaps panels only when this changes.
     */
    protected RunningXlet visibleXlet = null;

    private SystemController sc = null;


    private Vector registeredListeners = new Vector();

    PanelManagerService pam = null;

    AppManagerService appm = null;

    FunctionManagerService fnm = null;

    AuManagerService aum = null;

    Xlet taskBarXlet =null;

    BundleContext bc = null;

    /**
     * Upper bound on rxList size; with a value of 3, a fourth create call throws
     * MaxRunningXletException.
     */
    private int xletMax = 0;

    public MultiXletManager(int xletMax) {
        this.xletMax = xletMax;
        this.sc = SystemController.getSystemController();
    }

    public void setPanelManager(PanelManagerService _pam) {
        this.pam = _pam;
    }

    public void setAppManager(AppManagerService _appm) {
        appm = _appm;
    }

    public void setFunctionManager(FunctionManagerService _fnm) {
        fnm = _fnm;
    }

    public void setAuManager(AuManagerService _aum) {
        aum = _aum;
    }

    /**
     * Used by destoryUnsuspendXlets to look up the bundle id registered for an xlet.
     */
    public void setBundleContext(BundleContext _bc) {
        bc = _bc;
    }

    /**
     * Makes cl visible to create through the classloader field, then delegates to the checked
     * createXlet path.
     */
    public RunningXlet createXlet(DalpInfo dalpInfo,ClassLoader cl)
            throws MaxRunningXletException,ClassNotFoundException,JarAuthenticationException,MaxHeapOverException, MaxVMOverException {
        if (dalpInfo.isSystem) {
            this.classloader = cl;
        } else {
            this.classloader = cl;
        }
        try {
            return createXlet(dalpInfo);
        } finally {
            this.classloader = null;
        }
    }


    /**
     * Creation path without an explicit loader; the jar check must pass before create runs.
     */
    public RunningXlet createXlet(DalpInfo dalpInfo)
            throws MaxRunningXletException,ClassNotFoundException,JarAuthenticationException,MaxHeapOverException, MaxVMOverException{
         // Both managers are needed for the jar check, so a missing one is reported as an
         // authentication failure rather than a null dereference.
         if (null==appm) throw new JarAuthenticationException();
         if (null==aum) throw new JarAuthenticationException();
        // The jar check receives the xlet's classpath entries as an array plus its main jar path;
        // a false result stops creation.
        if (aum.checkStartJar(dalpInfo,appm.getClasspathInfo(dalpInfo).toArray(),appm.getMainJarPath(dalpInfo)) == false ) {
             throw new JarAuthenticationException();
        }
        return create(dalpInfo);
    }

    /** What follows the jar check: the xlet with its manager, frame and listeners. */
    private RunningXlet create(DalpInfo dalpInfo)
            throws MaxRunningXletException,ClassNotFoundException,JarAuthenticationException,MaxHeapOverException, MaxVMOverException{
        // The limit check runs before the duplicate check, so a repeat request for a running
        // product at the limit throws instead of returning the existing xlet.
        if(xletMax <= rxList.size()){
            throw new MaxRunningXletException();
        }
         String pdid = dalpInfo.product_id;
        // An xlet is identified by product_id; a second create for the same id returns the running
        // instance and adds no listeners or counts.
        for (Iterator it=rxList.iterator(); it.hasNext();) {
            RunningXlet rxlet = (RunningXlet) it.next();
            String temp = (rxlet.getDALPFile()).product_id;
            if (temp.equals(pdid)) {
                System.out.println("xlet already creating pdid="+pdid);
                return rxlet;
            }
        }


        // A missing work directory defaults to the absolute path of the home that appm reports for
        // this xlet.
        if (dalpInfo.workDir_path == null)
            dalpInfo.workDir_path = appm.getHome(dalpInfo).getAbsolutePath();

        Object xl = null;
        Locale def_locale = Locale.US;


        // Every xlet is created with the locale from SystemParameter.
        Locale lo = SystemParameter.getLocale();

        if(null==appm) System.out.println("appm is null!");

        XletManager xm;
        // System xlets take one of two fixed classpath and resource layouts; any other xlet uses
        // its install path and classpath from appm.
        if(dalpInfo.isSystem){
            // This product loads from its own mainJar; its resource directory sits under
            // java.home, or under dsdk.home when running in the emulator.
            if(dalpInfo.product_id.equals("11030101")){
                //System
                File temp1 = new File(dalpInfo.mainJar);
                URL[] urls ={null};
                try {
                    urls[0] = temp1.toURL();
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                String path=null;
                switch(dalpInfo.registry.getMedia()){
                    case 1:
                        path=InstallRegistry.SD1_PATH;
                        break;
                    case 2:
                        path=InstallRegistry.SD2_PATH;
                        break;
                    case 3:
                        path=InstallRegistry.SD3_PATH;
                        break;
                    case 4:
                        path=InstallRegistry.SD4_PATH;
                        break;
                    case 5:
                        path=InstallRegistry.HDD_PATH;
                        break;
                    case 6:
                        path=InstallRegistry.IC_CARD_PATH;
                        break;
                    case 7:
                        path=InstallRegistry.WEB_INSTALL_PATH;
                        break;
                }
                String res_path = "";
                res_path =  System.getProperty("java.home")+Home.FILE_SEPARATOR+"xlet"+Home.FILE_SEPARATOR+dalpInfo.product_id;
                if(OSGIStarter.isEmu()){
                    res_path =  System.getProperty("dsdk.home")+ Home.FILE_SEPARATOR+"xlet"+Home.FILE_SEPARATOR+dalpInfo.product_id;
                }
                xm = XletManager.createXlet(dalpInfo,res_path ,lo,urls,this.classloader);
            }else{
            //kunlun
            File temp1 = new File(Home.rootPathConverter(
                    Home.FILE_SEPARATOR +"mnt" +Home.FILE_SEPARATOR +"sd3" + Home.FILE_SEPARATOR +"sdk"+
                    Home.FILE_SEPARATOR + "common"  +Home.FILE_SEPARATOR + "jars" +Home.FILE_SEPARATOR + "dsdk"+Home.FILE_SEPARATOR+"kunlun_start.jar"));
                URL[] urls ={null};
                try {
                    urls[0] = temp1.toURL();
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                // Other system xlets share one fixed resource directory, passed through
                // rootPathConverter like the jar path above.
                String res_path = Home.FILE_SEPARATOR +"mnt" +Home.FILE_SEPARATOR +"sd3" + Home.FILE_SEPARATOR +"sdk"+
                    Home.FILE_SEPARATOR +"16974087"  + Home.FILE_SEPARATOR+"xlet"+Home.FILE_SEPARATOR+"11030100"+Home.FILE_SEPARATOR;
                xm = XletManager.createXlet(dalpInfo,Home.rootPathConverter(res_path),lo,urls,this.classloader);
            }
         }else{
            // Non-system xlets get their resource root from the install registry and their
            // classpath from the same list used in the jar check.
            xm = XletManager.createXlet(dalpInfo,appm.getRegistry(dalpInfo).getApliInstallPath(),lo,appm.getClasspathInfo(dalpInfo).toArray(),this.classloader);
        }

         // The window from the panel manager serves as both container and root window; pam must be
         // set before this point.
         xm.setFunctionManager(fnm);
        final RunningXlet rxlet= new RunningXlet(xm);
        Window win = pam.createXletPanel(rxlet);

        xm.setContainer(win);
        xm.setRootWindow(win);

        // Listener order is fixed: removal first, then the task bar xlet for non-system xlets,
        // then the suspend listener.
        Listener xl_listener = new Listener(rxlet);
        SusListener xl_sus_listener = new SusListener(rxlet);
        rxlet.addListener(xl_listener);
        // A task bar xlet set later is not added to xlets that already exist.
        if (taskBarXlet != null && !dalpInfo.isSystem && taskBarXlet instanceof XletListener) {
            rxlet.addListener((XletListener)taskBarXlet);
        }
        rxlet.addListener(xl_sus_listener);
        // Power-mode xlets go into sxList for bulk suspend and resume; others only raise unsxNum,
        // so with two new xlets, one in power mode, sxList grows by one and unsxNum by one.
        if(xm.getIsPwoerMode()){
            sxList.add(rxlet);
        }else{
            unsxNum++;
        }
        rxList.add(rxlet);
        this.classloader=null;
        return rxlet;
    }


    /**
     * Drops its xlet from all bookkeeping when the xlet reports DESTROYED.
     */
    private class Listener implements XletListener {



        RunningXlet rxlet =null;
        public Listener(RunningXlet _rxlet) {
            rxlet = _rxlet;
        }

        public void process(XletEvent event) {
            Object o = event.getSource();
            if (o instanceof XletState) {
                XletState state = (XletState)o;
                if (state == XletState.DESTROYED)
                    removeRx(rxlet);
            }
            // Garbage collection is requested twice on every event this listener receives, not
            // only on destroy.
            System.gc();
            System.gc();
        }
    }

    /**
     * Locks sxList, then rxList, and signals the waiters in destroyAllXlets and
     * destoryUnsuspendXlets.
     */
    private void removeRx(RunningXlet rxlet) {

        synchronized (sxList) {
            sxList.remove((Object)rxlet);
        }
        synchronized (rxList) {
            // Only xlets counted into unsxNum in create are counted back out, keeping the counter
            // in step with rxList.
            if(!rxlet.xm.getIsPwoerMode()){
                unsxNum--;
            }
            rxList.remove((Object)rxlet);
            if(null!=pam)pam.removeXletPanel(rxlet);
            // Waiters wake only once no unsuspended xlet remains and a power-off operation is
            // running; a CoreEvent with code 400 is pushed before they are woken.
            if(unsxNum == 0 && isPoweroff == true){
                sc.eventQueue.push(new CoreEvent(this, 400));
                System.out.println("removeRx notifyAll()");
                rxList.notifyAll();
            }
        }
    }

    /**
     * Called by SusListener each time an xlet finishes suspending; it pushes a CoreEvent with code
     * 401 and wakes suspendAllXlets.
     */
    private void suspXletNotify(RunningXlet rxlet) {

        synchronized (sxList) {
            sc.eventQueue.push(new CoreEvent(this, 401));
           System.out.println("SuspXlet notifyAll()");
            // The guard keeps sxNum from going below zero if more PWD_ENERGY events arrive than
            // suspendAllXlets counted.
            if(sxNum>0){
                sxNum--;
            }
            sxList.notifyAll();

        }
    }
    public RunningXlet getVisibleXlet() {
        return this.visibleXlet;
    }

    public void setVisibleXlet(RunningXlet v){
        this.visibleXlet = v;
    }

    /**
     * These four methods only post the request to the xlet's manager and do not wait for the state
     * change.
     */
    public void initXlet(RunningXlet rxlet) {
        rxlet.xm.postInitXlet();
    }

    public void startXlet(RunningXlet rxlet)throws MaxHeapOverException {
        rxlet.xm.postStartXlet();
    }
    public void pauseXlet(RunningXlet rxlet) {
        rxlet.xm.postPauseXlet();
    }
    public void destroyXlet(RunningXlet rxlet,boolean unconditional) {
        rxlet.xm.postDestroyXlet(unconditional);
    }

    /**
     * Shows the new panel before hiding the previous one, then repaints all windows; asking for
     * the current xlet does nothing.
     */
    public synchronized void visibleXlet(RunningXlet rxlet) {
        if (rxlet == this.visibleXlet)
            return;
        if (pam != null){
            pam.visibleXlet(rxlet);
            pam.invisibleXlet(this.visibleXlet);
        }

        this.visibleXlet = rxlet;
        PSend.PSendWinAllPaint();
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    public List getRunningXlet() {
        return rxList;
    }

    /**
     * Finds the running xlet with the same product_id and returns its state; without a match the
     * result is UNLOADED.
     */
    public XletState getState(DalpInfo dalpInfo) {
        XletState result = XletState.UNLOADED;
        for (Iterator it=rxList.iterator(); it.hasNext();) {
            RunningXlet rxlet = (RunningXlet) it.next();
            DalpInfo tmpinfo = rxlet.xm.getDALPFile();
            if (tmpinfo != null) {
                if (dalpInfo.product_id.equals(tmpinfo.product_id)) {
                    result = rxlet.xm.getXletState();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same product_id lookup as getState; returns null when nothing matches, and entries with no
     * DALP info are skipped.
     */
    public RunningXlet getRunningXlet(DalpInfo dalpInfo) {
        RunningXlet result = null;
        for (Iterator it=rxList.iterator(); it.hasNext();) {
            RunningXlet rxlet = (RunningXlet) it.next();
            DalpInfo tmpinfo = rxlet.xm.getDALPFile();
            if (tmpinfo != null) {
                if (dalpInfo.product_id.equals(tmpinfo.product_id)) {
                    result = rxlet;
                    break;
                }
            }
        }
        return result;
    }

      /**
       * Posts an unconditional destroy to every xlet, then blocks until removeRx has emptied
       * rxList; interrupts are swallowed and the wait resumes.
       */
      public boolean destroyAllXlets(){
          isPoweroff = true;
          RunningXlet rx=null;
          synchronized (rxList) {
              for(int i=0;i<rxList.size();i++){
                  rx=(RunningXlet)rxList.get(i);
                  if(null!=rx)   rx.xm.postDestroyXlet(true);
              }
          }
          synchronized (rxList) {
              // Each removeRx notify wakes this loop, which rechecks the size and waits again
              // while any xlet remains.
              while(rxList.size() != 0){
                  try{
                      rxList.wait();
                  }catch(InterruptedException e){};
              }
          }
          // After the loop the list is already empty; the flag and the visible xlet are then reset
          // so a later power-off starts clean.
          rxList.clear();
          isPoweroff = false;
          visibleXlet = null;

          return true;
    }

        /**
         * Asks each power-mode xlet to suspend with PWD_ENERGY and blocks until all have
         * confirmed; with 3 xlets in sxList, sxNum starts at 3 and the wait ends after the third
         * confirmation.
         */
        public boolean suspendAllXlets(){
        System.out.println("susPend-All-Xlets is running!! ");
        synchronized (sxList) {
            // sxNum is set under the same lock that suspXletNotify takes, so no confirmation can
            // decrement it before it is set.
            sxNum = sxList.size();
            for(int i=0;i<sxList.size();i++){
                RunningXlet rx=(RunningXlet)sxList.get(i);
                if(rx!=null) rx.xm.postSuspendXlet(XletSubState.PWD_ENERGY);
            }
        }



          synchronized (sxList) {
              while(sxNum != 0){
                  try {
                      sxList.wait();
                  }  catch (InterruptedException ex) {
                      ex.printStackTrace();
                  }
              }
          }
          return true;
      }
     /**
      * Stops the bundle of every xlet not in power mode, then blocks until removeRx has brought
      * unsxNum to zero.
      */
     public  boolean destoryUnsuspendXlets()
     {
        System.out.println("destoryUnsuspendXlets - All -Xlets is running!! ");
        isPoweroff = true;
        synchronized (rxList) {
            for(int i=0;i<rxList.size();i++){
                RunningXlet rx=(RunningXlet)rxList.get(i);
                if(rx!=null){
                   if(!rx.xm.getIsPwoerMode()){
                       // The bundle id comes from the install registry entry for this xlet's DALP
                       // info.
                       long RegbunderId = appm.getRegistry(rx.getDALPFile()).getBundleId();
                       Bundle bundle = bc.getBundle(RegbunderId);
                       if(bundle!=null){
                           try {
                               bundle.stop();
                           } catch (BundleException ex) {
                               ex.printStackTrace();
                               // The first failing bundle stop aborts the method with false, and
                               // the wait below is skipped.
                               return false;
                           }
                       }
                   }
                }
            }
        }
        System.out.println("destoryUnsuspendXlets");
        synchronized (rxList) {
            // The loop rechecks unsxNum after each wake-up, so a notify with xlets still left
            // sends it back to waiting.
            while(unsxNum != 0){
                try{
                    rxList.wait();
                }catch(InterruptedException e){};
            }
        }
        return true;
    }

    /**
     * Posts a start to every xlet in sxList without waiting; a heap overflow on one is printed and
     * the rest are still started.
     */
    public boolean resumeAllXlets(){
           synchronized (sxList) {
            for(int i=0;i<sxList.size();i++){
                RunningXlet rx=(RunningXlet)sxList.get(i);
                if(rx!=null)   try {
                    rx.xm.postStartXlet();
                } catch (MaxHeapOverException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Turns a PWD_ENERGY state event from its xlet into a suspXletNotify call; other states are
     * ignored.
     */
    private class SusListener implements XletListener {
        RunningXlet rxlet =null;
        public SusListener(RunningXlet _rxlet) {
                  rxlet = _rxlet;
        }
        public void process(XletEvent event) {
            Object o = event.getSource();
            if (o instanceof XletState) {
                XletState state = (XletState)o;
                if (state == XletSubState.PWD_ENERGY)
                    suspXletNotify(rxlet);
            }
        }
    }

    /**
     * Only xlets whose DALP visible field is exactly "true" are paused; null or any other value
     * leaves the xlet running.
     */
    public void pausePanelXlets() {
        for (int i= 0; i < rxList.size(); i++) {
            RunningXlet rxlet = (RunningXlet) rxList.get(i);
            if (rxlet != null) {
                DalpInfo info = rxlet.xm.getDALPFile();
                if (info == null) continue;
                // pause xlets whose visible is "true", except for the taskbar xlet
                if (!info.product_id.equals("11030101")) {
                    String visible = info.visible;
                    if (visible != null) {
                        if ("true".equals(visible)) {
                            pauseXlet(rxlet);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike pausePanelXlets this makes no exception by product_id, so every visible xlet is
     * started.
     */
    public void startPanelXlets() {
        for (Iterator it=rxList.iterator(); it.hasNext();) {
            RunningXlet rxlet = (RunningXlet) it.next();
            if (rxlet != null) {
                DalpInfo info = rxlet.xm.getDALPFile();
                if (info == null) continue;
                // start xlets whose visible is "true"
                String visible = info.visible;
                if (visible != null) {
                    if ("true".equals(visible)) {
                        try {
                            startXlet(rxlet);
                        }catch(MaxHeapOverException e) {
                            // A heap overflow on one xlet is only printed, and the loop goes on to
                            // the next.
                            System.out.println("Heap is overflow!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Setter for property taskBarXlet.
     * @param taskBarXlet New value of property taskBarXlet.
     */
    public void setTaskBarXlet(Xlet taskBarXlet) {
        // Only xlets created after this call get the task bar xlet as a listener, and only when it
        // implements XletListener.
        this.taskBarXlet = taskBarXlet;
    }
}
