/*
 * Holds a reply made of two int values and six single-byte values, and converts it to and from a
 * ByteArrayEvent buffer. The static initializer looks up each member's byte offset once, through
 * StructInfo, by this class's name and the member's name. Every instance then shares those
 * offsets. The byte-array constructor decodes a buffer by reading each offset, and
 * makeByteArrayEvent writes the fields back at the same offsets. Both directions depend on the
 * offsets being resolved first, and class loading ensures that.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResFaxOptionGetAns {
    /**
     * One byte offset per member in the event buffer. These are set only in the static initializer
     * and are read by both the encoder and the decoder.
     */
    private static int result_pos;
    private static int errno_pos;
    private static int sdk_normal_ccu_pos;
    private static int sdk_sg3_1_pos;
    private static int sdk_sg3_2_pos;
    private static int sdk_sig4_pos;
    private static int sdk_dimm_pos;
    private static int sdk_exfn_pos;
    /**
     * Size passed to the ByteArrayEvent constructor. It starts at 1 and is overwritten with each
     * setter's return value. Because it is static, that value carries over to the next event built
     * by any instance.
     */
    private static int baLen;
    private int result;
    private int errno;
    private byte sdk_normal_ccu;
    private byte sdk_sg3_1;
    private byte sdk_sg3_2;
    private byte sdk_sig4;
    private byte sdk_dimm;
    private byte sdk_exfn;
    /**
     * Cached Class object for this type. The first offset lookup fills it, and the remaining
     * lookups reuse it.
     */
    static Class structClass;
    
    /**
     * Creates an event tagged with the given major and minor codes and sized by the current baLen,
     * then writes each field at its offset. After the final setByte, baLen holds that call's
     * return value, which becomes the size for the next event built.
     */
    public ByteArrayEvent makeByteArrayEvent(final short major, final short minor) {
        final ByteArrayEvent byteArrayEvent = new ByteArrayEvent(major, minor, ResFaxOptionGetAns.baLen);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setInt(ResFaxOptionGetAns.result_pos, this.result);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setInt(ResFaxOptionGetAns.errno_pos, this.errno);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_normal_ccu_pos, this.sdk_normal_ccu);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_sg3_1_pos, this.sdk_sg3_1);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_sg3_2_pos, this.sdk_sg3_2);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_sig4_pos, this.sdk_sig4);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_dimm_pos, this.sdk_dimm);
        ResFaxOptionGetAns.baLen = byteArrayEvent.setByte(ResFaxOptionGetAns.sdk_exfn_pos, this.sdk_exfn);
        return byteArrayEvent;
    }
    
    /**
     * Builds the reply from plain values, usually before calling makeByteArrayEvent. No value is
     * checked or range-limited.
     */
    public ResFaxOptionGetAns(final int result, final int errno, final byte sdk_normal_ccu, final byte sdk_sg3_1, final byte sdk_sg3_2, final byte sdk_sig4, final byte sdk_dimm, final byte sdk_exfn) {
        this.result = result;
        this.errno = errno;
        this.sdk_normal_ccu = sdk_normal_ccu;
        this.sdk_sg3_1 = sdk_sg3_1;
        this.sdk_sg3_2 = sdk_sg3_2;
        this.sdk_sig4 = sdk_sig4;
        this.sdk_dimm = sdk_dimm;
        this.sdk_exfn = sdk_exfn;
    }
    
    /**
     * Decodes a received buffer by reading each field at its looked-up offset: the two ints with
     * getInt and the six one-byte members with getByte.
     */
    public ResFaxOptionGetAns(final ByteArrayEvent byteArrayEvent) {
        this.result = byteArrayEvent.getInt(ResFaxOptionGetAns.result_pos);
        this.errno = byteArrayEvent.getInt(ResFaxOptionGetAns.errno_pos);
        this.sdk_normal_ccu = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_normal_ccu_pos);
        this.sdk_sg3_1 = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_sg3_1_pos);
        this.sdk_sg3_2 = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_sg3_2_pos);
        this.sdk_sig4 = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_sig4_pos);
        this.sdk_dimm = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_dimm_pos);
        this.sdk_exfn = byteArrayEvent.getByte(ResFaxOptionGetAns.sdk_exfn_pos);
    }
    
    public int getResult() {
        return this.result;
    }
    
    public int getErrno() {
        return this.errno;
    }
    
    public byte getNormalCcu() {
        return this.sdk_normal_ccu;
    }
    
    public byte getSg3_1() {
        return this.sdk_sg3_1;
    }
    
    public byte getSg3_2() {
        return this.sdk_sg3_2;
    }
    
    public byte getSig4() {
        return this.sdk_sig4;
    }
    
    public byte getDimm() {
        return this.sdk_dimm;
    }
    
    public byte getExfn() {
        return this.sdk_exfn;
    }
    
    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError. That
     * lets the static initializer call it without handling a checked exception.
     */
    static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        // Each lookup passes the fully qualified class name and the member's name. The conditional
        // fills structClass on the first line, and the following lines reuse it.
        ResFaxOptionGetAns.result_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "result");
        ResFaxOptionGetAns.errno_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "errno");
        ResFaxOptionGetAns.sdk_normal_ccu_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_normal_ccu");
        ResFaxOptionGetAns.sdk_sg3_1_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_sg3_1");
        ResFaxOptionGetAns.sdk_sg3_2_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_sg3_2");
        ResFaxOptionGetAns.sdk_sig4_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_sig4");
        ResFaxOptionGetAns.sdk_dimm_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_dimm");
        ResFaxOptionGetAns.sdk_exfn_pos = StructInfo.getMemberPosition(((ResFaxOptionGetAns.structClass != null) ? ResFaxOptionGetAns.structClass : (ResFaxOptionGetAns.structClass = class$("jp.co.velralio.dsdk.core.system.struct.ResFaxOptionGetAns"))).getName(), "sdk_exfn");
        // Size used for the first event built. Each later encode replaces it.
        ResFaxOptionGetAns.baLen = 1;
    }
}
