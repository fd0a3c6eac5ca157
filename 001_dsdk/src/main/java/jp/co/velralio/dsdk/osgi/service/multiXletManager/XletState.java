package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/**
 * <code>XletState</code> is the super-class of all XClass states. In the
 * other words, this class is used as base type in parameters for Xlet
 * state change events.
 */ 
public class XletState {
    /**
     * Xlet is unloaded, but not instantiated.
     */
    public static final XletState UNLOADED = new XletState("unloaded");
    /**
     * Xlet is loadded and instantiated, but not initialized.
     */
    public static final XletState LOADED = new XletState("loaded");
    /**
     * Xlet is initialized, but not running.
     */
    public static final XletState PAUSED = new XletState("paused");
    /**
     * Xlet is running.
     */
    public static final XletState ACTIVE = new XletState("active");
    /**
     * Xlet termination has been initiated.
     */
    public static final XletState DESTROYED = new XletState("destroyed");

    private String name = null;

    /**
     * Constructs a XletState.
     */
    public XletState(String name) {
        this.name = name;
    }

    /**
     * Get string expression of this Xlet State.
     * 
     * @return the string expression of this Xlet State.
     */
    public String toString() {
        // This name is passed to XletStateEnum.valueOf when the state is published.
        return name;
    }

}
