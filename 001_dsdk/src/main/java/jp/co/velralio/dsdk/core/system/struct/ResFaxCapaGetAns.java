/*
 * Moves a fax capability answer through a ByteArrayEvent: result and errno as ints, then a line
 * value and four byte flags that sit inside a nested structure. The nested offsets are resolved
 * from StructInfo with dotted member paths such as fcapa.lcapa.line. The event layout thus carries
 * the nesting while this class keeps the fields flat. Encoding and the event constructor use the
 * same seven offsets in the same order, and the getters return the fields unchanged.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResFaxCapaGetAns {
    //メンバ変数の位置       请求字段名称
    private static int result_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "result");
    private static int errno_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "errno");
    private static int line_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "fcapa.lcapa.line");
    private static int sig4_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "fcapa.lcapa.sig4");
    private static int sg3_1_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "fcapa.lcapa.sg3_1");
    private static int sg3_2_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "fcapa.lcapa.sg3_2");
    private static int ext_g3_pos = StructInfo.getMemberPosition(
            ResFaxCapaGetAns.class.getName(), "fcapa.lcapa.ext_g3");
    /**
     * Static and shared: the first encode passes 1, and each later one passes whatever the
     * previous encode's last setter returned.
     */
    private static int baLen = 1;
    private int result;
    /**エラー情報*/
    private int errno;
    private int line;
    private byte sig4;
    private byte sg3_1;
    private byte sg3_2;
    private byte ext_g3;
    /**
     * The three ints go through setInt and the four flags through setByte. Each setter's return
     * overwrites baLen, leaving the ext_g3 write's result for the next call.
     */
    public ByteArrayEvent makeByteArrayEvent(short major, short minor) {
        ByteArrayEvent ba = new ByteArrayEvent(major, minor, baLen);
        baLen = ba.setInt(result_pos, result);
        baLen = ba.setInt(errno_pos, errno);
        baLen = ba.setInt(line_pos, line);
        baLen = ba.setByte(sig4_pos, sig4);
        baLen = ba.setByte(sg3_1_pos, sg3_1);
        baLen = ba.setByte(sg3_2_pos, sg3_2);
        baLen = ba.setByte(ext_g3_pos, ext_g3);
        return ba;
    }
    public ResFaxCapaGetAns(int result, int errno, int line, byte sig4,
            byte sg3_1, byte sg3_2, byte ext_g3) {
        this.result = result;
        this.errno = errno;
        this.line = line;
        this.sig4 = sig4;
        this.sg3_1 = sg3_1;
        this.sg3_2 = sg3_2;
        this.ext_g3 = ext_g3;
    }
    /**
     * Reads each field back with the getter matching its width, so a byte flag comes back as the
     * same signed byte that was written.
     */
    public ResFaxCapaGetAns(ByteArrayEvent ba) {
        // いっこいっこメンバ変数を取り出す
        this.result = ba.getInt(result_pos);
        this.errno = ba.getInt(errno_pos);
        this.line = ba.getInt(line_pos);
        this.sig4 = ba.getByte(sig4_pos);
        this.sg3_1 = ba.getByte(sg3_1_pos);
        this.sg3_2 = ba.getByte(sg3_2_pos);
        this.ext_g3 = ba.getByte(ext_g3_pos);
    }
    public int getResult() {
        return result;
    }
    public int getErrno() {
        return errno;
    }
    public int getLine() {
        return line;
    }
    public byte getSig4() {
        return sig4;
    }
    public byte getSg3_1() {
        return sg3_1;
    }
    public byte getSg3_2() {
        return sg3_2;
    }
    public byte getExt_g3() {
        return ext_g3;
    }
}
