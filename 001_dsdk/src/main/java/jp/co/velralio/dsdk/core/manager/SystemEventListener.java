package jp.co.velralio.dsdk.core.manager;

import java.util.Locale;

/** 
 * This is interface for reading notification of block-notification, screen, system call, and online/offline from applications.<BR> 
 * <BR>
 *   アプリケーションをブロック通知、ブザー、画面、システムコール、オンライン／オフラインを提供します通知を受け取るインタフェースです。<BR> 
 * <BR>
 */
public interface SystemEventListener {

    /**
     * This is asking the application whether it accepts going offline.<BR>
     * 
     * @param type offline type.<BR>
     */
    public boolean askOffLine(byte type);
    
    /**
     * This is notification of offline to application.<BR>
     * 
     * @param type offline type.<BR>
     */
    public void notifyOffline(byte type);

    /**
     * This is the notification of the online to application.<BR>
     */
    public void notifyOnline();

    /**
     * This is asking for release application's panel on the screen.<BR>
     * If this method return false, the application's panel is displayed on the top of created another panels (In case many panels coexist).<BR>
     * <BR>
     */
    public boolean askPanelRelease();

    /**
     * This is asking for changing panel which is displayed on the top in case many panels coexist.
     * Choose this application's Panel:true<BR>
     * Don't choose this application's Panel: false<BR>  <BR>
     */
    public boolean askPanelOwner();

    /**
     * This is asking for stopping interrupt from SystemController.<BR>
     * Accept stopping interrupt: true<BR>
     * Reject stopping interrupt: false<BR><BR>
     */
    public boolean askIntShift();

    /**
     * This is notification of stopping interrupt.<BR>
     */
    public void notifyInIntShift();

    /**
     * This is notification of enabling interrupt.<BR>
     */
    public void notifyOutIntShift();

    /**
     * This is asking for panel off on low power mode (Eco).<BR>
     * Permission of panel off: true<BR>
     * Denial of panel off: false<BR><BR>
     */
    public boolean askPanelOff();

   /**
     * Asked after the panel off has been approved.<BR>
     * If true, the application may be aborted when it does not respond.<BR>
     * If false, the software panel stays in the un-responsive state.<BR>
     */
    public boolean postAskPanelOff();
    
    /**
     * This is notification of turning on the panel to application.<BR>
     */
    public void notifyPanelOn();

    /**
     * This is turning off panel is failed.<BR>
     */
    public void panelOffFailed();

    /**
     * This is asking for turning off the power on low power(Tech).<BR>
     * Permission of power off: true<BR>
     * Denial of power off: false<BR><BR>
     */
    public boolean askPowerOff();

    /**
     * This is notification of turning on the panel, which is used by machine wake up or low power on(Tech).<BR>
     */
    public void notifyPowerOn();

    /**
     * This is turning off power is failed.<BR>
     */
    public void powerOffFailed();

    /**
     * Tells the application that the machine is about to reboot.
     */
    public void notifyReboot();

    /**
     * Tells the application that the system has finished starting and is ready.
     */
    public void notifySystemReady();
    
    /**
     * This is changing language event. The application that using this method have to implement for changing view.<BR>
     *   言語変更通知<BR>
     * @param loc 言語<BR> 
     */
    public void changeLocale(Locale loc);
    
    /**
     * This is the event when life line reach near end.<BR>
     * <BR>
     */
    public void nearEnd();

}
