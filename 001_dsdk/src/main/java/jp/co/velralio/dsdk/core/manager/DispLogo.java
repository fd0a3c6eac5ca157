/*
 * Shows a logo animation on a separate thread and keeps display state in static fields.
 * dispLogoPanel starts the animation thread, then blocks its caller until the first animation
 * cycle signals lockLogo, and marks the logo as no longer displayed. The animation keeps cycling
 * until stopLogo clears isLogoLoop, after which the thread closes the logo window.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.ArrayList;

import jp.co.velralio.dsdk.core.eventFilter.EventFilter;

/**
 * Use to display or hide logo
 * 
 *
 */
public class DispLogo {

    private static EventFilter ef;

    public static boolean isLogoDisplay = true;

    public static boolean isLogoLoop = true;

    public static ArrayList waitXlets;

    public static Object lockLogo;

    static {
        ef = EventFilter.getInstance();
        lockLogo = new Object();
        waitXlets = new ArrayList();
    }

    /**
     * Every member is static; the package-private constructor keeps other packages from creating
     * instances.
     */
    DispLogo() {
    }

    /**
     * get logo display flg
     * 
     * @return true : logo is displayed false : xlet is displayed
     */
    public static synchronized boolean getLogoDisplay() {
        return isLogoDisplay;
    }

    /**
     * set logo display or hide flg
     * 
     * @param boo
     *            the flg
     */
    public static synchronized void setLogoDisplay(boolean boo) {
        isLogoDisplay = boo;
    }

    /**
     * clear the list of waiting xlets
     *
     */
    public static void clearWaitXlet() {
        // Cleared under the list's own monitor, so other code touching waitXlets must lock on it
        // too.
        synchronized (waitXlets) {
            waitXlets.clear();
        }
    }

    /**
     * display xlets panel
     *
     */
    public static void dispXletsPanel() {
    }

    /**
     * display logo
     *
     */
    public static void dispLogoPanel() {
        if (isLogoDisplay) {

            // Each cycle shows the Java icon and then the DSDK icon for 1.5 s each, so the caller
            // waiting below is released about 3 s after the thread starts.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // raise logo window
                    ef.raiseLogoWindow();
                    while (true) {
                        ef.dispJavaIcon();
                        try {
                            Thread.sleep(1500);
                        }
                        catch (InterruptedException e) {
                        }
                        ef.dispDsdkIcon(false);
                        try {
                            Thread.sleep(1500);
                        }
                        catch (InterruptedException e) {
                        }
                        // Signals after every cycle; only the first signal matters to
                        // dispLogoPanel, which waits once.
                        synchronized (lockLogo) {
                            lockLogo.notifyAll();
                        }
                        // The flag is read only at the end of a cycle, so after stopLogo the
                        // window closes once the current 3 s cycle finishes.
                        if (isLogoLoop == false) {
                            break;
                        }
                    }
                    // destroy logo window
                    ef.destroyLogoWindow();
                }
            }, "Display Logo thread").start();
            try {
                synchronized (lockLogo) {
                    lockLogo.wait();
                }
            }
            catch (InterruptedException ex) {
            }
            // Set after the wait, so a second call to dispLogoPanel does nothing unless
            // setLogoDisplay(true) has reset the flag.
            isLogoDisplay = false;
        }
    }

    public static void stopLogo() {
        isLogoLoop = false;
    }
}
