/*
 * Holds a fax job report (result, job id, job result and kind) and converts it to and from a
 * ByteArrayEvent at offsets that StructInfo resolves once per class. The job id travels as a short
 * and the other three as ints. The decoding constructor reads each field at the offset and width
 * the encoder wrote. The public constants give named values for the response, job result, event
 * kind, control unit status and processing state codes.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResFaxJobInfoResult {
    /* 応答.1の时OK   0の时NG */
    public static final int IMAGE_OK = 1;
    public static final int IMAGE_NG = 0;
    /* ジョブ结果 */
    public static final int JOB_RESULT_SUCCESS = 0;
    public static final int JOB_RESULT_ABORT = 1;
    public static final int JOB_RESULT_ERR_WAIT = 2;
    public static final int JOB_RESULT_ERR = 3;
    /**
     * Aliases JOB_RESULT_ERR, so the default job result is 3.
     */
    public static final int JOB_RESULT_DEFAULT = JOB_RESULT_ERR;
    /*** kind_no-の1つ,ジョブ结果. */
    public static final int KIND_EVENT_TXJOB_RESULT = 13;
    /*** kind_no-の1つ,状态更新. */
    public static final int KIND_EVENT_STAT = 3;
    /*** kind_no-の1つ,サービスジョブ受理通知. */
    public static final int KIND_EVENT_JOB = 7;
    /* 传真控制部の状态 */
    public static final int FCU_READY = 0;
    public static final int FCU_DOWN = 1;
    public static final int FCU_BUSY = 2;
    public static final int FCU_RESET = 3;
    public static final int FCU_NO_CONNECT = 4;
    public static final int FCU_NOT_READY = 5;
    /* 传真处理状态 */
    public static final int FJOB_IDLE1 = 0;//アイドル（表示中
    public static final int FJOB_IDLE2 = 1;//アイドル（未表示
    public static final int FJOB_IDLE3 = 2;//スタンバイ（接続中
    public static final int FJOB_IDLE4 = 3;//待機
    public static final int FJOB_COMM = 4;//通信中
    public static final int FJOB_AFTER = 5;//通信後处理中
    public static final int FJOB_FUTATU1 = 6;
    public static final int FJOB_FUTATU2 = 7;
    //メンバ変数の位置                                  请求字段名称
    private static int result_pos = StructInfo.getMemberPosition(
            ResFaxJobInfoResult.class.getName(), "result");
    private static int job_id_pos = StructInfo.getMemberPosition(
            ResFaxJobInfoResult.class.getName(), "job_id");
    private static int jobResult_pos = StructInfo.getMemberPosition(
            ResFaxJobInfoResult.class.getName(), "jobResult");
    private static int kind_pos = StructInfo.getMemberPosition(
            ResFaxJobInfoResult.class.getName(), "kind");
    /**
     * Shared by all instances: encoding starts with 1 and afterwards passes along the value
     * returned by the previous encode's final setInt for kind.
     */
    private static int baLen = 1;
    private int result;
    /***  job_id */
    private short job_id;
    private int jobResult;
    /**このアプリでは取得、維持するのみで、特に意味を持たない。*/
    private int kind;
    public ByteArrayEvent makeByteArrayEvent(short major, short minor) {
        ByteArrayEvent ba = new ByteArrayEvent(major, minor, baLen);
        baLen = ba.setInt(result_pos, result);
        // job_id is written with setShort, matching its short type and the getShort read in the
        // event constructor.
        baLen = ba.setShort(job_id_pos, job_id);
        baLen = ba.setInt(jobResult_pos, jobResult);
        baLen = ba.setInt(kind_pos, kind);
        return ba;
    }
    public ResFaxJobInfoResult(int result, short job_id, int jobResult, int kind) {
        this.result = result;
        this.job_id = job_id;
        this.jobResult = jobResult;
        this.kind = kind;
    }
    public ResFaxJobInfoResult(ByteArrayEvent ba) {
        //いっこいっこメンバ変数を取り出す
        this.result = ba.getInt(result_pos);
        this.job_id = ba.getShort(job_id_pos);
        this.jobResult = ba.getInt(jobResult_pos);
        this.kind = ba.getInt(kind_pos);
    }
    public int getResult() {
        return result;
    }
    public short getJobId() {
        return job_id;
    }
    public int getJobResult() {
        return jobResult;
    }
    public int getKind() {
        return kind;
    }
}
