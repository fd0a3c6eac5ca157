/*
 * Carries a FAX receive result event and converts it to and from a ByteArrayEvent. Field offsets
 * are looked up once from StructInfo by class name and member name and kept in static fields.
 * makeByteArrayEvent writes each field at its offset, and the ByteArrayEvent constructor reads the
 * fields back from the same offsets. TSI and code are fixed areas of 25 and 5 bytes, and on
 * reading each is cut at its first NUL byte.
 */
package jp.co.velralio.dsdk.core.system.struct;

/** FAX:受信結果イベントデータ. */
public class ResFaxRcvResult {

    public static final int IMAGE_NG = 0;
    public static final int IMAGE_OK = 1;

    /**
     * Resolved once when the class loads and shared by every instance; writing and reading both
     * rely on these offsets.
     */
    private static int result_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "result");
    private static int fileId_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "fileId");
    private static int tsi_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "tsi");
    private static int code_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "code");
    private static int port_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "port");
    private static int tsi_code_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "tsi_code");
    private static int time_pos = StructInfo.getMemberPosition(ResFaxRcvResult.class.getName(), "time");
    /**
     * Static, so all instances share it: each makeByteArrayEvent call sizes its new event with the
     * value left by the previous call, 1 on the first call.
     */
    private static int baLen = 1;

    /** 結果 */
    private int result;
    /** ファイルID */
    private short fileId;
    /** TSI */
    private byte[] tsi;
    /** コード */
    private byte[] code;
    /** Port */
    private short port;
    /** TSIコード */
    private byte tsi_code;
    /** Time */
    private int time;

    /** イベントデータ作成 */
    public ByteArrayEvent makeByteArrayEvent(short sourceId, short destId) {
        ByteArrayEvent ba = new ByteArrayEvent(sourceId, destId, baLen);
        // Each setter's return value overwrites baLen, so only the value returned by the last
        // setter, for time, is kept.
        baLen = ba.setInt(result_pos, result);
        baLen = ba.setShort(fileId_pos, fileId);
        // 25 and 5 here must match the array sizes the reading constructor allocates, or reads run
        // into neighbouring fields.
        baLen = ba.setByteArray(tsi_pos, 25, tsi);
        baLen = ba.setByteArray(code_pos, 5, code);
        baLen = ba.setShort(port_pos, port);
        baLen = ba.setByte(tsi_code_pos, tsi_code);
        baLen = ba.setInt(time_pos, time);
        return ba;

    }

    /** 
     * コンストラクタ
     * @param result 結果
     * @param fileId ファイルID
     * @param tsi TSI
     * @param code コード
     * @param port Port
     * @param tsi_code TSIコード
     * @param time Time
     */
    public ResFaxRcvResult(int result, short fileId, byte[] tsi, byte[] code, short port, byte tsi_code, int time) {
        this.result = result;
        this.fileId = fileId;
        this.tsi = tsi;
        this.code = code;
        this.port = port;
        this.tsi_code = tsi_code;
        this.time = time;
    }

    /** 空のコンストラクタ */
    public ResFaxRcvResult() {
        this.result = 0;
        this.fileId = 0;
        this.tsi = null;
        this.code = null;
        this.port = 0;
        this.tsi_code = 0;
        this.time = 0;
    }

    public ResFaxRcvResult(ByteArrayEvent ba) {

    	result = ba.getInt(result_pos);
        fileId = ba.getShort(fileId_pos);
       	// Copies 25 consecutive bytes from the TSI offset one getByte at a time, then trims; for
       	// example A, B, 0, C becomes the two-byte array AB.
       	tsi = new byte[25]; int pos = tsi_pos;
       	for(int j=0; j<tsi.length; pos++, j++) tsi[j] = ba.getByte(pos);
       	tsi = trimbyte(tsi);
        code = new byte[5]; pos = code_pos;
       	for(int j=0; j<code.length; pos++, j++) code[j] = ba.getByte(pos);
       	code = trimbyte(code);
        port = ba.getShort(port_pos);
        tsi_code = ba.getByte(tsi_code_pos);
        time = ba.getInt(time_pos);
    }

    /** 結果の取得 */
    public int getResult() {
        return result;
    }

    /** ファイルIDの取得 */
    public short getFileId() {
        return fileId;
    }

    /** TSIの取得 */
    public byte[] getTsi() {
        return tsi;
    }

    /** コードの取得 */
    public byte[] getCode() {
        return code;
    }

    /** Portの取得 */
    public short getPort() {
        return port;
    }

    /** TSIコードの取得 */
    public byte getTsiCode() {
        return tsi_code;
    }

    /** Timeの取得 */
    public int getTime() {
        return time;
    }

    /** 最初のNUL文字以降を切り捨てる */
    protected byte[] trimbyte(byte[] b) {
    	// A null array stays null.
    	if (null == b)
    	  return null;
        // The bytes pass through a String in the platform default charset and back; without a NUL,
        // the whole array is returned re-encoded.
        String tmp = new String(b);
        if (tmp.indexOf('\0') >= 0) {
            tmp = tmp.substring(0, tmp.indexOf('\0'));
        }
        return tmp.getBytes();
    }
}
