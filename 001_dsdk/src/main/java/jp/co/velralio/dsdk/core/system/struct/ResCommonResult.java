/*
 * Sends and receives a single boolean outcome through a ByteArrayEvent, stored as an int at the
 * offset StructInfo gives for the member result.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResCommonResult {
    //メンバ変数の位置
    private static int result_pos = StructInfo.getMemberPosition(
            ResCommonResult.class.getName(), "result");
    private int resultInt;
    private static int baLen = 1;
    private boolean result;
    /**
     * True is written as 1 and false as 0, and resultInt is only scratch for this conversion.
     */
    public ByteArrayEvent makeByteArrayEvent(short major, short minor) {
        ByteArrayEvent ba = new ByteArrayEvent(major, minor, baLen);
        if (result == true) {
            resultInt = 1;
        } else {
            resultInt = 0;
        }
        baLen = ba.setInt(result_pos, resultInt);
        return ba;
    }
    public ResCommonResult(boolean result) {
        this.result = result;
    }
    /**
     * Any non-zero int reads as true, so a stored 2 also decodes to true.
     */
    public ResCommonResult(ByteArrayEvent ba) {
        /* いっこいっこメンバ変数を取り出す */
        this.resultInt = ba.getInt(result_pos);
        if (resultInt != 0) {
            this.result = true;
        } else {
            this.result = false;
        }
    }
    public boolean getResult() {
        return result;
    }
}
