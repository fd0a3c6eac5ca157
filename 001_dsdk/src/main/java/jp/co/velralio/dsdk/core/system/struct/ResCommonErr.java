/*
 * Carries a three-int error report (state, type, detail) to and from a ByteArrayEvent. The offset
 * of each field is looked up once, at class load, from StructInfo by this class's name and the
 * member name. makeByteArrayEvent and the event constructor use those same offsets, so a report
 * written by one reads back unchanged through the other. Instances are built either from values,
 * for sending, or from a received event, and their fields are not changed after construction.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResCommonErr {
    //メンバ変数の位置                请求字段名称
    private static int state_pos = StructInfo.getMemberPosition(
            ResCommonErr.class.getName(), "state");
    private static int type_pos = StructInfo.getMemberPosition(
            ResCommonErr.class.getName(), "type");
    private static int detail_pos = StructInfo.getMemberPosition(
            ResCommonErr.class.getName(), "detail");
    /**
     * Shared by every instance: the first makeByteArrayEvent call sizes its event with 1. Each
     * call then stores here the value returned by its last setter, so the next call, from any
     * instance, starts from that figure.
     */
    private static int baLen = 1;
    private int state;
    private int type;
    private int detail;
    /**
     * Codes 1 to 46 run without gaps here and continue to 52 below. The maximum constant equals
     * the last code, 52, and the apli_stop type shares the value 41 with APLI_STOP.
     */
    public static final int IMAGE_INIT = 1;
    public static final int CREATEFILE = 2;
    public static final int JOB_SET_MODE = 3;
    public static final int JOB_SET_MODE_EXECUTE = 4;
    public static final int JOB_ENTRY = 5;
    public static final int JOB_ENTRY_EXECUTE = 6;
    public static final int FM_ENTRY_FILE_INFO = 7;
    public static final int FM_END_OF_FILE = 8;
    public static final int FM_CLOSE_FILE = 9;
    public static final int IMAGE_TIME_UP = 10;
    public static final int OPEN_FILE = 11;
    public static final int GET_FILE_INFO = 12;
    public static final int CTRL_OPEN = 13;
    public static final int OPEN_RAW_FILE = 14;
    public static final int GET_WORK_AREA = 15;
    public static final int GET_WORK_AREA_RES = 16;
    public static final int PAGE_INFO_REQ = 17;
    public static final int OPEN_PAGE = 18;
    public static final int OPEN_PAGE_RES = 19;
    public static final int ENTER_READ_WORK = 20;
    public static final int FWRITE = 21;
    public static final int READ_WORK = 22;
    public static final int CLOSE_PAGE = 23;
    public static final int CLOSE_FILE = 24;
    public static final int CLOSE_FILE_RES = 25;
    public static final int PAGE_FILE_OPEN = 26;
    public static final int INFO_FILE_OPEN = 27;
    public static final int FWRITE_PINFO = 28;
    public static final int FWRITE_FINFO = 29;
    public static final int FILEINFO_OPEN = 30;
    public static final int NO_PAGE = 31;
    public static final int INFO_FILE_READ = 32;
    public static final int CREATE_PAGE = 33;
    public static final int CREATE_PAGE_RES = 34;
    public static final int ENTER_WRITE_WORK = 35;
    public static final int WRITE_WORK_RES = 36;
    public static final int ENTER_PAGE_INFO = 37;
    public static final int DEL_FILE = 38;
    public static final int CREATE_FILE = 39;
    public static final int ENTRY_PAGE_INFO = 40;
    public static final int APLI_STOP = 41;
    public static final int GET_FILE_VIEW = 42;
    public static final int FILE_VIEW_RES = 43;
    public static final int FM_ACCESS = 44;
    public static final int VIEW_NUM_OVER = 45;
    public static final int FM_DELETE_FILE = 46;
    /**パスワード変更*/
    public static final int MOD_PASSWORD = 47;
    /**ファイル名変更*/
    public static final int MOD_FILENAME = 48;
    /**削除日付変更*/
    public static final int MOD_DELTIME = 49;
    /**ユーザコード変更*/
    public static final int MOD_USERCODE = 50;
    /**ファイル情報取得*/
    public static final int FM_GET_INFO = 51;
    /**ファイル変更結果通知*/
    public static final int MOD_INFO_RES = 52;
    /**ジョブエラー最大值.*/
    public static final int JOB_ERR_MAX = 52;
    /**类别：apli_stop*/
    public static final int TYPE_APLI_STOP = 41;
    /**
     * Writes state, type and detail at their looked-up offsets into a new event tagged with major
     * and minor. Each setter's return value replaces baLen, so only the result of the detail write
     * survives the call.
     */
    public ByteArrayEvent makeByteArrayEvent(short major, short minor) {
        ByteArrayEvent ba = new ByteArrayEvent(major, minor, baLen);
        baLen = ba.setInt(state_pos, state);
        baLen = ba.setInt(type_pos, type);
        baLen = ba.setInt(detail_pos, detail);
        return ba;
    }
    public ResCommonErr(int state, int type, int detail) {
        this.state = state;
        this.type = type;
        this.detail = detail;
    }
    /**
     * Reads the three ints back from the same offsets makeByteArrayEvent writes, so the event must
     * have been laid out for this class.
     */
    public ResCommonErr(ByteArrayEvent ba) {
        /* いっこいっこメンバ変数を取り出す */
        this.state = ba.getInt(state_pos);
        this.type = ba.getInt(type_pos);
        this.detail = ba.getInt(detail_pos);
    }
    public int getState() {
        return state;
    }
    public int getType() {
        return type;
    }
    public int getDetail() {
        return detail;
    }
}
