package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * Distionary for types of parameter<br>
 *  The number in parentheses means the number of parameters for each type.<br>
 * The others are the sequence number of parameters for each type.
 * 
 */
public class ParmNoConst {

    /**
     * Parameter Type indicating that the file is raw file. (1)
     */
    public static final int PARM_RAW_FILE = 0;

    /**
     * Parameter Type indicating that the file is ffs file.(4)<br>
     *  0: file ID <br>
     *  1: file name <br>
     *  2: page number <br>
     */
    public static final int PARM_FFS_FILE = 1;

    /**
     * Parameter Type indicating that the file is a text file.(2)<br>
     *  0: text buffer<br>
     *  1: buffer size<br>
     */
    public static final int PARM_TXT_INFO = 2;

    /**
     * Parameter Type indicating that the file is raw file.(2)<br>
     *  0: raw buffer<br>
     *  1: buffer size<br>
     */
    public static final int PARM_TXT_FILE = 3;

    /**
     * Parameter Type regarding mode.(1)
     */
    public static final int PARM_JOB_MODE = 4;

    /**
     * Parameter Type regarding GUI view of the file.(4)<br>
     *  0: number for searching begins<br>
     *  1: sort key<br>
     *  2: sort type<br>
     *  3: filter pattern<br>
     */
    public static final int PARM_FILE_VIEW = 5;

    /**
     * Parameter Type regarding gamma.(2)<br>
     * 0: gamma type<br>
     * 1: user gamma value<br>
     */
    public static final int PARM_GAMMA = 6;

    /**
     * Parameter Type regarding application type.(1)<br>
     */
    public static final int PARM_APLI_TYPE = 7;

    /**
     * Parameter Type regarding extended header of raw file.(4)
     */
    public static final int PARM_RAWEXT_HEADER = 8;

    /**
     * Parameter Type regarding default value of GUI view of the file.(0)
     */
    public static final int PARM_FAX_VIEW_DEFSET = 9;

    /**
     * Parameter Type regarding deletion frequency settings.(3)
     */
    public static final int PARM_DEL_PINF = 10;

    /**
     * Parameter Type regarding format.(1)<br>
     * 0: format type<br>
     */
    public static final int PARM_FORMAT_TYPE = 11;

    /**
     * Parameter Type indicating that the file is rawColor file.(2)<br>
     * 0: rawColor buffer<br>
     * 1: buffer size<br>
     */
    public static final int PARM_RAW_CLR = 12;

    /**
     * Parameter Type regarding GUI view of product.(1)<br>
     * 0: product<br>
     */
    public static final int PARM_PRODUCT_VIEW  = 13;

    /**
     * Parameter Type regarding twoPageInd of raw file.(4)<br>
     * 0: raw_nbuf <br>
     * 1: file name<br>
     * 2: page number <br>
     * 3: twoPageInd <br>
     */
    public static final int PARM_RAW_FILE_2 = 14;

}
