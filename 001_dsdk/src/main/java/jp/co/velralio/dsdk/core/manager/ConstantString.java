/*
 * Holds shared string constants: error messages, model and component names, a default directory, a
 * file-name suffix and list file name. The class is final and every field is static and final.
 */
package jp.co.velralio.dsdk.core.manager;

/**
 * 常用文字列
 * 
 */
public final class ConstantString {
    public static final String APP_REGISTRY_NULL = "The filename of registry file is null,properties file is illegal.";

    public static final String APP_READ_REGISTRY_FAILED = "Read registry file failed";

    public static final String DALP_LIST_FILENAME = "Dalp.xml";

    public static final String TC_MODEL = "twinColor";

    public static final String FC_MODEL = "fullColor";

    public static final String BW_MODEL = "blackWhite";

    public static final String ERR_MSG = "MachineDef property file open failed";

    /**
     * Ends with a separator, so a file name can be appended directly; EXT_NAME supplies the suffix
     * when building a properties file name.
     */
    public static final String DEFAULT_PATH = "/mnt/sd3/sdk/dsdk/";

    public static final String EXT_NAME = ".properties";

    public static final String MONITOR_XLET_TYPE = "test-xlet";

    public static final String EVENTFILTER = "EventFilter";

    public static final String MAX_RX_EXCEPTION = "MaxRunningXletException";

    public static final String SYS_NULL = "SystemController is null!";

    public static final String TASKBAR = "taskbar";

    public static final String KUNLUN = "kunlun";

    public static final String DSDK = "DSDK";

    /**
     * A one-element array of default paths; final fixes only the reference, so callers can still
     * replace its elements.
     */
    public static final String[] DNLP_DEFAULT_PATH = {
            "/mnt/dsdk/xlet"
    };

    public static final String MACHINE_MODE_ERR = "Machine model error! ";

    public static final String MAIN = "main";

    public final static String PAGEFILE_INI_FAIL = "";
}
