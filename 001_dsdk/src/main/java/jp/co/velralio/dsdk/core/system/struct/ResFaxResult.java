/*
 * Carries a FAX send or receive result event of result, job ID and file ID, and converts it to and
 * from a ByteArrayEvent. Both directions use the same offsets, which are looked up once from
 * StructInfo by member name.
 */
package jp.co.velralio.dsdk.core.system.struct;

/** FAX:送受信結果イベントデータ. */
public class ResFaxResult {

    public static final int IMAGE_NG = 0;
    public static final int IMAGE_OK = 1;

    private static int result_pos = StructInfo.getMemberPosition(ResFaxResult.class.getName(), "result");
    private static int jobId_pos = StructInfo.getMemberPosition(ResFaxResult.class.getName(), "jobId");
    private static int fileId_pos = StructInfo.getMemberPosition(ResFaxResult.class.getName(), "fileId");
    /**
     * Static and shared by all instances: each new event is sized with the value the last setter
     * returned in the previous call, 1 on the first call.
     */
    private static int baLen = 1;

    /** 結果 */
    private int result;
    /** ジョブID */
    private short jobId;
    /** ファイルID */
    private short fileId;

    /** イベントデータ作成 */
    public ByteArrayEvent makeByteArrayEvent(short sourceId, short destId) {
        ByteArrayEvent ba = new ByteArrayEvent(sourceId, destId, baLen);
        baLen = ba.setInt(result_pos, result);
        baLen = ba.setShort(jobId_pos, jobId);
        baLen = ba.setShort(fileId_pos, fileId);
        return ba;
    }

    /**
     * コンストラクタ
     * @param result 結果
     * @param jobId ジョブID
     * @param fileId ファイルID
     */
    public ResFaxResult(int result, short jobId, short fileId) {
        this.result = result;
        this.jobId = jobId;
        this.fileId = fileId;
    }

    /**
     * Reads each field from its StructInfo offset; the layout must match the one
     * makeByteArrayEvent writes.
     */
    public ResFaxResult(ByteArrayEvent ba) {
        result = ba.getInt(result_pos);
        jobId = ba.getShort(jobId_pos);
        fileId = ba.getShort(fileId_pos);
    }

    /** 結果の取得 */
    public int getResult() {
        return result;
    }

    /** ジョブIDの取得 */
    public short getJobId() {
        return jobId;
    }

    /** ファイルIDの取得 */
    public short getFileId() {
        return fileId;
    }
}
