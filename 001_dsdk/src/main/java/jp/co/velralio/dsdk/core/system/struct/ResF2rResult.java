/*
 * Carries a success flag and a short file id through a ByteArrayEvent, using offsets that
 * StructInfo resolves once per class. The flag travels as int 1 or 0, and any non-zero value
 * decodes as success.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResF2rResult {
    //メンバ変数の位置                请求字段名称
    private static int result_pos = StructInfo.getMemberPosition(
            ResF2rResult.class.getName(), "result");
    private static int fileId_pos = StructInfo.getMemberPosition(
            ResF2rResult.class.getName(), "fileId");
    /**
     * Shared across instances; each encode sizes its event from the value the previous encode's
     * last setter returned, starting at 1.
     */
    private static int baLen = 1;
    private int resultInt = 0;
    private boolean result = false;
    private short fileId = 0;
    public ByteArrayEvent makeByteArrayEvent(short major, short minor) {
        ByteArrayEvent ba = new ByteArrayEvent(major, minor, baLen);
        if (result == true) {
            resultInt = 1;
        } else {
            resultInt = 0;
        }
        baLen = ba.setInt(result_pos, resultInt);
        // fileId is always written, even on failure, as the short the constructor reads back.
        baLen = ba.setShort(fileId_pos, fileId);
        return ba;
    }
    public ResF2rResult(boolean result, short fileId) {
        this.result = result;
        this.fileId = fileId;
    }
    public ResF2rResult(ByteArrayEvent ba) {
        // いっこいっこメンバ変数を取り出す
        this.resultInt = ba.getInt(result_pos);
        if (resultInt != 0) {
            this.result = true;
        } else {
            this.result = false;
        }
        // fileId は成功時のみ取り出す
        if (result) {
            this.fileId = ba.getShort(fileId_pos);
        }
    }
    public boolean getResult() {
        return result;
    }
    /**
     * Returns 0 for a decoded failure, because the field then keeps its initializer whatever id
     * the sender wrote.
     */
    public short getResultFileId() {
        return fileId;
    }
}
