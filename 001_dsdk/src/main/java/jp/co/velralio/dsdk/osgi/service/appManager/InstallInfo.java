/*
 * Holds how an application is installed: a storage medium code from the constants below, plus
 * auto-run, auto-update and owner flags. It offers plain getters and setters and does not check
 * the medium value. It is Serializable, so instances can be written with Java object
 * serialization.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.Serializable;

public class InstallInfo implements Serializable {
    /**
     * Medium codes run from 0 to 7, and NO_STORAGE is the medium set by the no-argument
     * constructor.
     */
    public static final int NO_STORAGE = 0;
    public static final int SD1    = 1;
    public static final int SD2    = 2;
    public static final int SD3    = 3;
    public static final int SD4    = 4;
    public static final int HDD     = 5;
    public static final int IC_CARD = 6;
    public static final int WEB    = 7;

    private int installMedia;
    private boolean autoRun;
    private boolean autoUpdate;
    private boolean isOwner;

    public InstallInfo() {
        // All three flags start as false, and so do those set by the single-argument constructor.
        this ( NO_STORAGE, false, false, false );
    }

    public InstallInfo( int installMedia ) {
        this ( installMedia, false, false, false );
    }

    public InstallInfo(int installMedia, boolean autoRun, boolean autoUpdate, boolean isOwner) {
        this.installMedia = installMedia;
        this.autoRun = autoRun;
        this.autoUpdate = autoUpdate;
        this.isOwner = isOwner;
    }
    public int getInstallMedia(){
        return installMedia ;
    }
    
    /**
     * Any int is accepted, including values outside the listed constants.
     */
    public void setInstallMedia( int installMedia ){
        this.installMedia = installMedia ;
    }

    public boolean getAutoRun() {
        return autoRun;
    }
    
    public void setAutoRun( boolean autoRun ){
        this.autoRun = autoRun;
    }
    
    public boolean getAutoUpdate(){
        return autoUpdate;
    }
    
    public void setAutoUpdate( boolean autoUpdate ) {
        this.autoUpdate = autoUpdate;
    }
    
    public boolean getIsOwner(){
        return isOwner;
    }
    
    public void setIsOwner(boolean isOwner){
        this.isOwner = isOwner;
    }

}
