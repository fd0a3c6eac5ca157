package jp.co.velralio.dsdk.osgi.service.multiXletManager;

/**
 * <code>XletSubState</code>  This class allow implement xlet part power save and power save mode. 
 */ 
public class XletSubState extends XletState {
    /**
     * pwd;standby mode.
     */
    public static final XletSubState PWD_STANDBY = new XletSubState(
            "pwd_standBy");
    /**
     * pwd;night mode.
     */
    public static final XletSubState PWD_NIGHT = new XletSubState("pwd_night");

    /**
     * pwd;low mode.
     */
    public static final XletSubState PWD_LOW = new XletSubState("pwd_low");

    /**
     * pwd;energy mode.
     */
    public static final XletSubState PWD_ENERGY = new XletSubState("pwd_energy");

    private String name = null;

    /**
     * Constructs a XletSubState.
     */
    public XletSubState(String name) {
        super(name);
        // This name is passed to XletSubStateEnum.valueOf, so it must match one of that type's
        // names.
        this.name = name;
    }

    /**
     * Get string expression of this Xlet Power save State.
     * 
     * @return the string expression of this Xlet Power save State.
     */
    public String toString() {
        return name;
    }

}
